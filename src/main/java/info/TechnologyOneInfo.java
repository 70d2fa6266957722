/*
 * Holds one forum post and, in reply_list, the replies under it. Every scalar, including counts
 * and the timestamp, is a String with its own getter and setter, so parsing and formatting are
 * left to whoever reads it.
 */
package info;

import java.util.List;

/** 论坛帖子 */
public class TechnologyOneInfo {
    private String tag;
    private String title;
    /**
     * Kept as received; no date conversion is done here.
     */
    private String add_time;
    private String views;
    private String is_rec;
    private String real_name;
    private String portrait;
    private String bbs_id;
    /**
     * Stored separately from reply_list, and nothing here keeps the count and the list size equal.
     */
    private String reply_count;
    private String content;
    /**
     * Null until setReply_list is called, so callers must check before iterating.
     */
    private List<InvitationReplyInfo> reply_list;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getViews() {
        return views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getIs_rec() {
        return is_rec;
    }

    public void setIs_rec(String is_rec) {
        this.is_rec = is_rec;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getBbs_id() {
        return bbs_id;
    }

    public void setBbs_id(String bbs_id) {
        this.bbs_id = bbs_id;
    }

    public String getReply_count() {
        return reply_count;
    }

    public void setReply_count(String reply_count) {
        this.reply_count = reply_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public List<InvitationReplyInfo> getReply_list() {
        return reply_list;
    }

    public void setReply_list(List<InvitationReplyInfo> reply_list) {
        this.reply_list = reply_list;
    }
}
