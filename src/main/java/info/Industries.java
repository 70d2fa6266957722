/*
 * Holds one category entry with its icon, id and name, all plain strings with a getter and setter
 * each.
 */
package info;

/** 首页行业分类 */
public class Industries {
    /**
     * All three start null, so an entry whose icon was never set yields null from getAppicon.
     */
    private String appicon;
    private String cate_id;
    private String cate_name;

    public String getAppicon() {
        return appicon;
    }

    public void setAppicon(String appicon) {
        this.appicon = appicon;
    }

    public String getCate_id() {
        return cate_id;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }

    public String getCate_name() {
        return cate_name;
    }

    public void setCate_name(String cate_name) {
        this.cate_name = cate_name;
    }
}
