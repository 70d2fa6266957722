/*
 * Holds one article list entry as strings filled through setters. title, article_desc, article_img
 * and article_id have getters, while link, show_status and add_time are only set; InstallInfo
 * groups many of these entries with a list of ads.
 */
package info;

/** 文章列表的一项 */
public class InstallData {
    private String title;
    private String article_desc;
    private String article_img;
    private String link;
    /**
     * show_status and add_time stay as the raw strings they were set to; no parsing happens here.
     */
    private String show_status;
    private String add_time;
    private String article_id;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getArticle_desc() {
        return article_desc;
    }

    public void setArticle_desc(String article_desc) {
        this.article_desc = article_desc;
    }

    public String getArticle_img() {
        return article_img;
    }

    public void setArticle_img(String article_img) {
        this.article_img = article_img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setShow_status(String show_status) {
        this.show_status = show_status;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }
}
