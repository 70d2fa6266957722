/*
 * Maps a store goods search response to a list of goods entries, filled only by reflection as
 * nothing here has setters.
 */
package info;

import java.util.List;

/** 店内搜索商品（act=searchGoods 的整个应答），Gson 填充 */
public class SearchGoodsInfo {
    private List<GoodsRegisterDataEntity> resultData;

    public List<GoodsRegisterDataEntity> getResultData() {
        return resultData;
    }

    /**
     * Differs from SerchInfo's class of the same name by also carrying goods_id; the two are
     * separate types.
     */
    public static class GoodsRegisterDataEntity {
        private String goods_id;
        private String goods_name;
        private String default_image;
        private String price;

        public String getGoods_id() {
            return goods_id;
        }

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
