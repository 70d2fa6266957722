/*
 * Flow layout for Tag objects. setTags wraps each Tag in a TagView child. place() puts the
 * children left to right and starts a new row when the next one would overflow. onMeasure and
 * onLayout share place(), so the measured height and the final positions always agree. A click
 * updates the affected Tag models and their background and text colour ids, calls show on each
 * changed TagView, and then tells the listener.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import java.util.List;

/**
 * 规格标签组：标签依次排开、排满一行换行；单选时点中的标签选中、其余取消
 */
public class SingleTagView extends ViewGroup {

    public interface OnTagClickListener {
        void onTagClick(TagView tagView, Tag tag, boolean isSinggle);
    }

    /**
     * Gap in pixels, used both between tags in a row and between rows.
     */
    private static final int SPACE = 16;
    private boolean isSingle;
    private OnTagClickListener onTagClickListener;

    public SingleTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsSingle(boolean isSingle) {
        this.isSingle = isSingle;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<Tag> tags) {
        // Old views are removed first, so calling setTags again replaces the tags instead of
        // appending to them.
        removeAllViews();
        for (Tag tag : tags) {
            TagView tagView = new TagView(getContext(), tag);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onTagClick((TagView) v);
                }
            });
            addView(tagView);
        }
    }

    private void onTagClick(TagView clicked) {
        for (int i = 0; i < getChildCount(); i++) {
            TagView tagView = (TagView) getChildAt(i);
            boolean checked;
            if (tagView == clicked) {
                // Single mode always selects the clicked tag, so tapping it again keeps it on;
                // multi mode toggles it.
                checked = isSingle || !tagView.tag.isChecked();
            } else if (isSingle) {
                checked = false;
            } else {
                continue;
            }
            tagView.tag.setChecked(checked);
            tagView.tag.setBackgroundResId(checked ? R.drawable.space_item_shape : R.drawable.my_border);
            tagView.tag.setTextColorResIDd(checked ? R.color.selected_text_color : R.color.font_gray);
            tagView.show();
        }
        if (onTagClickListener != null) {
            // The listener gets the clicked tag even when multi mode has just turned it off, so it
            // must read tag.isChecked itself.
            onTagClickListener.onTagClick(clicked, clicked.tag, isSingle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children may be as wide as the offered width and as tall as they need.
        measureChildren(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, place(width, false));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** 逐个排放标签，返回总高度 */
    private int place(int width, boolean layout) {
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // x > 0 keeps at least one tag per row. With width 300 and three tags 120 wide, the
            // third would start at 272 and end at 392, so it moves to a new row at y = rowHeight +
            // 16.
            if (x > 0 && x + child.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + SPACE;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            x += child.getMeasuredWidth() + SPACE;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the last row's top plus its tallest tag; no trailing gap is added.
        return y + rowHeight;
    }
}
