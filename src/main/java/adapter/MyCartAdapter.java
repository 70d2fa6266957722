/*
 * Shows a shopping cart as a two-level expandable list. Each group row is a StoreInfo from
 * grodps_list, and its children are the GoodsInfo list stored in childs_list under that store's
 * store_id. Every child lookup goes through grodps_list first, so swAll and remove always change
 * both collections together before redrawing. Row widgets never edit the cart data themselves:
 * check taps, quantity changes and delete taps go out through the GroupChecked, ChildChecked,
 * QuantityChangeed and DeleteGooda callbacks. Taps on a store header or goods row open that
 * store's or goods' screen.
 */
package adapter;

import activity.CommodityDetailsActivity;
import activity.StoreHomeActivity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsInfo;
import info.StoreInfo;

import java.util.List;
import java.util.Map;

import view.MyToast;

public class MyCartAdapter extends BaseExpandableListAdapter {
    private Context context;
    /**
     * Stores in display order. Each store_id must be a key in childs_list, because the lookups
     * call size() or get() on the map result without a check.
     */
    private List<StoreInfo> grodps_list;
    /**
     * Goods lists keyed by store_id. The adapter holds the caller's own map and list, not copies,
     * so changes made through either side are seen by both.
     */
    private Map<String, List<GoodsInfo>> childs_list;
    /**
     * The four callbacks are called without null checks, so each must be set before its widget can
     * be tapped.
     */
    private GroupChecked groupChecked;
    private ChildChecked childChecked;
    private QuantityChangeed quantityChangeed;
    private DeleteGooda deleteGooda;
    /**
     * Scratch count shared by every row's add and subtract listeners. Each click reloads it from
     * that row's goods_num text before using it, so no value carries over between rows.
     */
    private int quantity;

    public DeleteGooda getDeleteGooda() {
        return deleteGooda;
    }

    public void setDeleteGooda(DeleteGooda deleteGooda) {
        this.deleteGooda = deleteGooda;
    }

    public void setQuantityChangeed(QuantityChangeed quantityChangeed) {
        this.quantityChangeed = quantityChangeed;
    }

    public void setChildChecked(ChildChecked childChecked) {
        this.childChecked = childChecked;
    }

    public void setGroupChecked(GroupChecked groupChecked) {
        this.groupChecked = groupChecked;
    }

    public MyCartAdapter(Context context, List<StoreInfo> grodps_list, Map<String, List<GoodsInfo>> childs_list) {
        this.context = context;
        this.grodps_list = grodps_list;
        this.childs_list = childs_list;
    }


    /**
     * Empties and refills the held list and map in place, so the adapter keeps the same collection
     * objects. For example, swapping 3 stores for 2 leaves grodps_list with 2 stores and the map
     * with only the new keys, because putAll follows clear.
     */
    public void swAll(List<StoreInfo> grodpsList, Map<String, List<GoodsInfo>> childsList) {
        grodps_list.clear();
        grodps_list.addAll(grodpsList);
        childs_list.clear();
        childs_list.putAll(childsList);
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return grodps_list == null ? 0 : grodps_list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {

        // The child count comes from the list that the group's store_id maps to in childs_list.
        return childs_list.get(grodps_list.get(groupPosition).getStore_id()).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return grodps_list.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childs_list.get(grodps_list.get(groupPosition).getStore_id()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Group ids are positions, so they change when an earlier store is removed.
        return groupPosition;
    }

    /**
     * Removes the store from grodps_list and its goods entry from the map.
     */
    public void remove(int position) {
        // grodps_list.remove returns the removed StoreInfo. Its store_id then drops that store's
        // goods from the map, so both collections shrink together.
        childs_list.remove(grodps_list.remove(position).getStore_id());
        notifyDataSetChanged();
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Binds only the store name; getGroupView sets the checkbox.
     */
    private void initGropView(StoreInfo storeInfo, CartGroupViewHolder holder) {
        holder.cartItem_name.setText(storeInfo.getStore_name());

    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        CartGroupViewHolder holder = null;
        // Inflates item_cart_store only when there is no view to recycle. The widgets are kept in
        // a CartGroupViewHolder tag that later binds reuse.
        if (convertView == null) {
            holder = new CartGroupViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_store, parent, false);
            holder.cartItem_checkStore = (CheckBox) convertView.findViewById(R.id.cartItem_checkStore);
            holder.cartItem_name = (TextView) convertView.findViewById(R.id.cartItem_name);
            holder.cartItem_checkStore_rl = (RelativeLayout) convertView.findViewById(R.id.store_rl);
            convertView.setTag(holder);
        } else {
            holder = (CartGroupViewHolder) convertView.getTag();
        }
        final StoreInfo storeInfo = grodps_list.get(groupPosition);
        initGropView(storeInfo, holder);
        // A store_select of "1" means checked. The box is set both ways on every bind because a
        // recycled view keeps the previous store's state.
        if (storeInfo.getStore_select().equals("1")) {
            holder.cartItem_checkStore.setChecked(true);
        } else {
            holder.cartItem_checkStore.setChecked(false);
        }
        final CartGroupViewHolder finalHolder = holder;
        // A click listener is used, not a change listener, so the setChecked calls above never
        // fire it. On tap the box has already toggled, so its new state is what goes to the
        // callback.
        holder.cartItem_checkStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.cartItem_checkStore.isChecked()) {
                    groupChecked.isGroupCheckde(groupPosition, true, storeInfo);
                } else {
                    groupChecked.isGroupCheckde(groupPosition, false, storeInfo);
                }
            }
        });
        // Tapping the header area starts StoreHomeActivity with the store id under the extra key
        // "Store_id". The store is read from grodps_list at tap time, using the captured position.
        holder.cartItem_checkStore_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, StoreHomeActivity.class);
                intent.putExtra("Store_id",grodps_list.get(groupPosition).getStore_id());
                context.startActivity(intent);
                Constant.getON(context);
            }
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CartChildsViewHolder holder = null;
        // Same holder pattern as the group view, with item_cart_goods and a CartChildsViewHolder.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_goods, parent, false);
            holder = new CartChildsViewHolder();
            holder.cartItem_checkGoods = (CheckBox) convertView.findViewById(R.id.cartItem_checkGoods);
            holder.goods_image = (ImageView) convertView.findViewById(R.id.goods_image);
            holder.goods_context = (TextView) convertView.findViewById(R.id.goods_context);
            holder.goods_desc = (TextView) convertView.findViewById(R.id.goods_desc);
            holder.goods_money = (TextView) convertView.findViewById(R.id.goods_money);
            holder.goods_subtract = (TextView) convertView.findViewById(R.id.goods_subtract);
            holder.goods_add = (TextView) convertView.findViewById(R.id.goods_add);
            holder.goods_num = (TextView) convertView.findViewById(R.id.goods_num);
            holder.goods_delete = (TextView) convertView.findViewById(R.id.goods_delete);
            holder.root_ll = (LinearLayout) convertView.findViewById(R.id.root_ll);
            convertView.setTag(holder);
        } else {
            holder = (CartChildsViewHolder) convertView.getTag();
        }
        final GoodsInfo goodsInfo = childs_list.get(grodps_list.get(groupPosition).getStore_id()).get(childPosition);
        initChildView(goodsInfo, holder, groupPosition);
        // An is_select of "1" checks the box. The state is set every time so recycled rows do not
        // keep a stale check.
        if (goodsInfo.getIs_select().equals("1")) {
            holder.cartItem_checkGoods.setChecked(true);
        } else {
            holder.cartItem_checkGoods.setChecked(false);
        }
        final CartChildsViewHolder finalHolder = holder;
        // The callback gets the child position first and the group position second, the reverse of
        // the usual order.
        holder.cartItem_checkGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (finalHolder.cartItem_checkGoods.isChecked()) {
                    childChecked.isChildChecked(childPosition, groupPosition, true, goodsInfo);
                } else {
                    childChecked.isChildChecked(childPosition, groupPosition, false, goodsInfo);
                }
            }
        });
        // Tapping the row body opens CommodityDetailsActivity with the item's goods_id.
        holder.root_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, CommodityDetailsActivity.class);
                intent.putExtra("goods_id", goodsInfo.getGoods_id());
                context.startActivity(intent);
                Constant.getON(context);
            }
        });

        // A new input view is inflated on each bind and captured by this row's quantity listener,
        // so the EditText keeps its text between dialogs opened from the same bound row.
        final View view = LayoutInflater.from(context).inflate(R.layout.item_textview, null);
        final EditText item_text = (EditText) view.findViewById(R.id.item_text);
        holder.goods_num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A later tap first takes the content view out of the earlier dialog.
                if (view.getParent() != null) {
                    ((ViewGroup) view.getParent()).removeView(view);
                }
                // The negative button has an empty handler, so it only closes the dialog.
                new AlertDialog.Builder(context).setTitle("请输入商品数量").setView(view)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Blank or whitespace-only input is ignored. Otherwise the entered
                                // text is shown in goods_num at once and passed, with the item's
                                // spec_id and rec_id, to quantityChange.
                                if (item_text.getText().toString() != null && !item_text.getText().toString().trim().equals("")) {
                                    String num = item_text.getText().toString();
                                    finalHolder.goods_num.setText(num);
                                    quantityChangeed.quantityChange(num, goodsInfo.getSpec_id(), goodsInfo.getRec_id());
                                }
                            }
                        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).show();
            }
        });


        return convertView;
    }

    /**
     * Sets every goods item in every store through setIsChecked, then redraws. It does not change
     * StoreInfo objects, and it needs a map entry for each store.
     */
    public void allSelected(boolean addSelected) {
        for (int i = 0; i < grodps_list.size(); i++) {
            StoreInfo storeInfo = grodps_list.get(i);
            for (int j = 0; j < childs_list.get(storeInfo.getStore_id()).size(); j++) {
                GoodsInfo goodsInfo = childs_list.get(storeInfo.getStore_id()).get(j);
                goodsInfo.setIsChecked(addSelected);
            }
        }
        notifyDataSetChanged();
    }


    int count = 1;

    /**
     * Binds one goods row and attaches its add, subtract and delete listeners. Each listener
     * captures this row's holder and item.
     */
    private void initChildView(final GoodsInfo goodsInfo, final CartChildsViewHolder holder, int groupPosition) {
        holder.goods_context.setText(goodsInfo.getGoods_name());
        Constant.loadGoodsPic(goodsInfo.getGoods_image(), holder.goods_image);
        // The quantity is a String and is shown as is.
        holder.goods_num.setText(goodsInfo.getQuantity());
        holder.goods_desc.setText(goodsInfo.getSpecification());
        holder.goods_money.setText("¥" + goodsInfo.getPrice());
        // Integer.valueOf throws NumberFormatException while binding if the quantity text is not
        // an integer.
        count = Integer.valueOf(goodsInfo.getQuantity());
        holder.goods_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.ON_KEYBOARD(context, holder.goods_num);
                // Reads the count back from goods_num, so a value entered in the dialog is
                // included. For example, "2" becomes 3, and "3" is sent to quantityChange while
                // goods_num still shows 2 until the row is bound again.
                quantity = Integer.valueOf(holder.goods_num.getText().toString());
                holder.goods_num.setText(quantity + "");
                // A count below 1 shows a toast instead of sending anything.
                if (1 <= Integer.valueOf(holder.goods_num.getText().toString())) {
                    Log.i("shadowX", quantity + "加");
                    quantity++;
                    quantityChangeed.quantityChange("" + quantity, goodsInfo.getSpec_id(), goodsInfo.getRec_id());
                } else {
                    MyToast.makeText(context, "请正确输入商品数量");
                }

            }
        });
        holder.goods_subtract.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Constant.ON_KEYBOARD(context, holder.goods_num);
                quantity = Integer.valueOf(holder.goods_num.getText().toString());
                // Only counts above 1 are lowered. "3" shows and sends "2", a count of 1 shows a
                // toast and sends nothing, and 0 or below does nothing. After the decrement the
                // inner check always passes.
                if (quantity > 1) {
                    quantity = quantity - 1;
                    Log.i("shadowX", quantity + "减");
                    holder.goods_num.setText(quantity + "");
                    if (1 <= Integer.valueOf(holder.goods_num.getText().toString())) {
                        quantityChangeed.quantityChange("" + quantity, goodsInfo.getSpec_id(), goodsInfo.getRec_id());
                    } else {
                        MyToast.makeText(context, "请正确输入商品数量");
                    }
                } else if (quantity == 1) {
                    MyToast.makeText(context, "商品数量不能小于0");
                }
            }
        });
        holder.goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes only the rec_id. The adapter's lists are not changed here, so the
                // callback owner must update them, for example through swAll.
                deleteGooda.deletagooda(goodsInfo.getRec_id());
            }
        });
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so the list's own child-click handling is off and root_ll's
        // listener handles taps.
        return false;
    }

    /**
     * Receives the position, the new checked state and the StoreInfo of a tapped store checkbox.
     */
    public interface GroupChecked {
        public void isGroupCheckde(int groupPosition, boolean isChecked, StoreInfo storeInfo);
    }

    public interface ChildChecked {
        public void isChildChecked(int childPosition, int groupPosition, boolean isChecked, GoodsInfo goodsInfo);
    }

    /**
     * The quantity arrives as text, along with the goods' spec_id and rec_id.
     */
    public interface QuantityChangeed {
        public void quantityChange(String quantity, String specId, String recId);
    }

    public interface DeleteGooda {
        public void deletagooda(String recId);
    }
}
