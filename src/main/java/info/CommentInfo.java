package info;

/** 商品评论，JSONOperataion.getCommentData / getDiscuss 填充 */
public class CommentInfo {
    private String portrait;
    private String evaluation_time;
    private String buyer_name;
    private String comment;
    private String evaluation;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getEvaluation_time() {
        return evaluation_time;
    }

    public void setEvaluation_time(String evaluation_time) {
        this.evaluation_time = evaluation_time;
    }

    public String getBuyer_name() {
        return buyer_name;
    }

    public void setBuyer_name(String buyer_name) {
        this.buyer_name = buyer_name;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setEvaluation(String evaluation) {
        this.evaluation = evaluation;
    }
}
