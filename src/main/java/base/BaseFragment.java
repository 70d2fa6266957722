/*
 * Base class for fragments. onCreateView records the host activity, inflates getLayoutID into
 * rootView, then runs the hooks and returns the view. The dialog and drawable helpers forward to
 * the host, which must be a BaseActivity or the casts throw ClassCastException.
 */
package base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 所有Fragment的基类：加载布局，按顺序调用各初始化方法；context 是所在的界面
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    protected Context context;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        context = getActivity();
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutID(), container, false);
        initTopbar();
        initControl();
        // Unlike BaseActivity, initData runs here before initView.
        initData();
        initView();
        setListener();
        return rootView;
    }

    protected abstract int getLayoutID();

    protected abstract void initTopbar();

    protected abstract void initControl();

    protected abstract void initData();

    protected abstract void initView();

    protected abstract void setListener();

    /**
     * Searches only this fragment's rootView. Before onCreateView runs, rootView is null and this
     * throws NullPointerException.
     */
    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public void setDrawableToTextView(TextView textView, int resId, int position) {
        ((BaseActivity) context).setDrawableToTextView(textView, resId, position);
    }

    public void showBaseDialog() {
        ((BaseActivity) context).showBaseDialog();
    }

    public void dismisBaseDialog() {
        ((BaseActivity) context).dismisBaseDialog();
    }
}
