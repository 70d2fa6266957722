/*
 * Shows text at once as a Toast with LENGTH_SHORT.
 */
package view;

import android.content.Context;
import android.widget.Toast;

/**
 * 显示一条提示
 */
public class MyToast {

    public static void makeText(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
