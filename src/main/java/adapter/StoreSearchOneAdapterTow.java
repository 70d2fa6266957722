/*
 * Feeds a ListView with goods search results, one row per entry of the list handed in at
 * construction, which the adapter keeps and grows in place. Each row shows a picture, name and yen
 * price. Rows reuse their inflated views through a holder stored as the view's tag, so
 * findViewById runs only once per created view.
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

import info.SerchInfo;

import java.util.List;

public class StoreSearchOneAdapterTow extends BaseAdapter {

    /**
     * Held by reference, so addAll also changes the caller's list. getCount calls size() on it, so
     * it must not be null.
     */
    private List<SerchInfo.ResultDataRegisterDataEntity.GoodsRegisterDataEntity> list;
    private Context context;



    public StoreSearchOneAdapterTow(List<SerchInfo.ResultDataRegisterDataEntity.GoodsRegisterDataEntity> list, Context context) {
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
     * Appends the new results at the end and calls notifyDataSetChanged so the ListView asks for
     * getCount and getView again. An empty list still triggers a redraw.
     */
    public  void addAll(List<SerchInfo.ResultDataRegisterDataEntity.GoodsRegisterDataEntity> goodsInfoList) {
        list.addAll(goodsInfoList);
        notifyDataSetChanged();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsSearchOneViewHodler viewHodler;
        // A null convertView means the ListView has no recycled row, so the layout is inflated and
        // its views are cached in a new holder. Otherwise the holder saved with setTag is read
        // back.
        if (convertView == null) {
            viewHodler = new GoodsSearchOneViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_search_one, parent, false);
            viewHodler.goods_search_image = (ImageView) convertView.findViewById(R.id.goods_search_image);
            viewHodler.goods_search_name = (TextView) convertView.findViewById(R.id.goods_search_name);
            viewHodler.goods_search_freight = (TextView) convertView.findViewById(R.id.goods_search_freight);
            viewHodler.goods_search_site = (TextView) convertView.findViewById(R.id.goods_search_site);
            viewHodler.goods_search_money = (TextView) convertView.findViewById(R.id.goods_search_money);
            viewHodler.goods_search_num = (TextView) convertView.findViewById(R.id.goods_search_num);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (GoodsSearchOneViewHodler) convertView.getTag();


        }

        SerchInfo.ResultDataRegisterDataEntity.GoodsRegisterDataEntity info=list.get(position);

        Constant.loadGoodsPic(info.getDefault_image(), viewHodler.goods_search_image);
        viewHodler.goods_search_name.setText(info.getGoods_name());
        viewHodler.goods_search_money.setText("¥"+info.getPrice());
        // The count view is hidden on every bind, so a recycled row never shows it.
        viewHodler.goods_search_num.setVisibility(View.GONE);

        return convertView;
    }

    class GoodsSearchOneViewHodler {
        ImageView goods_search_image;
        TextView goods_search_name;
        TextView goods_search_freight;
        TextView goods_search_site;
        TextView goods_search_money;
        TextView goods_search_num;
    }
}
