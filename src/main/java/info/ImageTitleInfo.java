/*
 * Holds one goods image record as strings; every field has a setter, and image_url is the only one
 * with a getter.
 */
package info;

/** 商品图片 */
public class ImageTitleInfo {
    /**
     * sort_order is kept as text, so comparing two values as strings puts "10" before "9"; parse
     * it before sorting.
     */
    private String image_id;
    private String goods_id;
    private String image_url;
    private String thumbnail;
    private String sort_order;
    private String file_id;

    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setSort_order(String sort_order) {
        this.sort_order = sort_order;
    }

    public void setFile_id(String file_id) {
        this.file_id = file_id;
    }
}
