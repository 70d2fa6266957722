/*
 * Extends the ad slot with two price strings, newprice and oldprice, which can be set but not read
 * back.
 */
package info;

/** 首页每周推荐：广告位加上现价和原价 */
public class HomeAdInfo3 extends HomeAdInfo {
    private String newprice;
    private String oldprice;

    public void setNewprice(String newprice) {
        this.newprice = newprice;
    }

    public void setOldprice(String oldprice) {
        this.oldprice = oldprice;
    }
}
