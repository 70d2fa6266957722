/*
 * Holds the server base address, read from the server.url system property.
 */
package http;

/**
 * 服务器地址：所有请求都发到这里（带 act 参数），图片路径也接在它后面。
 * 由系统属性 server.url 设置，默认是本机的服务器。
 */
public class HttpOperataion {

    /**
     * Read once when the class first loads. The field is public and not final, so any code can
     * reassign it at runtime.
     */
    public static String URL_TITLE = System.getProperty("server.url", "http://127.0.0.1:8080/");
}
