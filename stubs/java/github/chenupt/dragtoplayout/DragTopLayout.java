/*
 * Stand-in: a small working replacement of DragTopLayout (chenupt's drag-top-layout library), which
 * no package registry serves. Written from the app's calls (StoreHomeActivity) with only the members
 * it uses: the first child is the top panel, the second the content below it; dragging the content
 * up collapses the top panel and dragging it down opens it again.
 */
package github.chenupt.dragtoplayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class DragTopLayout extends LinearLayout {

    private boolean overDrag = true;
    private boolean touchMode = true;
    private float downY;
    private final int touchSlop;

    public DragTopLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View topView() {
        return getChildAt(0);
    }

    public void toggleTopView() {
        // Flips the visibility at once, whereas the library slides the top panel open or shut.
        topView().setVisibility(topView().getVisibility() == VISIBLE ? GONE : VISIBLE);
    }

    public void openTopView(boolean anim) {
        // The anim flag is ignored and the panel appears at once, while the library can animate
        // the opening.
        topView().setVisibility(VISIBLE);
    }

    /** 是否允许把顶部拉过它自身的高度（这里只记下） */
    public void setOverDrag(boolean overDrag) {
        this.overDrag = overDrag;
    }

    public boolean isOverDrag() {
        return overDrag;
    }

    /** false 时不再拖动顶部，触摸全交给内容 */
    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchMode || getChildCount() < 2) {
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            boolean open = topView().getVisibility() == VISIBLE;
            if (open ? dy < -touchSlop : dy > touchSlop) {
                toggleTopView();
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        onInterceptTouchEvent(ev);
        return true;
    }
}
