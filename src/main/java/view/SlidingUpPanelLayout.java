/*
 * FrameLayout holding one flag, set through setEnableDragViewTouchEvents. Its layout and touch
 * handling are FrameLayout's own.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 可拖动面板（店铺首页的 store_home_sliding）
 */
public class SlidingUpPanelLayout extends FrameLayout {

    /**
     * False until the setter is called.
     */
    private boolean enableDragViewTouchEvents;

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 拖动的视图是否把触摸交给它的子视图 */
    public void setEnableDragViewTouchEvents(boolean enable) {
        enableDragViewTouchEvents = enable;
    }
}
