/*
 * Shows the user's shopping cart as an expandable list of stores, each with its goods, and keeps
 * it in step with the server. initData posts a "getCarts" request, and GetShoppingCartData parses
 * the reply into cartPageInfo and then either shows the empty-cart view or redraws the list, total
 * and select-all box. Each adapter callback (store or item selection, quantity change, delete)
 * posts its action through GetShoppingCartData, so the server's reply redraws the cart. Select-all
 * goes through CheckAll instead. initDataView builds the adapter on the first render and
 * afterwards only swaps in the new lists.
 */
package fragment;

import activity.OrderConfirmActivity;

import adapter.MyCartAdapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.BaseContextInfo;
import base.BaseFragment;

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

public class ShoppingCartFragment extends BaseFragment {

    private TextView tb_topLeft;
    private TextView tb_topTitle;
    private PullToRefreshView cart_sw;//刷新
    private ExpandableListView shopping_cart_list;//二级列表
    private LinearLayout shopping_layout;//结算区域
    private CheckBox shopping_check_all;//全选
    private TextView shopping_total;//合计
    private TextView shopping_settle;//结算
    private RequestParams paramsSelector = new RequestParams();
    /**
     * One reusable parameter set per cart action; each callback puts the same keys on every call,
     * so values from the previous request of that kind are replaced.
     */
    private RequestParams paramsGroupSelector = new RequestParams();
    private RequestParams paramsChildSelector = new RequestParams();
    private RequestParams paramsQuantitySelector = new RequestParams();
    private RequestParams paramsDeleteSelector = new RequestParams();

    private RelativeLayout view_weiz;//购物车为空时显示
    private MyCartAdapter cartAdapter;
    /**
     * 商家信息
     */
    private List<StoreInfo> groups_list;
    /**
     * 商品信息
     */
    private Map<String, List<GoodsInfo>> childs_list;
    /**
     * Most recent cart page parsed from a server reply; it is overwritten by each successful
     * response.
     */
    private CartPageInfo cartPageInfo;

    @Override
    protected int getLayoutID() {
        return R.layout.fragment_shopping_cart;
    }

    @Override
    protected void initTopbar() {
        tb_topLeft = (TextView) findViewById(R.id.tb_topLeft);
        tb_topTitle = (TextView) findViewById(R.id.tb_topTitle);
        setDrawableToTextView(tb_topLeft, R.mipmap.top_fh_jt, 0);
        tb_topTitle.setText(R.string.ShoppingCart);
        tb_topLeft.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registers the hosting activity with BaseContextInfo on every resume, not only in
        // initData.
        BaseContextInfo.setContext(getActivity());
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
    protected void initData() {
        BaseContextInfo.setContext(getActivity());
        // The dialog is dismissed in both the success and the failure handler of
        // GetShoppingCartData.
        this.showBaseDialog();
        final RequestParams params = new RequestParams();
        params.put("act", "getCarts");
        params.put("usercode", Constant.getUserCode(context));
        GetShoppingCartData(params);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void setListener() {
        // The back arrow is hidden in initTopbar, and onClick has no case for it, so a click does
        // nothing.
        tb_topLeft.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * Type "3" applies the selection to the whole cart. The other codes used here are "2" for one
     * store (with store_id) and "1" for one item (with rec_id). flag is sent as 1 or 0.
     */
    public void allSelected(boolean flag) {
        RequestParams params = new RequestParams();
        params.put("act", "cartSelect");
        params.put("usercode", Constant.getUserCode(context));
        params.put("type", "3");
        params.put("selected", flag ? 1 : 0);
        CheckAll(params);
    }

    /**
     * Unlike GetShoppingCartData, this reply handler sets the total and redraws the list without
     * checking the kinds count or the whole_select flag.
     */
    private void CheckAll(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                Log.i("shadowX", res);
                // "200" means success and "110" carries a message shown as a toast; any other code
                // is dropped without feedback.
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    cartPageInfo = JSONOperataion.getCartPagerInfo(res);
                    shopping_total.setText("合计 ¥" + cartPageInfo.getStatusInfo().getAmount() + "元");
                    if (cartPageInfo != null) {
                        initDataView(cartPageInfo);
                    }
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
     * 获取购物车信息
     */
    public void GetShoppingCartData(RequestParams params) {
        AsyncHttpClient client = new AsyncHttpClient();
        client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String res = new String(responseBody);
                dismisBaseDialog();
                Log.i("shadowX", res);
                if (JSONOperataion.getResultCode(res).equals("200")) {
                    cartPageInfo = JSONOperataion.getCartPagerInfo(res);
                    // A kinds value of "0" means the cart has no entries, so the list is hidden
                    // and view_weiz is shown in its place.
                    if ("0".equals(cartPageInfo.getStatusInfo().getKinds()) || "0" == cartPageInfo.getStatusInfo().getKinds()) {
                        shopping_cart_list.setVisibility(View.GONE);
                        view_weiz.setVisibility(View.VISIBLE);
                        Log.d("ssss", "shopping_cart_list,gone");
                    } else {
                        Log.d("ssss", "shopping_cart_list,show");
                        view_weiz.setVisibility(View.GONE);
                        shopping_cart_list.setVisibility(View.VISIBLE);
                        // The total, the select-all box and the list are refreshed only when an
                        // amount is present. With an empty amount, the list keeps its previous
                        // contents even though it is made visible.
                        if (cartPageInfo.getStatusInfo() != null && !"".equals(cartPageInfo.getStatusInfo().getAmount())) {
                            shopping_total.setText("合计 ¥" + cartPageInfo.getStatusInfo().getAmount() + "元");
                            // Any whole_select value other than "1" unchecks the box.
                            if (cartPageInfo.getStatusInfo().getWhole_select().equals("1")) {
                                shopping_check_all.setChecked(true);
                            } else {
                                shopping_check_all.setChecked(false);
                            }
                            if (cartPageInfo != null) {
                                initDataView(cartPageInfo);
                            }

                        }
                    }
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

    private void initDataView(CartPageInfo cartPageInfo) {
        groups_list = cartPageInfo.getGroups_list();
        childs_list = cartPageInfo.getChilds_list();
        // Listeners are set again on every render; setOnClickListener replaces the earlier one, so
        // only one handler is active. By the time onClick runs, the CheckBox has already toggled,
        // so isChecked gives the new state that is sent to the server.
        shopping_check_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shopping_check_all.isChecked()) {
                    allSelected(true);
                } else {
                    allSelected(false);
                }
            }
        });
        shopping_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, OrderConfirmActivity.class);
                // rec_id is passed as an empty string when the whole cart is settled from this
                // screen.
                intent.putExtra("rec_id", "");
                startActivity(intent);
                Constant.getON(context);
            }
        });
        // The adapter is built once. Expanding the groups and wiring the callbacks happen only
        // here, and later replies just push the new store and goods lists through swAll.
        if (cartAdapter == null) {
            cartAdapter = new MyCartAdapter(context, groups_list, childs_list);
            shopping_cart_list.setAdapter(cartAdapter);
            initExpandableListView(cartAdapter);

            setAdapterListener();
        } else {
            cartAdapter.swAll(groups_list, childs_list);
        }
    }

    /**
     * 展开所有分组
     */
    private void initExpandableListView(MyCartAdapter adapter) {
        // Expands every group from index 0 to groupCount-1, so each store's goods are visible
        // without a tap; with 3 stores, groups 0, 1 and 2 are expanded.
        int groupCount = adapter.getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            shopping_cart_list.expandGroup(i);
        }
    }

    private void setAdapterListener() {
        // A store checkbox sends type "2" with that store's id; the reply redraws the whole cart.
        cartAdapter.setGroupChecked(new MyCartAdapter.GroupChecked() {
            @Override
            public void isGroupCheckde(int groupPosition, boolean isChecked, StoreInfo info) {
                paramsGroupSelector.put("act", "cartSelect");
                paramsGroupSelector.put("usercode", Constant.getUserCode(context));
                paramsGroupSelector.put("type", "2");
                paramsGroupSelector.put("store_id", info.getStore_id());
                paramsGroupSelector.put("selected", isChecked ? 1 : 0);
                GetShoppingCartData(paramsGroupSelector);
            }
        });
        cartAdapter.setChildChecked(new MyCartAdapter.ChildChecked() {
            @Override
            public void isChildChecked(int childPosition, int groupPosition, boolean isChecked, GoodsInfo goodsInfo) {
                paramsChildSelector.put("act", "cartSelect");
                paramsChildSelector.put("usercode", Constant.getUserCode(context));
                paramsChildSelector.put("type", "1");
                paramsChildSelector.put("rec_id", goodsInfo.getRec_id());
                paramsChildSelector.put("selected", isChecked ? 1 : 0);
                GetShoppingCartData(paramsChildSelector);
            }
        });
        cartAdapter.setQuantityChangeed(new MyCartAdapter.QuantityChangeed() {
            @Override
            public void quantityChange(String number, String space_id, String rec_id) {
                // Of the adapter callbacks, only a quantity change shows the loading dialog before
                // the request.
                showBaseDialog();
                paramsQuantitySelector.put("usercode", Constant.getUserCode(context));
                paramsQuantitySelector.put("act", "cartUpdate");
                paramsQuantitySelector.put("rec_id", rec_id);
                paramsQuantitySelector.put("quantity", number);
                // The adapter's space_id argument is sent to the server under the key "spec_id".
                paramsQuantitySelector.put("spec_id", space_id);
                GetShoppingCartData(paramsQuantitySelector);
            }
        });
        cartAdapter.setDeleteGooda(new MyCartAdapter.DeleteGooda() {
            @Override
            public void deletagooda(String Rec_id) {
                paramsDeleteSelector.put("usercode", Constant.getUserCode(context));
                // "cartDrop" removes the goods entry with this rec_id; the reply returns the
                // updated cart.
                paramsDeleteSelector.put("act", "cartDrop");
                paramsDeleteSelector.put("rec_id", Rec_id);
                GetShoppingCartData(paramsDeleteSelector);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the adapter makes the next initDataView build a new one and attach it to the
        // freshly inflated list.
        cartAdapter = null;
    }
}
