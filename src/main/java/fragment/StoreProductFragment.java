/*
 * Shows one store's goods in a two-column grid and loads them page by page from the same
 * getStoreGoods action. initData shows a dialog and calls GetData, which fetches the first page
 * and replaces the list; pull-to-refresh calls it again. When a scroll settles with the last item
 * fully visible and no spinner showing, getAddPageGoodsData requests page_index, and initViewData
 * appends the result and works out the next page number. The refresh spinner also marks a
 * load-more as in flight, so only one such request runs at a time.
 */
package fragment;

import activity.CommodityDetailsActivity;

import adapter.StroreAdapter;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import base.BaseFragment;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.GoodsSearchInfo;
import info.ResultCountInfo;
import info.StoreInfo;

import java.util.ArrayList;
import java.util.List;

import myinterface.MyItemClickListener;

import view.MyToast;
import view.SpacesItemDecoration;

/**
 * 店铺商品列表
 */
public class StoreProductFragment extends BaseFragment {
    /**
     * GetData clears and refills this list in place, and the item click handler reads it at tap
     * time, so a tapped position maps to whatever the list holds then.
     */
    private List< GoodsSearchInfo > goodsSearchInfos;
    private RecyclerView store_recycler;
    private SwipeRefreshLayout swipe_refresh_widget;
    private StroreAdapter adapter;
    private ResultCountInfo countInfo;
    private String Store_id = null;
    /**
     * Next page to request; it starts at 2 because GetData sends no page parameter and its reply
     * replaces the whole list.
     */
    private int page_index = 2;
    private boolean isSlidingToLast = false;
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_store_product;
    }
    @Override
    protected void initTopbar() {}
    @Override
    protected void initControl() {
        goodsSearchInfos = new ArrayList<GoodsSearchInfo>();
        // setListener and initData dereference these views and the adapter, so they can only run
        // after this method has bound them.
        store_recycler = ( RecyclerView ) findViewById(R.id.wocao);
        swipe_refresh_widget=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_widget);
        swipe_refresh_widget.setRefreshing(false);
        swipe_refresh_widget.requestDisallowInterceptTouchEvent(true);
        store_recycler.setLayoutManager(new GridLayoutManager(context, 2));
        // Items reach the screen when GetData refills goodsSearchInfos and then calls
        // notifyDataSetChanged on this adapter.
        adapter=new StroreAdapter(goodsSearchInfos,context);
        SpacesItemDecoration spacesItemDecoration=new SpacesItemDecoration(10);
        store_recycler.addItemDecoration(spacesItemDecoration);
        store_recycler.setAdapter(adapter);
    }
    @Override
    protected void initData() {
        showBaseDialog();
        GetData();
    }
    @Override
    protected void initView() {}
    @Override
    protected void setListener() {
        //刷新
        swipe_refresh_widget.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                GetData();
            }
        });
        store_recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dx > 0) {
                    // 大于0表示向右滚动
                    isSlidingToLast = true;
                } else {
                    isSlidingToLast = false;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // The cast succeeds because GridLayoutManager extends LinearLayoutManager; a
                // layout manager outside that hierarchy would throw here.
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // 当不滚动时
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {  
                    // 获取最后一个完全显示的itemposition  
                    int lastVisibleItem =  manager.findLastCompletelyVisibleItemPosition(); 
                    // 判断是否滚动到底部
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem +1 == adapter.getItemCount()) && !swipe_refresh_widget.isRefreshing()) {
                        Log.i("shadowXXXX","howes right="+ manager.findFirstCompletelyVisibleItemPosition()); 
                        // The spinner is cleared in both callbacks of getAddPageGoodsData; while it
                        // shows, reaching the bottom again asks for nothing.
                        swipe_refresh_widget.setRefreshing(true);
                        getAddPageGoodsData();
                    }
                }
            }
        });
    }
    @Override
    public void onClick(View v) {}
    /**
     * Loads the first page and replaces the list, so load-more starts again at page 2. It also
     * re-reads Store_id from the host activity's intent, and getAddPageGoodsData reuses that
     * value, so this must run before any load-more.
     */
    public void GetData() {
        // Resetting here means paging restarts from the second page after every refresh.
        page_index = 2;
        Store_id = getActivity().getIntent().getStringExtra("Store_id");
        RequestParams params     = new RequestParams();
        params.put("store_id", Store_id);
        params.put("act", "getStoreGoods");
        AsyncHttpClient client   = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            //请求成功-------------------------------------------------
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res=new String(responseBody);
                swipe_refresh_widget.setRefreshing(false);
                dismisBaseDialog();
                // Only code 200 replaces the list; 110 shows the server's message and any other
                // code leaves the list as it was, though the spinner and dialog are cleared first
                // in every case.
                if(JSONOperataion.getResultCode(res).equals("200")){
                    goodsSearchInfos.clear();
                    goodsSearchInfos.addAll(JSONOperataion.getSotreGoods(JSONOperataion.getResultArrayData(res)));
                    adapter.notifyDataSetChanged();
                    // Set again on each successful first load; it takes goods_id from
                    // goodsSearchInfos at click time and opens CommodityDetailsActivity with it.
                    adapter.setMyItemClickListener(new MyItemClickListener() {
                        @Override
                        public void myItemClick(View view, int position) {
                            Intent intent = new Intent();
                            intent.setClass(getActivity(), CommodityDetailsActivity.class);
                            intent.putExtra("goods_id",goodsSearchInfos.get(position).getGoods_id());
                            startActivity(intent);
                            Constant.getON(context);
                        }
                    });
                }else if (JSONOperataion.getResultCode(res).equals("110")){
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }
            //请求失败-------
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                swipe_refresh_widget.setRefreshing(false);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
    public void SetData(StoreInfo storeInfo){

    }

    private void getAddPageGoodsData(){
        RequestParams params=new RequestParams();
        // Unlike GetData this sends a page number and uses GET; Store_id is the value read by the
        // last GetData call.
        params.put("page",page_index);
        params.put( "act", "getStoreGoods");
        params.put("store_id", Store_id);
        AsyncHttpClient client=new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                swipe_refresh_widget.setRefreshing(false);
                String result        = new String(responseBody);
                JSONOperataion.getHttpMessage(result, context);

                // A non-200 reply adds nothing and leaves page_index unchanged, so the next scroll
                // to the bottom asks for the same page again.
                if(JSONOperataion.getResultCode(result).equals("200")){
                    countInfo = JSONOperataion.getResultCount(result);
                    initViewData(JSONOperataion.getSotreGoods(JSONOperataion.getResultArrayData(result)),countInfo);
                }
            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,Throwable error) {
                swipe_refresh_widget.setRefreshing(false);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Syncs page_index with the server's curr_page and page_count and decides whether to append.
     * Example with page_count 3: a reply with curr_page 2 is appended and page_index rises to 3; a
     * reply with curr_page 3 equals the count, is appended, and page_index jumps to 13 without the
     * final increment, so the next request asks for page 13, and a reply echoing 13 lands in the
     * "no more" branch with nothing added.
     */
    private void initViewData(List<GoodsSearchInfo> goodsInfoList,ResultCountInfo resultCountInfo){
        Log.i("jam", page_index+"-----------------"+ resultCountInfo.getPage_count());
        if (resultCountInfo.getCurr_page() != null) {
            // The server's page number overrides the local counter; without it the page just
            // requested stays in page_index.
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
        }
        if (page_index == 1) {
            // Page 1 builds a new adapter over goodsSearchInfos instead of appending
            // goodsInfoList.
            adapter=new StroreAdapter(goodsSearchInfos,context);
            store_recycler.setAdapter(adapter);
        }else if (page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多啦");
        }else if (page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
            if (page_index == Integer.valueOf(resultCountInfo.getPage_count())) {
                adapter.addAll(goodsInfoList);
                // Jumping past the last page keeps the increment below from firing.
                page_index = Integer.valueOf(resultCountInfo.getPage_count())+10;
            } else {
                adapter.addAll(goodsInfoList);
            }
        }
        if (resultCountInfo.getCurr_page()!=null) {
                if (page_index < Integer.valueOf(resultCountInfo.getPage_count())) {
                    page_index++;
                } 
            }
    }
}
