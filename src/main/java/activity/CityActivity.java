/*
 * Lists cities for the user to pick. initData() posts act=getRegion, and a 200 response is
 * flattened province by province into list, which the CityAdapter built in initView() shares.
 * Tapping a row marks it checked and saves its name under "system_user_city" in the "system_user"
 * preferences. It then returns the name in the "city_key" extra with RESULT_OK and closes.
 */
package activity;

import adapter.CityAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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

import info.CityInfo;
import info.RegionInfo;

import java.util.ArrayList;
import java.util.List;

import myinterface.MyItemClickListener;
import view.MyToast;

/**
 * 选择城市：列出地区表里的所有城市，点选后存入"system_user"，以"city_key"返回并关闭
 */
public class CityActivity extends BaseActivity {
    private TextView tb_topLeft, tb_topTitle;
    private RecyclerView city_recycler;
    private CityAdapter adapter;
    /**
     * The adapter keeps this same list instance, so the response only needs to add to it and call
     * notifyDataSetChanged().
     */
    private List<CityInfo> list = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_city;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("选择城市");
    }

    @Override
    protected void initControl() {
        city_recycler = (RecyclerView) findViewById(R.id.city_recycler);
        city_recycler.setLayoutManager(new LinearLayoutManager(context));
    }

    @Override
    protected void initView() {
        adapter = new CityAdapter(context, list);
        adapter.setMyItemClickListener(new MyItemClickListener() {
            @Override
            public void myItemClick(View view, int position) {
                // position indexes list directly, because rows and list entries are kept in the
                // same order.
                String city = list.get(position).getCity();
                adapter.setCheckedPosition(position);
                SharedPreferences sp = getSharedPreferences("system_user", MODE_PRIVATE);
                // commit() writes the preference synchronously before the result is set and the
                // activity finishes.
                sp.edit().putString("system_user_city", city).commit();
                Intent intent = new Intent();
                intent.putExtra("city_key", city);
                setResult(RESULT_OK, intent);
                finish();
                Constant.getOFF(context);
            }
        });
        city_recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        // The loading dialog is dismissed in both callbacks, whatever the outcome.
        showBaseDialog();
        RequestParams params = new RequestParams();
        params.put("act", "getRegion");
        new AsyncHttpClient().post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                dismisBaseDialog();
                String s = new String(responseBody);
                // getHttpMessage runs on every response, before the result code is checked.
                JSONOperataion.getHttpMessage(s, context);
                // Any code other than 200 adds nothing, so the list stays empty.
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    // 各省下的城市依次列出
                    for (RegionInfo province : JSONOperataion.getRegionData(s)) {
                        // Province entries never become rows themselves. With two provinces
                        // holding three and two cities, the list gets five rows in that order.
                        for (RegionInfo city : province.getRegionInfoList()) {
                            CityInfo cityInfo = new CityInfo();
                            cityInfo.setCity(city.getRegion_name());
                            list.add(cityInfo);
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                // A network failure only shows a toast; the list stays empty and the screen stays
                // open.
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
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
}
