/*
 * Shows the order confirmation page for the cart entries named by the incoming "rec_id", then
 * submits the order and opens the payment screen. initData starts a "cartOrder" request, and its
 * success path fills the store list, total, points label and delivery address through
 * initDataView. Address choice goes out to MySiteActivity and returns through onActivityResult,
 * setting addr_id. The points checkbox changes only the shown total and the integral field.
 * Per-store coupons open a bottom popup whose selection is written back into the list adapter for
 * the tapped group. Confirming posts "addOrder" and hands the returned id to PayWayActivity.
 */
package activity;

import adapter.OrderConfirmAdapter;
import adapter.PopOrderconfirmAdapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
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

import info.CouponInfo;
import info.MySiteInfo;
import info.MySiteInfoS;
import info.OrderConfirmPageInfo;
import info.OrderConfirmResultInfo;
import info.PopOrderconfirmInfo;
import info.StoreInfo;
import info.TotalInfo;

import java.math.BigDecimal;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import view.MyExpandableListView;
import view.MyListView;
import view.MyToast;

/**
 * 订单确定
 */
public class OrderConfirmActivity extends BaseActivity {

    private TextView topLeft;
    private TextView topRight;
    private TextView topTitle;
    //自定义的头部布局

    private MyExpandableListView orderConfirm_lv;

    /**
     * Tapping this row opens the address picker, like the dialog shown when the page data has no
     * address.
     */
    private LinearLayout OrderConfirm_GoAddress;
    private TextView    OrderConfirm_Address;
    private TextView    OrderConfirm_mob; //手机号
    private TextView    OrderConfirm_recipient;//收货人
    /**
     * Null until the picker returns an address; on submit a null value falls back to the default
     * address from the page data.
     */
    private String      addr_id;//地址ID
    private TextView    orderConfirm_confirm;//确认订单
    private CheckBox    integral_checkbox; //积分抵扣

    /**
     * Points converted to whole yuan, equal to the server's integral divided by 100. The checkbox
     * subtracts this from the total.
     */
    private int         integrall;//抵扣积分
    private TextView    orderConfirm_amount;
    private RelativeLayout      orderConfirm_selectorAddress;//选择地址


    /**确认订单接口字段*/
    private String      rec_id="";
    /**
     * Empty means no points are used; set to the server's raw points string while the checkbox is
     * checked and sent as "integral" on submit.
     */
    private String      integral="";


    //价格
    private  String    amout="";
    /**
     * Holds rec_id; getPageData adds "act" and "usercode" to this same object before posting.
     */
    private  RequestParams  paramsAll=new RequestParams();

    private   List<MySiteInfo>  addressInfos;


    /**
     * Kept after loading because the checkbox handler reads the raw integral string from it again.
     */
    private OrderConfirmResultInfo  resuleInfo;
    private  MySiteInfo   addressInfo;
    private  OrderConfirmPageInfo   pageInfo;
    private   List<StoreInfo>  storeInfos;
    /**
     * Stays null until the page request succeeds, which is what the checkbox handler tests.
     */
    private   TotalInfo   totalInfo;
    /**
     * Built in initDataView; the coupon popup's item click writes the chosen coupon back through
     * it.
     */
    private   OrderConfirmAdapter adapter;

    private TextView order_integral;


    //优惠券相关
    private PopupWindow         window;
    /**
     * Root of the popup content; the slide-in animation is set on it and cleared when the popup
     * closes.
     */
    private LinearLayout        pop_orderconfirm_layout;
    private MyListView          pop_orderconfirm_list;
    private TextView            pop_orderconfirm_over;
    /**
     * Rebuilt from the tapped group's coupon list each time a coupon row is tapped.
     */
    private PopOrderconfirmAdapter  popOrderconfirmAdapter;
    private PopOrderconfirmInfo  popOrderconfirmInfo;
    private String    spec_qty;


    CoordinatorLayout    pop_parent;
    /**
     * Group whose coupon popup is open, set before the popup is built so the item click knows
     * which group to update.
     */
    int groupPosition_index;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_confirm;
    }

    @Override
    protected void initView() {

    }
    @Override
    protected void initTopbar() {
        topLeft=(TextView) findViewById(R.id.tb_topLeft);
        topRight=(TextView)findViewById(R.id.tb_topRight);
        topTitle=(TextView)findViewById(R.id.tb_topTitle);
        setDrawableToTextView(topLeft, R.mipmap.top_fh_jt, 0);
        topTitle.setText("确认订单");
    }
    @Override
    protected void initControl() {

        // Views bound here are dereferenced by the listeners and by the network callbacks in
        // initDataView.
        orderConfirm_selectorAddress=(RelativeLayout) findViewById(R.id.orderConfirm_selectorAddress);

        OrderConfirm_mob=(TextView) findViewById(R.id.OrderConfirm_mob);
        OrderConfirm_recipient=(TextView) findViewById(R.id.OrderConfirm_recipient);
        OrderConfirm_Address=(TextView) findViewById(R.id.OrderConfirm_Address);

        orderConfirm_confirm=(TextView) findViewById(R.id.orderConfirm_confirm);
        integral_checkbox=(CheckBox) findViewById(R.id.integral_checkbox);

        orderConfirm_amount=(TextView) findViewById(R.id.orderConfirm_amount);

        orderConfirm_lv=(MyExpandableListView) findViewById(R.id.orderConfirm_lv);

        OrderConfirm_GoAddress=(LinearLayout) findViewById(R.id.OrderConfirm_GoAddress);
        order_integral=(TextView)findViewById(R.id.order_integral);

    }
    @Override
    protected void initData() {
         //获取数据
      rec_id=getIntent().getStringExtra("rec_id");

     // The only page input is the cart record id passed by the caller; the request is sent at
     // once.
     paramsAll.put("rec_id",rec_id);
   getPageData(paramsAll);



    }





    @Override
    protected void setListener() {
        // All four views share this activity's onClick, which dispatches on the view id.
        orderConfirm_confirm.setOnClickListener(this);
        topLeft.setOnClickListener(this);
        OrderConfirm_GoAddress.setOnClickListener(this);
        integral_checkbox.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()){
            case R.id.OrderConfirm_GoAddress://选择地址
                // Flag "1" and request code 1 start the picker; onActivityResult handles the
                // result without checking the request code.
                intent = new Intent(context, MySiteActivity.class);
                intent.putExtra("flag", "1");
                startActivityForResult(intent, 1);
                Constant.getON(context);
                break;
            case R.id.integral_checkbox://积分抵扣
                // total.amount may carry cents. For example, amount 120 with integrall 25 shows "¥95"
                // when checked and "¥120" when unchecked. Only the label changes; the server receives
                // the raw points string in integral. Until the page data has come the box stays unchecked.
                if(totalInfo==null){
                    integral_checkbox.setChecked(false);
                    break;
                }
                // Built from the server's amount string so the subtraction keeps its decimal
                // places exactly.
                BigDecimal num=new BigDecimal(totalInfo.getAmount());
                if(integral_checkbox.isChecked()){
                    // The server gets the raw points, not the yuan figure shown on screen.
                    integral=resuleInfo.getResultData().getIntegral();
                    BigDecimal numb=num.subtract(BigDecimal.valueOf(integrall));
                    orderConfirm_amount.setText("¥"+numb);
                }else{
                    integral="";
                    orderConfirm_amount.setText("¥"+num);
                }

                break;
            case R.id.orderConfirm_confirm://确认提交订单
                // initAddressView prefixes the recipient text with a label, so this is empty only
                // when no address has been loaded or chosen.
                if("".equals(OrderConfirm_recipient.getText().toString())){
                    MyToast.makeText(context, "请填写您的收货地址");
                }else{

                    // addr_id is non-null only after a pick in MySiteActivity.
                    if(addr_id!=null){//传递收货人的地址id
                        RequestParams params=new RequestParams();
                        params.put("act","addOrder");
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("addr_id",addr_id);
                        params.put("integral",integral);
                        postOrderData(params);
                    }else{
                        if(addr_id==null){
                            if("".equals(OrderConfirm_recipient.getText().toString())){
                                MyToast.makeText(context, "请填写您的收货地址");
                            }else{
                                //默认地址ID

                                addr_id=addressInfo.getAddr_id();
                                // addressInfo comes from initDataView; the recipient test above
                                // keeps this branch to a page that already showed an address.
                                RequestParams params=new RequestParams();
                                params.put("act","addOrder");
                                params.put("usercode", Constant.getUserCode(context));
                                params.put("addr_id",addr_id);
                                params.put("integral",integral);
                                postOrderData(params);

                            }

                        }
                    }

                }
                break;
            case R.id.tb_topLeft://返回
                // Leaving here discards the unsubmitted order; nothing is sent.
                finish();
                Constant.getOFF(context);
                break;
            default:break;
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results other than RESULT_OK leave the page as it is.
        if(resultCode==RESULT_OK){
            // "88" marks a chosen address; any other "over" value closes this screen as well.
            if(data.getStringExtra("over").equals("88")){
                MySiteInfoS.ResultDataEntity  myStiteInfo= (MySiteInfoS.ResultDataEntity) data.getSerializableExtra("fuck_you");
                // Picker results are shown without the labels initAddressView adds, but the text
                // is still non-empty for the submit check.
                OrderConfirm_recipient.setText(myStiteInfo.getConsignee());
                OrderConfirm_mob.setText(myStiteInfo.getPhone_mob());
                OrderConfirm_Address.setText(myStiteInfo.getRegion_name()+myStiteInfo.getAddress());
                // An address that came with the page data leaves addr_id null until submit.
                addr_id=myStiteInfo.getAddr_id();
            }else{
                finish();
            }
        }
    }


    //如果有填入收货信息更新地址
    private void initAddressView(MySiteInfo addressInfo){
        //设置显示收货地址
        OrderConfirm_recipient.setText("收货人："+addressInfo.getConsignee());
        OrderConfirm_mob.setText(addressInfo.getPhone_mob());
        OrderConfirm_Address.setText("收货地址："+addressInfo.getRegion_name()+addressInfo.getAddress());

    }


    //订单确认  获取数据
    private  void   getPageData(RequestParams params){

        // The loading dialog is dismissed in both callbacks, before any parsing.
        showBaseDialog();
        params.put("act","cartOrder");
        params.put("usercode", Constant.getUserCode(context));
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {


                dismisBaseDialog();
                // Decodes with the platform default charset.
                String s=new String(bytes);
                Log.i("jam","-----------------------------xx----------------------"+s);
                JSONOperataion.getHttpMessage(s,context);

                // Only result code "200" fills the page; any other code leaves the views empty and
                // totalInfo null.
                if(JSONOperataion.getResultCode(s).equals("200")){

                Gson  gson=new Gson();
                // The whole response body maps onto OrderConfirmResultInfo; page fields are read
                // from its resultData.
                resuleInfo= gson.fromJson(s,OrderConfirmResultInfo.class);
                    if(resuleInfo!=null){
                        initDataView(resuleInfo);
                    }
                }
            }


            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                MyToast.makeText(context, "网络异常请稍后再试");
                dismisBaseDialog();

            }
        });

    }


    private  void initDataView(OrderConfirmResultInfo resuleInfo){

        // Fields set here are shared with the checkbox, submit and coupon handlers, so this must
        // run before they work.
        pageInfo=resuleInfo.getResultData();
        storeInfos=pageInfo.getCarts();

        if(storeInfos!=null&&storeInfos.size()>0){
            Log.i("jam","-----------------------------xx----storeInfos------------------"+storeInfos.get(0).getItems().size());
        }

        totalInfo=pageInfo.getTotal();
        addressInfo=pageInfo.getMy_address();
        // Integer division drops the remainder, for example 2550 points gives 25 and shows
        // "可用积分抵扣：¥25".
        integrall=Integer.parseInt(resuleInfo.getResultData().getIntegral());
        integrall=integrall/100;
        order_integral.setText("可用积分抵扣：¥"+integrall);



            if(storeInfos!=null){

                adapter=new OrderConfirmAdapter(storeInfos,context);
                orderConfirm_lv.setAdapter(adapter);
               initExpandableListView(adapter);

                // Returning true consumes group taps, so the groups expanded in
                // initExpandableListView stay open.
                orderConfirm_lv.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                    @Override
                    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                        return true;
                    }
                });
            }
        //价格
        orderConfirm_amount.setText("¥"+totalInfo.getAmount());
        //收货人地址选择 先判断是否有收货人信息


            if(addressInfo!=null&&addressInfo.getRegion_name()!=null&&addressInfo.getPhone_mob()!=null){
                   // An address counts as present only if its region and phone are both non-null;
                   // otherwise the user must pick one.
                   initAddressView(addressInfo);
            }else{
                // Choosing the negative button closes the page, so the order can't be confirmed
                // without an address.
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setMessage("请填写收货地址");
                builder.setPositiveButton("填写地址", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent   intent = new Intent(context, MySiteActivity.class);
                        intent.putExtra("flag", "1");
                        startActivityForResult(intent, 1);
                      Constant.getON(context);
                    }
                });

                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        finish();
                    }
                });
                builder.show();

            }
    }




    //postorder  提交数据
    private  void  postOrderData(RequestParams params){
        // Params arrive complete from onClick: act, usercode, addr_id and integral.
        showBaseDialog();
        Log.i("shadowX",".............."+params);

        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                dismisBaseDialog();
                String   s=new String(bytes);
                JSONOperataion.getHttpMessage(s,context);
                Log.i("jam","-------------------------------post-order------"+s);
                if(JSONOperataion.getResultCode(s).equals("200")){

                    try {
                        JSONObject jsonObject=new JSONObject(s);
                        Intent   intent=new Intent(context,PayWayActivity.class);
                        // The order's "resultData" is read as a plain string and passed on as the
                        // payment id.
                        intent.putExtra("id",jsonObject.getString("resultData"));
                        startActivity(intent);
                        // Finishing here means going back from the payment screen skips this page.
                        finish();
                        Constant.getON(context);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                dismisBaseDialog();
                MyToast.makeText(context,"网络异常请稍后再试");
            }
        });

    }







    //优惠券相关
    private void initExpandableListView(final OrderConfirmAdapter confirmAdapter) {
        // Expands every store group so all items show without tapping.
        int size = confirmAdapter.getGroupCount();
        for(int i=0;i< size;i++){
            orderConfirm_lv.expandGroup(i);
        }


        // Registers on the adapter field, which initDataView has just set to the same object
        // passed in.
        adapter.setFavorableSelected(new OrderConfirmAdapter.FavorableSelected() {
            @Override
            public void favorable(List<CouponInfo> couponInfos,int  groupPosition) {
                if(couponInfos!=null){
                    // Popup state is set before initPopwindow because its item listener reads
                    // groupPosition_index and popOrderconfirmAdapter.
                    groupPosition_index=groupPosition;
                    popOrderconfirmAdapter=new PopOrderconfirmAdapter(couponInfos,context);
                    initPopwindow();
                    Log.i("shadowX","优惠"+couponInfos.get(0).getName());
                    showPopShare();
                }
            }
        });
    }




    private void showPopShare() {

        // Moves the popup content from one own height below its place up to rest, so it slides in
        // from the bottom over 500 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0f);
        animation.setDuration(500);
        pop_orderconfirm_layout.setAnimation(animation);
        // The top-bar view only provides the window token; placement comes from Gravity.BOTTOM
        // with zero offsets.
        window.showAtLocation((View) findViewById(R.id.tb_topRight), Gravity.BOTTOM, 0, 0);

    }


    // 初始化 popwindow


    private void initPopwindow() {
        // 获取自定义布局文件pop_orderconfirm的视图

        View customView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pop_orderconfirm, null);

        // A new view and PopupWindow are made on every call, so no state carries over between
        // coupon popups.
        pop_orderconfirm_layout = (LinearLayout) customView.findViewById(R.id.pop_orderconfirm_layout);
        // 创建PopupWindow实例
        window = new PopupWindow(customView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pop_orderconfirm_list = (MyListView) customView.findViewById(R.id.pop_orderconfirm_list);
        pop_orderconfirm_over = (TextView) customView.findViewById(R.id.pop_orderconfirm_over);
        pop_orderconfirm_list.setAdapter(popOrderconfirmAdapter);//优惠券的适配器


        pop_orderconfirm_over.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
                pop_orderconfirm_layout.clearAnimation();
            }
        });


        pop_orderconfirm_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Log.i("shadowX",popOrderconfirmAdapter.getFavorable(position)+"............."+groupPosition_index);
              // Applies the coupon at the tapped position to the group saved when the popup
              // opened, then closes the popup.
              adapter.setYh(popOrderconfirmAdapter.getFavorable(position),groupPosition_index);
                window.dismiss();
                pop_orderconfirm_layout.clearAnimation();
            }
        });






        // Keeps the activity window fully opaque; the dimming comes from the popup's own
        // background drawable.
        backgroundAlpha(1f);
        // 设置popwindow弹出窗体可点击
        window.setFocusable(true);
        // 实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        // 设置弹出窗体的背景
        window.setBackgroundDrawable(dw);


    }



    public void backgroundAlpha(float bgAlpha) {
        // Changes the alpha of the whole activity window, from 0 for transparent to 1 for opaque.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Sets the list's height to the sum of its rows so it can sit inside a scrolling parent
     * without its own scrolling.
     */
    public static void setListViewHeightBasedOnChildren(MyExpandableListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {  //listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // Measuring with 0, 0 means unspecified size, so each row reports its natural height.
            listItem.measure(0, 0);  //计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight();  //统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // For example, three rows of 100 px with a 2 px divider give 300 + 2 × 2 = 304 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        //listView.getDividerHeight()获取子项间分隔符占用的高度
        //params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }







}
