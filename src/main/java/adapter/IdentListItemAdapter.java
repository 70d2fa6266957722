/*
 * Backs a ListView-style widget with one row per GoodsInfo, showing name, quantity, price,
 * specification and goods picture. getView inflates item_ident_list only when no recycled view is
 * offered, and stores the looked-up children in an IdentListViewHolder tag. On every call it
 * rewrites all five views from the item at that position.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsInfo;

import java.util.List;

public class IdentListItemAdapter extends BaseAdapter{

    private List<GoodsInfo> list;
    private Context context;

    public IdentListItemAdapter(List<GoodsInfo> list, Context context) {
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
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsInfo info = list.get(position);
        IdentListViewHolder viewHolder = null;
        if(convertView==null){
            viewHolder = new IdentListViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ident_list,parent,false);

            viewHolder.goodsname = (TextView)convertView.findViewById(R.id.goodsname);
            viewHolder.goodsnum = (TextView)convertView.findViewById(R.id.goodsnum);
            viewHolder.ident_money = (TextView)convertView.findViewById(R.id.ident_money);
            viewHolder.udent_image = (ImageView)convertView.findViewById(R.id.udent_image);
            viewHolder.goods_specification = (TextView)convertView.findViewById(R.id.goods_specification);

            // The tag lets a recycled row skip findViewById. The else branch relies on every view
            // passed back having been tagged here.
            convertView.setTag(viewHolder);
        }else {
            viewHolder  = (IdentListViewHolder) convertView.getTag();
        }
        // Price and quantity get fixed prefixes, e.g. price 12.5 and quantity 3 show as ¥12.5 and
        // x3.
        viewHolder.ident_money.setText("¥"+info.getPrice());
        viewHolder.goodsname.setText(info.getGoods_name());
        viewHolder.goodsnum.setText("x"+info.getQuantity());
        viewHolder.goods_specification.setText(info.getSpecification());
        Constant.loadGoodsPic(info.getGoods_image(),viewHolder.udent_image);

        return convertView;
    }
    class IdentListViewHolder{
        TextView goodsname;
        TextView goods_specification;
        TextView goodsnum;
        TextView ident_money;
        ImageView udent_image;
    }
}
