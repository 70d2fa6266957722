/*
 * EditText subclass that adds no behaviour; only the XML inflation constructor exists.
 */
package view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 输入框
 */
public class BiuEditText extends EditText {

    public BiuEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
