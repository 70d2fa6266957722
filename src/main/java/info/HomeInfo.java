/*
 * Holds the home screen's sections as separate lists, each filled through its setter and read back
 * through its getter. Five lists hold HomeAdInfo, two hold HomeAdInfo2, and week, industries and
 * goodsSearchInfo each hold their own element type, so each section keeps its own shape. Nothing
 * is copied: a getter returns the very list the setter stored, and a list that was never set reads
 * back as null.
 */
package info;

import java.util.List;

/** 首页各栏目，JSONOperataion.getHomeData 填充 */
public class HomeInfo {
    /**
     * ad_one to ad_five share one element type, so a list put into the wrong slot still compiles;
     * only the field name tells these sections apart.
     */
    private List<HomeAdInfo> ad_one;
    private List<HomeAdInfo> ad_tow;
    private List<HomeAdInfo> ad_three;
    private List<HomeAdInfo> ad_four;
    private List<HomeAdInfo> ad_five;
    private List<HomeAdInfo2> culling;
    private List<HomeAdInfo2> toutiao;
    private List<HomeAdInfo3> week;
    private List<Industries> industries;
    private List<GoodsSearchInfo> goodsSearchInfo;

    /**
     * A caller that changes the returned list changes this object's list too.
     */
    public List<HomeAdInfo> getAd_one() {
        return ad_one;
    }

    public void setAd_one(List<HomeAdInfo> ad_one) {
        this.ad_one = ad_one;
    }

    public List<HomeAdInfo> getAd_tow() {
        return ad_tow;
    }

    public void setAd_tow(List<HomeAdInfo> ad_tow) {
        this.ad_tow = ad_tow;
    }

    public List<HomeAdInfo> getAd_three() {
        return ad_three;
    }

    public void setAd_three(List<HomeAdInfo> ad_three) {
        this.ad_three = ad_three;
    }

    public List<HomeAdInfo> getAd_four() {
        return ad_four;
    }

    public void setAd_four(List<HomeAdInfo> ad_four) {
        this.ad_four = ad_four;
    }

    public List<HomeAdInfo> getAd_five() {
        return ad_five;
    }

    public void setAd_five(List<HomeAdInfo> ad_five) {
        this.ad_five = ad_five;
    }

    public List<HomeAdInfo2> getCulling() {
        return culling;
    }

    public void setCulling(List<HomeAdInfo2> culling) {
        this.culling = culling;
    }

    public List<HomeAdInfo2> getToutiao() {
        return toutiao;
    }

    public void setToutiao(List<HomeAdInfo2> toutiao) {
        this.toutiao = toutiao;
    }

    public List<HomeAdInfo3> getWeek() {
        return week;
    }

    public void setWeek(List<HomeAdInfo3> week) {
        this.week = week;
    }

    public List<Industries> getIndustries() {
        return industries;
    }

    public void setIndustries(List<Industries> industries) {
        this.industries = industries;
    }

    public List<GoodsSearchInfo> getGoodsSearchInfo() {
        return goodsSearchInfo;
    }

    public void setGoodsSearchInfo(List<GoodsSearchInfo> goodsSearchInfo) {
        this.goodsSearchInfo = goodsSearchInfo;
    }
}
