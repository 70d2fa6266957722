/*
 * Shows an expandable list for confirming an order: each StoreInfo is a group with logo and name.
 * Its children are one row per GoodsInfo from getItems, plus a final bottom row with freight,
 * quantity, total, a note field and a coupon entry. getChildView picks the row kind with
 * getChildType, reuses or inflates a holder, then binds it. Choosing a coupon is a round trip:
 * tapping the coupon row hands the store's coupons and group position to FavorableSelected, and
 * setYh writes text back into that store and redraws. The typed note is kept in msg.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.CouponInfo;
import info.GoodsInfo;
import info.StoreInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderConfirmAdapter extends BaseExpandableListAdapter {

    /**
     * Here the bottom row is type 1 and goods rows are type 2; both stay below getChildTypeCount.
     */
    private static final int TYPE_BOTTOM = 1;
    private static final int TYPE_GOODS = 2;
    private List<StoreInfo> storeInfos;
    private Context context;
    private int storegroupPosition;
    private List<StoreInfo> store;
    private Map<String, List<GoodsInfo>> childs = new HashMap<>();
    /**
     * msg holds one note for the whole adapter; each blur of a non-empty note field replaces it,
     * so with several stores only the last edited note survives.
     */
    private String msg = "", favorableNum;
    /**
     * Must be set through setFavorableSelected before the coupon row is tapped, or the click
     * throws NullPointerException.
     */
    private FavorableSelected favorableSelected;

    public OrderConfirmAdapter(List<StoreInfo> storeInfos, Context context) {
        this.storeInfos = storeInfos;
        this.context = context;
    }

    public void setFavorableSelected(FavorableSelected favorableSelected) {
        this.favorableSelected = favorableSelected;
    }

    @Override
    public int getGroupCount() {
        Log.i("jam", "-----------------group--size-----------" + storeInfos.size());
        return storeInfos.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        Log.i("jam", "-----------------child--size-----------" + storeInfos.get(groupPosition).getItems().size());
        // Adds one bottom summary row after the goods; 3 items give 4 children, with position 3 as
        // the bottom.
        return storeInfos.get(groupPosition).getItems().size() + 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return storeInfos.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Valid only for goods positions; the bottom position equals the item count and is out of
        // range, and getChildView reads the items list directly.
        return storeInfos.get(groupPosition).getItems().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports the same id 0, so ids cannot tell rows apart.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {

        // With 3 items, positions 0 to 2 are TYPE_GOODS and position 3 is TYPE_BOTTOM.
        return childPosition == storeInfos.get(groupPosition).getItems().size() ? TYPE_BOTTOM : TYPE_GOODS;
    }

    @Override
    public int getChildTypeCount() {
        return 3;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        StoreViewHodler hoder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_confirm_store, parent, false);
            hoder = new StoreViewHodler();
            hoder.orderConfirmStore_img = (ImageView) convertView.findViewById(R.id.orderConfirmStore_img);
            hoder.orderConfirmStore_name = (TextView) convertView.findViewById(R.id.orderConfirmStore_name);
            convertView.setTag(hoder);
        } else {
            hoder = (StoreViewHodler) convertView.getTag();
        }

        // The group row shows the store logo, loaded through Constant.loadStorePortrait, and the
        // store name.
        Constant.loadStorePortrait(storeInfos.get(groupPosition).getStore_logo(), hoder.orderConfirmStore_img);
        hoder.orderConfirmStore_name.setText(storeInfos.get(groupPosition).getStore_name());
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final int TYPE = getChildType(groupPosition, childPosition);
        ItemBottomViewHodler bottomViewHodler = null;
        ItemViewHodler viewHodler = null;
        Log.i("jam", "----------------" + TYPE);

        // The first switch obtains the holder for the row's type, inflating and tagging a new view
        // when none is reused; the second binds it, so for each type only its own holder is
        // non-null.
        switch (TYPE) {
            case TYPE_BOTTOM:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_confirm_goods_bottom, parent, false);
                    bottomViewHodler = new ItemBottomViewHodler();
                    bottomViewHodler.orderConfirm_freight = (TextView) convertView.findViewById(R.id.orderConfirm_freight);
                    bottomViewHodler.order_favorable = (RelativeLayout) convertView.findViewById(R.id.order_favorable);
                    bottomViewHodler.orderConfirm_favorable = (TextView) convertView.findViewById(R.id.orderConfirm_favorable);
                    bottomViewHodler.orderConfirm_msgEdit = (EditText) convertView.findViewById(R.id.orderConfirm_msgEdit);
                    bottomViewHodler.orderConfirm_goodsCount = (TextView) convertView.findViewById(R.id.orderConfirm_goodsCount);
                    bottomViewHodler.orderConfirm_price = (TextView) convertView.findViewById(R.id.orderConfirm_price);
                    convertView.setTag(bottomViewHodler);
                } else {
                    bottomViewHodler = (ItemBottomViewHodler) convertView.getTag();
                }
                break;
            case TYPE_GOODS:
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.item_order_confirm_goods, parent, false);
                    viewHodler = new ItemViewHodler();
                    viewHodler.orderConfirmGoods_img = (ImageView) convertView.findViewById(R.id.orderConfirmGoods_img);
                    viewHodler.orderConfirmGoods_name = (TextView) convertView.findViewById(R.id.orderConfirmGoods_name);
                    viewHodler.orderConfirmGoods_space = (TextView) convertView.findViewById(R.id.orderConfirmGoods_space);
                    viewHodler.orderConfirmGoods_price = (TextView) convertView.findViewById(R.id.orderConfirmGoods_price);
                    viewHodler.orderConfirmGoods_quantity = (TextView) convertView.findViewById(R.id.orderConfirmGoods_quantity);
                    convertView.setTag(viewHodler);
                } else {
                    viewHodler = (ItemViewHodler) convertView.getTag();
                }
                break;
        }

        switch (TYPE) {
            case TYPE_BOTTOM:
                bottomViewHodler.orderConfirm_freight.setText(storeInfos.get(groupPosition).getShippings());
                // Count and total come from the store's own quantity and amount fields, not from
                // summing its items; a quantity of 5 shows as 共5件商品.
                bottomViewHodler.orderConfirm_goodsCount.setText("共" + storeInfos.get(groupPosition).getQuantity() + "件商品");
                bottomViewHodler.orderConfirm_price.setText("合计¥" + storeInfos.get(groupPosition).getAmount());
                // A non-empty note is copied into msg only when the field loses focus.
                bottomViewHodler.orderConfirm_msgEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        if (!hasFocus) {
                            if (!((EditText) v).getText().toString().equals("") && ((EditText) v).getText().toString() != null) {
                                // The note gets an underscore and the store id appended, so note
                                // "fast" for store id 12 becomes "fast_12".
                                msg = ((EditText) v).getText().toString() + "_" + storeInfos.get(groupPosition).getStore_id();
                            }
                        }
                    }
                });
                bottomViewHodler.order_favorable.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes this store's coupons and its group position; that position is
                        // what setYh needs to update the same store.
                        favorableSelected.favorable(storeInfos.get(groupPosition).getCoupon(), groupPosition);
                    }
                });
                Log.i("shadowX", "||||||||||||" + groupPosition + storeInfos.get(groupPosition).getYu());
                // Shows the store's yu text, which setYh sets before calling notifyDataSetChanged
                // so this row is redrawn.
                bottomViewHodler.orderConfirm_favorable.setText(storeInfos.get(groupPosition).getYu());
                break;
            case TYPE_GOODS:
                GoodsInfo goodsInfo = storeInfos.get(groupPosition).getItems().get(childPosition);
                // The goods row binds image, name, specification, and price and quantity with "¥"
                // and "x" prefixes.
                Constant.loadGoodsPic(goodsInfo.getGoods_image(), viewHodler.orderConfirmGoods_img);
                viewHodler.orderConfirmGoods_name.setText(goodsInfo.getGoods_name());
                viewHodler.orderConfirmGoods_space.setText(goodsInfo.getSpecification());
                viewHodler.orderConfirmGoods_price.setText("¥" + goodsInfo.getPrice());
                viewHodler.orderConfirmGoods_quantity.setText("x" + goodsInfo.getQuantity());
                break;
        }

        return convertView;
    }

    /**
     * Stores the chosen coupon text on the store at groupPosition and redraws, so that store's
     * orderConfirm_favorable shows it; groupPosition must be a valid index.
     */
    public void setYh(String yu, int groupPosition) {
        storeInfos.get(groupPosition).setYu(yu);
        this.notifyDataSetChanged();
    }


    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Returns "" until some non-empty note field has lost focus.
     */
    public String getMessage() {
        return msg;
    }

    /**
     * Callback for the coupon row; it receives that store's coupon list and its group position.
     */
    public interface FavorableSelected {
        void favorable(List<CouponInfo> coupons, int position);
    }
}
