/*
 * Auto-rotating image banner built on ViewPager. start stores the dot layout and the on and off
 * drawables, then startshuaxin rebuilds the ImageViews, the adapter and the dots and schedules the
 * next Runnable. next advances one page every interval milliseconds and reposts itself, wrapping
 * from the last page to the first. The page-change listener repaints the dots for both swipes and
 * timed moves. Network urls take precedence over local resource ids, and only network images get
 * click handlers. Attaching to a window restarts the timer and detaching stops it.
 */
package view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import tools.LoadingImgUtil;

/**
 * 自动轮播的图片广告：网络图片 urls，没有时显示本地图片 local；下方小圆点指示当前页
 */
public class MyGalleray extends ViewPager {

    /**
     * Receives the index within urls of the tapped network image.
     */
    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    private MyOnItemClickListener myOnItemClickListener;
    private LinearLayout dotLayout;
    private int dotOn, dotOff;
    private int interval;
    /**
     * One ImageView per page, handed out by the adapter; cleared and refilled on every
     * startshuaxin.
     */
    private final List<ImageView> images = new ArrayList<ImageView>();

    /**
     * Self-reposting timer: with 3 images on page 2, (2 + 1) % 3 moves to page 0. With one image
     * or none it only reposts.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (images.size() > 1) {
                setCurrentItem((getCurrentItem() + 1) % images.size());
            }
            postDelayed(this, interval);
        }
    };

    public MyGalleray(Context context) {
        this(context, null);
    }

    public MyGalleray(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showDot(position);
            }
        });
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        myOnItemClickListener = listener;
    }

    /**
     * @param urls     图片地址
     * @param local    没有网络图片时显示的本地图片，可为 null
     * @param interval 轮播间隔（毫秒）
     * @param dots     放小圆点的布局
     */
    public void start(Context context, String[] urls, int[] local, int interval, LinearLayout dots, int dotOn, int dotOff) {
        dotLayout = dots;
        this.dotOn = dotOn;
        this.dotOff = dotOff;
        // The dot settings must be stored before startshuaxin, which builds the dots from them.
        startshuaxin(context, urls, local, interval);
    }

    /**
     * 刷新时重新开始，沿用上次的小圆点布局
     */
    public void startshuaxin(Context context, String[] urls, int[] local, int interval) {
        // Cancels any pending tick first, so repeated refreshes don't stack timers and speed up
        // the rotation.
        removeCallbacks(next);
        this.interval = interval;
        images.clear();
        // urls wins whenever it has at least one entry. Otherwise local is used, and a null local
        // gives an empty banner.
        boolean net = urls != null && urls.length > 0;
        int count = net ? urls.length : (local == null ? 0 : local.length);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            if (net) {
                LoadingImgUtil.loadimgAnimateOption(urls[i], imageView);
                // index is the image's position in urls, which is what the click listener reports.
                final int index = i;
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (myOnItemClickListener != null) {
                            myOnItemClickListener.onItemClick(index);
                        }
                    }
                });
            } else {
                // Local images get no click listener.
                imageView.setImageResource(local[i]);
            }
            images.add(imageView);
        }
        // A fresh adapter replaces all old pages, and the dot code below assumes page 0 is shown.
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Adds the stored view itself. Since destroyItem removes it, the same view can be
                // added again when its page comes back.
                container.addView(images.get(position));
                return images.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        if (dotLayout != null) {
            dotLayout.removeAllViews();
            for (int i = 0; i < count; i++) {
                ImageView dot = new ImageView(context);
                // 5 px of padding on each side leaves 10 px between neighbouring dots.
                dot.setPadding(5, 0, 5, 0);
                dotLayout.addView(dot);
            }
            // Lights the first dot to match the page shown after the new adapter is set.
            showDot(0);
        }
        // The first tick comes one full interval after the refresh.
        postDelayed(next, interval);
    }

    private void showDot(int position) {
        // Does nothing when start never supplied a dot layout.
        if (dotLayout == null) {
            return;
        }
        // Exactly one dot, at position, gets dotOn; all the others get dotOff.
        for (int i = 0; i < dotLayout.getChildCount(); i++) {
            ((ImageView) dotLayout.getChildAt(i)).setImageResource(i == position ? dotOn : dotOff);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // interval stays 0 until startshuaxin runs, so a banner attached before setup posts
        // nothing.
        if (interval > 0) {
            // Removing before posting means reattaching never leaves two pending ticks.
            removeCallbacks(next);
            postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the timer, so a detached banner keeps no pending callback.
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
