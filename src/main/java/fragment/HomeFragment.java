/*
 * Builds the home screen. Each BaseFragment hook binds its views, sets listeners or prepares data,
 * and initData sizes three ad areas from the screen width and starts one POST with act=getIndex. A
 * successful response is parsed into homeInfo and fills three image carousels, four featured
 * images, a headline line, an industry grid, a goods grid and a horizontal recommend list. Taps on
 * ads go through the three judgeBannerType overloads, which choose an article, goods or store
 * screen from the ad type, while onClick starts fixed screens with flag and cate_id extras.
 * Pull-down refresh reruns getData(true), and message 0 on the handler ends the refresh header in
 * both network callbacks.
 */
package fragment;

import activity.ChatActivity;
import activity.CityActivity;
import activity.CommodityDetailsActivity;
import activity.ExerciseActivity;
import activity.HtmlActivity;
import activity.InstallActivity;
import activity.JobRecruitActivity;
import activity.LoginActivity;
import activity.MainActivity;
import activity.SearchActivity;
import activity.StoreHomeActivity;
import activity.TechnologyActivity;
import activity.VideoActivity;

import adapter.CommodityAdapter;
import adapter.HomeRecommendAdapter;
import adapter.MyGridViewAdapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import info.GoodsSearchInfo;
import info.HomeAdInfo;
import info.HomeAdInfo2;
import info.HomeAdInfo3;
import info.HomeInfo;
import info.Industries;

import java.util.ArrayList;
import java.util.List;

import myinterface.MyItemClickListener;

import view.MyGalleray;
import view.MyGridView;
import view.MyToast;
import view.PullToRefreshView;

/**
 * 主页
 */
public class HomeFragment extends BaseFragment {
    // 顶部控件
    private TextView ed_topLeft;
    /**
     * Tapping the title opens SearchActivity, and the right text opens chat or login depending on
     * the stored login state.
     */
    private TextView ed_topTitle;
    private TextView ed_topRight;

    /**
     * Industry grid backed by industries; a tap passes that entry's cate_id to
     * MainActivity.toClassify.
     */
    MyGridView myGridView;
    /**
     * Created once in initView and refilled in place on each successful response, so
     * myGridViewAdapter keeps the same list object and only needs notifyDataSetChanged.
     */
    private List<Industries> industries;

    private String city = null;
    // 请求城市码
    private static final int CITY = 2001;
    private List<HomeAdInfo> homeRecommendInfoList;// 为你推荐的集合

    /**
     * home_btn_ctsb, home_btn_hcpj and home_btn_jxgj switch MainActivity to ClassifyFragment with
     * types "1", "2" and "3"; home_btn_azsh opens InstallActivity with flag and cate_id both "12".
     */
    private LinearLayout home_btn_azsh, home_btn_hcpj, home_btn_jxgj, home_btn_ctsb; // 装备类型
    /**
     * Each of these texts starts one fixed activity in onClick, several of them InstallActivity
     * with a different flag and cate_id pair.
     */
    private TextView home_btn_jsjl, home_btn_ztbxx, home_btn_jphz, home_btn_qzzp, home_btn_spk, home_btn_sjys, home_btn_hyzx, home_btn_wykd;// 顶部导航

    // 轮播图控件
    private MyGalleray home_gridview_one, home_gridview_three, home_gridview_five, home_gridview_new;
    /**
     * ad_two_image and ad_five_image get heights derived from the screen width in initData.
     */
    private RelativeLayout ad_one_image, ad_two_image, ad_five_image;
    /**
     * Resized in initData to a quarter of the screen width plus 36.
     */
    private RelativeLayout home_gridview_two;
    /**
     * home_first, home_three and home_five are passed to MyGalleray.start with the two mipmap ids
     * on the first load only; the refresh path does not pass them.
     */
    private LinearLayout home_new, home_first, home_three, home_five;

    // 为你推荐
    private RecyclerView home_gridview_four;

    // 猜你喜欢
    private MyGridView home_mygalleray;

    // 刷新控件
    private PullToRefreshView home_refresh;

    /**
     * Null when initView attaches it; each successful response builds a new one over the week list
     * and attaches it again.
     */
    private HomeRecommendAdapter homeRecommendAdapter;
    /**
     * Rebuilt on every successful response over the new list and set on home_mygalleray.
     */
    private CommodityAdapter adapter;
    /**
     * Goods from the last response; the goods grid click listener indexes it by the tapped
     * position.
     */
    private List<GoodsSearchInfo> list;
    /**
     * Last parsed response; the carousel and recommend click listeners read their ad lists from it
     * at tap time, so an index always refers to the most recent data.
     */
    private HomeInfo homeInfo;
    /**
     * Ad lists taken from homeInfo on each success; one, three and five become the image URL
     * arrays of their carousels.
     */
    private List<HomeAdInfo> one, two, three, four, five;
    /**
     * Indexed by position when a recommend item is tapped.
     */
    private List<HomeAdInfo3> week;   //为你推荐
    /**
     * Entries 0 to 3 supply the logos and tap targets of imageview1 to imageview4.
     */
    private List<HomeAdInfo2> culling;  //优质精选
    /**
     * Only the first entry is used, for both the headline text and its tap.
     */
    private List<HomeAdInfo2> toutiao;  //头条

    /**
     * Shows the ad name of the first toutiao entry; tapping it routes that entry through
     * judgeBannerType.
     */
    private TextView toutiaoText;

    /**
     * imageview1 to imageview4 show the first four culling logos, scaled with FIT_CENTER, and open
     * the matching culling entry when tapped.
     */
    private ImageView imageview1;
    private ImageView imageview2;
    private ImageView imageview3;
    private ImageView imageview4;

    private HomeFragment homeFragment;
    /**
     * Set in initData by casting the hosting activity; the industry grid listener uses it to call
     * toClassify.
     */
    MainActivity activity;
    MyGridViewAdapter myGridViewAdapter;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initTopbar() {
        // 顶部控件
        ed_topLeft = (TextView) findViewById(R.id.ed_topLeft);
        ed_topTitle = (TextView) findViewById(R.id.ed_topTitle);
        ed_topRight = (TextView) findViewById(R.id.ed_topRight);

        // 添加图标
        setDrawableToTextView(ed_topLeft, R.mipmap.ty_top_jt, 2);
        setDrawableToTextView(ed_topRight, R.drawable.icon_top_msg, 0);
    }

    @Override
    protected void initControl() {
        // Every cast below expects the layout to hold a view of that exact class under that id, or
        // a ClassCastException is thrown.
        myGridView = (MyGridView) findViewById(R.id.gridview8);

        ad_one_image = (RelativeLayout) findViewById(R.id.ad_one_image);
        home_gridview_new = (MyGalleray) findViewById(R.id.home_gridview_new);
        home_new = (LinearLayout) findViewById(R.id.home_new);
        home_gridview_one = (MyGalleray) findViewById(R.id.home_gridview_one);

        home_btn_jsjl = (TextView) findViewById(R.id.home_btn_jsjl);
        home_btn_ztbxx = (TextView) findViewById(R.id.home_btn_ztbxx);
        home_btn_jphz = (TextView) findViewById(R.id.home_btn_jphz);
        home_btn_qzzp = (TextView) findViewById(R.id.home_btn_qzzp);
        home_btn_spk = (TextView) findViewById(R.id.home_btn_spk);
        home_btn_sjys = (TextView) findViewById(R.id.home_btn_sjys);
        home_btn_hyzx = (TextView) findViewById(R.id.home_btn_hyzx);
        home_btn_wykd = (TextView) findViewById(R.id.home_btn_wykd);
        home_btn_ctsb = (LinearLayout) findViewById(R.id.home_btn_ctsb);
        home_btn_hcpj = (LinearLayout) findViewById(R.id.home_btn_hcpj);
        home_btn_jxgj = (LinearLayout) findViewById(R.id.home_btn_jxgj);
        home_btn_azsh = (LinearLayout) findViewById(R.id.home_btn_azsh);


        home_gridview_three = (MyGalleray) findViewById(R.id.home_gridview_three);


        home_gridview_four = (RecyclerView) findViewById(R.id.home_gridview_four);


        home_gridview_five = (MyGalleray) findViewById(R.id.home_gridview_five);

        home_mygalleray = (MyGridView) findViewById(R.id.home_mygalleray);


        home_first = (LinearLayout) findViewById(R.id.home_first);
        home_three = (LinearLayout) findViewById(R.id.home_three);
        home_five = (LinearLayout) findViewById(R.id.home_five);

        home_refresh = (PullToRefreshView) findViewById(R.id.home_refresh);
        ad_two_image = (RelativeLayout) findViewById(R.id.ad_two_image);
        home_gridview_two = (RelativeLayout) findViewById(R.id.home_gridview_two);
        ad_five_image = (RelativeLayout) findViewById(R.id.ad_five_image);

        imageview1 = (ImageView) findViewById(R.id.imageview1);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        imageview4 = (ImageView) findViewById(R.id.imageview4);
        toutiaoText = (TextView) findViewById(R.id.toutiao);
    }

    @Override
    protected void initData() {
        activity = (MainActivity) getActivity();
        // heightx is half the screen width and is only logged.
        int heightx = Constant.getWIDTH(context) / 2;
        Log.i("shadowX", heightx + "................");

        // For a 1080 pixel wide screen this is 270, so ad_two_image becomes 270 high and full
        // width.
        int height = Constant.getWIDTH(context) / 4;
        Log.i("shadowX", heightx + "................");
        ViewGroup.LayoutParams layoutParamss = ad_two_image.getLayoutParams();
        layoutParamss.height = height;
        layoutParamss.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ad_two_image.setLayoutParams(layoutParamss);

        // Quarter width plus 36 leaves room under the image row; with 1080 pixels this gives 306.
        int h = Constant.getWIDTH(context) / 4 + 36;
        Log.i("shadowX", h + "................");
        ViewGroup.LayoutParams l = home_gridview_two.getLayoutParams();
        l.height = h;
        l.width = ViewGroup.LayoutParams.MATCH_PARENT;
        home_gridview_two.setLayoutParams(l);

        // ad_five_image gets the same quarter width plus 36 height as home_gridview_two.
        int five = Constant.getWIDTH(context) / 4 + 36;
        Log.i("shadowX", five + "................");
        ViewGroup.LayoutParams lp = ad_five_image.getLayoutParams();
        lp.height = five;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        ad_five_image.setLayoutParams(lp);

        // The dialog shown here is dismissed in both getData callbacks, so it closes even when the
        // request fails.
        showBaseDialog();
        // false selects MyGalleray.start, the first load path, instead of the refresh path.
        getData(false);

    }

    @Override
    protected void initView() {
        // Horizontal, non-reversed layout, so recommend items scroll sideways.
        home_gridview_four.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // homeRecommendAdapter is still null here on a first load; the real adapter is set in the
        // getData success callback.
        home_gridview_four.setAdapter(homeRecommendAdapter);

        // The response callback clears and refills this list and notifies the adapter, so it must
        // exist before the first successful response arrives.
        industries = new ArrayList<Industries>();

        myGridViewAdapter = new MyGridViewAdapter(industries, context);
        myGridView.setAdapter(myGridViewAdapter);
    }

    /**
     * 处理返回值方法
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK together with the CITY request code updates the left text, using the
        // city_key extra. When the fragment then resumes, onResume sets the same text again from
        // the system_user_city preference.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // 更新城市
                case CITY:
                    ed_topLeft.setText(data.getStringExtra("city_key"));
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void setListener() {
        // 顶部控件
        ed_topLeft.setOnClickListener(this);
        // All of these views share this fragment's onClick, which branches on the view id.
        ed_topTitle.setOnClickListener(this);
        ed_topRight.setOnClickListener(this);
        home_btn_jsjl.setOnClickListener(this);
        home_btn_ztbxx.setOnClickListener(this);
        home_btn_jphz.setOnClickListener(this);
        home_btn_qzzp.setOnClickListener(this);
        home_btn_spk.setOnClickListener(this);
        home_btn_sjys.setOnClickListener(this);
        home_btn_hyzx.setOnClickListener(this);
        home_btn_wykd.setOnClickListener(this);

        home_btn_ctsb.setOnClickListener(this);
        home_btn_hcpj.setOnClickListener(this);
        home_btn_jxgj.setOnClickListener(this);
        home_btn_azsh.setOnClickListener(this);
        imageview1.setOnClickListener(this);
        imageview2.setOnClickListener(this);
        imageview3.setOnClickListener(this);
        imageview4.setOnClickListener(this);
        toutiaoText.setOnClickListener(this);

        // The tapped index is applied to homeInfo.getAd_one(), the same list whose logos were
        // given to this carousel, so image position and ad entry match.
        home_gridview_one.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                judgeBannerType(homeInfo.getAd_one().get(curIndex));
            }
        });

        // This carousel reads its ad from the ad_tow list of homeInfo.
        home_gridview_new.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {
                judgeBannerType(homeInfo.getAd_tow().get(curIndex));

            }
        });

        home_gridview_three.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {

                judgeBannerType(homeInfo.getAd_three().get(curIndex));
            }
        });

        home_gridview_five.setMyOnItemClickListener(new MyGalleray.MyOnItemClickListener() {
            @Override
            public void onItemClick(int curIndex) {

                judgeBannerType(homeInfo.getAd_five().get(curIndex));

            }
        });
        // position indexes the goods list from the last response, which is the list handed to the
        // current CommodityAdapter.
        home_mygalleray.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), CommodityDetailsActivity.class);
                intent.putExtra("goods_id", list.get(position).getGoods_id());
                startActivity(intent);
                Constant.getON(context);
            }
        });

        // Only pull-down refresh is used; loading more at the footer is turned off.
        home_refresh.setIsFooterRefresh(false);
        home_refresh.setOnHeaderRefreshListener(new PullToRefreshView.OnHeaderRefreshListener() {
            @Override
            public void onHeaderRefresh(PullToRefreshView view) {

                // true makes the carousels use startshuaxin so the running carousels are refreshed
                // with the new images.
                getData(true);
            }
        });


        myGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                activity.toClassify(industries.get(position).getCate_id());

            }
        });

    }

    @Override
    public void onClick(View v) {
        // One Intent serves every case; the cases that switch fragments or find no ad never start
        // it.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.home_btn_jsjl:
                intent.setClass(context, TechnologyActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.home_btn_ztbxx:
                intent.setClass(context, InstallActivity.class);
                // Each InstallActivity entry has its own flag and cate_id pair, for example
                // "1"/"6" here, "2"/"7", "3"/"9", "4"/"10" and "12"/"12" below.
                intent.putExtra("flag", "1");
                intent.putExtra("cate_id", "6");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.home_btn_jphz:
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag", "2");
                intent.putExtra("cate_id", "7");
                startActivity(intent);
                Constant.getON(context);
                break;

            case R.id.home_btn_qzzp:// 招聘
                intent.setClass(context, JobRecruitActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;

            case R.id.home_btn_spk:// 视频课程
                intent.setClass(getActivity(), VideoActivity.class);// 讲师视频
                // VideoActivity gets only cate_id "8" and no flag.
                intent.putExtra("cate_id", "8");
                startActivity(intent);
                Constant.getON(context);
                break;

            case R.id.home_btn_sjys:// 设计营造
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag", "3");
                intent.putExtra("cate_id", "9");
                startActivity(intent);
                Constant.getON(context);
                break;

            case R.id.home_btn_hyzx:// 行业资讯
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag", "4");
                intent.putExtra("cate_id", "10");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.home_btn_wykd:// 在线考试
                intent.setClass(context, ExerciseActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;


            case R.id.toutiao://头条
                // Checked for both null and emptiness before the first entry is read.
                if (toutiao != null && !toutiao.isEmpty()) {
                    judgeBannerType(toutiao.get(0));
                }
                break;
            case R.id.imageview1:
                // Only null is checked; imageview1 to imageview4 read indexes 0 to 3, so culling
                // needs at least four entries for these taps.
                if (culling != null) {
                    judgeBannerType(culling.get(0));
                }
                break;
            case R.id.imageview2:
                if (culling != null) {
                    judgeBannerType(culling.get(1));
                }
                break;
            case R.id.imageview3:
                if (culling != null) {
                    judgeBannerType(culling.get(2));
                }
                break;
            case R.id.imageview4:
                if (culling != null) {
                    judgeBannerType(culling.get(3));
                }
                break;

            // Replaces the content with a fresh ClassifyFragment, selects bottom tab 2 and passes
            // type "1"; the next two cases differ only in type "2" and "3".
            case R.id.home_btn_ctsb:// 处理设备
                ((MainActivity) getContext()).switchContent(new ClassifyFragment());
                ((MainActivity) getContext()).setBottomGroupSelector(2);
                ((MainActivity) getContext()).setType("1");


                break;

            case R.id.home_btn_hcpj:// 耗材配件
                ((MainActivity) getContext()).switchContent(new ClassifyFragment());
                ((MainActivity) getContext()).setBottomGroupSelector(2);
                ((MainActivity) getContext()).setType("2");
                break;

            case R.id.home_btn_jxgj:// 检修工具
                ((MainActivity) getContext()).switchContent(new ClassifyFragment());
                ((MainActivity) getContext()).setBottomGroupSelector(2);
                ((MainActivity) getContext()).setType("3");
                break;


            case R.id.home_btn_azsh:
                intent.setClass(context, InstallActivity.class);
                intent.putExtra("flag", "12");
                intent.putExtra("cate_id", "12");
                startActivity(intent);
                Constant.getON(context);
                break;

            case R.id.ed_topLeft:
                intent.setClass(context, CityActivity.class);
                // The result comes back to onActivityResult with request code CITY; this path
                // calls Constant.getOFF where the others call getON.
                startActivityForResult(intent, CITY);
                Constant.getOFF(context);
                break;
            case R.id.ed_topTitle:
                intent.setClass(context, SearchActivity.class);// 商品搜索
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.ed_topRight:
                // 智能客服
                // -----------------true---------------跳转到会话界面
                // -----------------false--------------跳转到登录到界面
                SharedPreferences sp = context.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
                // A missing key reads as "login_off", so only the exact value "login_on" counts as
                // logged in.
                String loginState = sp.getString("login_state", "login_off");

                if (loginState.equals("login_on")) {
                    // 已登录跳转到会话界面
                    intent.setClass(context, ChatActivity.class);
                    startActivity(intent);
                    Constant.getON(context);
                } else {
                    // 未登陆跳转到登录到界面
                    context.startActivity(new Intent(context, LoginActivity.class));
                    // The login screen is started through the context and the hosting activity is
                    // then finished, so it is no longer on the back stack when login ends.
                    getActivity().finish();
                    Constant.getON(context);
                }
                break;
        }
    }

    /**
     * 跳转到商品详情界面
     *
     * @param goods_id
     */
    private void toGoods(String goods_id) {
        Intent intent = new Intent();
        // Opens goods details for the given id with the same extra key the goods grid uses.
        intent.setClass(getActivity(), CommodityDetailsActivity.class);// 商品信息
        intent.putExtra("goods_id", goods_id);
        startActivity(intent);
        Constant.getON(context);
    }

    /**
     * 跳转到店铺界面
     *
     * @param store_id
     */
    private void toDianPu(String store_id) {

        Intent intent = new Intent();
        intent.setClass(context, StoreHomeActivity.class);
        // The key is "Store_id" with a capital S, the same key judgeBannerType uses for store ads.
        intent.putExtra("Store_id", store_id);
        context.startActivity(intent);
        Constant.getON(context);

    }

    /**
     * Each call builds a new AsyncHttpClient and posts only act=getIndex; isSw is true for
     * pull-down refresh and false for the first load, and only changes how the carousels are
     * started.
     */
    public void getData(final boolean isSw) {
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("act", "getIndex");
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // new String(byte[]) decodes the body with the platform default charset.
                String res = new String(response);
                Log.i("shadowX", res);
                // The dialog and the refresh header are ended before the result code is checked,
                // so the spinners stop whatever the server returns.
                dismisBaseDialog();
                handler.sendEmptyMessage(0);
                // "200" fills the screen, "110" shows the server message, and any other code
                // changes nothing beyond stopping the spinners.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    homeInfo = JSONOperataion.getHomeData(JSONOperataion.getResultData(res));

                    one = homeInfo.getAd_one();
                    two = homeInfo.getAd_tow();
                    three = homeInfo.getAd_three();
                    four = homeInfo.getAd_four();
                    five = homeInfo.getAd_five();
                    week = homeInfo.getWeek();
                    culling = homeInfo.getCulling();
                    toutiao = homeInfo.getToutiao();

                    /******************************* 数据准备完成 ********************************/
                    if (homeInfo.getAd_one() != null) {
                        // home_gridview_one is loaded from one, while the three and five carousels
                        // below use the fields set just above.
                        one = homeInfo.getAd_one();
                        if (isSw) {
                            // Both paths rotate every 3000 ms; start also receives the container
                            // and the two mipmap ids.
                            home_gridview_one.startshuaxin(context, getListToString(one), null, 3000);
                        } else {
                            home_gridview_one.start(context, getListToString(one), null, 3000, home_first, R.mipmap.sy_clink, R.mipmap.sy_no);
                        }
                    }

                    if (homeInfo.getAd_three() != null) {
                        if (isSw) {
                            home_gridview_three.startshuaxin(context, getListToString(three), null, 3000);
                        } else {
                            home_gridview_three.start(context, getListToString(three), null, 3000, home_three, R.mipmap.sy_clink, R.mipmap.sy_no);
                        }
                    }

                    if (homeInfo.getAd_five() != null) {
                        if (isSw) {
                            home_gridview_five.startshuaxin(context, getListToString(five), null, 3000);
                        } else {
                            home_gridview_five.start(context, getListToString(five), null, 3000, home_five, R.mipmap.sy_clink, R.mipmap.sy_no);
                        }
                    }

                    if (homeInfo.getCulling() != null) {
                        // Reads entries 0 to 3, so a non-null culling list with fewer than four
                        // entries throws here.
                        Constant.loadGoodsPic(culling.get(0).getLogo(), imageview1);
                        imageview1.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Constant.loadGoodsPic(culling.get(1).getLogo(), imageview2);
                        imageview2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Constant.loadGoodsPic(culling.get(2).getLogo(), imageview3);
                        imageview3.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        Constant.loadGoodsPic(culling.get(3).getLogo(), imageview4);
                        imageview4.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    }
                    // Only the first headline is shown.
                    if (homeInfo.getToutiao() != null && !toutiao.isEmpty()) {
                        toutiaoText.setText(toutiao.get(0).getAd_name());
                    }
                    //行业数据
                    industries.clear();
                    // Refills the shared list in place; the adapter keeps its reference and
                    // redraws on notifyDataSetChanged.
                    industries.addAll(homeInfo.getIndustries());
                    myGridViewAdapter.notifyDataSetChanged();

                    list = homeInfo.getGoodsSearchInfo();
                    // list is logged by size before it goes to CommodityAdapter, so it must be
                    // non-null here.
                    Log.i("shadowX", "list" + list.size());
                    adapter = new CommodityAdapter(list, context);
                    home_mygalleray.setAdapter(adapter);

                    // A new adapter is built on every response, so the click listener has to be
                    // attached again each time.
                    homeRecommendAdapter = new HomeRecommendAdapter(context, week);// 为你推荐
                    home_gridview_four.setAdapter(homeRecommendAdapter);
                    homeRecommendAdapter.setMyItemClickListener(new MyItemClickListener() {
                        @Override
                        public void myItemClick(View view, int position) {
                            // position indexes homeInfo.getWeek(), the same list the adapter was
                            // built from.
                            judgeBannerType(homeInfo.getWeek().get(position));
                        }
                    });

                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    // For code "110" the server's own message is shown as a toast.
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A failed request does the same cleanup as a success and then shows a network
                // error toast.
                handler.sendEmptyMessage(0);
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Maps each ad to its logo URL in list order, so a carousel's image index equals the index of
     * its ad; three ads give an array of length 3 with strings[1] the second logo, and an empty
     * list gives an empty array.
     */
    public static String[] getListToString(List<HomeAdInfo> homeAdInfo) {
        String[] strings = new String[homeAdInfo.size()];
        for (int i = 0; i < homeAdInfo.size(); i++) {
            strings[i] = homeAdInfo.get(i).getLogo();
        }
        return strings;
    }


    /**
     * Routes by ad_type: "html" opens HtmlActivity with article_id, flagX "2" as a String and flag
     * 1 as an int; "goods" opens goods details; "store" opens the store page. Any other type
     * starts nothing, but Constant.getON still runs.
     */
    public void judgeBannerType(HomeAdInfo bannerInfo) {
        Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
        if (bannerInfo.getAd_type().equals("html")) {
            //代表为文章
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("article_id", bannerInfo.getAd_go_id());
            intent.putExtra("flagX", "2");
            intent.putExtra("flag", 1);
            Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("goods"))  //代表为商品
        {
            Intent intent = new Intent(context, CommodityDetailsActivity.class);
            intent.putExtra("goods_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "*********************goods********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("store"))  //代表为店铺
        {
            Intent intent = new Intent(context, StoreHomeActivity.class);
            intent.putExtra("Store_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "************************store*****************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        }
        Constant.getON(context);
    }

    /**
     * Same routing for HomeAdInfo3, the type of the week recommend list.
     */
    public void judgeBannerType(HomeAdInfo3 bannerInfo) {
        Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
        if (bannerInfo.getAd_type().equals("html")) {
            //代表为文章
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("article_id", bannerInfo.getAd_go_id());
            intent.putExtra("flagX", "2");
            intent.putExtra("flag", 1);
            Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("goods"))  //代表为商品
        {
            Intent intent = new Intent(context, CommodityDetailsActivity.class);
            intent.putExtra("goods_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "*********************goods********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("store"))  //代表为店铺
        {
            Intent intent = new Intent(context, StoreHomeActivity.class);
            intent.putExtra("Store_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "************************store*****************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        }
        Constant.getON(context);
    }

    /**
     * Same routing for HomeAdInfo2, used by the culling images and the toutiao headline.
     */
    public void judgeBannerType(HomeAdInfo2 bannerInfo) {
        Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
        if (bannerInfo.getAd_type().equals("html")) {
            //代表为文章
            Intent intent = new Intent(context, HtmlActivity.class);
            intent.putExtra("article_id", bannerInfo.getAd_go_id());
            intent.putExtra("flagX", "2");
            intent.putExtra("flag", 1);
            Log.i("shadwoXX", "********************html*********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("goods"))  //代表为商品
        {
            Intent intent = new Intent(context, CommodityDetailsActivity.class);
            intent.putExtra("goods_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "*********************goods********************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        } else if (bannerInfo.getAd_type().equals("store"))  //代表为店铺
        {
            Intent intent = new Intent(context, StoreHomeActivity.class);
            intent.putExtra("Store_id", bannerInfo.getAd_go_id());
            Log.i("shadwoXX", "************************store*****************************" + bannerInfo.getAd_go_id());
            startActivity(intent);
        }
        Constant.getON(context);
    }

    /**
     * Message 0 ends the pull-down header. Both getData callbacks send it, also after the first
     * load when no refresh is showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    home_refresh.onHeaderRefreshComplete();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onResume() {
        // Reads the city from the system_user preferences each time the fragment resumes; a
        // missing value leaves the left text empty.
        SharedPreferences preferences_suer = context.getSharedPreferences("system_user", Context.MODE_PRIVATE);
        ed_topLeft.setText(preferences_suer.getString("system_user_city", ""));
        super.onResume();
    }


}
