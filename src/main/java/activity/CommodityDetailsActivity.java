/*
 * Shows one product. initData reads goods_id from the launching intent and posts a getGoodsInfo
 * request; a "200" answer fills the image gallery, name, price, store block, comments and three
 * detail tabs, then getSpaceData turns the spec list into one or two sets of choice tags inside a
 * bottom popup built by initPopwindow. Tag clicks write the shared fields space_id, spec_price and
 * spec_stock, which the quantity buttons, add-to-cart and buy-now requests then read. Collect,
 * chat, the top cart icon, the spec row and the popup's two buttons check the "login_state" flag
 * in the "login_sp" preferences and otherwise open the login screen and finish. Adding to the cart
 * also flies a copy of the product picture toward the top-right cart icon in an overlay
 * FrameLayout, which myHandler clears once the last such animation ends. Sharing sends a web page
 * message through the WeChat SDK.
 */
package activity;

import adapter.CommentAdapter;
import adapter.CommentDetailsAdapter;
import adapter.CommodityGtidAdapter;
import adapter.FragmentAdapterWithIcon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseActivity;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import fragment.AfterSaleFragment;
import fragment.ImageTextFragment;
import fragment.ProductParameterFragment;

import http.HttpOperataion;
import http.JSONOperataion;

import info.CommentInfo;
import info.GoodsInfo;
import info.ImageTitleInfo;
import info.PriceList;
import info.SpecsInfo;
import info.StoreInfo;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import view.MyGalleray;
import view.MyListView;
import view.MyRoundedlmageView;
import view.MyToast;
import view.SingleTagView;
import view.TBLayout;
import view.Tag;
import view.TagView;

/**
 * TBLayout flips between the header and footer scroll views; the two *Reached callbacks at the end
 * of the class tell it when the inner scroll has hit the edge where a pull may switch pages.
 */
public class CommodityDetailsActivity
        extends BaseActivity
        implements TBLayout.OnPullListener, TBLayout.OnPageChangedListener
{
    /**
     * Name of a separate SharedPreferences file; getGoodsIds reads the keys GOODS_ID_SP_ACTION +
     * 0, + 1 and so on from it.
     */
    public static final String    GOODS_ID_SP        = "goods_id_sp";
    public static final String    GOODS_ID_SP_ACTION = "goods_id_sp_action";
    private TextView              goodsSpace_spaceName1, goodsSpace_spaceName2;
    private NestedScrollView      header, footer;
    private String                wangye, defaule_spaceId, spaceSelected1, spaceSelected2, spaceName1, spaceName2,
            to_id;
    private TBLayout              tblayout;
    private TextView              tb_topLeft, tb_topTitle, tb_topRight, item_shop_go;
    /**
     * Tags for the first and second spec dimensions. They are filled once, while count is still 0
     * in initPopwindow, and then handed to the SingleTagViews.
     */
    private List<Tag>             tagList1           = new ArrayList<Tag>();
    private List<Tag>             tagList2           = new ArrayList<Tag>();
    private GoodsInfo             goodsInfo;
    private String[]              spaceData1, spaceData2;
    private int                   spaceCount         = 1;
    /**
     * space_id is the spec id sent as spec_id to the cart; initViewData starts it at the goods'
     * default spec and tag clicks replace it. goods_num holds the stock of the last matching spec.
     */
    private String                goods_id, space_id, goods_num;
    String                        collect;
    private SingleTagView         singleTagView1, singleTagView2;
    LinearLayout                  pop_parent;
    private LinearLayout          liner1, liner2;
    private View                  yanse_view, yanse_view2;
    private TextView              pop_over, pop_price, goods_xinhao, pop_inventory;
    private RelativeLayout        ll_pop;
    private ImageView             imag;
    private CoordinatorLayout     layouv;
    private PopupWindow           window, sharewindow;
    private LinearLayout          share_pop;
    private CommentAdapter        commentAdapter;
    private List<CommentInfo>     commentInfoList;
    private CommentDetailsAdapter adapter;
    private CommodityGtidAdapter  commodityGtidAdapter;
    private List<SpecsInfo>       specsInfos;
    private LinearLayout          mHeaderContent, mFooterContent;
    /**
     * Starts at 0. initPopwindow builds the tags only while it is 0 and then increments it, and
     * the popup's plus and minus buttons step this same field as the quantity.
     */
    private int                   count              = 0;
    /**
     * Created and registered in regToWX at the start of initData; wechatShare sends through it.
     */
    private IWXAPI                iwxapi;
    TextView                      num_add, num_reduce, oodsSpace_addCart, oodsSpace_buyNow;
    EditText                      num_input;
    /**
     * Unit price of the chosen spec as a string, set by initViewData, initPopwindow and the tag
     * clicks; the quantity buttons parse it with Double.valueOf.
     */
    String                        spec_price;
    /**
     * Local drawable passed to the gallery together with the remote image URLs.
     */
    int                           local[]            = { R.drawable.pic_shop };
    /**
     * 0 until onResume sets it to 1; initPopwindow writes "1" into the quantity field only when it
     * is non-zero.
     */
    int                           num                = 0;
    private StoreInfo             storeInfo;
    private List<PriceList>       list;
    /**
     * Spec count as sent by the server: "0" hides both spec rows in the popup, "1" shows one and
     * anything else shows two.
     */
    private String                spec_qty;
    /**
     * Stock of the chosen spec as a string; the quantity watcher and the plus button parse it with
     * Integer.parseInt, so it must be an integer string whenever they run.
     */
    private String                spec_stock;
    /**
     * Full-screen overlay that holds the flying product images; showPopwindow creates it the first
     * time the popup opens.
     */
    private FrameLayout           animation_viewGroup;
    /**
     * Length in milliseconds of the rotate, scale and move parts of each fly-to-cart animation.
     */
    private int                   AnimationDuration  = 1000;
    /**
     * Number of fly-to-cart animations currently running: setAnim adds one on start and removes
     * one on end.
     */
    private int                   number             = 0;
    /**
     * True while the overlay holds finished images that still wait to be removed; doAnim and
     * myHandler both reset it.
     */
    private boolean               isClean            = false;
    private RelativeLayout        image_height;
    private MyGalleray            goodsDetails_topPager;
    private LinearLayout          goodsDetails_topPagerDot, commodity_details_type_ll;
    private MyRoundedlmageView    commodity_details_discuss_image;
    private TextView              commodity_details_discuss_name, commodity_details_discuss_details, commodity_details_discuss_time;
    private TextView              commodity_details_discuss_more, commodity_details_promise_one, commodity_details_promise_tow;
    private TextView              commodity_details_discuss, commodity_details_city, commodity_details_express;
    private TextView              commodity_details_name, commodity_details_share, commodity_details_money;
    private TextView              commodity_details_shop_name, commodity_details_shop_num, commodity_details_service, commodity_details_shop, commodity_details_cart, commodity_details_ok, commodity_details_type;
    private CheckBox              commodity_details_collect;
    private ImageView             commodity_details_shop_image;
    private GridView              commodity_details_num;
    private RelativeLayout        commodity_details_discuss_rl;
    private TabLayout             details_tablayout;
    private ViewPager             details_viewpager;
    private ImageTextFragment     imageTextFragment;
    private ProductParameterFragment productParameterFragment;
    private AfterSaleFragment     afterSaleFragment;
    private View                  shape;
    private MyListView            commodity_details_list, goodsDetails_commentList;
    /**
     * Created without a looper argument on the thread that builds the activity, so messages run on
     * the UI thread. Message 0 comes from setAnim when the last running animation ends and empties
     * the overlay; the empty catch also absorbs the case where the overlay was never created.
     */
    private Handler               myHandler          = new Handler()
                                                     {
                                                         public void handleMessage(Message msg)
                                                         {
                                                             switch (msg.what)
                                                             {
                                                              case 0:
                                                                  try
                                                                  {
                                                                      animation_viewGroup.removeAllViews();
                                                                  } catch (Exception e)
                                                                  {
                                                                  }
                                                                  isClean = false;
                                                                  break;
                                                              default:
                                                                  break;
                                                             }
                                                         }
                                                     };
    private RadioButton           radioButton1, radioButton2, radioButton3;
    private WebView               radiobutton_web;
    private RadioGroup            radiogroup;

    /**
     * createAPI with true turns on the SDK's signature check; registerApp has to run before
     * wechatShare can send a request.
     */
    private void regToWX()
    {
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        iwxapi.registerApp("YOUR_WECHAT_APP_ID");
    }

    @Override protected int getLayoutId()
    {
        return R.layout.activity_commodity_details;
    }

    /**
     * Sets the back arrow on the left, the cart icon on the right and the page title.
     */
    protected void initTopbar()
    {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        setDrawableToTextView(tb_topRight, R.drawable.icon_goods_detail_cart, 0);
        tb_topTitle.setText("商品详情");
    }

    /**
     * The header and footer scroll views must each have a LinearLayout as their first child, since
     * the casts below would fail otherwise and headerFootReached measures that child's height.
     */
    protected void initControl()
    {
        header = (NestedScrollView) findViewById(R.id.header);
        footer = (NestedScrollView) findViewById(R.id.footer);
        tblayout = (TBLayout) findViewById(R.id.tblayout);
        // This activity receives both page changes and the pull checks of the two-part TBLayout.
        tblayout.setOnContentChangeListener(this);
        tblayout.setOnPullListener(this);
        mHeaderContent = (LinearLayout) header.getChildAt(0);
        mFooterContent = (LinearLayout) footer.getChildAt(0);
        commodity_details_type_ll = (LinearLayout) findViewById(R.id.commodity_details_type_ll);
        goodsDetails_topPager = (MyGalleray) findViewById(R.id.goodsDetails_topPager);
        shape = findViewById(R.id.shape);
        goodsDetails_topPagerDot = (LinearLayout) findViewById(R.id.goodsDetails_topPagerDot);
        commodity_details_name = (TextView) findViewById(R.id.commodity_details_name);
        commodity_details_share = (TextView) findViewById(R.id.commodity_details_share);
        commodity_details_money = (TextView) findViewById(R.id.commodity_details_money);
        commodity_details_num = (GridView) findViewById(R.id.commodity_details_num);
        commodity_details_express = (TextView) findViewById(R.id.commodity_details_express);
        commodity_details_city = (TextView) findViewById(R.id.commodity_details_city);
        commodity_details_promise_one = (TextView) findViewById(R.id.commodity_details_promise_one);
        commodity_details_promise_tow = (TextView) findViewById(R.id.commodity_details_promise_tow);
        commodity_details_discuss = (TextView) findViewById(R.id.commodity_details_discuss);
        commodity_details_discuss_more = (TextView) findViewById(R.id.commodity_details_discuss_more);
        commodity_details_shop_image = (ImageView) findViewById(R.id.commodity_details_shop_image);
        commodity_details_shop_name = (TextView) findViewById(R.id.commodity_details_shop_name);
        commodity_details_shop_num = (TextView) findViewById(R.id.commodity_details_shop_num);
        commodity_details_service = (TextView) findViewById(R.id.commodity_details_service);
        commodity_details_shop = (TextView) findViewById(R.id.commodity_details_shop);
        commodity_details_collect = (CheckBox) findViewById(R.id.commodity_details_collect);
        commodity_details_cart = (TextView) findViewById(R.id.commodity_details_cart);
        commodity_details_ok = (TextView) findViewById(R.id.commodity_details_ok);
        commodity_details_type = (TextView) findViewById(R.id.commodity_details_type);
        layouv = (CoordinatorLayout) findViewById(R.id.layouv);
        image_height = (RelativeLayout) findViewById(R.id.image_height);
        details_tablayout = (TabLayout) findViewById(R.id.details_tablayout);
        details_viewpager = (ViewPager) findViewById(R.id.details_viewpager);
        commodity_details_list = (MyListView) findViewById(R.id.commodity_details_list);
        radiogroup = (RadioGroup) findViewById(R.id.radiogroup);
        radioButton1 = (RadioButton) findViewById(R.id.radiobutton1);
        radioButton2 = (RadioButton) findViewById(R.id.radiobutton2);
        radioButton3 = (RadioButton) findViewById(R.id.radiobutton3);
        radiobutton_web = (WebView) findViewById(R.id.radiobutton_web);
        commodity_details_discuss_rl = (RelativeLayout) findViewById(R.id.commodity_details_discuss_rl);
        item_shop_go = (TextView) findViewById(R.id.item_shop_go);
    }

    @Override protected void initView()
    {
    }

    /**
     * Runs the WeChat registration first, sizes the picture area, then starts the goods request
     * and builds the share popup and the three detail tabs while the request is in flight.
     */
    @SuppressWarnings("deprecation") @Override protected void initData()
    {
        regToWX();
        // The screen width also becomes the height, so the picture area is square; on a screen
        // 1080 px wide it is 1080 by 1080 px.
        int heightx = Constant.getWIDTH(context);
        Log.i("shadowX", heightx + "................");
        ViewGroup.LayoutParams layoutParams = image_height.getLayoutParams();
        layoutParams.height = heightx;
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        image_height.setLayoutParams(layoutParams);
        goods_id = getIntent().getStringExtra("goods_id");
        // The progress dialog shown here is closed by the request callbacks for result codes "200"
        // and "110" and on failure, or right below when there is no valid id.
        showBaseDialog();
        // A missing, empty or "0" id ends the screen with a toast. finish() does not return early,
        // so the share popup and tabs below are still built.
        if (!(goods_id == null || "".equals(goods_id) || "0".equals(goods_id)))
        {
            // The response is handled after initData has returned, so the three fragments created
            // below already exist when the success path hands them their content.
            getGoodsData();
        } else
        {
            dismisBaseDialog();
            MyToast.makeText(context, "网络连接错误");
            finish();
        }
        // The share popup is built once here and only shown later by showPopShare.
        PopShare();
        List<String> titles = new ArrayList<String>();
        titles.add(getResources().getString(R.string.image_text));
        titles.add(getResources().getString(R.string.product_parameter));
        titles.add(getResources().getString(R.string.after_sale));
        // Titles and fragments are matched by position: image/text, parameters, after-sale.
        List<Fragment> fragments = new ArrayList<Fragment>();
        imageTextFragment = new ImageTextFragment();
        productParameterFragment = new ProductParameterFragment();
        afterSaleFragment = new AfterSaleFragment();
        fragments.add(imageTextFragment);
        fragments.add(productParameterFragment);
        fragments.add(afterSaleFragment);
        FragmentAdapterWithIcon adapter1 =
                new FragmentAdapterWithIcon(getSupportFragmentManager(), fragments, titles, context);
        details_viewpager.setAdapter(adapter1);
        // A limit of 3 is above the two other pages, so none of the three fragments is destroyed
        // while swiping between tabs.
        details_viewpager.setOffscreenPageLimit(3);
        // setupWithViewPager creates the tabs from the adapter; the call after it fills them from
        // the same adapter again.
        details_tablayout.setupWithViewPager(details_viewpager);
        details_tablayout.setTabsFromPagerAdapter(adapter1);
    }

    /**
     * The top bar buttons, share, collect and service all go to onClick below; the cart and buy
     * buttons are wired later, once the goods have loaded.
     */
    protected void setListener()
    {
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
        commodity_details_share.setOnClickListener(this);
        commodity_details_collect.setOnClickListener(this);
        commodity_details_service.setOnClickListener(this);
        // Loading the URL in the same view and returning true keeps links inside this WebView
        // instead of passing them to another app.
        radiobutton_web.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }
        });
        // Uses goodsInfo, which is assigned only by a successful getGoodsData response; until then
        // a tap does nothing.
        item_shop_go.setOnClickListener(new View.OnClickListener()
        {

            @Override public void onClick(View v)
            {
                if (goodsInfo == null)
                {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(context, StoreHomeActivity.class);
                intent.putExtra("Store_id", goodsInfo.getStore_id());
                context.startActivity(intent);
                Constant.getON(context);
            }
        });
    }

    /**
     * Dispatches clicks by view id. The Intent created up front is used by the service and cart
     * branches; the share branch needs no login.
     */
    @Override public void onClick(View v)
    {
        Intent intent = new Intent();
        SharedPreferences sharedPreferences = context.getSharedPreferences("login_sp", Context.MODE_PRIVATE);
        switch (v.getId())
        {
        case R.id.commodity_details_share:
            showPopShare();
            break;
        case R.id.commodity_details_service:
            // The user counts as logged in only when "login_state" holds "login_on"; a missing key
            // reads as "login_off".
            if (sharedPreferences.getString("login_state", "login_off").equals("login_on"))
            {
                intent.setClass(context, ChatDetailsActivity.class);
                intent.putExtra("to_id", to_id);
                startActivity(intent);
            } else
            {
                context.startActivity(new Intent(context, LoginActivity.class));
                // After sending the user to log in, this screen closes, so returning from login
                // does not come back here.
                finish();
                Constant.getON(context);
            }
            break;
        case R.id.commodity_details_collect:
            if (context.getSharedPreferences("login_sp", Context.MODE_PRIVATE).getString("login_state", "login_off")
                    .equals("login_on"))
            {
                showBaseDialog();
                RequestParams params = new RequestParams();
                // A CheckBox flips its state before the click listener runs, so checked here means
                // the user has just ticked it and wants to add; unchecked means a removal request.
                if (commodity_details_collect.isChecked())
                {
                    params.put("usercode", Constant.getUserCode(context));
                    params.put("act", "addCollectGoods");
                    params.put("goods_id", goods_id);
                    CollectGoods(params);
                } else
                {
                    // Removal names the item by item_id with type "goods", while adding sends
                    // goods_id.
                    params.put("act", "dropCollect");
                    params.put("usercode", Constant.getUserCode(context));
                    params.put("item_id", goods_id);
                    params.put("type", "goods");
                    Delete(params);
                }
            } else
            {
                context.startActivity(new Intent(context, LoginActivity.class));
                finish();
                Constant.getON(context);
            }
            break;
        // The back arrow simply closes the screen.
        case R.id.tb_topLeft:
            finish();
            Constant.getOFF(context);
            break;
        case R.id.tb_topRight:
            if (sharedPreferences.getString("login_state", "login_off").equals("login_on"))
            {
                intent.setClass(context, ShoppingCartActivity.class);
                startActivity(intent);
            } else
            {
                context.startActivity(new Intent(context, LoginActivity.class));
                finish();
                Constant.getON(context);
            }
            break;
        }
    }

    /**
     * Code "200" closes the progress dialog and confirms removal; code "110" closes it and shows
     * the server's message.
     */
    public void Delete(RequestParams params)
    {
        // A new client is made for each request. Any code other than "200" or "110" is ignored
        // here.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                // The body is decoded with the platform default charset before the result code is
                // read.
                String res = new String(responseBody);
                if (JSONOperataion.getResultCode(res).equals("200"))
                {
                    dismisBaseDialog();
                    commodity_details_collect.setText("收藏");
                    MyToast.makeText(context, "取消收藏");
                } else if (JSONOperataion.getResultCode(res).equals("110"))
                {
                    dismisBaseDialog();
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Collects the distinct spec values in the order they first appear and then builds the popup.
     * For specs (red,S), (red,M), (blue,S) with spaceQty "2", spaceData1 becomes [red, blue] and
     * spaceData2 [S, M].
     */
    private void getSpaceData(List<SpecsInfo> list, String spaceQty)
    {
        // Only "2" takes the two-dimension path; every other value, "0" included, uses the first
        // dimension alone.
        if (spaceQty.equals("2"))
        {
            List<String> stringList1 = new ArrayList<String>();
            List<String> stringList2 = new ArrayList<String>();
            spaceName1 = goodsInfo.getSpec_name_1();
            spaceName2 = goodsInfo.getSpec_name_2();
            for (int i = 0; i < list.size(); i++)
            {
                // Each pass allocates fresh arrays, and only slot i is read, so the dedup works on
                // the values alone.
                String[] stringsXX1 = new String[list.size()];
                stringsXX1[i] = list.get(i).getSpec_1();
                String[] stringsXX2 = new String[list.size()];
                stringsXX2[i] = list.get(i).getSpec_2();
                Log.i("jam", "------------------be-----------" + stringsXX1[i]);
                // contains is a linear search, so keeping first-seen order costs O(n²) over the
                // spec list; that is fine for the few specs a product has.
                if (!stringList1.contains(stringsXX1[i]))
                {
                    stringList1.add(stringsXX1[i]);
                }
                Log.i("jam", "------------------be--cm---------" + stringsXX2[i]);
                if (!stringList2.contains(stringsXX2[i]))
                {
                    stringList2.add(stringsXX2[i]);
                }
            }
            spaceData1 = stringList1.toArray(new String[stringList1.size()]);
            spaceData2 = stringList2.toArray(new String[stringList2.size()]);
        } else
        {
            // This path reads list.get(0), so the spec list must hold at least one entry.
            List<String> stringList1 = new ArrayList<String>();
            spaceName1 = goodsInfo.getSpec_name_1();
            goods_num = list.get(0).getStock();
            Log.i("123", "库存" + list.get(0).getStock());
            for (int i = 0; i < list.size(); i++)
            {
                String[] stringsXX1 = new String[list.size()];
                stringsXX1[i] = list.get(i).getSpec_1();
                spaceData1 = new String[list.size()];
                spaceData1[i] = list.get(i).getSpec_1();
                if (!stringList1.contains(stringsXX1[i]))
                {
                    stringList1.add(stringsXX1[i]);
                }
            }
            // Only the deduplicated list becomes spaceData1; the arrays assigned inside the loop
            // are replaced here.
            spaceData1 = stringList1.toArray(new String[stringList1.size()]);
        }
        // initPopwindow reads spaceName1, spaceName2 and spaceData1 set above, so it must come
        // last.
        initPopwindow(spaceQty);
    }

    /**
     * Builds one tag per first-dimension value, using the value's index as its id. A click selects
     * every spec whose spec_1 equals the tag title. space_id, stock and price come from the first
     * match. Tag titles come from the spec_1 values of specsInfos, so at least
     * one entry always matches and specsInfoList.get(0) exists.
     */
    private void getTagTest1(String[] spaceData, SingleTagView singleTagView, List<Tag> tagList)
    {
        // Single mode lets only one tag in the view be selected.
        singleTagView.setIsSingle(true);
        for (int i = 0; i < spaceData.length; i++)
        {
            Tag tag = new Tag();
            // The tag id is its index in spaceData, so ids run 0 to length - 1 in first-seen
            // order.
            tag.setId(i);
            tag.setTitle(spaceData[i]);
            tagList.add(tag);
        }
        singleTagView.setTags(tagList);
        singleTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener()
        {
            @Override
            public void onTagClick(TagView tagView, Tag tag, boolean isSinggle)
            {
                // The touched view gets the selected background at once, before the tag data is
                // updated below.
                tagView.setBackgroundResource(R.drawable.space_item_shape);
                spaceSelected1 = tag.getTitle();
                List<SpecsInfo> specsInfoList = new ArrayList<SpecsInfo>();
                for (int i = 0; i < specsInfos.size(); i++)
                {
                    // Every entry with a matching spec_1 updates stock and price, so after the
                    // loop these reflect the last match; the lines after the loop then set them
                    // again from the first match.
                    if (specsInfos.get(i).getSpec_1().equals(spaceSelected1))
                    {
                        specsInfoList.add(specsInfos.get(i));
                        goods_num = specsInfos.get(i).getStock();
                        Log.i("123", goods_num);
                        pop_inventory.setText("库存：" + goods_num + "件");
                        spec_stock = goods_num;
                        pop_price.setText(specsInfos.get(i).getPrice());
                        spec_price = specsInfos.get(i).getPrice();
                    }
                    if (i == 0)
                    {
                        tag.setBackgroundResId(R.drawable.space_item_shape);
                        tag.setTextColorResIDd(R.color.selected_text_color);
                        tag.setChecked(true);
                    } else
                    {
                        tag.setBackgroundResId(R.drawable.my_border);
                        tag.setTextColorResIDd(R.color.font_gray);
                        tag.setChecked(false);
                    }
                }
                // For two-dimension goods this picks the first spec_2 that goes with the chosen
                // spec_1, until a second-dimension tag is clicked.
                space_id = specsInfoList.get(0).getSpec_id();
                pop_price.setText(specsInfoList.get(0).getPrice());
                spec_price = specsInfoList.get(0).getPrice();
                spec_stock = specsInfoList.get(0).getStock();
                pop_inventory.setText("库存：" + spec_stock + "件");
                Log.i("xxxxx", tag.getTitle());
                // With two dimensions the type row reads type and model; for example "red" with
                // first match (red,S) shows red as type and S as model, and the popup label shows
                // "redS".
                if (goodsInfo.getSpec_qty().equals("2"))
                {
                    commodity_details_type.setText("类型：" + spaceSelected1 + "、型号：" + specsInfoList.get(0).getSpec_2());
                    goods_xinhao.setText(spaceSelected1 + specsInfoList.get(0).getSpec_2());
                } else
                {
                    commodity_details_type.setText(spaceSelected1);
                    goods_xinhao.setText(spaceSelected1);
                }
            }
        });
    }

    /**
     * Builds the second-dimension tags. A click narrows specsInfos to entries matching the current
     * first-dimension choice, then takes space_id, stock and price from the one whose spec_2 equals
     * the clicked title.
     */
    private void getTagTest2(String[] spaceData, SingleTagView singleTagView, List<Tag> tagList)
    {
        // Same tag building as getTagTest1, with ids 0 to length - 1 taken from the
        // second-dimension values.
        singleTagView.setIsSingle(true);
        for (int i = 0; i < spaceData.length; i++)
        {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setTitle(spaceData[i]);
            tagList.add(tag);
        }
        singleTagView.setTags(tagList);
        singleTagView.setOnTagClickListener(new SingleTagView.OnTagClickListener()
        {
            @Override
            public void onTagClick(TagView tagView, Tag tag, boolean isSinggle)
            {
                tagView.setBackgroundResource(R.drawable.space_item_shape);
                spaceSelected2 = tag.getTitle();
                List<SpecsInfo> specsInfoList = new ArrayList<SpecsInfo>();
                // The price is first reset to the first spec's price, then replaced by matches
                // below.
                pop_price.setText(specsInfos.get(0).getPrice());
                spec_price = specsInfos.get(0).getPrice();
                for (int i = 0; i < specsInfos.size(); i++)
                {
                    // When no first-dimension tag has been clicked yet, spaceSelected1 is null,
                    // equals returns false for every entry, the narrowed list stays empty and
                    // space_id and stock keep their earlier values.
                    if (specsInfos.get(i).getSpec_1().equals(spaceSelected1))
                    {
                        specsInfoList.add(specsInfos.get(i));
                        goods_num = specsInfos.get(i).getStock();
                        Log.i("金额", "**********************");
                        pop_price.setText(specsInfos.get(i).getPrice());
                        spec_price = specsInfos.get(i).getPrice();
                    }
                    if (i == 0)
                    {
                        tag.setBackgroundResId(R.drawable.space_item_shape);
                        tag.setTextColorResIDd(R.color.selected_text_color);
                        tag.setChecked(true);
                    } else
                    {
                        tag.setBackgroundResId(R.drawable.my_border);
                        tag.setTextColorResIDd(R.color.font_gray);
                        tag.setChecked(false);
                    }
                }
                for (int i = 0; i < specsInfoList.size(); i++)
                {
                    // With specs (red,S), (red,M) and spaceSelected1 "red", a click on "M" takes
                    // the id, stock and price of (red,M).
                    if (specsInfoList.get(i).getSpec_2().equals(spaceSelected2))
                    {
                        space_id = specsInfoList.get(i).getSpec_id();
                        spec_stock = specsInfoList.get(i).getStock();
                        pop_inventory.setText("库存：" + spec_stock + "件");
                        Log.i("金额", "------------------------------");
                        pop_price.setText(specsInfoList.get(i).getPrice());
                        spec_price = specsInfoList.get(i).getPrice();
                    }
                    if (i == 0)
                    {
                        tag.setBackgroundResId(R.drawable.space_item_shape);
                        tag.setTextColorResIDd(R.color.selected_text_color);
                        tag.setChecked(true);
                    } else
                    {
                        tag.setBackgroundResId(R.drawable.my_border);
                        tag.setTextColorResIDd(R.color.font_gray);
                        tag.setChecked(false);
                    }
                }
                // Both chosen values are shown, joined with a separator in the type row and run
                // together in the popup label.
                commodity_details_type.setText(spaceSelected1 + "、" + spaceSelected2);
                goods_xinhao.setText(spaceSelected1 + spaceSelected2);
            }
        });
    }

    /**
     * The cart and buy buttons only get this listener after a successful load, and that load runs
     * initPopwindow, so window and ll_pop exist when this runs.
     */
    private void showPopwindow()
    {
        // shape is a dimming view behind the popup; the popup's dismiss listener hides it again.
        shape.setVisibility(View.VISIBLE);
        // Slides the content up from one full height of its own below its place to its place, over
        // 500 ms.
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        ll_pop.setAnimation(animation);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The anchor view only supplies the window token; Gravity.BOTTOM places the full-screen
        // popup at the bottom of the window.
        window.showAtLocation((View) findViewById(R.id.layouv), Gravity.BOTTOM, 0, 0);
        // The overlay is made once and reused for every later fly-to-cart animation.
        if (animation_viewGroup == null)
        {
            animation_viewGroup = createAnimLayout();
            animation_viewGroup.bringToFront();
        }
    }

    /**
     * Builds the spec popup from pop_type and wires its quantity, cart and buy controls. It reads
     * goodsInfo, specsInfos, spec_stock and spaceData1, so it must only run after initViewData has
     * set them.
     */
    private void initPopwindow(String spaceQty)
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pop_type, null);
        pop_parent = (LinearLayout) view.findViewById(R.id.pop_parent);
        ll_pop = (RelativeLayout) view.findViewById(R.id.ll_pop);
        // A new PopupWindow replaces any earlier one each time this runs.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        window.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            @Override public void onDismiss()
            {
                shape.setVisibility(View.GONE);
            }
        });
        goods_xinhao = (TextView) view.findViewById(R.id.goods_xinhao);
        oodsSpace_addCart = (TextView) view.findViewById(R.id.oodsSpace_addCart);
        oodsSpace_buyNow = (TextView) view.findViewById(R.id.oodsSpace_buyNow);
        num_reduce = (TextView) view.findViewById(R.id.num_reduce);
        num_input = (EditText) view.findViewById(R.id.num_input);
        num_add = (TextView) view.findViewById(R.id.num_add);

        yanse_view = view.findViewById(R.id.yanse_view);
        yanse_view2 = view.findViewById(R.id.yanse_view2);

        imag = (ImageView) view.findViewById(R.id.imag);
        liner2 = (LinearLayout) view.findViewById(R.id.liner2);
        liner1 = (LinearLayout) view.findViewById(R.id.liner1);

        pop_price = (TextView) view.findViewById(R.id.pop_price);
        pop_inventory = (TextView) view.findViewById(R.id.pop_inventory);
        singleTagView1 = (SingleTagView) view.findViewById(R.id.goodsSpace_spaceView1);
        singleTagView2 = (SingleTagView) view.findViewById(R.id.goodsSpace_spaceView2);
        goodsSpace_spaceName1 = (TextView) view.findViewById(R.id.goodsSpace_spaceName1);
        goodsSpace_spaceName2 = (TextView) view.findViewById(R.id.goodsSpace_spaceName2);
        goodsSpace_spaceName1.setText(spaceName1);
        goodsSpace_spaceName2.setText(spaceName2);

        // The popup shows the goods' default picture; add-to-cart later flies this drawable and
        // wechatShare uses it as the thumbnail.
        Constant.loadGoodsPic(goodsInfo.getDefault_image(), imag);
        // The first spec's price is shown with a currency sign until a tag click or a quantity
        // change rewrites it without one.
        spec_price = specsInfos.get(0).getPrice();
        pop_price.setText("¥" + spec_price);
        num_input.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {

            }

            // An emptied field is refilled with spec_stock. A value above spec_stock is replaced by
            // it. Calling setText here re-enters this watcher once. The replacement equals the
            // limit, so the second pass is neither empty nor over the limit and stops.
            @Override public void afterTextChanged(Editable s)
            {

                if ("".equals(num_input.getText() + ""))
                {
                    num_input.setText(spec_stock);
                } else
                {
                    int num = Integer.parseInt(num_input.getText() + "");
                    int spec_stocknum = Integer.parseInt(spec_stock);
                    if (num > spec_stocknum)
                    {
                        MyToast.makeText(context, "商品数量不能大于库存");
                        num_input.setText(spec_stock);
                    }
                }

            }
        });
        // With num set to 1 by onResume the field starts at "1" and the watcher checks it right
        // away; if spec_stock is "0", 1 is over the limit and the field becomes "0".
        if (num != 0)
        {
            num_input.setText("1");
        }
        Log.i("shadowX", "商品详情" + spaceData1.length);

        // "0" hides both spec rows, their separators and the chosen-spec label. "1" shows the
        // label and the second separator but leaves the row containers as they are.
        if ("0".equals(spec_qty))
        {
            liner1.setVisibility(View.GONE);
            liner2.setVisibility(View.GONE);
            yanse_view.setVisibility(View.GONE);
            goods_xinhao.setVisibility(View.GONE);
            yanse_view2.setVisibility(View.GONE);
        } else if ("1".equals(spec_qty))
        {
            yanse_view.setVisibility(View.GONE);
            yanse_view2.setVisibility(View.VISIBLE);
            goods_xinhao.setVisibility(View.VISIBLE);
        } else
        {
            liner1.setVisibility(View.VISIBLE);
            yanse_view.setVisibility(View.VISIBLE);
            goods_xinhao.setVisibility(View.VISIBLE);
            liner2.setVisibility(View.VISIBLE);
            yanse_view2.setVisibility(View.VISIBLE);
        }
        // Guarded by count so the tags are added to tagList1 and tagList2 only on the first build.
        if (count == 0)
        {
            if (spaceQty.equals("2"))
            {
                getTagTest1(spaceData1, singleTagView1, tagList1);
                getTagTest2(spaceData2, singleTagView2, tagList2);
            } else
            {
                getTagTest1(spaceData1, singleTagView1, tagList1);
            }
            count++;
        }

        pop_over = (TextView) view.findViewById(R.id.pop_over);
        // Focus lets the popup take key input, which the quantity field needs.
        window.setFocusable(true);
        pop_over.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                window.dismiss();
                ll_pop.clearAnimation();
            }
        });
        // toString() never returns null, so only the blank test matters; a non-blank type row is
        // copied into the popup's label.
        if (commodity_details_type.getText().toString() != null && !commodity_details_type.getText().toString().trim()
                .equals(""))
        {
            goods_xinhao.setText(commodity_details_type.getText().toString());
        }
        pop_inventory.setText("库存：" + spec_stock + "件");
        // Totals below are the chosen spec's unit price, spec_price, which the tag clicks set, times
        // count; for example, 12.5 with count 3 shows "37.5". spec_price must parse as a decimal, or
        // Double.valueOf throws NumberFormatException.
        num_reduce.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                // Hides the keyboard so the field's text is not being edited while the button sets
                // it.
                Constant.OFF_KEYBOARD(context, num_input);
                // The lower bound is 1: at count 1 a tap only shows a toast.
                if (count > 1)
                {
                    count--;
                    num_input.setText("" + count);
                    pop_price.setText("" + Double.valueOf(spec_price) * count);
                } else
                {
                    MyToast.makeText(context, "商品数量不能小于0");
                }
            }
        });

        num_add.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Constant.OFF_KEYBOARD(context, num_input);
                // The new value is clamped to the stock; with stock 5 and count 5, a tap makes 6,
                // shows a toast and sets count back to 5.
                count++;
                int spec_stocknum = Integer.parseInt(spec_stock);
                if (count > spec_stocknum)
                {
                    MyToast.makeText(context, "商品数量不能大于库存");
                    count = spec_stocknum;
                }
                num_input.setText("" + count);
                pop_price.setText("" + Double.valueOf(spec_price) * count);
            }
        });

        oodsSpace_addCart.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                // Checks the same login flag as onClick before touching the quantity.
                if (context.getSharedPreferences("login_sp", Context.MODE_PRIVATE).getString("login_state", "login_off")
                        .equals("login_on"))
                {
                    // Integer.valueOf needs digits in the field; the watcher refills an emptied
                    // field with spec_stock. Quantities below 1 only show a toast.
                    if (1<=Integer.valueOf(num_input.getText().toString()))
                    {
                        Log.i("shadowX", Integer.valueOf(num_input.getText().toString()) + "                   asjkdkf");
                        RequestParams params = new RequestParams();
                        params.put("act", "addCart");
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("spec_id", space_id);
                        params.put("quantity", num_input.getText().toString());
                        // The request runs in the background, so the animation below starts
                        // without waiting for the answer.
                        addCart(params);
                        int[] start_location = new int[2];
                        // The start point is the picture's position in window coordinates, which
                        // matches the overlay added to the decor view.
                        imag.getLocationInWindow(start_location);
                        Log.i("shadowXX", String.valueOf(imag) + "");
                        Drawable drawable = imag.getDrawable();
                        Log.i("shadowXX", drawable + "");

                        doAnim(drawable, start_location);
                        addCartAnimotion();
                    } else
                    {
                        MyToast.makeText(context, "请正确输入商品数量");
                    }
                } else
                {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    finish();
                    Constant.getON(context);
                }
            }
        });

        // Buy-now sends the same addCart request with goto "1"; PosBuyNow opens the order
        // confirmation with the id from the answer.
        oodsSpace_buyNow.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                Intent intent = new Intent();
                if (context.getSharedPreferences("login_sp", Context.MODE_PRIVATE).getString("login_state", "login_off")
                        .equals("login_on"))
                {
                    if (1<=Integer.valueOf(num_input.getText().toString()))
                    {
                        intent.setClass(context, OrderConfirmActivity.class);
                        RequestParams params = new RequestParams();
                        params.put("act", "addCart");
                        params.put("usercode", Constant.getUserCode(context));
                        params.put("spec_id", space_id);
                        params.put("quantity", num_input.getText().toString());
                        params.put("goto", "1");
                        PosBuyNow(params);
                    } else
                    {
                        MyToast.makeText(context, "请正确输入商品数量");
                    }
                } else
                {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    finish();
                    Constant.getON(context);
                }
            }
        });

        // A tap on pop_parent closes the popup in the same way as pop_over.
        pop_parent.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View view)
            {
                window.dismiss();
                ll_pop.clearAnimation();
            }
        });
    }

    // Sets the alpha of the activity window
    public void backgroundAlpha(float bgAlpha)
    {
        // Changes apply to the whole activity window; 1.0 is fully opaque and 0.0 fully
        // transparent.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    /**
     * Renders the given HTML in the in-page WebView; a null or empty string hides the view
     * instead.
     */
    public void SetData(String urlhtml)
    {
        Log.i("shadowXXX", "-0---------" + urlhtml);
        if (urlhtml != null && !urlhtml.equals(""))
        {
            // Replaces the client set in setListener with one that also keeps links in this view.
            radiobutton_web.setWebViewClient(new WebViewClient()
            {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url)
                {
                    view.loadUrl(url);
                    return true;
                }
            });
            WebSettings settings = radiobutton_web.getSettings();
            // Wide viewport with overview mode scales the page so its width fits the view.
            settings.setUseWideViewPort(true);
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);
            settings.setLoadWithOverviewMode(true);
            // Cached copies are used whenever present, even if stale, and the network only when
            // nothing is cached.
            radiobutton_web.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            // With a null base URL the HTML is loaded as data, so relative links inside it have no
            // base to resolve against.
            radiobutton_web.loadDataWithBaseURL(null, urlhtml, "text/html", "UTF-8", null);
        } else
        {
            radiobutton_web.setVisibility(View.GONE);
            Log.i("shadowXXX", "231564561231");
        }
    }

    /**
     * Fetches the goods, store and comment data in one request and fills the page from it; on code
     * "200" the order below matters, because initViewData builds the spec popup that the cart and
     * buy buttons open.
     */
    private void getGoodsData()
    {
        RequestParams params = new RequestParams();
        params.put("act", "getGoodsInfo");
        params.put("id", goods_id);
        params.put("usercode", Constant.getUserCode(context));
        Log.i("jam", "商品详情" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String s = new String(responseBody);
                Log.i("jam", "商品详情" + s);
                JSONOperataion.getHttpMessage(s, context);
                if (JSONOperataion.getResultCode(s).equals("200"))
                {
                    // These two buttons open the popup without a login check and are only wired
                    // once data is present.
                    commodity_details_cart.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            showPopwindow();
                        }
                    });
                    commodity_details_ok.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            showPopwindow();
                        }
                    });
                    goodsInfo = JSONOperataion.getGoodsDatailsData(s);
                    storeInfo = JSONOperataion.getStoreInfo(s);
                    commodity_details_city.setText("地址：" + storeInfo.getRegion_name());
                    // The first radio button is checked and its description content loaded,
                    // matching the first tab.
                    radioButton1.setChecked(true);
                    SetData(goodsInfo.getDescription());
                    imageTextFragment.SetData(goodsInfo.getDescription());
                    productParameterFragment.SetData(goodsInfo.getParameter());
                    afterSaleFragment.SetData(goodsInfo.getAftersales());
                    // Each radio button reloads the WebView with one of the three texts:
                    // description, parameters or after-sale.
                    radioButton1.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            SetData(goodsInfo.getDescription());
                        }
                    });
                    radioButton2.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            SetData(goodsInfo.getParameter());
                        }
                    });
                    radioButton3.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            SetData(goodsInfo.getAftersales());
                        }
                    });
                    Constant.saveRecord(goods_id, context);
                    spec_qty = goodsInfo.getSpec_qty();
                    commentInfoList = JSONOperataion.getCommentData(s);
                    // A null or empty comment list shows the no-comments state, and the comment
                    // row gets no click listener.
                    if (!(commentInfoList == null || commentInfoList.size() == 0))
                    {
                        Log.i("shadowX", commentInfoList.size() + "评论");
                        commodity_details_discuss.setText("评论（" + commentInfoList.size() + "）");
                        // The count in the label is the number of comments in this response.
                        adapter = new CommentDetailsAdapter(commentInfoList, context);
                        commodity_details_list.setAdapter(adapter);
                        commodity_details_discuss_more.setText("查看全部评论");
                        commodity_details_discuss_more.setTextColor(context.getResources()
                                .getColor(R.color.bg_emphasis));
                        commodity_details_discuss_more
                                .setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.spxq_ck));
                        commodity_details_discuss_rl.setOnClickListener(new View.OnClickListener()
                        {
                            @Override public void onClick(View v)
                            {
                                Intent intent = new Intent();
                                intent.setClass(context, CommentDetailsActivity.class);
                                intent.putExtra("goods_id", goods_id);
                                startActivity(intent);
                                Constant.getON(context);
                            }
                        });
                    } else
                    {
                        commodity_details_discuss.setText("暂无评论");
                        commodity_details_discuss_more.setText("暂无评论");
                        commodity_details_discuss_more.setTextColor(context.getResources().getColor(R.color.font_gray));
                        commodity_details_discuss_more
                                .setBackgroundDrawable(context.getResources().getDrawable(R.mipmap.spxq_ck_no));
                    }
                    // Fills the page and, through getSpaceData, builds the spec popup from the
                    // data parsed above.
                    initViewData(goodsInfo, storeInfo);
                    // The grid shows the goods' price list.
                    commodityGtidAdapter = new CommodityGtidAdapter(goodsInfo.getPriceLists(), context);
                    commodity_details_num.setAdapter(commodityGtidAdapter);
                    // The spec row opens the popup only for logged-in users.
                    commodity_details_type_ll.setOnClickListener(new View.OnClickListener()
                    {
                        @Override public void onClick(View v)
                        {
                            if (context.getSharedPreferences("login_sp", Context.MODE_PRIVATE)
                                    .getString("login_state", "login_off").equals("login_on"))
                            {
                                showPopwindow();
                            } else
                            {
                                context.startActivity(new Intent(context, LoginActivity.class));
                                finish();
                                Constant.getON(context);
                            }
                        }
                    });
                    // The dialog is closed last on success, after every view has been filled.
                    dismisBaseDialog();
                } else if (JSONOperataion.getResultCode(s).equals("110"))
                {
                    dismisBaseDialog();
                    MyToast.makeText(context, JSONOperataion.getResultMessage(s));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                MyToast.makeText(context, "网络异常请稍后再试");
                dismisBaseDialog();
            }
        });
    }

    @Override protected void onResume()
    {
        // Runs each time the screen comes forward, so num is 1 for any popup built afterwards.
        super.onResume();
        num = 1;
    }

    /**
     * Returns the image URLs in list order; an empty list gives an empty array.
     */
    private String[] listToArray(List<ImageTitleInfo> list)
    {
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++)
        {
            strings[i] = list.get(i).getImage_url();
        }
        return strings;
    }

    /**
     * Both store listeners share one Intent; each click sets its class and store id again before
     * starting the store page.
     */
    private void initViewData(GoodsInfo goodsInfo, final StoreInfo storeInfo)
    {
        final Intent intent = new Intent();
        commodity_details_shop.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                intent.setClass(context, StoreHomeActivity.class);
                intent.putExtra("Store_id", storeInfo.getStore_id());
                startActivity(intent);
                Constant.getON(context);
            }
        });
        commodity_details_shop_image.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                intent.setClass(context, StoreHomeActivity.class);
                intent.putExtra("Store_id", storeInfo.getStore_id());
                startActivity(intent);
                Constant.getON(context);
            }
        });
        // Starts the picture gallery with a 3000 ms interval, using the two mipmaps for the active
        // and inactive dots.
        goodsDetails_topPager.start(context, listToArray(goodsInfo.getImageTitleInfos()), local, 3000,
                goodsDetails_topPagerDot, R.mipmap.sy_clink, R.mipmap.sy_no);
        commodity_details_name.setText(goodsInfo.getGoods_name());
        commodity_details_money.setText(goodsInfo.getPrice());
        Constant.loadStorePortrait(storeInfo.getStore_logo(), commodity_details_shop_image);
        commodity_details_shop_name.setText(storeInfo.getStore_name());
        commodity_details_shop_num.setText("(" + storeInfo.getGoods_count() + ")");
        // The store id is also the chat partner passed to the service screen.
        to_id = storeInfo.getStore_id();
        // The spec list must not be empty, since the branches below read its first entry.
        specsInfos = goodsInfo.getSpecsInfos();
        defaule_spaceId = goodsInfo.getDefault_spec();
        space_id = defaule_spaceId;
        if (goodsInfo.getSpec_qty().equals("2"))
        {
            // The concatenation is "" only when both values are empty strings; then the row shows
            // a prompt and only the stock is taken.
            if ("".equals(specsInfos.get(0).getSpec_1() + specsInfos.get(0).getSpec_2()))
            {
                commodity_details_type.setText("选择类型，型号");
                spec_stock = specsInfos.get(0).getStock();
            } else
            {
                commodity_details_type
                        .setText("类型：" + specsInfos.get(0).getSpec_1() + "、型号：" + specsInfos.get(0).getSpec_2());
                spec_price = specsInfos.get(0).getPrice();
                spec_stock = specsInfos.get(0).getStock();
            }
        } else
        {
            // Same check for one-dimension goods; spec_price is still set from the first spec
            // later by initPopwindow.
            if ("".equals(specsInfos.get(0).getSpec_1()))
            {
                commodity_details_type.setText("选择类型，型号");
                spec_stock = specsInfos.get(0).getStock();
            } else
            {
                commodity_details_type.setText(specsInfos.get(0).getSpec_1());
                spec_stock = specsInfos.get(0).getStock();
                spec_price = specsInfos.get(0).getPrice();
            }
        }
        // "1" means the user has already collected this item, so the box starts checked.
        collect = storeInfo.getIs_collect();
        if (collect.equals("1"))
        {
            commodity_details_collect.setChecked(true);
            commodity_details_collect.setText("已收藏");
        } else
        {
            commodity_details_collect.setChecked(false);
            commodity_details_collect.setText("收藏");
        }
        // Integer.valueOf throws NumberFormatException if spec_qty is not a number.
        spaceCount = Integer.valueOf(goodsInfo.getSpec_qty());
        specsInfos = goodsInfo.getSpecsInfos();
        getSpaceData(goodsInfo.getSpecsInfos(), goodsInfo.getSpec_qty());
    }

    /**
     * Joins the values of keys GOODS_ID_SP_ACTION + 0 up to + (size - 1) with no separator; values
     * "12" and "34" give "1234". A key missing in that range adds the text "null", since map.get
     * returns null.
     */
    public static String getGoodsIds(Context context)
    {
        String str = "";
        SharedPreferences sharedPreferences = context.getSharedPreferences(GOODS_ID_SP, Context.MODE_PRIVATE);
        Map<String, String> map = (Map<String, String>) sharedPreferences.getAll();
        for (int i = 0; i < map.size(); i++)
        {
            str += map.get(GOODS_ID_SP_ACTION + i);
        }
        return str;
    }

    /**
     * Builds the share popup once; the two targets call wechatShare with 1 for the timeline and 0
     * for a chat.
     */
    private void PopShare()
    {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.layout_pop_share, null);
        share_pop = (LinearLayout) view.findViewById(R.id.share_pop);
        TextView over = (TextView) view.findViewById(R.id.over);
        TextView pengyouquan = (TextView) view.findViewById(R.id.pengyouquan);
        TextView pengyou = (TextView) view.findViewById(R.id.pengyou);
        sharewindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Keeps the activity window fully opaque; the popup's own background does the dimming.
        backgroundAlpha(1.0f);
        sharewindow.setFocusable(true);
        // 0xb0000000 is black with alpha 0xb0, about 69% opaque.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        sharewindow.setBackgroundDrawable(dw);
        over.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                sharewindow.dismiss();
                share_pop.clearAnimation();
            }
        });
        pengyouquan.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                wechatShare(1);
            }
        });
        pengyou.setOnClickListener(new View.OnClickListener()
        {
            @Override public void onClick(View v)
            {
                wechatShare(0);
            }
        });
    }

    /**
     * Slides the share panel up over 500 ms; the top-right view only supplies the window token for
     * showAtLocation.
     */
    private void showPopShare()
    {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(500);
        share_pop.setAnimation(animation);
        sharewindow.showAtLocation((View) findViewById(R.id.tb_topRight), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Unlike Delete, the dialog closes before the result code is checked, so it closes for every
     * answer.
     */
    public void CollectGoods(RequestParams params)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String res = new String(responseBody);
                Log.i("shadowX", res);
                // The result code decides the box state: "200" checks it and sets the collected
                // label; "110" shows the server text.
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(res).equals("200"))
                {
                    commodity_details_collect.setChecked(true);
                    commodity_details_collect.setText("已收藏");
                    MyToast.makeText(context, "收藏成功");
                } else if (JSONOperataion.getResultCode(res).equals("110"))
                {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Posts the cart request built by the popup; the progress dialog closes for every answer and
     * on failure.
     */
    public void addCart(RequestParams params)
    {
        Log.i("shadowX", "[][][加入购物车][][]" + params);
        AsyncHttpClient client = new AsyncHttpClient();
        // Logs the address and parameters joined as a query string.
        Log.i("shadowX", "[][][加入购物车][][]" + HttpOperataion.URL_TITLE + "&" + params);
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String res = new String(responseBody);
                Log.i("shadowX", "[][][加入购物车][][]" + res);
                dismisBaseDialog();
                if (JSONOperataion.getResultCode(res).equals("200"))
                {
                    MyToast.makeText(context, "加入购物车成功");
                    sharewindow.dismiss();
                } else if (JSONOperataion.getResultCode(res).equals("110"))
                {
                    MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
                dismisBaseDialog();
                MyToast.makeText(context, "网络异常请稍后再试");
            }
        });
    }

    /**
     * Only code "200" continues: the id in "resultData" is passed as rec_id to the order
     * confirmation screen.
     */
    public void PosBuyNow(RequestParams params)
    {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler()
        {
            @Override public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
            {
                String s = new String(responseBody);
                JSONOperataion.getHttpMessage(s, context);
                if (JSONOperataion.getResultCode(s).equals("200"))
                {
                    JSONObject jsonObjectres;
                    try
                    {
                        jsonObjectres = new JSONObject(s);
                        // getString throws JSONException when "resultData" is missing; that case
                        // only prints the stack trace.
                        String rec_id = jsonObjectres.getString("resultData");
                        Intent intent = new Intent();
                        intent.setClass(context, OrderConfirmActivity.class);
                        intent.putExtra("rec_id", rec_id);
                        Log.i("shadowX", rec_id + "立即购买");
                        startActivity(intent);
                        Constant.getON(context);
                    } catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error)
            {
            }
        });
    }

    /**
     * Spins the popup picture once around its center in 50 ms.
     */
    @SuppressWarnings("deprecation") public void addCartAnimotion()
    {
        float sx = tb_topRight.getPivotX();
        float sy = tb_topRight.getPivotY();
        AnimationSet rotate_animation_set = new AnimationSet(true);
        RotateAnimation rotate_animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate_animation_set.addAnimation(rotate_animation);
        rotate_animation.setDuration(50);
        imag.startAnimation(rotate_animation_set);
        AnimationSet translate_animation_set = new AnimationSet(true);
        TranslateAnimation translate_animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_PARENT, -5.0f);
        translate_animation_set.addAnimation(translate_animation);
        translate_animation.setDuration(500);
    }

    /**
     * If the overlay still holds finished images, it is emptied first; the finally block leaves
     * isClean false even when that throws.
     */
    private void doAnim(Drawable drawable, int[] start_location)
    {
        if (!isClean)
        {
            setAnim(drawable, start_location);
        } else
        {
            try
            {
                animation_viewGroup.removeAllViews();
                isClean = false;
                setAnim(drawable, start_location);
            } catch (Exception e)
            {
                e.printStackTrace();
            } finally
            {
                isClean = false;
            }
        }
    }

    /**
     * A transparent full-screen FrameLayout added to the decor view, so the flying images are
     * drawn above the activity content.
     */
    private FrameLayout createAnimLayout()
    {
        ViewGroup rootView = (ViewGroup) this.getWindow().getDecorView();
        FrameLayout animLayout = new FrameLayout(this);
        FrameLayout.LayoutParams lp =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayout.setLayoutParams(lp);
        animLayout.setBackgroundResource(android.R.color.transparent);
        rootView.addView(animLayout);
        return animLayout;
    }

    /**
     * Places the view 90 dp square at the given window point through its margins; the 5 px padding
     * shrinks the image inside that box.
     */
    private View addViewToAnimLayout(final ViewGroup vg, final View view, int[] location)
    {
        int x = location[0];
        int y = location[1];
        vg.addView(view);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dip2px(
                this, 90), dip2px(this, 90));
        lp.leftMargin = x;
        lp.topMargin = y;
        view.setPadding(5, 5, 5, 5);
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Rounds to the nearest pixel; 90 dp at density 3.0 is 270.5, which truncates to 270, and at
     * density 1.5 it is 135.5, giving 135.
     */
    private int dip2px(Context context, float dpValue)
    {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Moves a copy of the drawable toward the cart icon while it shrinks from 1.5 times to nothing
     * and turns half a turn, all over AnimationDuration.
     */
    private void setAnim(Drawable drawable, int[] start_location)
    {
        // The scale pivot is at 10% of the view's width and height, near its top-left corner.
        Animation mScaleAnimation = new ScaleAnimation(1.5f, 0, 1.5f, 0, Animation.RELATIVE_TO_SELF, 0.1f,
                Animation.RELATIVE_TO_SELF, 0.1f);
        mScaleAnimation.setDuration(AnimationDuration);
        mScaleAnimation.setFillAfter(true);
        ImageView iview = new ImageView(this);
        iview.setImageDrawable(drawable);
        final View view = addViewToAnimLayout(animation_viewGroup, iview, start_location);

        int[] end_location = new int[2];
        tb_topRight.getLocationInWindow(end_location);
        int endX = end_location[0];
        // endY is the vertical gap from picture to icon; a picture at y 900 and the icon at y 60
        // give -840, so the copy moves up.
        int endY = end_location[1] - start_location[1];
        Animation mTranslateAnimation = new TranslateAnimation(0, endX, 0, endY);
        Animation mRotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setDuration(AnimationDuration);
        mTranslateAnimation.setDuration(AnimationDuration);
        AnimationSet mAnimationSet = new AnimationSet(true);
        // Fill-after keeps the copy at its final state until the overlay is emptied.
        mAnimationSet.setFillAfter(true);
        mAnimationSet.addAnimation(mRotateAnimation);
        mAnimationSet.addAnimation(mScaleAnimation);
        mAnimationSet.addAnimation(mTranslateAnimation);
        mAnimationSet.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                number++;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            // Only the end of the last running animation marks the overlay for clearing and posts
            // message 0 to myHandler.
            @Override
            public void onAnimationEnd(Animation animation)
            {
                number--;
                if (number == 0)
                {
                    isClean = true;
                    myHandler.sendEmptyMessage(0);
                }
            }
        });
        view.startAnimation(mAnimationSet);
    }

    /**
     * Empties the overlay to free the finished copies; the catch covers an overlay that was never
     * created.
     */
    @Override
    public void onLowMemory()
    {
        isClean = true;
        try
        {
            animation_viewGroup.removeAllViews();
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        isClean = false;
        super.onLowMemory();
    }

    /**
     * The current time in milliseconds gives each request its own transaction tag. The thumbnail
     * comes from the popup's product picture; before the goods have loaded there is none.
     */
    private void wechatShare(int flag)
    {
        Log.i("shadowX", flag + "");
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://shop.example/down/?from=groupmessage&isappinstalled=0";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = getString(R.string.app_name);
        msg.description = "我在示例商城发现一个不错的商品，赶快来看看吧！";
        Drawable drawable = imag == null ? null : imag.getDrawable();
        msg.setThumbImage(drawable2Bitmap(drawable));
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Flag 0 sends to a chat; any other value posts to the timeline.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }

    /**
     * A BitmapDrawable gives back its own bitmap; a NinePatchDrawable is drawn onto a new bitmap
     * of its intrinsic size. Any other type, and null, give null.
     */
    public Bitmap drawable2Bitmap(Drawable drawable)
    {
        Bitmap bitmap = null;
        if (drawable instanceof BitmapDrawable)
        {
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            bitmap = bitmapDrawable.getBitmap();
        } else if (drawable instanceof NinePatchDrawable)
        {
            // A drawable that is not opaque needs an alpha channel, so it gets ARGB_8888; an
            // opaque one uses the smaller RGB_565.
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawable.draw(canvas);
        }
        return bitmap;
    }

    /**
     * Downloads and decodes an image with a blocking connection, so it must run off the UI thread.
     * A malformed URL or an I/O error gives null, as does data the decoder cannot read.
     */
    public static final Bitmap returnBitMap(String str)
    {
        Bitmap bitmap = null;
        try
        {
            URL myFileUrl = new URL(str);
            HttpURLConnection conn = (HttpURLConnection) myFileUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
        } catch (MalformedURLException e)
        {
            e.printStackTrace();
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * No page needs its own handling.
     */
    @Override public void onPageChanged(int page)
    {
        switch (page)
        {
        default:
            break;
        }
    }

    /**
     * True once the header is scrolled to its end; with scrollY 1200 and height 800, content of
     * 2000 or less counts as reached.
     */
    @Override public boolean headerFootReached(MotionEvent event)
    {
        return header.getScrollY() + header.getHeight() >= mHeaderContent.getHeight();
    }

    /**
     * True only when the footer is scrolled to its very top.
     */
    @Override public boolean footerHeadReached(MotionEvent event)
    {
        return footer.getScrollY() == 0;
    }
}
