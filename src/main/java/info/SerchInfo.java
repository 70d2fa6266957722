/*
 * Declares no fields of its own; it only nests the entry types for a search response, a store
 * entry and a goods entry, inside ResultDataRegisterDataEntity.
 */
package info;

/** 搜索结果：店铺和商品，Gson 填充 */
public class SerchInfo {

    /**
     * Has no fields either, so it groups the two static nested types by name only; each can be
     * created without an enclosing instance.
     */
    public static class ResultDataRegisterDataEntity {

        /**
         * Every field is read-only here and filled by reflection; credit_value and goods_count
         * stay strings.
         */
        public static class StoreRegisterDataEntity {
            private String store_id;
            private String store_name;
            private String store_logo;
            private String credit_value;
            private String scope;
            private String goods_count;

            public String getStore_id() {
                return store_id;
            }

            public String getStore_name() {
                return store_name;
            }

            public String getStore_logo() {
                return store_logo;
            }

            public String getCredit_value() {
                return credit_value;
            }

            public String getScope() {
                return scope;
            }

            public String getGoods_count() {
                return goods_count;
            }
        }

        public static class GoodsRegisterDataEntity {
            private String goods_name;
            private String default_image;
            private String price;

            public String getGoods_name() {
                return goods_name;
            }

            public String getDefault_image() {
                return default_image;
            }

            public String getPrice() {
                return price;
            }
        }
    }
}
