/*
 * Base class for screens. onCreate stores context, builds one loading dialog, applies getLayoutId,
 * then runs initTopbar, initControl, initView, initData and setListener in that fixed order.
 * Subclasses fill in these hooks and also act as click listeners.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import constant.Constant;

import view.MyDialog;

/**
 * 所有界面的基类：设置布局，按顺序调用各初始化方法，提供加载对话框
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    protected Context context;
    /**
     * 加载对话框，一直使用同一个
     */
    protected MyDialog myDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The dialog is created before setContentView and before the hooks, so any hook may call
        // showBaseDialog.
        myDialog = MyDialog.createDialog(context);
        // The layout is set before the hooks run, so the hooks run after this screen's views
        // exist.
        setContentView(getLayoutId());
        initTopbar();
        initControl();
        initView();
        initData();
        setListener();
    }

    protected abstract int getLayoutId();

    protected abstract void initTopbar();

    protected abstract void initControl();

    protected abstract void initView();

    protected abstract void initData();

    protected abstract void setListener();

    /**
     * Shows the same dialog instance every time; calling it repeatedly never creates another
     * dialog.
     */
    public void showBaseDialog() {
        myDialog.show();
    }

    /**
     * 关闭加载对话框，没有显示时什么也不做
     */
    public void dismisBaseDialog() {
        myDialog.dismiss();
    }

    /**
     * @param position 0左 1上 2右 3下
     */
    public void setDrawableToTextView(TextView textView, int resId, int position) {
        // Passes this activity as the context to the shared Constant helper.
        Constant.setDrawableToTextView(context, textView, resId, position);
    }
}
