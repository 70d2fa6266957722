/*
 * Holds one delivery address. It is filled in two ways: manual parsing calls the setters, and
 * reflective filling writes the private fields by name, so each field name must match its JSON key
 * exactly. OrderConfirmPageInfo embeds one as my_address.
 */
package info;

/** 收货地址：JSONOperataion.getSite 填充，确认订单的 my_address 由 Gson 填充 */
public class MySiteInfo {
    private String addr_id;
    private String user_id;
    private String consignee;
    /**
     * region_id and region_name are set separately, so nothing here keeps them consistent; a
     * caller changing the region must set both.
     */
    private String region_id;
    private String region_name;
    private String address;
    private String zipcode;
    private String phone_tel;
    /**
     * phone_mob is the only phone field with a getter; phone_tel is only set.
     */
    private String phone_mob;
    private String is_select;

    public void setAddr_id(String addr_id) {
        this.addr_id = addr_id;
    }

    public String getAddr_id() {
        return addr_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getRegion_id() {
        return region_id;
    }

    public void setRegion_id(String region_id) {
        this.region_id = region_id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setZipcode(String zipcode) {
        this.zipcode = zipcode;
    }

    public void setPhone_tel(String phone_tel) {
        this.phone_tel = phone_tel;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public void setIs_select(String is_select) {
        this.is_select = is_select;
    }
}
