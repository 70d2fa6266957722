/*
 * Carries one cart page: the status totals, the list of store groups, and each store's goods.
 */
package info;

import java.util.List;
import java.util.Map;

/** 购物车页面：状态合计、店铺分组、按 store_id 分的商品，JSONOperataion.getCartPagerInfo 填充 */
public class CartPageInfo {
    private StatusInfo statusInfo;
    private List<StoreInfo> groups_list;
    /**
     * Keyed by store id strings. A group whose id has no key gets null from get, not an empty
     * list.
     */
    private Map<String, List<GoodsInfo>> childs_list;

    public StatusInfo getStatusInfo() {
        return statusInfo;
    }

    public void setStatusInfo(StatusInfo statusInfo) {
        this.statusInfo = statusInfo;
    }

    public List<StoreInfo> getGroups_list() {
        return groups_list;
    }

    public void setGroups_list(List<StoreInfo> groups_list) {
        this.groups_list = groups_list;
    }

    public Map<String, List<GoodsInfo>> getChilds_list() {
        return childs_list;
    }

    public void setChilds_list(Map<String, List<GoodsInfo>> childs_list) {
        this.childs_list = childs_list;
    }
}
