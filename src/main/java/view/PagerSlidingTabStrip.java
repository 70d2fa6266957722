/*
 * Builds one equal-width CheckedTextView per adapter page and keeps the checked tab and the
 * current page in step both ways. Tapping a tab calls setCurrentItem, and selecting a page checks
 * the matching tab. The pager must already have its adapter. setViewPager must be called again if
 * the page count changes, because the tabs are built only here.
 */
package view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.hczx.shadow.gongji.R;

/**
 * ViewPager 的标题栏：每页一个等宽标题，点击切页，当前页标题高亮
 */
public class PagerSlidingTabStrip extends LinearLayout {

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(final ViewPager pager) {
        removeAllViews();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            CheckedTextView tab = new CheckedTextView(getContext());
            tab.setText(pager.getAdapter().getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // The colour comes from a state list, so the checked state alone switches the
            // highlight colour.
            tab.setTextColor(getResources().getColorStateList(R.color.tab_text));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(position);
                }
            });
            // Width 0 with weight 1 splits the strip evenly; with 4 pages, each tab takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                check(position);
            }
        });
        // Syncs once for the starting page, since onPageSelected fires only on later changes.
        check(pager.getCurrentItem());
    }

    private void check(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ((CheckedTextView) getChildAt(i)).setChecked(i == position);
        }
    }
}
