/*
 * One ad slot with a logo image, type, target id, name and ad id; the subclasses add extra fields.
 */
package info;

/** 广告位，ad_type 为 html/goods/store */
public class HomeAdInfo {
    private String logo;
    /**
     * ad_type is text, so choosing a case by it needs an exact string match; ad_go_id is read
     * alongside it.
     */
    private String ad_type;
    private String ad_go_id;
    private String ad_name;
    private String ad_id;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getAd_type() {
        return ad_type;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public String getAd_go_id() {
        return ad_go_id;
    }

    public void setAd_go_id(String ad_go_id) {
        this.ad_go_id = ad_go_id;
    }

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    /**
     * ad_id has a setter only.
     */
    public void setAd_id(String ad_id) {
        this.ad_id = ad_id;
    }
}
