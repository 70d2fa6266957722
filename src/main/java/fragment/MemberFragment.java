/*
 * Builds the personal-centre screen: the base-class hooks bind the top bar and the rows, and
 * register this fragment as the click handler for each of them. Every resume re-checks the stored
 * login flag before fetching the user's profile. When the "login_sp" preference holds "login_on",
 * GetData posts the user code with act getUser. On a "200" reply it fills the avatar, phone, name
 * and counts, and keeps site URLs and account values in fields. onClick later reads those fields
 * for the fund, report and QR-code rows, so they stay null until a fetch has succeeded. An OK
 * return from the account screen triggers another fetch.
 */
package fragment;

import activity.AccountMessageActivity;
import activity.ChatActivity;
import activity.HtmlActivity;
import activity.LoginActivity;
import activity.MainActivity;
import activity.MoreActivity;
import activity.MyBackGainActivity;
import activity.MyCollectActivity;
import activity.MyIndentActivity;
import activity.MySiteActivity;
import activity.MyWelletActivity;
import activity.ShoppingCartActivity;
import activity.WaitCommentActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseFragment;

import com.google.gson.Gson;
import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.UserInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import tools.LoadingImgUtil;

import view.MyRoundedlmageView;
import view.MyToast;

/**
 * 个人中心
 */
public class MemberFragment extends BaseFragment {

    /** 返回结果集 */
    public static final String RESOUT_KEY = "resout_key";
    /**
     * Round avatar view that receives the portrait in GetData's second parsing pass.
     */
    private MyRoundedlmageView user_image;
    private ImageView user_imag2;
    private TextView user_phone,user_nickname,commodity_num,shop_num,record_num,game_over;
    private TextView tb_topTitle,tb_topRight;
    private LinearLayout my_commodity,my_shop,my_record,my_wallet,my_indent,my_shopcart,more,my_wait_comment,my_site,ewm;
    private LinearLayout love_money,help_money,my_wykd,my_back_gain;
    private RelativeLayout member_modification,chat_relative;
    /**
     * Profile from the second pass over a "200" reply; sent to the account screen as the
     * "userinfo" extra, so it is null if that row is tapped before any fetch has succeeded.
     */
    private UserInfo info;

    /**
     * Set only by a successful GetData: site_url from the fourth URL and url_1 to url_3 from the
     * first three. password, tel and user_name come from the registration time, login name and
     * real name. Until then they hold null and are forwarded as null.
     */
    String site_url,password,tel,user_name,url_1,url_2,url_3;//网站地址,密码,手机号码,用户名

    /**
     * Layout resource this fragment hands to its base class; every id looked up in initTopbar and
     * initControl must exist in it, or setListener fails on a null view.
     */
    @Override
    protected int getLayoutID() {
        return R.layout.fragment_member;
    }


    @Override
    protected void initTopbar() {
        // The right-hand text view shows the message icon and opens ChatActivity in onClick.
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        tb_topTitle.setText(R.string.PersonageCentre);
        setDrawableToTextView(tb_topRight,R.drawable.icon_top_msg,0);/** 初始化右侧按钮 */
    }

    @Override
    protected void initControl() {
        // Binds every view that setListener and GetData dereference, so this must run before
        // either of them.
        user_image = (MyRoundedlmageView )findViewById(R.id.user_image);
        user_imag2 = (ImageView )findViewById(R.id.user_imag2);
        user_phone = (TextView)findViewById(R.id.user_phone);
        user_nickname = (TextView)findViewById(R.id.user_nickname);
        commodity_num = (TextView )findViewById(R.id.commodity_num);
        my_commodity = (LinearLayout )findViewById(R.id.my_commodity);
        shop_num = (TextView )findViewById(R.id.shop_num);
        my_shop = (LinearLayout )findViewById(R.id.my_shop);
        record_num = (TextView )findViewById(R.id.record_numxxxxx);
        my_record = (LinearLayout )findViewById(R.id.my_record);
        my_wallet = (LinearLayout )findViewById(R.id.my_wallet);
        my_indent = (LinearLayout )findViewById(R.id.my_indent);
        my_shopcart = (LinearLayout )findViewById(R.id.my_shopcart);
        more = (LinearLayout )findViewById(R.id.more);
        my_wait_comment = (LinearLayout )findViewById(R.id.my_wait_comment);
        my_site = (LinearLayout )findViewById(R.id.my_site);
        game_over = (TextView )findViewById(R.id.game_over);
        member_modification = (RelativeLayout )findViewById(R.id.member_modification);
        my_wykd = (LinearLayout )findViewById(R.id.my_wykd);
        chat_relative = (RelativeLayout )findViewById(R.id.chat_relative);
        my_back_gain = (LinearLayout )findViewById(R.id.my_back_gain);
        love_money = (LinearLayout )findViewById(R.id.love_money);
        help_money = (LinearLayout )findViewById(R.id.help_money);
        ewm = (LinearLayout )findViewById(R.id.ewm);
    }

    @Override
    protected void initData() {

    }

    /**
     * Called from every onResume. It shows the base loading dialog, then reads the login flag,
     * where a missing flag defaults to "login_off". Only "login_on" leads to a fetch for the
     * stored user code. Any other value opens LoginActivity and finishes the host activity. The
     * dialog is dismissed only by GetData's callbacks.
     */
    private void intnet(){
        showBaseDialog();
        SharedPreferences sp = context.getSharedPreferences("login_sp",Context.MODE_PRIVATE);
        String login_state = sp.getString("login_state", "login_off");
        if (login_state.equals("login_on")){
            String code = Constant.getUserCode(context);
            Log.i("shadowX","usercode="+code);
            GetData(code);
        }else {
            context.startActivity(new Intent(context, LoginActivity.class));
            getActivity().finish();
            Constant.getON(context);
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // Each view registered here needs a matching case in onClick; ids without one are ignored
        // by the switch.
        my_commodity.setOnClickListener(this);
        my_shop.setOnClickListener(this);
        my_record.setOnClickListener(this);
        my_wallet.setOnClickListener(this);
        my_indent.setOnClickListener(this);
        my_shopcart.setOnClickListener(this);
        more.setOnClickListener(this);
        my_site.setOnClickListener(this);
        game_over.setOnClickListener(this);
        member_modification.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
        my_wykd.setOnClickListener(this);
        my_wait_comment.setOnClickListener(this);
        chat_relative.setOnClickListener(this);
        my_back_gain.setOnClickListener(this);
        love_money.setOnClickListener(this);
        help_money.setOnClickListener(this);
        ewm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One Intent is built up front, and most branches only set its target class and extras.
        // All branches except chat, top-right message, the two funds, the report and the QR code
        // call Constant.getON after starting their screen.
        Intent intent = new Intent();
        switch (v.getId()){
            case R.id.ewm:
                // Inflates the ewm layout and shows the image at url_3 in a dialog; url_3 is set
                // only after a successful fetch, otherwise the loader gets null.
                LayoutInflater inflater = LayoutInflater.from(getActivity());
                View view2 = inflater.inflate(R.layout.ewm, null);
                ImageView image = (ImageView) view2.findViewById(R.id.image);
                Constant.loadGoodsPic(url_3, image);
                AlertDialog.Builder ab = new AlertDialog.Builder(getActivity()).setView(view2);
                ab.show();
                break;
            case R.id.member_modification:
                // Started for result with request code 1 so that onActivityResult can refetch the
                // profile when the account screen returns RESULT_OK.
                intent.setClass(context, AccountMessageActivity.class);
                intent.putExtra("userinfo",info);
                startActivityForResult(intent,1);
                Constant.getON(context);
                break;
            case R.id.chat_relative:
                intent.setClass(context,ChatActivity.class);
                startActivity(intent);
                break;
            case R.id.love_money://爱心基金
                // Both fund rows reuse MyBackGainActivity with a page URL and a title; the report
                // row below sends tel, user_name, password and site_url instead.
                intent.putExtra("site_url",url_1);
                intent.putExtra("title","爱心基金");
                intent.setClass(context,MyBackGainActivity.class);
                startActivity(intent);
                break;
            case R.id.help_money://帮扶基金
                intent.putExtra("site_url",url_2);
                intent.putExtra("title","帮扶基金");
                intent.setClass(context,MyBackGainActivity.class);
                startActivity(intent);
                break;
            case R.id.my_indent://我的订单
                intent.setClass(context, MyIndentActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_wallet://充卡
                intent.setClass(context,MyWelletActivity.class);
                intent.putExtra("variable","3");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_back_gain://统计报表
                intent.putExtra("tel",tel);
                intent.putExtra("user_name",user_name);
                intent.putExtra("password",password);
                intent.putExtra("site_url",site_url);
                intent.setClass(context,MyBackGainActivity.class);
                startActivity(intent);
                break;
            case R.id.my_wait_comment://待评价
                intent.setClass(context, WaitCommentActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_commodity://收藏商品
                // MyCollectActivity is opened with variable "1", "2" or "3" from the goods, shop
                // and record rows; the wallet row also sends "3", read by its own screen.
                intent.setClass(context,MyCollectActivity.class);
                intent.putExtra("variable","1");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_shop://收藏店铺
                intent.setClass(context, MyCollectActivity.class);
                intent.putExtra("variable", "2");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_record://浏览记录
                intent.setClass(context,MyCollectActivity.class);
                intent.putExtra("variable","3");
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_shopcart://购物车
                intent.setClass(context, ShoppingCartActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
            case R.id.my_site://我的地址
                intent.setClass(context, MySiteActivity.class);
                intent.putExtra("flag","0");//flag是跳转的页面是订单页面还是编辑的页面 0跳转到编辑页面
                startActivity(intent);
                Constant.getON(context);
                break;
             case R.id.my_wykd://文章页面
                // Replaces the shared Intent with a fresh one naming HtmlActivity, so nothing set
                // earlier carries over.
                intent = new Intent(context, HtmlActivity.class);
                intent.putExtra("article_id", "1");
                intent.putExtra("flagX","2");//0是返回 2是首页
                startActivity(intent);
                Constant.getON(context);
                break;
             case R.id.more://更多
                intent.setClass(context, MoreActivity.class);
                startActivity(intent);
                Constant.getON(context);
                break;
             case R.id.game_over://退出登录
                 // Logout clears both the "user_sp" and "login_sp" files with synchronous commit,
                 // so the next intnet call finds no "login_on" flag. The host must be a
                 // MainActivity for the cast below to succeed.
                 SharedPreferences sharedPreferences = context.getSharedPreferences("user_sp", Context.MODE_APPEND);
                 SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑器
                 editor.clear().commit();

                 SharedPreferences sp = context.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
                 SharedPreferences.Editor editor1 = sp.edit();//获取编辑器
                 editor1.clear().commit();

                 startActivity(new Intent(getActivity(), LoginActivity.class));
                 ((MainActivity)context).finish();
                break;
            case R.id.tb_topRight://右侧消息
                intent.setClass(context,ChatActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including each return from a screen opened here, so every return
        // repeats the login check and the network fetch.
        super.onResume();
        intnet();
    }

    /**
     * 取网络通信获取数据
     */
    public void GetData(String code){
        // Posts usercode and act=getUser to HttpOperataion.URL_TITLE; AsyncHttpClient runs the
        // request off the calling thread and calls back on its looper, which lets the callbacks
        // touch views. Both callbacks dismiss the loading dialog.
        AsyncHttpClient client = new AsyncHttpClient();
        RequestParams params = new RequestParams();
        params.put("usercode",code);
        params.put("act","getUser");

        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The body is decoded with the platform default charset. It is then parsed twice:
                // first with org.json and Gson for the URLs only, then through JSONOperataion for
                // the views and fields.
                final String res = new String(bytes);
                dismisBaseDialog();
                Log.i("shadowX","___________________" + res);

                // 单独解析出各个网站链接地址
                JSONObject j = null;
                try {
                    j = new JSONObject(res);
                    if (j != null) {
                        // Only a "200" resultCode reaches the URL fields. Bad JSON or a missing
                        // resultCode throws JSONException, which is printed and swallowed, and the
                        // second pass still runs.
                        if (j.getString("resultCode").equals("200")) {
                            Gson gson=new Gson();
                            // This local info shadows the field, so this pass changes only the URL
                            // fields and the field is set by the second pass.
                            UserInfo info = gson.fromJson(j.getJSONObject("resultData").toString(), UserInfo.class);
                            Log.i("shadowX","___________________" + info.getReg_time());
                            site_url = info.getFour_url();

                            url_1 = info.getOne_url();
                            url_2 = info.getTwo_url();
                            url_3 = info.getThree_url();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The second pass fills the field info, the views and the account fields. Code
                // "110" shows the server's message as a toast; any other code leaves everything
                // unchanged.
                if (JSONOperataion.getResultCode(res).equals("200")){
                    info = JSONOperataion.getUser(JSONOperataion.getResultData(res));
                    Log.i("shadowX","___________________" + info.getReg_time());
                    LoadingImgUtil.loadimgAnimateOption(info.getPortrait(), user_image);
                    Constant.loadGoodsPic(info.getPortrait(), user_image);

                    //浏览记录的数据
                    List<String> stringList = Constant.getRecord(context);
                    List<String> strings = Constant.removeDuplicate(stringList);
                    Log.i("shadowX",strings+ "记录");
                    record_num.setText("" + strings.size());
                    //保存用户头像
                    Constant.saveUserImage(context, info.getPortrait());
                    Constant.saveUserName(context, info.getReal_name());

                    user_phone.setText(info.getPhone_mob());//手机号码
                    user_nickname.setText(info.getReal_name());//姓名
                    commodity_num.setText(info.getCollect_goods());//商品数量
                    shop_num.setText(info.getCollect_store());//收藏店铺数量
                    // These three fields are what the report row forwards as password, tel and
                    // user_name.
                    password = info.getReg_time();
                    tel = info.getUser_name();
                    user_name = info.getReal_name();
                    Log.i("shadowX","___________________" + info.getReg_time());
                }else if (JSONOperataion.getResultCode(res).equals("110")){
                    MyToast.makeText(context,JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // Network errors and non-success HTTP statuses land here; fields and views keep
                // their previous values.
                dismisBaseDialog();
                MyToast.makeText(context,"网络异常请稍后再试");
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK refetches. onResume also runs after this return, so
        // an OK result starts two fetches.
        if (resultCode == Activity.RESULT_OK){
            switch (requestCode){
                case 1:
                    dismisBaseDialog();
                    String code = Constant.getUserCode(context);
                    GetData(code);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /*
    * 从服务器取图片
    */
    public static Bitmap getHttpBitmap(String url){
        // Downloads and decodes an image synchronously on the calling thread, so it cannot run on
        // the main thread, where Android rejects network access. Returns null on any exception or
        // when the stream does not decode as an image.
        URL myFileURL;
        Bitmap bitmap=null;
        try{
            myFileURL = new URL(url);
            //获得连接
            HttpURLConnection conn=(HttpURLConnection)myFileURL.openConnection();
            //设置超时时间为6000毫秒
            conn.setConnectTimeout(6000);
            //连接设置获得数据流
            conn.setDoInput(true);
            //不使用缓存
            conn.setUseCaches(false);
            //得到数据流
            InputStream is = conn.getInputStream();
            //解析得到图片
            bitmap = BitmapFactory.decodeStream(is);
            //关闭数据流
            is.close();
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return bitmap;
    }

}
