/*
 * Draws one expanding ring over a FrameLayout. init() stores the centre, start and end radius,
 * duration, colour, stroke width and interpolator. doRipple() then runs a ValueAnimator from the
 * start radius to the end radius. Each frame stores the radius in current and invalidates, and
 * onDraw() strokes a circle of that radius that fades as it grows.
 */
package XiuYiXiu;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/**
 * 咻一咻的波纹：doRipple() 从中心放出一圈圆环，由小到大、由浓到淡
 */
public class RippleLayout extends FrameLayout {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int centerX, centerY, radius, maxRadius, duration;
    private Interpolator interpolator;
    private float current;// 当前半径，0 表示没有波纹

    public RippleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw() by default, so without this the ring would never be painted.
        setWillNotDraw(false);
        paint.setStyle(Paint.Style.STROKE);
    }

    /**
     * @param radius      起始半径
     * @param maxRadius   最大半径
     * @param duration    一次波纹的时长（毫秒）
     * @param color       圆环颜色
     * @param strokeWidth 圆环宽度
     */
    public void init(int centerX, int centerY, int radius, int maxRadius, int duration, int color, int strokeWidth,
                     Interpolator interpolator) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.radius = radius;
        this.maxRadius = maxRadius;
        this.duration = duration;
        this.interpolator = interpolator;
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
    }

    /** 还没有 init 时不做任何事 */
    public void doRipple() {
        // Passing a duration of 0 to init() also turns ripples off.
        if (duration == 0) {
            return;
        }
        ValueAnimator animator = ValueAnimator.ofFloat(radius, maxRadius);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                current = (Float) animation.getAnimatedValue();
                // The last frame lands on maxRadius, so the ring disappears when the animation
                // ends. Each call starts its own animator, and all of them write the single
                // current field.
                if (current >= maxRadius) {
                    current = 0;
                }
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (current > 0) {
            // Alpha falls linearly from 255 at radius to 0 at maxRadius: with radius 20, maxRadius
            // 220 and current 120, 255*100/200 gives 127. Math.max(1, …) avoids dividing by zero
            // when the two radii are equal. The clamp on the next line catches interpolators that
            // push current below radius.
            int alpha = (int) (255 * (maxRadius - current) / Math.max(1, maxRadius - radius));
            paint.setAlpha(Math.max(0, Math.min(255, alpha)));
            canvas.drawCircle(centerX, centerY, current, paint);
        }
    }
}
