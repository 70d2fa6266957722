/*
 * Plain data holder for one spec tag, whose title, background and text colour TagView reads.
 */
package view;

/**
 * 规格标签的数据：标题、背景、文字颜色、是否选中
 */
public class Tag {

    private int id;
    private String title;
    /**
     * A drawable resource id; 0 makes TagView fall back to its default border.
     */
    private int backgroundResId;
    /**
     * A colour resource id, not a colour value; 0 makes TagView use its default grey.
     */
    private int textColorResIDd;
    private boolean checked;

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public int getTextColorResIDd() {
        return textColorResIDd;
    }

    public void setTextColorResIDd(int textColorResIDd) {
        this.textColorResIDd = textColorResIDd;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
