/*
 * Wraps a single city name string for the city list.
 */
package info;

/** 城市列表的一项 */
public class CityInfo {
    private String city;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
