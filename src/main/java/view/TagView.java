/*
 * A centred text label styled from its Tag. The title is set once in the constructor, while show()
 * reads the colours again on each call, so it can restyle the label after the Tag changes.
 */
package view;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

/**
 * 一个规格标签，按它的 Tag 显示标题、背景和文字颜色
 */
public class TagView extends TextView {

    Tag tag;

    public TagView(Context context, Tag tag) {
        super(context);
        this.tag = tag;
        setGravity(Gravity.CENTER);
        // Plain pixel padding, not scaled by density.
        setPadding(24, 10, 24, 10);
        setText(tag.getTitle());
        show();
    }

    void show() {
        setBackgroundResource(tag.getBackgroundResId() != 0 ? tag.getBackgroundResId() : R.drawable.my_border);
        setTextColor(getResources().getColor(tag.getTextColorResIDd() != 0 ? tag.getTextColorResIDd() : R.color.font_gray));
    }
}
