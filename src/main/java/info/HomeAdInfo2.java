/*
 * Adds remarks to an ad slot; remarks has a setter only.
 */
package info;

/** 首页精选/头条的广告：广告位加上备注 */
public class HomeAdInfo2 extends HomeAdInfo {
    private String remarks;

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }
}
