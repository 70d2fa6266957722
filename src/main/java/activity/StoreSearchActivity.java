/*
 * Searches goods by the keyword from the "name" extra and shows matches in a grid; tapping an item
 * opens CommodityDetailsActivity with that item's goods_id. initData shows the loading dialog,
 * reveals store_search_list, sets flag to "2" and posts act=searchGoods. GetData parses the reply
 * with Gson into SearchGoodsInfo. It then either fills store_aeaech_grid with a
 * StoreSearchAdapterGai or hides the heading and shows a toast when nothing matched. In the top
 * bar, only the back button has a click action.
 */
package activity;

import adapter.CommodityAdapter;
import adapter.StoreSearchAdapterGai;
import adapter.StoreSearchOneAdapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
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

import info.ResultCountInfo;
import info.SearchGoodsInfo;

import java.util.List;

import view.MyGridView;
import view.MyToast;

/**
 * 店铺搜索商品列表
 */
public class StoreSearchActivity extends BaseActivity {
    private TextView tb_topLeft, tb_topTitle, tb_topRight;
    private TextView store_list,good_list;
    private String flag = "1";
    private MyGridView store_search_list,store_aeaech_grid;
    private int page_index = 2;
    /**
     * Holds the list last given to the grid adapter; item clicks index into it by grid position,
     * so both must be the same list.
     */
    private List<SearchGoodsInfo.GoodsRegisterDataEntity> goodsSearchInfoList;
    private StoreSearchOneAdapter goodsSearchOneAdapter;
    private CommodityAdapter commodityAdapter;
    private ResultCountInfo countInfo;
    private String name;//搜索关键字
    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_search;
    }

    @Override
    protected void initTopbar() {
        store_list = (TextView) findViewById(R.id.store_list);
        good_list = (TextView) findViewById(R.id.good_list);
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight= (TextView) findViewById(R.id.tb_topRight);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("搜索结果");
    }

    @Override
    protected void initControl() {
        store_search_list = (MyGridView) findViewById(R.id.store_search_list);
        store_aeaech_grid = (MyGridView) findViewById(R.id.store_aeaech_grid);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        showBaseDialog();
        store_search_list.setVisibility(View.VISIBLE);
        flag="2";
        name=getIntent().getStringExtra("name");
        RequestParams params=new RequestParams();
        params.put("keywords",name);
        params.put("act","searchGoods");
        GetData(params);
    }

    @Override
    protected void setListener() {
        // tb_topRight gets this listener too, but onClick has no case for it, so its taps fall to
        // default.
        tb_topRight.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            default:
                break;
        }
    }

    private void GetData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String s=new String(responseBody);
                Log.i("jamx","--------------------xx------------params---------->"+HttpOperataion.URL_TITLE+String.valueOf(params));
                dismisBaseDialog();
                handler.sendEmptyMessage(0);
                // Code 200 parses and shows results, code 110 shows the server message, and any
                // other code only dismisses the dialog.
                if (JSONOperataion.getResultCode(s).equals("200")){
                    SearchGoodsInfo info = new SearchGoodsInfo();
                    Gson gson = new Gson();
                    info=gson.fromJson(s,SearchGoodsInfo.class);
                    if (info.getResultData()!=null) {
                        if (info.getResultData().size() > 0) {
                            good_list.setVisibility(View.VISIBLE);
                            // For the keyword "tea" the heading reads 与“tea”相关的商品.
                            good_list.setText("与“"+name+"”相关的商品");
                            store_aeaech_grid.setAdapter(new StoreSearchAdapterGai(info.getResultData(), context));
                            goodsSearchInfoList=info.getResultData();
                            // Each successful reply replaces the previous item listener; the
                            // listener reads goodsSearchInfoList when it fires.
                            store_aeaech_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Intent intent=new Intent();
                                    intent.setClass(context,CommodityDetailsActivity.class);
                                    intent.putExtra("goods_id",goodsSearchInfoList.get(position).getGoods_id());
                                    startActivity(intent);
                                    Constant.getON(context);
                                }
                            });
                        } else {
                            // An empty result list hides the heading and shows a toast instead.
                            good_list.setVisibility(View.GONE);
                            MyToast.makeText(context, "没有查询到相关物品");
                        }
                    }else {
                        MyToast.makeText(StoreSearchActivity.this, "");
                    }
                }else if (JSONOperataion.getResultCode(s).equals("110")) {
                    MyToast.makeText(context,JSONOperataion.getResultMessage(s));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                handler.sendEmptyMessage(0);
                MyToast.makeText(context,"网络异常请稍后再试");
            }
        });
    }

    /**
     * Each reply, success or failure, posts message 0 here; since the switch has no cases,
     * handling passes straight to the base Handler.
     */
    private Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
            }
            super.handleMessage(msg);
        }
    };
}
