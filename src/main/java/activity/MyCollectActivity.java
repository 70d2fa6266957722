/*
 * Shows one of three lists chosen by the caller's "variable" extra: favourite goods ("1"),
 * favourite stores ("2") or browsing history ("3"). initView sets the title for the mode. initData
 * shows the base dialog and posts one request: GetData for the two favourite modes, or GetHistory
 * with goods ids read from the locally kept record for history. Each success callback builds a new
 * adapter and row click listener from the parsed list, and each callback, success or failure,
 * dismisses the dialog and sends message 0 to the handler, which ends the pull-to-refresh
 * animation.
 */
package activity;

import adapter.BrowseRecordAdapter;
import adapter.CollectCommodityAdapter;
import adapter.MyCollectGoodsAdapter;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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

import info.BrowseRecordInfo;
import info.CollectCommodityInfo;
import info.MyCollectGoodsInfo;

import java.util.List;

import view.MyDialog;
import view.MyToast;
import view.PullToRefreshView;

/**
 * 收藏的商品、店铺及浏览记录
 */
public class MyCollectActivity extends BaseActivity {

    private TextView tb_topTitle;
    private TextView tb_topLeft;
    private CollectCommodityAdapter collectCommodityAdapter;
    /**
     * Each list field is replaced on every successful response and read by the row click listener,
     * so a tap always indexes the list behind the adapter currently shown.
     */
    private List<CollectCommodityInfo> collectCommoditylist;
    private ListView collect_list;
    private PullToRefreshView mycollect_refresh;
    /**
     * Mode string from the launching Intent; every later step compares it against "1", "2" and
     * "3".
     */
    private String variable;
    private MyCollectGoodsAdapter myCollectGoodsAdapter;
    private List<MyCollectGoodsInfo> myCollectGoodsInfoList;
    private List<BrowseRecordInfo> browseRecordlist;
    private BrowseRecordAdapter browseRecordAdapter;
    private MyDialog myDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_collect;
    }

    @Override
    protected void initTopbar() {

        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
    }

    @Override
    protected void initControl() {
        collect_list = (ListView) findViewById(R.id.collect_list);
        mycollect_refresh = (PullToRefreshView) findViewById(R.id.mycollect_refresh);
        collect_list.setDivider(new ColorDrawable(getResources().getColor(R.color.bg_default)));
        // Divider height is in pixels, drawn with the default background colour between rows.
        collect_list.setDividerHeight(20);

    }
    @Override
    protected void initView() {
        // Only "1", "2" and "3" set a title; any other value leaves the title as the layout has it
        // and later loads nothing.
        variable = getIntent().getStringExtra("variable");
        if (variable.equals("1")) {
            tb_topTitle.setText("收藏的商品");

        } else if (variable.equals("2")) {
            tb_topTitle.setText("收藏的商铺");
        } else if (variable.equals("3")) {
            tb_topTitle.setText("浏览记录");
        }


    }

    @Override
    protected void initData() {


        List<String> stringList = Constant.getRecord(context);
        // Turns the stored list into a comma list, e.g. record [12, 34] prints as "[12, 34]",
        // becomes "\"12, 34\"" here and "12, 34" once the quotes are stripped; the spaces after
        // commas stay in what is sent, and an empty record gives "".
        String History = stringList.toString().replace("[", "\"").replace("]","\"");
        Log.i("shadowX", History.replaceAll(" ", "") + History);
        String h = History.replace("\"", "");
        Log.i("shadowX", "历史" + h);
        // Shown before any request; each response callback dismisses it, so a request must follow
        // in every mode that shows it.
        showBaseDialog();
        if (variable.equals("1")) {
            GetData("goods");
        } else if (variable.equals("2")) {
            GetData("store");
        } else if (variable.equals("3")) {
            // History is looked up by the goods ids kept on the device, not by the user code the
            // favourite modes send.
            RequestParams params=new RequestParams();
            params.put("act","getHistory");
            params.put("goods_id",History.replace("\"",""));
            GetHistory(params);
        }



    }

    @Override
    protected void setListener() {

        tb_topLeft.setOnClickListener(this);
        mycollect_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                if (variable.equals("1")) {
                    GetData("goods");
                } else if (variable.equals("2")) {
                    GetData("store");
                }

            }
        });
        // Pull-up loading is turned off, so only pulling down reloads.
        mycollect_refresh.setIsFooterRefresh(false);
        // This listener reloads in all three modes, re-reading the local record for history so
        // items viewed since the screen opened are included.
        mycollect_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener(){
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                List<String> stringList = Constant.getRecord(context);
                String History = stringList.toString().replace("[", "\"").replace("]","\"");
                Log.i("shadowX", History.replaceAll(" ", "") + History);
                String h = History.replace("\"", "");
                Log.i("shadowX", "历史" + h);
                // Each pull also shows the base dialog, which the request's callback then
                // dismisses.
                showBaseDialog();
                if (variable.equals("1")) {
                    GetData("goods");
                } else if (variable.equals("2")) {
                    GetData("store");
                } else if (variable.equals("3")) {
                    RequestParams params=new RequestParams();
                    params.put("act","getHistory");
                    params.put("goods_id",History.replace("\"",""));
                    GetHistory(params);
                }
            }
        });

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tb_topLeft://返回
                finish();
                Constant.getOFF(context);
                break;
        }
    }

    /**
     * Message 0 stops both the header and footer refresh indicators; it is sent from the network
     * callbacks so the indicator ends whatever the result.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mycollect_refresh.onFooterRefreshComplete();
                    mycollect_refresh.onHeaderRefreshComplete();
                    break;

            }
        }

    };

    //商品及店铺收藏
    public void GetData(String type) {
        // Posts type ("goods" or "store"), the current user code and act "getCollect" to the
        // shared endpoint; which list is parsed is chosen again from variable, not from type.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("type", type);
        params.put("usercode", Constant.getUserCode(context));
        params.put("act", "getCollect");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Decoded with the platform default charset.
                String res = new String(bytes);
                // Sent before the result code is checked, so the refresh indicator stops even when
                // the server returns an error code.
                handler.sendEmptyMessage(0);
                Log.i("shadowX", "店铺首页" + res);
                dismisBaseDialog();
                // Code "200" fills the list, "110" shows the server's message, and any other code
                // changes nothing on screen.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    if (variable.equals("1")) {
                        collectCommoditylist = JSONOperataion.getCollectCommodity(JSONOperataion.getResultArrayData(res));
                        collectCommodityAdapter = new CollectCommodityAdapter(collectCommoditylist, context);
                        collect_list.setAdapter(collectCommodityAdapter);
                        // The listener is set again on each load and replaces the one before it on
                        // the ListView.
                        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.setClass(context, CommodityDetailsActivity.class);
                                // position indexes the list captured in the field, which is the
                                // one this adapter was built from.
                                intent.putExtra("goods_id", collectCommoditylist.get(position).getGoods_id());
                                startActivity(intent);
                                Constant.getON(context);
                            }
                        });
                    } else if (variable.equals("2")) {
                        myCollectGoodsInfoList = JSONOperataion.getMyCollectGoods(JSONOperataion.getResultArrayData(res));
                        myCollectGoodsAdapter = new MyCollectGoodsAdapter(myCollectGoodsInfoList, context);
                        collect_list.setAdapter(myCollectGoodsAdapter);
                        collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                Intent intent = new Intent();
                                intent.setClass(context, StoreHomeActivity.class);
                                // Stores open by store id under the "Store_id" extra.
                                intent.putExtra("Store_id", myCollectGoodsInfoList.get(position).getStore_id());
                                Log.i("shadowX", myCollectGoodsInfoList.get(position).getStore_id());
                                startActivity(intent);
                                Constant.getON(context);
                            }
                        });
                    }

                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // On a network failure the current adapter stays, so the earlier list remains
                // visible.
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });

    }

    /**
     * The caller builds params (act "getHistory" plus the goods ids); it is final so the success
     * callback can log it.
     */
    public void GetHistory(final RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // Dialog dismissal and the refresh stop come first, as in GetData, so both end
                // before the code is checked.
                dismisBaseDialog();
                handler.sendEmptyMessage(0);
               String res = new String(bytes);
                Log.i("shadowX", "历史纪录" + String.valueOf(params));
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    // Rows open the goods detail screen just as favourite goods rows do.
                    browseRecordlist = JSONOperataion.GetHistory(JSONOperataion.getResultArrayData(res));
                    browseRecordAdapter = new BrowseRecordAdapter(browseRecordlist, context);
                    collect_list.setAdapter(browseRecordAdapter);
                    collect_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            Intent intent = new Intent();
                            intent.setClass(context, CommodityDetailsActivity.class);
                            intent.putExtra("goods_id", browseRecordlist.get(position).getGoods_id());
                            startActivity(intent);
                            Constant.getON(context);
                        }
                    });
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });

    }
}
