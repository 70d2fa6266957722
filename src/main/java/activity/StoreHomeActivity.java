/*
 * Shows one shop's page. The shop id comes from the launching intent; a getStoreInfo post then
 * fills the header (logo, banner, name, comment and product counts, favourite checkbox) and passes
 * the result to the home and product fragments. Under a DragTopLayout header sized to half the
 * screen width sits a ViewPager with three fragments. A delayed handler message opens that header
 * shortly after setup. The favourite checkbox posts addCollectStore or dropCollect depending on
 * its new state, or sends the user to login when the stored login flag is not "login_on". While
 * the activity is resumed, EventBus Boolean events switch the header's touch mode.
 */
package activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.google.common.collect.Lists;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import de.greenrobot.event.EventBus;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import fragment.StoreHomeFragment;
import fragment.StoreProductFragment;
import fragment.StoreSynopsisFragment;

import github.chenupt.dragtoplayout.DragTopLayout;
import github.chenupt.multiplemodel.viewpager.ModelPagerAdapter;
import github.chenupt.multiplemodel.viewpager.PagerModelManager;

import http.HttpOperataion;
import http.JSONOperataion;

import info.CouponInfo;
import info.StoreInfo;

import java.util.ArrayList;
import java.util.List;

import tools.LoadingImgUtil;

import view.MyToast;
import view.PagerSlidingTabStrip;
import view.SlidingUpPanelLayout;

/**
 * 店铺首页
 */
public class StoreHomeActivity extends BaseActivity {
    /**
     * Collapsible header above the tabs: toggled and given a flipped over-drag flag in
     * initControl, then opened by the handler message.
     */
    private DragTopLayout drag_layout;
    private LinearLayout store_linear,store_quanbu;//头部跳转
    private PagerSlidingTabStrip store_home_tablayout;//设置标题
    private ViewPager store_home_viewpager;//展示内容
    private FrameLayout store_title_layout;
    private TextView tb_topLeft,tb_topTitle;
    private SlidingUpPanelLayout layout;//拖动layout
    /**
     * Null until a getStoreInfo reply with code 200 arrives; read by the getStoreInfo() getter and
     * by the unfavourite branch of onClick.
     */
    private StoreInfo storeInfo;
    /**
     * The same fragment instances serve as pager pages and as SetData targets, so the pages shown
     * are the ones that receive the loaded shop data.
     */
    private StoreHomeFragment storeHomeFragment;
    private StoreSynopsisFragment storeSynopsisFragment;
    private StoreProductFragment storeProductFragment;
    private ImageView store_image,store_home_image;//背景图,头像
    private TextView store_home_name,store_home_comment,store_home_num;//名字，评论
    private CheckBox store_home_checkbox;
    private ModelPagerAdapter adapter;
    /**
     * Read from the "Store_id" intent extra; sent as store_id for both the info request and
     * addCollectStore.
     */
    private String Store_id; //商铺ID
    /**
     * Holds the reply's is_collect value, where "1" means the shop is already a favourite.
     */
    private String coll; //是否收藏
    List<CouponInfo> list;
    //跳转至这个页面访问网络传递商铺id


    @Override
    protected int getLayoutId() {
        return R.layout.activity_store_home;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft= (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle= (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft,R.mipmap.top_fh_jt,0);
        tb_topTitle.setText("店铺首页");
    }

    @Override
    protected void initControl() {
        storeHomeFragment=new StoreHomeFragment();
        storeSynopsisFragment=new StoreSynopsisFragment();
        storeProductFragment=new StoreProductFragment();
        drag_layout = (DragTopLayout) findViewById(R.id.drag_layout);
        store_quanbu = (LinearLayout) findViewById(R.id.store_quanbu);
        store_home_tablayout = (PagerSlidingTabStrip) findViewById(R.id.store_home_tablayout);
        store_home_viewpager = (ViewPager) findViewById(R.id.store_home_viewpager);
        store_image = (ImageView) findViewById(R.id.store_image);
        store_home_image = (ImageView) findViewById(R.id.store_home_image);
        store_home_name = (TextView) findViewById(R.id.store_home_name);
        store_home_comment = (TextView) findViewById(R.id.store_home_comment);
        store_title_layout = (FrameLayout) findViewById(R.id.store_title_layout);
        store_home_num = (TextView) findViewById(R.id.store_home_num);
        store_home_checkbox = (CheckBox) findViewById(R.id.store_home_checkbox);
        layout = (SlidingUpPanelLayout) findViewById(R.id.store_home_sliding);
        //设置拉伸
        ViewGroup.LayoutParams params = store_title_layout.getLayoutParams();
        // The header frame is given a 2:1 shape, e.g. a width of 1080 gives a height of 540
        // (integer division).
        int width = Constant.getWIDTH(context);
        params.width=width;
        params.height=width / 2;
        store_title_layout.setLayoutParams(params);

        drag_layout.toggleTopView();
        // Inverts whatever over-drag setting the layout currently has rather than setting a fixed
        // value.
        drag_layout.setOverDrag(!drag_layout.isOverDrag());
        PagerModelManager factory = new PagerModelManager();
        // Fragments and titles are paired by index, so both lists must keep the same order: home,
        // products, contact.
        factory.addCommonFragment(getFragments(), getTitles());
        // A limit of 3 covers every other page of the three, so no fragment is torn down when
        // switching tabs.
        store_home_viewpager.setOffscreenPageLimit(3);
        adapter = new ModelPagerAdapter(getSupportFragmentManager(), factory);
        store_home_viewpager.setAdapter(adapter);
        //关联显示
        store_home_tablayout.setViewPager(store_home_viewpager);

        // The thread only queues a message; handler was created on the main thread at field
        // initialisation, so handleMessage runs there and may touch drag_layout.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The 100 ms delay lets the first layout pass finish before the header is opened.
                handler.sendEmptyMessageDelayed(0,100);// 发送处理消息的句柄，跟send消息一样
            }
        }).start();
    }

    @Override
    protected void initView() {

    }
    /**
     * Any message, whatever its what value, opens the header with animation.
     */
    private Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            drag_layout.openTopView(true);
        }
    };



    private List<String> getTitles() {
        return Lists.newArrayList("店铺首页", "产品", "联系方式");
    }

    private List<Fragment> getFragments() {

        List<Fragment> list = new ArrayList<Fragment>();

        list.add(storeHomeFragment);
        list.add(storeProductFragment);
        list.add(storeSynopsisFragment);

        return list;
    }

    @Override
    protected void initData() {
        // The loading dialog is shown before any branch, so every branch below and every response
        // callback dismisses it.
        showBaseDialog();
        Intent intent=getIntent();
        Store_id= intent.getStringExtra("Store_id");
        // A missing or empty id sends no request; the page shows an error toast and closes.
        if (Store_id!=null&&!"".equals(Store_id)){
            RequestParams params = new RequestParams();
            params.put("store_id",Store_id);
            params.put("act","getStoreInfo");
            // The user code is sent only when one is stored; the reply's is_collect value then
            // sets the checkbox.
            if (Constant.getUserCode(context)!=null) {
                params.put("usercode", Constant.getUserCode(context));
            }
            getStoreInfo(params);
        }else{
            dismisBaseDialog();
            MyToast.makeText(context,"网络连接错误");
            finish();
        }

    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        store_home_checkbox.setOnClickListener(this);
        // Tapping the tab strip turns on drag-view touch events for the sliding panel.
        store_home_tablayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout.setEnableDragViewTouchEvents(true);
            }
        });
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Registration here is paired with unregistration in onPause, so Boolean events only reach
        // this page while it is in the foreground.
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus delivers every posted Boolean here by the onEvent naming rule; the value sets the
     * header's touch mode.
     */
    public void onEvent(Boolean tag){
         drag_layout.setTouchMode(tag);
    }

    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.store_home_checkbox:
                SharedPreferences sp = context.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
                // A missing key defaults to "login_off", which takes the login branch.
                String s = sp.getString("login_state", "login_off");
                if (s.equals("login_on")){
                    RequestParams params=new RequestParams();
                    // A CheckBox toggles before its click listener runs, so isChecked is the
                    // user's new choice: checked adds the favourite, unchecked removes it. The
                    // label changes before the server replies.
                    if (store_home_checkbox.isChecked()) {
                        store_home_checkbox.setText("已收藏");
                        showBaseDialog();
                        params.put("usercode",Constant.getUserCode(context));
                        params.put("act","addCollectStore");
                        params.put("store_id",Store_id);
                        CollectStore(params);
                    } else {
                        showBaseDialog();
                        store_home_checkbox.setText("收藏");
                        params.put("act", "dropCollect");
                        params.put("usercode", Constant.getUserCode(context));
                        // Removal uses the id from the loaded storeInfo with type "store", not the
                        // intent's Store_id.
                        params.put("item_id", storeInfo.getStore_id());
                        params.put("type", "store");
                        Delete(params);
                    }
                }else{
                    // Without login, the login screen opens and this page closes.
                    context.startActivity(new Intent(context,LoginActivity.class));
                    finish();
                    Constant.getON(context);
                }


                break;
            default:break;
        }
    }
   public void getStoreInfo(RequestParams params){
       AsyncHttpClient client=new AsyncHttpClient();
       Log.i("shadowX","店铺首页"+HttpOperataion.URL_TITLE+params);
       // Each request uses a new client; the callbacks run on the main thread, so they update
       // views directly.
       client.post(HttpOperataion.URL_TITLE,params,new AsyncHttpResponseHandler(){
           @Override
           public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
               String s=new String(responseBody);
               Log.i("shadowX","店铺首页"+s);
               dismisBaseDialog();
               // Code 200 fills the page, 110 closes it and shows the server message, and any
               // other code only dismisses the dialog.
               if (JSONOperataion.getResultCode(s).equals("200")) {
                   storeInfo = JSONOperataion.getStoreInfoData(s);
                   Constant.loadStorePortrait(storeInfo.getStore_logo(),store_home_image);
                   store_home_name.setText(storeInfo.getStore_name());
                   // An empty or null banner falls back to the bundled pic_shop image.
                   if ("".equals(storeInfo.getStore_banner())||storeInfo.getStore_banner()==null){
                       store_image.setImageResource(R.drawable.pic_shop);
                   }else{
                       LoadingImgUtil.loadimgAnimateOption(storeInfo.getStore_banner(),store_image);
                       Log.i("shadowX",storeInfo.getStore_banner()+"---------------------------------------------------"+"收藏");
                   }
                   coll = storeInfo.getIs_collect();
                   // Only "1" checks the box; any other value leaves it unchecked.
                   if (coll.equals("1")) {
                       store_home_checkbox.setChecked(true);
                   } else {
                       store_home_checkbox.setChecked(false);
                   }
                   // credit_value is shown as the comment count, e.g. 12 gives "共12人评论".
                   store_home_comment.setText("共" + storeInfo.getCredit_value() + "人评论");
                   store_home_num.setText("共" + storeInfo.getGoods_count() + "件产品");
                   // Only the home and product fragments receive the data here.
                   storeHomeFragment.SetData(storeInfo);
                   storeProductFragment.SetData(storeInfo);
               }else if (JSONOperataion.getResultCode(s).equals("110")){
                   finish();
                   MyToast.makeText(context,JSONOperataion.getResultMessage(s));
               }

           }

           @Override
           public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
               dismisBaseDialog();
               MyToast.makeText(context,"网络异常请稍后再试");
           }
       });
   }
    // 取消收藏
    public void Delete(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                // The result only produces a toast; the checkbox label was already set before this
                // request.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    MyToast.makeText(context, "取消收藏");
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }
    public void CollectStore(RequestParams params){
        AsyncHttpClient client=new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE,params,new AsyncHttpResponseHandler(){
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res=new String(responseBody);
                Log.i("shadowX",res);
                dismisBaseDialog();
                // Success re-asserts the checked state; code 110 only shows the server message.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    store_home_checkbox.setChecked(true);
                    MyToast.makeText(context, "收藏成功");
                } else if (JSONOperataion.getResultCode(res).equals("110")) {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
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
     * Returns null until the shop info has loaded.
     */
    public StoreInfo getStoreInfo() {
        return storeInfo;
    }
}
