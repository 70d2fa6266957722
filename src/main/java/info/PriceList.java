/*
 * Holds one price step, a quantity, a price and a unit, all strings with getters and setters.
 */
package info;

/** 批发价格阶梯（pirce 即价格） */
public class PriceList {
    /**
     * num and pirce stay text, so ordering steps by quantity needs parsing; as strings "10" sorts
     * before "5".
     */
    private String num;
    private String pirce;
    private String unit;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPirce() {
        return pirce;
    }

    public void setPirce(String pirce) {
        this.pirce = pirce;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }
}
