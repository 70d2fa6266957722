/*
 * Holds one points record as four strings, each with a getter and setter; MyWelletInfo collects
 * these records.
 */
package info;

/** 积分记录，integral_type 为 "0" 是增加 */
public class IntegralInfo {
    private String source;
    /**
     * integral_val and integral_type are text, so a caller compares integral_type with equals("0")
     * rather than ==, and parses integral_val before adding values up.
     */
    private String integral_val;
    private String integral_type;
    private String add_time;

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getIntegral_val() {
        return integral_val;
    }

    public void setIntegral_val(String integral_val) {
        this.integral_val = integral_val;
    }

    public String getIntegral_type() {
        return integral_type;
    }

    public void setIntegral_type(String integral_type) {
        this.integral_type = integral_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
