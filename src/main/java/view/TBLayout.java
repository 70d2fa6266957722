/*
 * Shows two full-screen pages stacked vertically and lets a vertical drag move between them.
 * onLayout stacks the children and scrolls to the current page. onInterceptTouchEvent watches each
 * move and takes over the gesture once the finger passes the touch slop toward the other page and
 * the OnPullListener reports the edge. onTouchEvent then scrolls with the finger and, on release,
 * flips the page or snaps back. downY and dragging carry one gesture across these calls, while
 * page persists between gestures.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * 上下两页的布局（商品详情）：第一个子视图是上页，第二个是下页，各占满整屏。
 * 上页拉到底后继续上拉翻到下页，下页在顶部时下拉回到上页；到没到边由 OnPullListener 判断
 */
public class TBLayout extends ViewGroup {

    /**
     * Asked on every move of a gesture while on the matching page; the answer decides whether the
     * layout takes the gesture from its child.
     */
    public interface OnPullListener {
        /** 上页已到底部 */
        boolean headerFootReached(MotionEvent event);

        /** 下页已在顶部 */
        boolean footerHeadReached(MotionEvent event);
    }

    public interface OnPageChangedListener {
        /** 0 上页，1 下页 */
        void onPageChanged(int page);
    }

    private OnPullListener onPullListener;
    private OnPageChangedListener onPageChangedListener;
    /**
     * Also fixes the scroll offset: page times the layout height.
     */
    private int page;// 0 上页，1 下页
    private float downY;
    private boolean dragging;
    private int touchSlop;

    public TBLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnPullListener(OnPullListener listener) {
        onPullListener = listener;
    }

    public void setOnContentChangeListener(OnPageChangedListener listener) {
        onPageChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Each child is measured at exactly this layout's own size, so both pages fill the screen
        // whatever their layout params ask for.
        measureChildren(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Children stack one height apart: with a height of 1000, child 0 spans 0 to 1000 and
            // child 1 spans 1000 to 2000.
            child.layout(0, i * (b - t), r - l, (i + 1) * (b - t));
        }
        // Re-applies the page offset after every layout, so a size change keeps the current page
        // in view.
        scrollTo(0, page * (b - t));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            dragging = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && onPullListener != null && getChildCount() > 1) {
            float dy = ev.getY() - downY;
            // Recomputed on every move, so it can turn back to false. On page 0 the finger must
            // move up (negative dy) beyond the slop; on page 1 it must move down. Returning true
            // makes the parent steal the rest of the gesture from the child.
            dragging = page == 0 ? dy < -touchSlop && onPullListener.headerFootReached(ev)
                    : dy > touchSlop && onPullListener.footerHeadReached(ev);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Events land here when no child took them, so the intercept check runs again and a drag
        // can start here too. Claiming ACTION_DOWN keeps the later events of the gesture coming.
        if (!dragging && !onInterceptTouchEvent(ev)) {
            return ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        float dy = ev.getY() - downY;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The offset follows the finger, clamped to 0..height. With a height of 1000, page
                // 0 and dy -300 give 300; page 1 and dy +300 give 700.
                scrollTo(0, Math.max(0, Math.min(getHeight(), (int) (page * getHeight() - dy))));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // 拉过五分之一屏就翻页
                if (Math.abs(dy) > getHeight() / 5 && ev.getAction() == MotionEvent.ACTION_UP) {
                    // Flips 0 to 1 or back only on UP when |dy| exceeds height/5 in integer
                    // division, for example 200 for a height of 1000. CANCEL never flips, and the
                    // listener hears only real flips.
                    page = 1 - page;
                    if (onPageChangedListener != null) {
                        onPageChangedListener.onPageChanged(page);
                    }
                }
                // Jumps straight to the page offset with no animation, whether or not the page
                // flipped.
                scrollTo(0, page * getHeight());
                break;
        }
        return true;
    }
}
