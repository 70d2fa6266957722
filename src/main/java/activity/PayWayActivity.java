/*
 * Pays for one or more orders. initData() fetches the payment methods for the order id with
 * act=getPayment and shows them with the amount. Tapping a method posts act=payOrder with its
 * payment_code, and PayOrder() routes the reply. For alipay, the Alipay PayTask runs on a
 * background thread and its result comes back through handler. For wxpay, a WeChat PayReq is built
 * and sent. Any other code shows the server's message and closes. id is set in initData() and
 * reused by every payOrder request.
 */
package activity;

import adapter.PayAdapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.AlipayGaiInfo;
import info.PayInfo;
import info.PaymentInfo;

import java.util.List;

import view.MyToast;

/**
 * 选择支付方式：显示订单金额和支付方式，选中后向服务器要这一单的支付信息，交给支付宝或微信
 */
public class PayWayActivity extends BaseActivity {

    private static final int SDK_PAY_FLAG = 1;
    private TextView tb_topLeft, tb_topTitle;
    private TextView pay_way_amount;
    private ListView pay_way_list;
    /**
     * Filled only by the getPayment response. The list has no rows before then, so item clicks
     * cannot reach it earlier.
     */
    private List<PayInfo> payInfos;
    // 订单ID，多个店铺的订单是 "6,7"，原样传给服务器
    private String id;
    /**
     * The "amout" extra, which is null when the caller passed no amount.
     */
    private String amout;

    /**
     * 支付宝的支付结果，9000 是支付成功，其余都是没有付款
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The match is on the raw result text, so the status must appear exactly in the
                // form resultStatus={9000}.
                if (((String) msg.obj).contains("resultStatus={9000}")) {
                    MyToast.makeText(context, "支付成功");
                    finish();
                } else {
                    MyToast.makeText(context, "支付失败");
                }
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_way;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("选择支付方式");
    }

    @Override
    protected void initControl() {
        pay_way_amount = (TextView) findViewById(R.id.pay_way_amount);
        pay_way_list = (ListView) findViewById(R.id.pay_way_list);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        id = getIntent().getStringExtra("id");
        amout = getIntent().getStringExtra("amout");
        showBaseDialog();
        RequestParams params = new RequestParams();
        params.put("act", "getPayment");
        params.put("usercode", Constant.getUserCode(context));
        params.put("order_id", id);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    // The result array is read twice: here through Gson into PayInfo objects, and
                    // again below for the amount.
                    payInfos = new Gson().fromJson(JSONOperataion.getResultArrayData(s).toString(),
                            new TypeToken<List<PayInfo>>() {}.getType());
                    // 没有传金额时用服务器算的这一单（或几单）的金额
                    if (amout == null && payInfos.size() > 0) {
                        // Only the first element's order_amount is read; for id "6,7" the amount
                        // shown is whatever the server put on that first entry.
                        amout = JSONOperataion.getResultArrayData(s).optJSONObject(0).optString("order_amount");
                    }
                    pay_way_amount.setText("支付金额：¥" + amout);
                    pay_way_list.setAdapter(new PayAdapter(context, payInfos));
                } else if (JSONOperataion.getResultCode(s).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        pay_way_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long l) {
                RequestParams params = new RequestParams();
                params.put("act", "payOrder");
                params.put("usercode", Constant.getUserCode(context));
                params.put("order_id", id);
                // position indexes payInfos directly because the PayAdapter was built on the same
                // list.
                params.put("payment_code", payInfos.get(position).getPayment_code());
                PayOrder(params, payInfos.get(position).getPayment_code());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
        }
    }

    /**
     * 支付宝和微信的支付信息交给各自的SDK，货到付款服务器直接下单
     */
    public void PayOrder(RequestParams params, final String payment_code) {
        // The dialog is opened here rather than in the click listener, and it is closed in both
        // callbacks.
        showBaseDialog();
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s = new String(responseBody);
                dismisBaseDialog();
                // Every non-200 reply, 110 included, shows the server's message; the chosen
                // payment code only matters on success.
                if (!JSONOperataion.getResultCode(s).equals("200")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                } else if (payment_code.equals("alipay")) {
                    // The Alipay order data is read from the result data, while the WeChat fields
                    // are parsed from the whole reply.
                    payAlipay(JSONOperataion.GetZFBPayGai(JSONOperataion.getResultData(s)));
                } else if (payment_code.equals("wxpay")) {
                    payWX(JSONOperataion.getWXPayInfo(s));
                } else {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                    // Closing here sets no result for the caller.
                    finish();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * 服务器已签好名的订单串交给支付宝，PayTask 不能在主线程里调用
     */
    private void payAlipay(final AlipayGaiInfo info) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(PayWayActivity.this).pay(info.getSign(), true);
                // obtainMessage tags the result with SDK_PAY_FLAG, the only what value handler
                // acts on.
                handler.sendMessage(handler.obtainMessage(SDK_PAY_FLAG, result));
            }
        }).start();
    }

    /**
     * 没有安装微信时微信SDK不发送请求
     */
    private void payWX(PaymentInfo info) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, info.getAppId());
        // registerApp is called with the same app id the API was created with, before the request
        // is sent.
        api.registerApp(info.getAppId());
        PayReq req = new PayReq();
        req.appId = info.getAppId();
        req.partnerId = info.getPartnerid();
        req.prepayId = info.getPrepayId();
        req.nonceStr = info.getNonceStr();
        // The timestamp is the device clock in whole seconds, so 12345678 ms gives "12345".
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        req.packageValue = info.getPackageValue();
        req.sign = info.getSign();
        // The || short-circuits, so sendReq is attempted only when WeChat is installed. A false
        // return from sendReq shows the same toast.
        if (!api.isWXAppInstalled() || !api.sendReq(req)) {
            MyToast.makeText(context, "未安装微信，支付失败");
        }
    }
}
