package info;

/** 资讯列表的一项 */
public class NewInfo {
}
