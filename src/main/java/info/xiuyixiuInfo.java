/*
 * Holds one result's title, price and desc as text. status has a setter but no getter here, and
 * price must be parsed before any arithmetic.
 */
package info;

/** 抽奖结果 */
public class xiuyixiuInfo {
    private String status;
    private String title;
    private String price;
    private String desc;

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
