/*
 * Keeps one static Context for the whole process; each setContext call replaces the previous one.
 */
package base;

import android.content.Context;

/**
 * 保存当前所在的界面
 */
public class BaseContextInfo {

    private static Context context;

    public static void setContext(Context context) {
        BaseContextInfo.context = context;
    }
}
