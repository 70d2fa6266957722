/*
 * Fills a grid with search-result goods. Each GoodsSearchInfo shows its default image, its name
 * and a "¥" price in a recycled store_item_commodity cell. addAll appends to the held list and
 * redraws, so new results show up after those already listed.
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

import info.GoodsSearchInfo;

import java.util.List;

public class MyGridViewAdapter2 extends BaseAdapter {
    /**
     * The caller's own list, so addAll also grows it for the caller.
     */
    private List<GoodsSearchInfo> list;
    private Context context;

    public MyGridViewAdapter2(List<GoodsSearchInfo> list, Context context) {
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

    /**
     * Appends in order and redraws once. For example, 10 shown items plus a page of 10 gives 20
     * cells.
     */
    public void addAll(List<GoodsSearchInfo> goodsInfoList) {
        list.addAll(goodsInfoList);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommodityViewHodler viewHodler;
        // Inflates a cell only when none can be recycled, and stores its widgets in a
        // CommodityViewHodler tag.
        if (convertView == null) {
            viewHodler = new CommodityViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.store_item_commodity, parent,false);
            viewHodler.image= (ImageView) convertView.findViewById(R.id.store_commodity_image);
            viewHodler.name = (TextView) convertView.findViewById(R.id.store_commodity_name);
            viewHodler.price = (TextView) convertView.findViewById(R.id.store_commodity_money);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (CommodityViewHodler) convertView.getTag();
        }
        GoodsSearchInfo goodsSearchInfo = list.get(position);
        Constant.loadGoodsPic(goodsSearchInfo.getDefault_image(), viewHodler.image);
        viewHodler.name.setText(goodsSearchInfo.getGoods_name());
        viewHodler.price.setText("¥" + goodsSearchInfo.getPrice());
        return convertView;
    }

    class CommodityViewHodler {
        ImageView image;
        TextView name;
        TextView price;
    }
}
