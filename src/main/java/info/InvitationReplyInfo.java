/*
 * Holds one reply as strings: content, add_time, real_name and portrait can be read back, while
 * reply_id is only set.
 */
package info;

/** 帖子的回复 */
public class InvitationReplyInfo {
    /**
     * Each field starts null; a reply whose portrait was never set yields null from getPortrait,
     * so a caller loading that image must allow for it.
     */
    private String content;
    private String add_time;
    private String real_name;
    private String reply_id;
    private String portrait;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setReply_id(String reply_id) {
        this.reply_id = reply_id;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }
}
