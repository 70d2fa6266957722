package adapter;

/**
 * 商品评论的适配器。商品详情只声明了这个类型的字段，评论列表用的是 CommentDetailsAdapter
 */
public class CommentAdapter {
}
