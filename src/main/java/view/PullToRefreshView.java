/*
 * Vertical layout that wraps one content child between a header label and a footer label it adds
 * itself, and turns vertical drags into scroll offsets of the whole layout. onInterceptTouchEvent
 * decides which pull starts, from the drag direction and from whether the content can still
 * scroll. onTouchEvent moves the layout by half the finger travel. On a release past the label
 * height it enters the refreshing state and calls the matching listener. While refreshing, no new
 * pull can start until the owner calls a complete method, which scrolls back to rest.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载：包住一个列表（或滚动视图），
 * 列表在顶部时下拉回调 OnHeaderRefreshListener，在底部时上拉回调 OnFooterRefreshListener
 */
public class PullToRefreshView extends LinearLayout {

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    /**
     * pull records the gesture in progress. It is reset on every ACTION_DOWN and after every
     * release.
     */
    private static final int PULL_NONE = 0, PULL_DOWN = 1, PULL_UP = 2;
    private TextView header, footer;
    private int height;// 头部、尾部的高度，也是松开刷新的距离
    private int touchSlop;
    private float downY;
    private int pull = PULL_NONE;
    /**
     * True from a release past the threshold until a complete method is called; new pulls are
     * refused in the meantime.
     */
    private boolean refreshing;
    private boolean isFooterRefresh = true;
    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 50 dp in pixels, for example 150 px at density 3.0.
        height = (int) (50 * getResources().getDisplayMetrics().density);
        // Travel in pixels a drag must exceed before it counts, so taps and small jitters still
        // reach the content.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Runs after the XML children are added, so the header becomes child 0, the content child
        // 1 and the footer the last child. onInterceptTouchEvent relies on those indexes.
        header = newLabel();
        footer = newLabel();
        // 头部在上方可见区之外，尾部在列表之后：拉动时整体滚动露出它们
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, height);
        // A negative top margin of one height hides the header above the top edge. Scrolling to
        // -height brings it fully into view.
        lp.topMargin = -height;
        addView(header, 0, lp);
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    private TextView newLabel() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    /** false：不再上拉加载 */
    public void setIsFooterRefresh(boolean isFooterRefresh) {
        this.isFooterRefresh = isFooterRefresh;
    }

    public void onHeaderRefreshComplete() {
        refreshing = false;
        // Scrolling back to 0 hides the label again; its text stays until the next pull rewrites
        // it.
        scrollTo(0, 0);
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
        scrollTo(0, 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With fewer than three children there is no content between the two labels, so nothing is
        // intercepted.
        if (refreshing || getChildCount() < 3) {
            return false;
        }
        // Child 1 is the wrapped content, because the header was inserted at index 0.
        View child = getChildAt(1);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pull = PULL_NONE;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - downY;
            // A down pull needs a header listener, and the content must be at its top, meaning
            // canScrollVertically(-1) is false.
            if (dy > touchSlop && headerListener != null && !child.canScrollVertically(-1)) {
                pull = PULL_DOWN;
            } else if (dy < -touchSlop && isFooterRefresh && footerListener != null && !child.canScrollVertically(1)) {
                pull = PULL_UP;
            }
        }
        // Returning true takes the rest of the gesture from the content, so onTouchEvent handles
        // it.
        return pull != PULL_NONE;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 子视图不接触摸时也由这里判断拉动
        if (pull == PULL_NONE && !onInterceptTouchEvent(ev)) {
            // Claiming ACTION_DOWN keeps later MOVE events coming here, so a pull can still start
            // when the content ignored the touch.
            return ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        // Half the finger travel, so the layout lags the finger: 240 px of travel scrolls 120 px.
        // With height 150, a release needs at least 300 px of travel.
        int distance = (int) Math.abs(ev.getY() - downY) / 2;
        boolean enough = distance >= height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (pull == PULL_DOWN) {
                    header.setText(enough ? "松开刷新" : "下拉刷新");
                    // A negative scroll moves the content down to reveal the header; the footer
                    // uses a positive scroll instead.
                    scrollTo(0, -distance);
                } else {
                    footer.setText(enough ? "松开加载" : "上拉加载更多");
                    scrollTo(0, distance);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The direction is saved before pull is cleared, because the branches below still
                // need it.
                int which = pull;
                pull = PULL_NONE;
                // A cancelled or short pull just snaps back, with no callback.
                if (!enough || ev.getAction() == MotionEvent.ACTION_CANCEL) {
                    scrollTo(0, 0);
                } else if (which == PULL_DOWN) {
                    refreshing = true;
                    header.setText("正在刷新…");
                    // Rests at exactly one label height, so the whole label shows during the
                    // refresh.
                    scrollTo(0, -height);
                    // Called on the UI thread inside the touch event. The listener must later call
                    // onHeaderRefreshComplete, or pulls stay blocked.
                    headerListener.onHeaderRefresh(this);
                } else {
                    refreshing = true;
                    footer.setText("正在加载…");
                    scrollTo(0, height);
                    // The listener must later call onFooterRefreshComplete, or refreshing stays
                    // true and no pull can start.
                    footerListener.onFooterRefresh(this);
                }
                break;
        }
        // Consumes every event once a pull is active.
        return true;
    }
}
