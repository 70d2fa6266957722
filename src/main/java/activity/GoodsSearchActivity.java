/*
 * Shows a category's goods as a server-fetched list that can be re-sorted, filtered by a province
 * picked from a popup, and paged by pulling the footer. Every fresh load goes through
 * GetGoodsData, which records its request in listParams, resets paging, and replaces
 * goodsSearchInfoList with a new adapter for whichever of the two grids flag selects.
 * getAddPageGoodsData reuses that stored request with a page number and hands the reply to
 * initViewData, which appends through the current adapter. The chosen province is kept in city and
 * added as keywords to later sort, refresh and paging requests. The province popup sorts its
 * entries by pinyin initial and drives a letter index whose touches jump the list and flash a
 * window-level overlay letter.
 */
package activity;

import adapter.CommodityAdapter;
import adapter.GoodsSearchOneAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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

import info.GoodsSearchInfo;
import info.ResultCountInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import view.MyGridView;
import view.MyToast;
import view.PullToRefreshView;
import view.city.CharacterParser;
import view.city.MyLetterAlistView;
import view.city.PinyinComparator;
import view.city.SortAdapter;
import view.city.SortModel;

/*商品列表*/
public class GoodsSearchActivity extends BaseActivity {

    private RequestParams params;//参数
    //头部信息
    private TextView tb_topLeft, tb_topTitle, tb_topRight;//头部
    //搜索界面
    private ImageView goods_search_change;//界面切换
    private TextView goods_search_ok, goods_search_fh, goods_search_text;//确定、返回、搜索控件
    /**
     * Grid used when flag is "1", with CommodityAdapter; goods_search_list is the one used when
     * flag is "2".
     */
    private MyGridView goods_aeaech_grid;
    private TextView goods_search_site_name;//所在地
    private LinearLayout goods_search;

    //列表界面
    private TextView goods_search_default, goods_search_distance, goods_search_moods;
    private MyGridView goods_search_list;//列表gridview
    private PullToRefreshView goods_search_list1;//刷新
    /**
     * Sort toolbar, visible only when flags is "2"; when flags is "1" the search layout
     * goods_search is shown instead.
     */
    private RelativeLayout goods_toolsbar;
    /**
     * Which grid is in use: "2" for goods_search_list with GoodsSearchOneAdapter, "1" for
     * goods_aeaech_grid with CommodityAdapter. Fresh loads and footer appends both pick the
     * adapter by this value, so any other value updates neither grid.
     */
    private String flag = "2";
    /**
     * Mode taken from the launching Intent's "flags" extra in initView: "1" shows the search bar,
     * "2" shows the sort toolbar and loads the category at once. The default-sort tab sends a
     * request only when it is not "1".
     */
    private String flags;
    /**
     * Category id read from the Intent only in the flags "2" branch of initView, then sent as
     * cate_id with every goods request; in mode "1" it stays null.
     */
    String cate_id;

    /**
     * One direction toggle shared by the distance and popularity tabs: a tap on either reads it,
     * shows the ↑ label when it is true, and flips it. So after a distance ↑ tap, the first
     * popularity tap shows ↓.
     */
    boolean orders = true;
    /**
     * Next page for a footer load. The first page always comes from GetGoodsData, so paging starts
     * at 2, and each list that GetGoodsData loads sets it back to 2.
     */
    private int page_index = 2;
    /** The request of the list shown: a footer load asks for its next page, in the same order and place. */
    private RequestParams listParams = new RequestParams();
    private ResultCountInfo countInfo;      //计算页数
    private GoodsSearchOneAdapter goodsSearchOneAdapter;//搜索商品适配器
    private CommodityAdapter commodityAdapter;//搜索商品适配器
    /**
     * Replaced, not cleared, on each fresh load and by the view-toggle icon; the item click
     * listeners read whatever list this field holds when the click happens.
     */
    private List<GoodsSearchInfo> goodsSearchInfoList = new ArrayList<>();//搜索商品数据列表
    private LinearLayout goods_search_site;             //所在地
    /**
     * Main-thread handler posted to from the request callbacks: what 0 ends both the header and
     * footer refresh animations, what 1 hides the letter overlay.
     */
    private Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    goods_search_list1.onHeaderRefreshComplete();            //为数据刷新关闭
                    goods_search_list1.onFooterRefreshComplete();
                    break;
                case 1:
                    overlay.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }

    };
    private int heightx;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_goods_search;
    }

    /**
     * The right-hand drawable set here is swapped by both view toggles to match the grid in use.
     */
    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText("商品列表");
        setDrawableToTextView(tb_topRight, R.mipmap.sy_r_sp, 0);
    }

    @Override
    protected void initControl() {
        goods_search_list1 = (PullToRefreshView) findViewById(R.id.goods_search_list1);//上拉刷新
        goods_search_fh = (TextView) findViewById(R.id.goods_search_fh);
        goods_search_ok = (TextView) findViewById(R.id.goods_search_ok);
        goods_search_text = (TextView) findViewById(R.id.goods_search_text);
        goods_search_change = (ImageView) findViewById(R.id.goods_search_change);
        goods_aeaech_grid = (MyGridView) findViewById(R.id.goods_aeaech_grid);

        goods_search_list = (MyGridView) findViewById(R.id.goods_search_list);
        goods_search_default = (TextView) findViewById(R.id.goods_search_default);
        goods_search_distance = (TextView) findViewById(R.id.goods_search_distance);
        goods_search_moods = (TextView) findViewById(R.id.goods_search_moods);
        goods_search_site = (LinearLayout) findViewById(R.id.goods_search_site);
        goods_search_site_name = (TextView) findViewById(R.id.goods_search_site_name);

        goods_toolsbar = (RelativeLayout) findViewById(R.id.goods_toolsbar);
        goods_search = (LinearLayout) findViewById(R.id.goods_search);
    }

    @Override
    protected void initView() {
        heightx = Constant.getWIDTH(context);
        Intent intent = getIntent();
        flags = intent.getStringExtra("flags");
        // The Intent must carry a "flags" extra; without it flags is null and this equals call
        // throws.
        if (flags.equals("1")) {
            goods_toolsbar.setVisibility(View.GONE);
            goods_search.setVisibility(View.VISIBLE);
        } else if (flags.equals("2")) {
            goods_toolsbar.setVisibility(View.VISIBLE);
            goods_search.setVisibility(View.GONE);
            // The dialog opened here is closed by whichever GetGoodsData callback runs.
            showBaseDialog();
            cate_id = intent.getStringExtra("cate_id");
            RequestParams params = new RequestParams();
            // The first load sends location and the newest-first order, with region_name left
            // empty.
            params.put("lng", Constant.GetLongitude(context));
            params.put("lat", Constant.GetLatitude(context));
            params.put("region_name", "");
            params.put("cate_id", cate_id);
            params.put("act", "getGoods");
            params.put("order", "add_time_desc");
            GetGoodsData(params);
        }
    }

    @Override
    protected void initData() {
        // Starts in list mode with the default tab highlighted; with flag at "2", GetGoodsData
        // fills goods_search_list.
        goods_search_list.setVisibility(View.VISIBLE);//设置一开始直接显示列表形式
        flag = "2";
        select(1);
    }

    @Override
    protected void setListener() {
        // One Intent shared by both item click listeners; each click sets its target class again
        // and overwrites goods_id before starting the details screen.
        final Intent intent = new Intent();
        goods_search_fh.setOnClickListener(this);
        goods_search_ok.setOnClickListener(this);
        goods_search_text.setOnClickListener(this);
        goods_search_change.setOnClickListener(this);
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);

        goods_search_site.setOnClickListener(this);
        goods_search_default.setOnClickListener(this);
        goods_search_distance.setOnClickListener(this);
        goods_search_moods.setOnClickListener(this);
        // A footer pull fetches the next page of the request currently shown.
        goods_search_list1.setOnFooterRefreshListener(new PullToRefreshView.OnFooterRefreshListener() {
            @Override
            public void onFooterRefresh(PullToRefreshView view) {
                getAddPageGoodsData();
            }
        });
        goods_search_list1.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {
                // The refresh request carries only category, act and any chosen city, with no
                // order, distance or location, so a sort picked earlier is not kept after a header
                // pull.
                RequestParams params = new RequestParams();
                params.put("cate_id", cate_id);
                params.put("act", "getGoods");
                if (city != null && !"".equals(city)) {
                    params.put("keywords", city);
                }
                GetGoodsData(params);
                // GetGoodsData already set page_index to 2 before sending; this sets it again
                // after the request is queued.
                page_index = 2;
            }
        });
        goods_search_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent.setClass(context, CommodityDetailsActivity.class);
                // Position i is looked up in goodsSearchInfoList, the list handed to the adapter
                // that was current when it was built.
                intent.putExtra("goods_id", goodsSearchInfoList.get(i).getGoods_id());
                startActivity(intent);
                Constant.getON(context);
            }
        });
        goods_aeaech_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                intent.setClass(context, CommodityDetailsActivity.class);
                intent.putExtra("goods_id", goodsSearchInfoList.get(i).getGoods_id());
                startActivity(intent);
                Constant.getON(context);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back text, the confirm button and the search text all just close the screen.
            case R.id.goods_search_fh:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.goods_search_ok: //返回
                finish();
                Constant.getOFF(context);
                break;
            case R.id.goods_search_text: //仅返回文字则从哪返回到哪
                finish();
                Constant.getOFF(context);
                break;
            case R.id.goods_search_change://gridview与列表视图切换
                if (flag.equals("1")) {
                    goods_search_change.setImageResource(R.mipmap.sy_ss_y);
                    setDrawableToTextView(tb_topRight, R.mipmap.sy_ss_y, 0);
                    goods_aeaech_grid.setVisibility(View.GONE);
                    goods_search_list.setVisibility(View.VISIBLE);
                    // This toggle starts the other grid from an empty list, so the goods shown are
                    // cleared until the next load; the top-right toggle below keeps the current
                    // list instead.
                    goodsSearchInfoList = new ArrayList<>();
                    goodsSearchOneAdapter = new GoodsSearchOneAdapter(goodsSearchInfoList, context);
                    goods_search_list.setAdapter(goodsSearchOneAdapter);
                    flag = "2";
                } else {
                    goods_search_change.setImageResource(R.mipmap.sy_r_sp);
                    setDrawableToTextView(tb_topRight, R.mipmap.sy_r_sp, 0);
                    goods_search_list.setVisibility(View.GONE);
                    goods_aeaech_grid.setVisibility(View.VISIBLE);
                    goodsSearchInfoList = new ArrayList<>();
                    commodityAdapter = new CommodityAdapter(goodsSearchInfoList, context);
                    goods_aeaech_grid.setAdapter(commodityAdapter);
                    flag = "1";
                }
                break;

            case R.id.goods_search_default: //默认点击
                select(1);//跟原始数据一样，根据ID的顺序
                // In search mode (flags "1") the tab is only highlighted and no request is sent.
                if (!flags.equals("1")) {
                    dismisWin();
                    goods_search_distance.setText("距离排序");//默认点击后修改另外两者为原始数据
                    goods_search_moods.setText("人气排序");
                    // The default reload sends newest-first order with no location or keywords, so
                    // a chosen province is not applied here even though city keeps its value.
                    RequestParams params = new RequestParams();
                    params.put("region_name", "");
                    params.put("cate_id", cate_id);
                    params.put("act", "getGoods");
                    params.put("order", "add_time_desc");
                    GetGoodsData(params);
                }
                break;
            case R.id.goods_search_distance:  //距离排序
                select(2);
                dismisWin();
                // Each distance tap alternates the distance value between its two codes, and sends
                // location plus any chosen city as keywords.
                RequestParams params = new RequestParams();
                if (orders) {
                    goods_search_distance.setText("距离排序↑");
                    params.put("distance", "101010");
                    orders = false;
                } else if (orders == false) {
                    goods_search_distance.setText("距离排序↓");
                    params.put("distance", "302030");
                    orders = true;
                }
                params.put("lng", Constant.GetLongitude(context));
                params.put("lat", Constant.GetLatitude(context));
                if (city != null && !"".equals(city)) {
                    params.put("keywords", city);
                }
                // The other sort tab goes back to its plain label, so only one tab shows an arrow.
                goods_search_moods.setText("人气排序");
                params.put("cate_id", cate_id);
                params.put("act", "getGoods");
                GetGoodsData(params);
                break;
            case R.id.goods_search_moods: //人气排序
                select(3);
                dismisWin();
                // Popularity alternates order between "views desc" and "desc" and sends no
                // location; because orders is shared, its direction continues from the last
                // distance tap.
                final RequestParams params1 = new RequestParams();
                if (orders) {
                    goods_search_moods.setText("人气排序↑");
                    params1.put("order", "views desc");
                    orders = false;
                } else if (orders == false) {
                    goods_search_moods.setText("人气排序↓");
                    params1.put("order", "desc");
                    orders = true;
                }
                if (city != null && !"".equals(city)) {
                    params1.put("keywords", city);
                }
                goods_search_distance.setText("距离排序");
                params1.put("cate_id", cate_id);
                params1.put("act", "getGoods");
                GetGoodsData(params1);
                break;
            case R.id.goods_search_site://所在地，按所在地进行搜索
                select(4);
                // A second tap on the place tab closes the open popup instead of building another
                // one.
                if (window != null && window.isShowing()) {
                    window.dismiss();
                    break;
                }
                ShopPop();
                break;
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            // This toggle keeps goodsSearchInfoList, so the goods already loaded reappear in the
            // other grid without a new request.
            case R.id.tb_topRight:
                if (flag.equals("1")) {
                    setDrawableToTextView(tb_topRight, R.mipmap.sy_ss_y, 0);
                    goods_aeaech_grid.setVisibility(View.GONE);
                    goods_search_list.setVisibility(View.VISIBLE);
                    goodsSearchOneAdapter = new GoodsSearchOneAdapter(goodsSearchInfoList, context);
                    goods_search_list.setAdapter(goodsSearchOneAdapter);
                    flag = "2";
                } else {
                    setDrawableToTextView(tb_topRight, R.mipmap.sy_r_sp, 0);
                    goods_search_list.setVisibility(View.GONE);
                    goods_aeaech_grid.setVisibility(View.VISIBLE);
                    commodityAdapter = new CommodityAdapter(goodsSearchInfoList, context);
                    goods_aeaech_grid.setAdapter(commodityAdapter);
                    flag = "1";
                }
                break;
        }
    }

    //此处做选中
    public void select(int i) {
        //清除所有选中状态
        goods_search_default.setSelected(false);
        goods_search_distance.setSelected(false);
        goods_search_moods.setSelected(false);
        goods_search_site.setSelected(false);
        // Any i other than 1 to 4 leaves all four tabs unselected.
        switch (i) {
            case 1:
                goods_search_default.setSelected(true);
                break;
            case 2:
                goods_search_distance.setSelected(true);
                break;
            case 3:
                goods_search_moods.setSelected(true);
                break;
            case 4:
                goods_search_site.setSelected(true);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity close the city popup and drop the reference, so the next
        // place tap builds a new one.
        if (window != null && window.isShowing()) {
            window.dismiss();
            window = null;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Replaces the shown list with the first page of a fresh request. It stores params in
     * listParams and resets page_index before sending, so a later footer load asks for page 2 of
     * this same request. A result code of 200 swaps in a new list and adapter, 110 shows the
     * server's message, and any other code leaves the old list on screen.
     */
    public void GetGoodsData(RequestParams params){
        // Kept by reference: getAddPageGoodsData puts page and its other keys into this same
        // object.
        listParams = params;
        page_index = 2;
        AsyncHttpClient client = new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.i("shadowX", "商品列表=" + HttpOperataion.URL_TITLE + String.valueOf(params));
                String str = new String(bytes);
                //上拉下拉刷新结束
                handler1.sendEmptyMessage(0);
                // Both callbacks end the refresh and close the dialog, so a spinner opened by
                // initView or a city pick is taken down whether the request succeeds or fails.
                dismisBaseDialog();
                Log.i("shadowX", "商品列表" + str);
                if (JSONOperataion.getResultCode(str).equals("200")) {
                    goodsSearchInfoList = JSONOperataion.getGoodsListData(JSONOperataion.getResultArrayData(str));
                    // flag is read when the reply arrives, so a view toggle while the request is
                    // in flight decides which grid gets the data.
                    if (flag.equals("2")) {
                        goodsSearchOneAdapter = new GoodsSearchOneAdapter(goodsSearchInfoList, context);
                        goods_search_list.setAdapter(goodsSearchOneAdapter);
                    } else if (flag.equals("1")) {
                        commodityAdapter = new CommodityAdapter(goodsSearchInfoList, context);
                        goods_aeaech_grid.setAdapter(commodityAdapter);
                    }
                } else if (JSONOperataion.getResultCode(str).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(str));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                //上拉下拉刷新结束
                handler1.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /*
    * 追加分页数据并更新页码
    * */
    private void initViewData(List<GoodsSearchInfo> goodsInfoList, ResultCountInfo resultCountInfo) {
        // The server's curr_page overrides the local counter. curr_page must parse as an
        // integer, or Integer.valueOf throws.
        if (resultCountInfo.getCurr_page() != null) {
            page_index = Integer.valueOf(resultCountInfo.getCurr_page());
            Log.i("分页", page_index + "****************");
        }
        // A page number of 1 or less, or past page_count, means nothing new is shown.
        if (page_index <= 1 || page_index > Integer.valueOf(resultCountInfo.getPage_count())) {
            MyToast.makeText(context, "没有更多了");
        } else if (page_index > 1) {
            if (flag.equals("2") && goodsSearchOneAdapter != null) {
                // An adapter that has never been built in that view gets nothing appended.
                goodsSearchOneAdapter.addAll(goodsInfoList);
            } else if (flag.equals("1") && commodityAdapter != null) {
                commodityAdapter.addAll(goodsInfoList);
            }
        }

        // Advances up to one past page_count. For example, curr_page "3" with page_count "5"
        // sets page_index to 4 for the next footer load. At curr_page "5" it becomes 6, a page
        // that only answers "没有更多了".
        if (resultCountInfo.getCurr_page() != null &&
                page_index <= Integer.valueOf(resultCountInfo.getPage_count())) {
            page_index++;
        }
    }

    /**
     * Requests page page_index of the list shown by reusing listParams, adds page, category, act
     * and any chosen city, then passes the reply's items and page counts to initViewData.
     */
    private void getAddPageGoodsData() {
        // Not a copy: these puts change listParams itself, so its page key stays set and is
        // overwritten on each footer load.
        RequestParams params = listParams;
        // For example, right after a fresh load page_index is 2, so page 2 is requested; if the
        // server reports curr_page 2 of 5, initViewData appends the items and moves page_index to
        // 3.
        params.put("page", page_index);
        params.put("cate_id", cate_id);
        params.put("act", "getGoods");
        if (city != null && !"".equals(city)) {
            params.put("keywords", city);
        }
        Log.d("分类", HttpOperataion.URL_TITLE + "&" + params);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                String s = new String(bytes);
                handler1.sendEmptyMessage(0);
                JSONOperataion.getHttpMessage(s, context);
                // A reply that is not 200 only ends the refresh; page_index stays the same, so the
                // next footer pull asks for the same page again.
                if (JSONOperataion.getResultCode(s).equals("200")) {
                    countInfo = JSONOperataion.getResultCount(s);
                    // The adapters append to goodsSearchInfoList itself, the list the item click
                    // listeners look up goods_id in.
                    initViewData(JSONOperataion.getGoodsListData(JSONOperataion.getResultArrayData(s)), countInfo);
                }

            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                handler1.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /*
* 所在地pop
* */

    /**
     * 汉字转换成拼音的类
     */
    private CharacterParser characterParser;
    /**
     * Provinces sorted by pinyin; this is the list SortAdapter shows, so positions the adapter
     * returns for a letter index straight into it.
     */
    private List<SortModel> SourceDateList;
    /**
     * 根据拼音来排列ListView里面的数据类
     */
    private PinyinComparator pinyinComparator;
    private TextView all_city;
    private MyLetterAlistView city_myList_pop;
    private SortAdapter adapter;
    /**
     * Letter view added directly to the WindowManager rather than to the layout; it has to be
     * removed before it is replaced and in onDestroy.
     */
    private TextView overlay;
    private OverlayThread overlayThread;
    private ListView city_list_pop;
    private LinearLayout city_pop_layout;
    /**
     * Current city popup: ShopPop replaces it and onTouchEvent sets it to null, while dismisWin
     * only hides it.
     */
    private PopupWindow window;
    /**
     * Plain Handler, created anew with each popup, that runs OverlayThread to hide the overlay
     * after a letter touch.
     */
    private Handler handler;

    /**
     * Builds and shows the province popup below the place tab. It fills and pinyin-sorts the
     * province list, sets up the letter index and its overlay, and wires three exits: 全部 clears
     * the filter, a province row filters by that province, and the weizhi area only closes the
     * popup. Each call inflates a fresh view and a new PopupWindow.
     */
    public void ShopPop() {
        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(R.layout.city_pop, null);
        city_pop_layout = (LinearLayout) view.findViewById(R.id.city_pop);
        city_list_pop = (ListView) view.findViewById(R.id.city_list_pop);
        all_city = (TextView) view.findViewById(R.id.all_city);
        city_myList_pop = (MyLetterAlistView) view.findViewById(R.id.city_myList_pop);
        View weizhi_layout = view.findViewById(R.id.weizhi_layout);
        // The content slides up from one full own height below its place into position over 500
        // ms.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        mTranslateAnimation.setDuration(500);
        city_pop_layout.setAnimation(mTranslateAnimation);

        // characterParser has to be set before filledData runs, since filledData converts each
        // name with it.
        characterParser = CharacterParser.getInstance();
        pinyinComparator = new PinyinComparator();
        SourceDateList = filledData(getResources().getStringArray(R.array.province));
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        handler = new Handler();
        overlayThread = new OverlayThread();
        city_myList_pop.setOnTouchingLetterChangedListener(new LetterListViewListener());
        //这里的window是一个popwindow对象
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, Constant.getWIDTH(context));
        window.setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        int[] location = new int[2];
        goods_search_site.getLocationOnScreen(location);
        window.showAsDropDown(findViewById(R.id.goods_search_site));
        SourceDateList = filledData(getResources().getStringArray(R.array.province));
        // 根据a-z进行排序源数据
        Collections.sort(SourceDateList, pinyinComparator);
        // The adapter gets the sorted list, keeping its positions aligned with SourceDateList for
        // the letter listener.
        adapter = new SortAdapter(this, SourceDateList);
        city_list_pop.setAdapter(adapter);
        // The overlay has to exist before any letter touch, since the letter listener writes into
        // it.
        initOverlay();
        all_city.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After "全部" is chosen, city is empty, so later sort, refresh and paging
                // requests send no keywords, and this request sends an empty region_name.
                city = null;
                window.dismiss();
                city_pop_layout.clearAnimation();
                RequestParams params = new RequestParams();
                goods_search_site_name.setText("全部");
                params.put("region_name", "");
                params.put("cate_id", cate_id);
                params.put("act", "getGoods");
                GetGoodsData(params);
            }
        });
        city_list_pop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The picked name is kept in city, so later distance, popularity, refresh and
                // paging requests carry it as keywords, while this request sends it as
                // region_name.
                city = ((SortModel) adapter.getItem(position)).getName();
                window.dismiss();
                city_pop_layout.clearAnimation();
                // This dialog is closed in GetGoodsData's callbacks.
                showBaseDialog();

                RequestParams params = new RequestParams();
                goods_search_site_name.setText(city);
                params.put("region_name", city);
                params.put("cate_id", cate_id);
                params.put("act", "getGoods");
                GetGoodsData(params);
            }
        });
        weizhi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                city_pop_layout.clearAnimation();
            }
        });
        window.setOutsideTouchable(true);
    }

    /**
     * 为ListView填充数据
     */
    @SuppressWarnings("unchecked")
    private List<SortModel> filledData(String[] date) {
        // One SortModel per array entry, kept in array order; the callers do the sorting.
        List<SortModel> mSortList = new ArrayList();
        for (int i = 0; i < date.length; i++) {
            SortModel sortModel = new SortModel();
            sortModel.setName(date[i]);
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date[i]);
            // The first pinyin character sets the index letter, so a name whose pinyin starts with
            // "s" gets "S" and any other first character gets "#". The pinyin needs at least one
            // character, or substring throws.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * Adds a hidden letter view as its own non-focusable, non-touchable window, so it floats above
     * the popup without taking touches.
     */
    private void initOverlay() {
        // The overlay of an earlier popup goes first, so only one is ever shown.
        if (overlay != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        overlay = (TextView) LayoutInflater.from(this).inflate(
                R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Jumps the province list to the first row whose sort letter matches the touched index letter,
     * and shows that letter in the overlay for 500 ms.
     */
    private class LetterListViewListener implements
            MyLetterAlistView.OnTouchingLetterChangedListener {
        @Override
        public void onTouchingLetterChanged(final String s) {

            // getPositionForSection returns -1 when no row has that letter, and then nothing
            // changes.
            int position = adapter.getPositionForSection(s.charAt(0));
            if (position != -1) {
                city_list_pop.setSelection(position);
                overlay.setText(SourceDateList.get(position).getSortLetters());
                overlay.setVisibility(View.VISIBLE);
                // Removing the pending hide first means quick letter changes keep the overlay up
                // until 500 ms after the last one.
                handler.removeCallbacks(overlayThread);
                handler.postDelayed(overlayThread, 500);
                handler.sendEmptyMessage(1);
            }
        }
    }

    /**
     * A Runnable, not a thread: posted on handler, it runs on the main thread and hides the
     * overlay.
     */
    private class OverlayThread implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }

    }

    /**
     * Hides the popup if it is showing but keeps the window reference, unlike onTouchEvent, which
     * also sets it to null.
     */
    protected void dismisWin() {
        if (window != null && window.isShowing()) {
            window.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // The overlay was added to the WindowManager directly and not to the activity's views, so
        // it is removed here before the activity is torn down.
        if (overlay != null) {
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
        }
        super.onDestroy();
    }

    /**
     * Selected province name, null until one is picked and null again after 全部; each request
     * checks it for null and for empty before adding keywords.
     */
    private String city = null;


}
