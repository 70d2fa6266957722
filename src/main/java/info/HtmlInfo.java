/*
 * Carries one article's fields as plain strings set one by one; title, content, link and
 * attachment are the ones that can be read back through getters.
 */
package info;

/** 文章详情，JSONOperataion.getHtmlData 填充 */
public class HtmlInfo {
    /**
     * Every field starts null, so a getter called before its setter, or for a value the filler
     * skipped, returns null and callers must allow for it.
     */
    private String title;
    private String content;
    private String article_desc;
    private String article_img;
    private String link;
    private String article_id;
    private String attachment;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getLink() {
        return link;
    }

    public String getAttachment() {
        return attachment;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setArticle_desc(String article_desc) {
        this.article_desc = article_desc;
    }

    public void setArticle_img(String article_img) {
        this.article_img = article_img;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

    public void setAttachment(String attachment) {
        this.attachment = attachment;
    }
}
