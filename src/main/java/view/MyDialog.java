/*
 * Builds a dialog with no title whose only content is a ProgressBar.
 */
package view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * 加载中对话框
 */
public class MyDialog extends Dialog {

    public MyDialog(Context context) {
        super(context);
    }

    public static MyDialog createDialog(Context context) {
        MyDialog dialog = new MyDialog(context);
        // requestWindowFeature must come before setContentView, because window features can't be
        // changed once content is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        return dialog;
    }
}
