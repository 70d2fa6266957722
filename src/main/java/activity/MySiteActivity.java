/*
 * Lists the user's delivery addresses and lets them add or delete one, or, when opened with flag
 * "1", pick one and return it. GetData posts act "myAddress", parses the reply with Gson, and on
 * code "200" installs a new adapter plus its two callbacks: one for deletion, which calls
 * DeleteSity, and one that receives a server reply string from the adapter. A successful delete, a
 * non-empty reply in that callback, and a result from the add screen each call GetData again, so
 * the list and its callbacks are rebuilt from the server.
 */
package activity;

import adapter.MySiteAdapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import base.BaseActivity;

import com.google.gson.Gson;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.MySiteInfoS;

import java.util.List;

import view.MyToast;

/**
 * 我的收货地址
 */
public class MySiteActivity extends BaseActivity {

    private TextView tb_topTitle;
    private TextView tb_topLeft;
    private ListView my_site_list;
    private TextView my_site_add;
    /**
     * Not assigned here; the adapter is given the parsed result list directly.
     */
    private List<MySiteInfoS.ResultDataEntity> list;
    private MySiteAdapter adapter;
    /**
     * Read from the launching Intent; "1" makes rows selectable and returned to the caller.
     */
    String flag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_site;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText(R.string.ReceivingSite);
    }

    @Override
    protected void initControl() {
        my_site_list = (ListView) findViewById(R.id.my_site_list);
        my_site_add = (TextView) findViewById(R.id.my_site_add);
    }

    @Override
    protected void initView() {
        flag = getIntent().getStringExtra("flag");
    }

    @Override
    protected void initData() {
        // Dismissed by whichever GetData callback runs.
        showBaseDialog();
        GetData();
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        my_site_add.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft://返回
                finish();
                Constant.getOFF(context);
                break;
            case R.id.my_site_add://添加
                Intent intent = new Intent();
                intent.setClass(context, NewSiteActivity.class);
                intent.putExtra("flag", "1");
                // Request code 1; the reply is handled in onActivityResult, which checks only the
                // result code and the "finish" extra.
                startActivityForResult(intent, 1);
                Constant.getON(context);
                break;
        }
    }

    public void GetData() {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("usercode", Constant.getUserCode(context));
        params.put("act", "myAddress");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                dismisBaseDialog();
                Log.i("shadowX","???????????????"+res);
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    Gson gson = new Gson();
                    // Declared final so the row click listener below can read the parsed entries
                    // when a row is tapped.
                    final MySiteInfoS mySiteInfoS = gson.fromJson(res, MySiteInfoS.class);
                    adapter = new MySiteAdapter(mySiteInfoS.getResultData(), context);
                    my_site_list.setAdapter(adapter);
                    // Only in picker mode does a tap set RESULT_OK with the tapped entry and
                    // "over" = "88", then close.
                    if (flag.equals("1")) {
                        my_site_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.putExtra("fuck_you", mySiteInfoS.getResultData().get(position));
                                intent.putExtra("over", "88");
                                setResult(RESULT_OK, intent);
                                finish();
                                Constant.getOFF(context);
                            }
                        });
                    }

                    adapter.setQuantityChangeed(new MySiteAdapter.QuantityChangeed() {
                        @Override
                        public void quantityChange(String res) {
                            Log.i("xxx",res+"][");
                            // A refused delete (a second tap on a row) leaves the list as it is.
                            if (!JSONOperataion.getResultCode(res).equals("200")) {
                                MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                                return;
                            }

                            // Called before the reply is parsed, so it redraws the current
                            // adapter's data before any reload.
                            adapter.notifyDataSetChanged();
                            Gson gson = new Gson();
                            MySiteInfoS mySiteInfoS = gson.fromJson(res, MySiteInfoS.class);

                            Log.i("xxxx","地址长度"+mySiteInfoS.getResultData().size());
                            // An empty result hides the ListView and skips the reload; a non-empty
                            // one shows it again.
                            if(mySiteInfoS.getResultData().size()!=0){
                                my_site_list.setVisibility(View.VISIBLE);

                                // Reloads the list, so the new adapter gets every callback again.
                                GetData();
                            }else{
                                my_site_list.setVisibility(View.GONE);

                            }

                        }
                    });


                    // The adapter reports the address id to delete; the dialog is shown here and
                    // dismissed in DeleteSity's callbacks.
                    adapter.setDeleteSite(new MySiteAdapter.DeleteSite() {
                        @Override
                        public void DeleteSite(String add_id) {
                            Log.i("shadowX", "Addr_id" + add_id);
                            showBaseDialog();
                            DeleteSity(add_id);
                        }
                    });
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });

    }
    //删除地址
    public void DeleteSity(String add_id) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        // Deletion posts the address id with act "setAddress" and the user code.
        params.put("addr_id", add_id);
        params.put("usercode", Constant.getUserCode(context));
        params.put("act", "setAddress");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String res = new String(bytes);
                dismisBaseDialog();
                Gson gson = new Gson();
                // Here the result code is read from the Gson object rather than through
                // JSONOperataion as in GetData.
                MySiteInfoS mySiteInfoS = gson.fromJson(res, MySiteInfoS.class);
                if (mySiteInfoS.getResultCode().equals("200")) {
                    // Reloads the list, so the new adapter gets every callback and the picker the new order.
                    GetData();
                } else {
                    // On a non-200 code the list is left as shown and the server's message is
                    // displayed.
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK reply reloads; cancelling the add screen changes nothing.
        if (resultCode == RESULT_OK) {
            showBaseDialog();
            String add = data.getStringExtra("finish");
            // Both "10" and "11" trigger the same reload, and the null check keeps a reply without
            // the extra from failing.
            if (add != null && add.equals("10")) {
                GetData();
            } else if ("11".equals(add)) {
                GetData();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);

    }
}
