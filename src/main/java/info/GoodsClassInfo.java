package info;

/** 商品分类 */
public class GoodsClassInfo {
}
