/*
 * Holds one conversation with a store: store name, logo and id, a parent_id, and the messages in
 * list order.
 */
package info;

import java.util.List;

/** 与一个店铺的聊天记录，JSONOperataion.GetChatData(String) 填充 */
public class ChatDataInfo {
    private String store_name;
    private String store_logo;
    private String store_id;
    private String parent_id;
    /**
     * Stored by reference as given. store_logo and store_id have setters only.
     */
    private List<ChatDetailsInfo> list;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public void setStore_id(String store_id) {
        this.store_id = store_id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public List<ChatDetailsInfo> getList() {
        return list;
    }

    public void setList(List<ChatDetailsInfo> list) {
        this.list = list;
    }
}
