/*
 * Holds paging data: limit, curr_page, pageper and item_count as strings, page_count as an int.
 */
package info;

/** 分页信息 resultCount */
public class ResultCountInfo {
    private String limit;
    private String curr_page;
    private String pageper;
    private String item_count;
    /**
     * Being a primitive, page_count reads 0 when never set, while the string fields read null;
     * only curr_page and page_count can be read back.
     */
    private int page_count;

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getCurr_page() {
        return curr_page;
    }

    public void setCurr_page(String curr_page) {
        this.curr_page = curr_page;
    }

    public void setPageper(String pageper) {
        this.pageper = pageper;
    }

    public void setItem_count(String item_count) {
        this.item_count = item_count;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}
