/*
 * Lists shops in item_shop rows showing logo, name, comment count, main business and product
 * count, with a button that opens StoreHomeActivity for that shop. getView builds a ShopViewHolder
 * for the row and binds the ShopInfo at the given position. It also attaches a click listener that
 * captures that shop. addAll appends shops to the constructor's list and refreshes the view.
 * Constant is used both to load the logo and after the activity is started.
 */
package adapter;

import activity.StoreHomeActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.ShopInfo;

import java.util.List;

public class ShopAdapter extends BaseAdapter {
    private Context context;
    private List<ShopInfo> list;

    public ShopAdapter(List<ShopInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    /**
     * Adds to the list passed to the constructor and then notifies the view, so getCount and
     * getView see the new shops.
     */
    public void addAll(List<ShopInfo> shopInfoList) {
        list.addAll(shopInfoList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ShopViewHolder viewHolder = null;
        if (viewHolder == null) {
            viewHolder = new ShopViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop, parent, false);
            viewHolder.item_shop_image = (ImageView) convertView.findViewById(R.id.item_shop_image);
            viewHolder.item_shop_name = (TextView) convertView.findViewById(R.id.item_shop_name);
            viewHolder.item_shop_comment = (TextView) convertView.findViewById(R.id.item_shop_comment);
            viewHolder.item_shop_product = (TextView) convertView.findViewById(R.id.item_shop_product);
            viewHolder.item_shop_major = (TextView) convertView.findViewById(R.id.item_shop_major);
            viewHolder.item_shop_go = (TextView) convertView.findViewById(R.id.item_shop_go);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ShopViewHolder) convertView.getTag();
        }
        // The item is final so that the click listener below can capture the shop shown in this
        // row.
        final ShopInfo info = list.get(position);
        /**商家头像*/
        Constant.loadStorePortrait(info.getStore_logo(), viewHolder.item_shop_image);
        /**商家名称*/
        viewHolder.item_shop_name.setText(info.getStore_name());
        /**评分*/
        if (info.getCredit_value() == null || info.getCredit_value().equals("0")) {
            // A null credit value and the string "0" both show the no-comments text. Any other
            // value, for example "12", shows as 12条评论.
            viewHolder.item_shop_comment.setText("暂无评论");
        } else {
            viewHolder.item_shop_comment.setText(info.getCredit_value() + "条评论");
        }
        /**主营*/
        viewHolder.item_shop_major.setText("主营：" + info.getScope());
        // The goods count is concatenated as it is, so a count of 30 reads 共30件产品 and a null count
        // prints null.
        viewHolder.item_shop_product.setText("共" + info.getGoods_count() + "件产品");

        // A new listener is set on every bind and replaces the old one, so the button opens the
        // shop this row shows now.
        viewHolder.item_shop_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The intent is explicit, naming StoreHomeActivity as its target and using the
                // adapter's context.
                Intent intent = new Intent();
                intent.setClass(context, StoreHomeActivity.class);
                Log.i("shadowX", info.getStore_id());
                // The shop id is passed under the extra key Store_id; it is also logged under the
                // tag shadowX just before.
                intent.putExtra("Store_id", info.getStore_id());
                context.startActivity(intent);
                // Constant.getON is called with the same context right after the activity start is
                // requested.
                Constant.getON(context);
            }
        });


        return convertView;
    }

    /**
     * Caches the logo image and the five text views of one item_shop row.
     */
    class ShopViewHolder {
        ImageView item_shop_image;
        TextView item_shop_name, item_shop_comment, item_shop_product, item_shop_major, item_shop_go;
    }
}
