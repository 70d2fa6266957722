/*
 * A vertical index bar that draws A to Z and # in equal cells and reports the letter under the
 * finger. onDraw and onTouchEvent divide the height the same way, so the drawn letter and the
 * touched index agree. choose remembers the last reported index within one gesture.
 */
package view.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.hczx.shadow.gongji.R;

/**
 * 右侧 A-Z 字母栏：手指按下或滑过某个字母时回调该字母
 */
public class MyLetterAlistView extends View {

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
    private OnTouchingLetterChangedListener listener;
    /**
     * -1 means no letter is chosen, so the first touch of a gesture always reports.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MyLetterAlistView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(getResources().getColor(R.color.font_gray));
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length;
        // The text takes 80 percent of the smaller of the cell height and the view width.
        paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
        for (int i = 0; i < LETTERS.length; i++) {
            // The baseline sits 0.2 cell above each cell's bottom: a height of 540 gives cells of
            // 20 and A's baseline at 16.
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Resetting choose lets the next touch on the same letter report again. Returning true
        // here and below keeps the whole gesture in this view.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            choose = -1;
            return true;
        }
        // Uses the same cell split as drawing: with a height of 540, y 100 gives 100/540*27 = 5,
        // which is F.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Reports only when the finger enters a new cell and ignores indexes outside the 27
        // entries.
        if (index != choose && index >= 0 && index < LETTERS.length) {
            choose = index;
            if (listener != null) {
                listener.onTouchingLetterChanged(LETTERS[index]);
            }
        }
        return true;
    }
}
