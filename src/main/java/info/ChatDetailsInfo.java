/*
 * One chat message with its time, ids, side, avatar and sender name, all kept as strings.
 */
package info;

/** 一条聊天消息，context 是消息内容，position 为 "left"/"right" */
public class ChatDetailsInfo {
    private String context;
    private String add_time;
    private String msg_id;
    private String from_id;
    private String to_id;
    private String position;
    private String portrait;
    private String user_name;

    public String getContext() {
        return context;
    }

    public void setContext(String context) {
        this.context = context;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    /**
     * msg_id, from_id, to_id and user_name have setters only, so code reading a message sees text,
     * time, side and avatar.
     */
    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public void setFrom_id(String from_id) {
        this.from_id = from_id;
    }

    public void setTo_id(String to_id) {
        this.to_id = to_id;
    }

    /**
     * position is a string, so callers compare it with equals; letter case matters.
     */
    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }
}
