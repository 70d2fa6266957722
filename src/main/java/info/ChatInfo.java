/*
 * One row of the message list: the store to talk to, its logo and name, chat_num and the newest
 * message.
 */
package info;

/** 消息列表的一行，JSONOperataion.GetChatData(JSONArray) 填充 */
public class ChatInfo {
    /**
     * to_id is the only id with a getter; chat_num and parent_id have setters only.
     */
    private String to_id;
    private String store_logo;
    private String store_name;
    private String chat_num;
    private String new_message;
    private String parent_id;

    public String getTo_id() {
        return to_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    public String getStore_logo() {
        return store_logo;
    }

    public void setStore_logo(String store_logo) {
        this.store_logo = store_logo;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public void setChat_num(String chat_num) {
        this.chat_num = chat_num;
    }

    public String getNew_message() {
        return new_message;
    }

    public void setNew_message(String new_message) {
        this.new_message = new_message;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }
}
