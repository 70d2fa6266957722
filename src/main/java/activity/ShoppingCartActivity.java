/*
 * Shows the user's shopping cart as an expandable list grouped by store, and keeps it in step with
 * the server. initData posts a getCarts request. Each select, quantity and delete action from the
 * adapter posts a request through GetShoppingCartData, and each successful reply replaces
 * cartPageInfo and redraws the list from it. Select-all takes its own path through CheckAll. The
 * state shared across these calls is cartPageInfo, groups_list, childs_list, and an adapter that
 * is created once and refilled afterwards.
 */
package activity;

import adapter.MyCartAdapter;

import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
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

import info.CartPageInfo;
import info.GoodsInfo;
import info.StoreInfo;

import java.util.List;
import java.util.Map;

import view.MyToast;
import view.PullToRefreshView;

/**
 * 购物车
 *
 */
public class ShoppingCartActivity extends BaseActivity {

    // 顶部
    private TextView tb_topTitle;
    private TextView tb_topLeft;
    private TextView tb_topRight;

    // 购物车列表
    private ExpandableListView shopping_cart_list;
    // 底部布局
    private LinearLayout shopping_layout;
    // 全选
    private CheckBox shopping_check_all;
    // 合计
    private TextView shopping_total;
    // 结算
    private TextView shopping_settle;

    // 用于判断操作
    private RequestParams paramsSelector = new RequestParams();
    /**
     * These request objects live as long as the activity. Each callback puts the same keys on
     * every call, so new values overwrite the ones sent by the previous call of that kind.
     */
    private RequestParams paramsGroupSelector = new RequestParams();
    private RequestParams paramsChildSelector = new RequestParams();
    private RequestParams paramsQuantitySelector = new RequestParams();
    private RequestParams paramsDeleteSelector = new RequestParams();

    // 购物车页面数据
    private CartPageInfo cartPageInfo;
    // 购物车集合以及子列表集合
    private List<StoreInfo> groups_list;
    /**
     * A map from a string key to lists of goods, handed to the adapter together with groups_list;
     * both lists are replaced on every successful reload.
     */
    private Map<String, List<GoodsInfo>> childs_list;
    private PullToRefreshView cart_sw;
    /**
     * Stays null until the first successful load, and initDataView uses that null to choose
     * between building the adapter and refilling it with swAll.
     */
    private MyCartAdapter cartAdapter;
    /**
     * Shown in place of the list when the server reports zero kinds of goods in the cart.
     */
    private RelativeLayout view_weiz;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shopping_cart;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        tb_topRight = (TextView) findViewById(R.id.tb_topRight);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText(R.string.ShoppingCart);
        setDrawableToTextView(tb_topRight, R.drawable.icon_goods_detail_cart, 0);
    }

    @Override
    protected void initControl() {
        shopping_cart_list = (ExpandableListView) findViewById(R.id.shopping_cart_list);
        shopping_layout = (LinearLayout) findViewById(R.id.shopping_layout);
        shopping_check_all = (CheckBox) findViewById(R.id.shopping_check_all);
        shopping_total = (TextView) findViewById(R.id.shopping_total);
        shopping_settle = (TextView) findViewById(R.id.shopping_settle);
        view_weiz = (RelativeLayout) findViewById(R.id.view_weiz);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The dialog opened here is closed by dismisBaseDialog in both the success and failure
        // handlers of GetShoppingCartData.
        showBaseDialog();
        RequestParams params = new RequestParams();
        params.put("act", "getCarts");
        params.put("usercode", Constant.getUserCode(context));
        // 进入页面获取购物车数据的请求
        GetShoppingCartData(params);
    }

    @Override
    protected void setListener() {
        tb_topLeft.setOnClickListener(this);
        tb_topRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        // login_state defaults to "login_off", so a missing key counts as logged out; only the
        // exact string "login_on" counts as logged in.
        SharedPreferences sharedPreferences = context.getSharedPreferences(
                "login_sp", MODE_PRIVATE);
        switch (v.getId()) {
            case R.id.tb_topLeft:
                finish();
                Constant.getOFF(context);
                break;
            case R.id.tb_topRight:
                if (sharedPreferences.getString("login_state", "login_off")
                        .equals("login_on")) {
                    intent.setClass(context, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    context.startActivity(new Intent(context,
                            LoginActivity.class));
                    // When logged out, this screen closes after LoginActivity is started.
                    finish();
                    Constant.getON(context);
                }
                break;
            default:
                break;
        }
    }

    // 全选
    public void allSelected(boolean addSelected) {
        // Type "3" selects or clears the whole cart, while setAdapterListener uses "2" for one
        // store and "1" for one item; selected is sent as 1 or 0.
        RequestParams params = new RequestParams();
        params.put("act", "cartSelect");
        params.put("usercode", Constant.getUserCode(context));
        params.put("type", "3");
        params.put("selected", addSelected ? 1 : 0);
        CheckAll(params);
    }

    /**
     * Posts to the same endpoint as GetShoppingCartData. On code "200" it updates the total and
     * rebuilds the list. Unlike GetShoppingCartData, it does not touch the empty-cart view or the
     * select-all box, so the box keeps the state the user tapped.
     */
    private void CheckAll(final RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // new String(bytes) decodes the reply with the platform default charset
                        // before the code and fields are read from it.
                        String res = new String(bytes);
                        dismisBaseDialog();
                        Log.i("shadowX", res);
                        if (JSONOperataion.getResultCode(res).equals("200")) {
                            cartPageInfo = JSONOperataion.getCartPagerInfo(res);
                            // 合计
                            shopping_total.setText("合计 ¥"
                                    + cartPageInfo.getStatusInfo().getAmount()
                                    + "元");

                            if (cartPageInfo != null) {
                                initDataView(cartPageInfo);
                            }

                        } else if (JSONOperataion.getResultCode(res).equals(
                                "110")) {
                            MyToast.makeText(context, JSONOperataion
                                    .getResultMessage(res));
                        }
                    }

                    @Override
                    public void onFailure(int i, Header[] headers,
                                          byte[] bytes, Throwable throwable) {
                        dismisBaseDialog();
                        MyToast.makeText(context, "网络异常请稍后再试");
                    }
                });
    }

    @Override
    public void onBackPressed() {
        // The transition animation is set before super.onBackPressed so that it applies to the
        // closing of this screen.
        overridePendingTransition(R.anim.left_enter, R.anim.right_exit);
        super.onBackPressed();
    }

    // 获取购物车数据
    public void GetShoppingCartData(final RequestParams params) {
        // Serves the first load and every adapter action; each reply carries the whole cart, so
        // the screen is always redrawn from the server's state rather than patched locally.
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params,
                new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        String res = new String(bytes);
                        dismisBaseDialog();
                        Log.i("shadowX", res);
                        if (JSONOperataion.getResultCode(res).equals("200")) {
                            cartPageInfo = JSONOperataion.getCartPagerInfo(res);
                            // A kinds value of "0" hides the list and shows view_weiz. Any other
                            // value, such as "2" for two kinds of goods, shows the list and hides
                            // view_weiz.
                            if ("0".equals(cartPageInfo.getStatusInfo()
                                    .getKinds())
                                    || "0" == cartPageInfo.getStatusInfo()
                                    .getKinds()) {
                                shopping_cart_list.setVisibility(View.GONE);
                                view_weiz.setVisibility(View.VISIBLE);
                            } else {
                                shopping_cart_list.setVisibility(View.VISIBLE);
                                // 空购物车的默认布局
                                view_weiz.setVisibility(View.GONE);

                                // If amount is an empty string, the total, the select-all box and
                                // the list are all left unchanged, so the previous cart stays on
                                // screen.
                                if (cartPageInfo.getStatusInfo() != null
                                        && !"".equals(cartPageInfo.getStatusInfo().getAmount())) {
                                    // 合计
                                    shopping_total.setText("合计 ¥"
                                            + cartPageInfo.getStatusInfo()
                                            .getAmount() + "元");
                                    // 判断全选
                                    if (cartPageInfo.getStatusInfo()
                                            .getWhole_select().equals("1")) {
                                        shopping_check_all.setChecked(true);
                                    } else {
                                        shopping_check_all.setChecked(false);
                                    }
                                    if (cartPageInfo != null) {
                                        initDataView(cartPageInfo);
                                    }
                                }
                            }

                        } else if (JSONOperataion.getResultCode(res).equals(
                                "110")) {
                            MyToast.makeText(context, JSONOperataion
                                    .getResultMessage(res));
                        }
                    }

                    // On network failure, the dialog is closed and a toast is shown; cartPageInfo
                    // and the list keep their last values.
                    @Override
                    public void onFailure(int i, Header[] headers,
                                          byte[] bytes, Throwable throwable) {
                        dismisBaseDialog();
                        MyToast.makeText(context, "网络异常请稍后再试");
                    }
                });

    }

    /**
     * Runs on every successful load. It re-registers the select-all and settle listeners each
     * time, and each new listener replaces the one set before.
     */
    private void initDataView(CartPageInfo cartPageInfo) {
        groups_list = cartPageInfo.getGroups_list();
        childs_list = cartPageInfo.getChilds_list();
        // 全选
        shopping_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isChecked already reflects the toggle caused by this tap, so a box that was
                // checked sends selected 0.
                if (shopping_check_all.isChecked()) {
                    allSelected(true);
                } else {
                    allSelected(false);
                }
            }
        });
        // 结算
        shopping_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OrderConfirmActivity.class);
                // An empty rec_id is passed to OrderConfirmActivity.
                intent.putExtra("rec_id", "");
                startActivity(intent);
                Constant.getON(context);
            }
        });
        // On the first call the adapter is created, attached, its groups are expanded and its
        // callbacks are set. Later calls only hand the new lists to swAll, so expansion and
        // callbacks are not set up again.
        if (cartAdapter == null) {
            cartAdapter = new MyCartAdapter(context, groups_list, childs_list);
            shopping_cart_list.setAdapter(cartAdapter);
            // 初始化购物车 默认展开所有group
            initExpandableListView(cartAdapter);
            setAdapterListener();
        } else {
            cartAdapter.swAll(groups_list, childs_list);
        }
    }

    // 初始化购物车 默认展开所有group
    private void initExpandableListView(MyCartAdapter myCartAdapter) {
        // Expands each group index from 0 to size - 1; with three stores it expands groups 0, 1
        // and 2.
        int size = myCartAdapter.getGroupCount();
        for (int i = 0; i < size; i++) {
            shopping_cart_list.expandGroup(i);
        }
    }

    // 操作购物车数据的各个状态
    private void setAdapterListener() {
        // 1.设置组监听
        cartAdapter.setGroupChecked(new MyCartAdapter.GroupChecked() {
            @Override
            public void isGroupCheckde(int groupPosition, boolean isChecked,
                                       StoreInfo storeInfo) {
                // Store-level selection: type "2" with the store's store_id, and selected as 1 or
                // 0.
                paramsGroupSelector.put("act", "cartSelect");
                paramsGroupSelector.put("usercode", Constant.getUserCode(context));
                paramsGroupSelector.put("type", "2");
                paramsGroupSelector.put("store_id", storeInfo.getStore_id());
                paramsGroupSelector.put("selected", isChecked ? 1 : 0);
                GetShoppingCartData(paramsGroupSelector);
            }
        });
        // 2.设置子监听
        cartAdapter.setChildChecked(new MyCartAdapter.ChildChecked() {
            @Override
            public void isChildChecked(int childPosition, int groupPosition,
                                       boolean isChecked, GoodsInfo goodsInfo) {

                // Item-level selection: type "1" with the goods' rec_id, and selected as 1 or 0.
                paramsChildSelector.put("act", "cartSelect");
                paramsChildSelector.put("usercode", Constant.getUserCode(context));
                paramsChildSelector.put("type", "1");
                paramsChildSelector.put("rec_id", goodsInfo.getRec_id());
                paramsChildSelector.put("selected", isChecked ? 1 : 0);
                GetShoppingCartData(paramsChildSelector);
            }
        });
        // 3.设置商品数量监听
        cartAdapter.setQuantityChangeed(new MyCartAdapter.QuantityChangeed() {
            @Override
            public void quantityChange(String quantity, String space_id,
                                       String rec_id) {
                // Only the quantity change opens the dialog before posting; GetShoppingCartData
                // closes it when the reply or failure arrives.
                showBaseDialog();
                paramsQuantitySelector.put("usercode", Constant.getUserCode(context));
                paramsQuantitySelector.put("act", "cartUpdate");
                paramsQuantitySelector.put("rec_id", rec_id);
                paramsQuantitySelector.put("quantity", quantity);
                // The callback's space_id value is sent under the key "spec_id".
                paramsQuantitySelector.put("spec_id", space_id);
                GetShoppingCartData(paramsQuantitySelector);
            }
        });
        // 4.删除商品
        cartAdapter.setDeleteGooda(new MyCartAdapter.DeleteGooda() {
            @Override
            public void deletagooda(String Rec_id) {
                // cartDrop removes the entry given by rec_id, and the reply redraws the cart, or
                // shows the empty view once kinds reaches "0".
                paramsDeleteSelector.put("usercode", Constant.getUserCode(context));
                paramsDeleteSelector.put("act", "cartDrop");
                paramsDeleteSelector.put("rec_id", Rec_id);
                GetShoppingCartData(paramsDeleteSelector);
            }
        });

    }

}
