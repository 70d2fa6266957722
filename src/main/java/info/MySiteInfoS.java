/*
 * Maps a whole address-list response, a resultCode string and a list of address entries, all
 * filled reflectively because there are no setters. Renaming a field breaks its mapping and leaves
 * it null.
 */
package info;

import java.io.Serializable;
import java.util.List;

/** 收货地址列表（act=myAddress / setAddress 的整个应答），Gson 填充 */
public class MySiteInfoS {
    private String resultCode;
    private List<ResultDataEntity> resultData;

    public String getResultCode() {
        return resultCode;
    }

    public List<ResultDataEntity> getResultData() {
        return resultData;
    }

    /**
     * Entries are Serializable while the outer class is not, so an entry can be serialized on its
     * own; keeping every field a String keeps that true.
     */
    public static class ResultDataEntity implements Serializable {
        private String addr_id;
        private String user_id;
        private String consignee;
        private String region_name;
        private String address;
        private String phone_mob;

        public String getAddr_id() {
            return addr_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public String getRegion_name() {
            return region_name;
        }

        public String getAddress() {
            return address;
        }

        public String getPhone_mob() {
            return phone_mob;
        }
    }
}
