package info;

/** 确认订单弹窗 */
public class PopOrderconfirmInfo {
}
