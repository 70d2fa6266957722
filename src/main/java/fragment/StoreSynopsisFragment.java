/*
 * Fetches one store's profile from the server and shows its contact fields. initControl binds six
 * text views, then initData reads Store_id from the host activity's intent and hands the request
 * to getStoreInfo, whose callback writes into those views, so they must be bound before the reply
 * arrives. On code 200 the phone and telephone views also become tappable, each opening a
 * confirmation dialog that dials the shown number through Constant.callPhoneUser.
 */
package fragment;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.StoreInfo;

import view.MyToast;

public class StoreSynopsisFragment extends BaseFragment {
    /**
     * Result of JSONOperataion.getStoreInfoData for the last successful reply; only read inside
     * that callback.
     */
    private StoreInfo  storeInfo;
    private TextView   linkman,phone,telephone,mailbox,address,major;
    private String Store_id;
    /**
     * Copies of storeInfo's contact strings, taken on each successful reply and written into the
     * matching views.
     */
    String  Owner_name,Mob,Tel,Email,Address,Scope;
    @Override
    protected int getLayoutID() { return R.layout.fragment_store_synopsis; }
    @Override
    protected void initTopbar() {}

    @Override
    protected void initControl() {
        linkman     = (TextView) findViewById(R.id.linkman);
        phone       = (TextView) findViewById(R.id.phone);
        telephone   = (TextView) findViewById(R.id.telephone);
        mailbox     = (TextView) findViewById(R.id.mailbox);
        address     = (TextView) findViewById(R.id.address);
        major       = (TextView) findViewById(R.id.major);
    }

    @Override
    protected void initData() {
        Store_id = getActivity().getIntent().getStringExtra("Store_id");
        RequestParams params         = new RequestParams();
        params.put("store_id", Store_id);
        params.put("act", "getStoreInfo");
        // Besides the store id this request carries the current user's code, which the product
        // list's requests do not send.
        params.put("usercode", Constant.getUserCode(context));
        getStoreInfo(params);

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Posts the caller-built params unchanged to HttpOperataion.URL_TITLE; initData is the caller
     * here and supplies store_id, act and usercode.
     */
    public void getStoreInfo(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE,params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                Log.i("shadowX","店铺首页"+res);
                // Only code 200 updates the views and attaches call handlers; 110 shows the
                // server's message, and any other code changes nothing and shows no message.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    storeInfo   =  JSONOperataion.getStoreInfoData(res);  /*获取到店铺全部信息*/
                    Owner_name  =  storeInfo.getOwner_name();
                    Mob         =  storeInfo.getMob();
                    Tel         =  storeInfo.getTel();
                    Email       =  storeInfo.getEmail();
                    Address     =  storeInfo.getAddress();
                    Scope       =  storeInfo.getScope();

                    linkman.setText(Owner_name);
                    phone.setText(Mob);
                    telephone.setText(Tel);
                    mailbox.setText(Email);
                    address.setText(Address);
                    major.setText(Scope);

                    if(phone!=null||!"".equals(phone)){
                        // Attached on each successful reply; setOnClickListener replaces any
                        // earlier listener, so repeated loads do not stack dialogs.
                        phone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                // The number is read from the view at tap time, so the dialog and
                                // the dial both use the text currently shown.
                                builder.setMessage("是否联系"+phone.getText().toString());
                                // The empty handler means cancel only closes the dialog, as
                                // AlertDialog buttons dismiss it by default.
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Constant.callPhoneUser(context,phone.getText().toString());
                                    }
                                });
                                builder.show();
                            }
                        });
                    }
                    if(telephone!=null||!"".equals(telephone)){
                        // Same confirm-then-call flow as the mobile number above, using the
                        // landline text.
                        telephone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setMessage("是否联系"+telephone.getText().toString());
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                });
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Constant.callPhoneUser(context,telephone.getText().toString());
                                    }
                                });
                                builder.show();
                            }
                        });
                    }

                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                     MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                // On network failure only a toast appears; the views keep their layout text and
                // neither number becomes tappable unless an earlier load succeeded.
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
}
