/*
 * Shows an activity page and runs a random lottery when that page is active. initData posts the
 * user code with act "getActivity" to HttpOperataion.URL_TITLE, loads the returned background
 * image into imageView and checks the returned status. When the status is 1 it shows the ripple
 * layout and arms the button. Each press draws a random number, and a draw of 5 sends a second
 * post with act "startLottery". A successful reply to that post is shown in a full-screen popup.
 * The popup's views are kept in fields so its close listener can reach them after showPopShare
 * returns.
 */
package activity;

import XiuYiXiu.RippleLayout;

import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.ExerciseInfo;
import info.xiuyixiuInfo;

import org.json.JSONException;

import tools.LoadingImgUtil;

import view.MyToast;

public class ExerciseActivity extends BaseActivity {

    private TextView tb_topLeft,tb_topTitle;
    private RippleLayout rippleLayout;
    private ImageView imageView;
    private PopupWindow sharewindow;
    private TextView over_over_over,top_top,top_ok;

    private RelativeLayout hongbao_layout;
    private Button button;
    /**
     * Last random draw from a button press, from 0 to 14; only 5 triggers the lottery request.
     */
    int num;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_exercise;
    }

    @Override
    protected void initTopbar() {
        tb_topTitle= (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft= (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("活动中心");
    }

    @Override
    protected void initControl() {
        button= (Button) findViewById(R.id.button);
        rippleLayout= (RippleLayout) findViewById(R.id.rippleLayout);
        imageView= (ImageView) findViewById(R.id.exercise_image);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("usercode", Constant.getUserCode(context));
        params.put("act", "getActivity");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The response bytes are decoded with the platform default charset.
                String result = new String(responseBody);
                Log.i("活动",result);
                // Only code "200" is parsed and "110" shows the server message; any other code,
                // and the empty onFailure, leave the screen unchanged.
                if (JSONOperataion.getResultCode(result).equals("200")) {
                    try {
                        ExerciseInfo info=JSONOperataion.getExercise(result);
                        LoadingImgUtil.loadimgAnimateOption(info.getBg_img(), imageView);
                        // The status arrives as a string; 1 reveals the ripple and installs the
                        // click listener, and any other value hides the ripple, so the button
                        // never gets a listener.
                        int i=Integer.valueOf(info.getStatus()).intValue();
                        if (1==i){

                            rippleLayout.setVisibility(View.VISIBLE);
                            //随机点击显示
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Math.random() is in [0,1), so times 15 and truncation gives
                                    // 0 to 14, and each press has a 1 in 15 chance of hitting 5,
                                    // e.g. 0.37 × 15 = 5.55 → 5.
                                    num = (int) (Math.random()*15);
                                    if (num==5){
                                        huodong();
                                    }
                                    Log.i("shadowX","次数"+num);
                                    // The ripple is started before init is posted, so init runs
                                    // later on the UI queue, where getWidth and getHeight return
                                    // laid-out sizes.
                                    rippleLayout.doRipple();
                                    rippleLayout.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The centre is half the width and height, and the
                                            // last radius is half the shorter side plus 100, e.g.
                                            // for a 600×800 view 300 + 100 = 400.
                                            rippleLayout.init(rippleLayout.getWidth()/2, rippleLayout.getHeight()/2, 150, Math.min(rippleLayout.getWidth(), rippleLayout.getHeight())/2 + 100, 1200, 0xFFFF0000, 10, new AccelerateDecelerateInterpolator());
                                        }
                                    });
                                }
                            });

                        }else {
                            rippleLayout.setVisibility(View.GONE);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (JSONOperataion.getResultCode(result).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(result));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    /**
     * Posts the user code with act "startLottery". A "200" reply is parsed and shown in the popup;
     * any other code shows the server message as a toast, and network failure is ignored.
     */
    private void huodong() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("usercode", Constant.getUserCode(context));
        params.put("act", "startLottery");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String result= new String(responseBody);
                Log.i("活动",result);
                if (JSONOperataion.getResultCode(result).equals("200")){
                    xiuyixiuInfo info= JSONOperataion.getxiuyxiu(result);
                    showPopShare(info);
                }else {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(result));

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the top-left back view is handled; it finishes the page and then calls
        // Constant.getOFF.
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;

        }
    }

    /**
     * Inflates the popup layout, fills title, price and description from info, and shows it full
     * screen at the bottom; the close view dismisses the window and clears any animation on
     * hongbao_layout.
     */
    private void showPopShare(xiuyixiuInfo info) {
        // 加载view
        sharewindow = new PopupWindow();
        sharewindow.setAnimationStyle(R.style.AnimationFade);
        LayoutInflater inflater = (LayoutInflater) this
                .getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_hongbao, null);
        hongbao_layout= (RelativeLayout) view.findViewById(R.id.hongbao_layout);
        over_over_over= (TextView) view.findViewById(R.id.over_over_over);
        top_top= (TextView) view.findViewById(R.id.top_top);
        TextView hongbao_over= (TextView) view.findViewById(R.id.hongbao_over);
        top_ok= (TextView) view.findViewById(R.id.top_ok);
        // 创建一个PopuWidow对象
        sharewindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backgroundAlpha(1.0f);
        top_top.setText(info.getTitle());
        hongbao_over.setText(info.getPrice());
        top_ok.setText(info.getDesc());
        // A focusable popup takes key and touch input, so the page below receives none while it is
        // open.
        sharewindow.setFocusable(true);
        // 从屏幕底部弹出
        sharewindow.showAtLocation((View) findViewById(R.id.tb_topRight),
                Gravity.BOTTOM, 0, 0);
        over_over_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sharewindow.dismiss();
                hongbao_layout.clearAnimation();
            }
        });

    }
    /**
     * Sets the whole activity window's alpha, from 0.0 (transparent) to 1.0 (opaque); the 1.0
     * passed from showPopShare keeps the page undimmed.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }


}
