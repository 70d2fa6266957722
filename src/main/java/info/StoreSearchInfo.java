package info;

/** 店铺搜索结果 */
public class StoreSearchInfo {
}
