/*
 * Shows goods search results, held as GoodsSearchInfo items, in item_goods_search_one rows with
 * picture, name, price and a sales line. getView reuses a passed-in row through the
 * GoodsSearchOneViewHodler in its tag, or inflates and tags a new one. It then binds the item at
 * that position. addAll appends items to the constructor's list and refreshes the view. The sales
 * text is written on each bind and its view is then hidden.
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

public class StoreSearchOneAdapter extends BaseAdapter {
    private Context context;
    private List<GoodsSearchInfo> list;
    public StoreSearchOneAdapter(List<GoodsSearchInfo> list, Context context) {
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
        // The row id is the position itself.
        return position;
    }


    /**
     * Appends to the list passed to the constructor and then calls notifyDataSetChanged, so the
     * list view redraws with the new count.
     */
    public void addAll(List<GoodsSearchInfo> goodsInfoList) {
        list.addAll(goodsInfoList);
        notifyDataSetChanged();
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        GoodsSearchOneViewHodler goodsSearchOneViewHodler;
        // A fresh row is inflated and tagged; a recycled row takes its holder from its tag
        // instead.
        if (convertView == null) {
            goodsSearchOneViewHodler = new GoodsSearchOneViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_goods_search_one, parent, false);
            goodsSearchOneViewHodler.goods_search_image = (ImageView) convertView.findViewById(R.id.goods_search_image);
            goodsSearchOneViewHodler.goods_search_name = (TextView) convertView.findViewById(R.id.goods_search_name);
            goodsSearchOneViewHodler.goods_search_freight = (TextView) convertView.findViewById(R.id.goods_search_freight);
            goodsSearchOneViewHodler.goods_search_site = (TextView) convertView.findViewById(R.id.goods_search_site);
            goodsSearchOneViewHodler.goods_search_money = (TextView) convertView.findViewById(R.id.goods_search_money);
            goodsSearchOneViewHodler.goods_search_num = (TextView) convertView.findViewById(R.id.goods_search_num);
            convertView.setTag(goodsSearchOneViewHodler);
        } else {
            goodsSearchOneViewHodler = (GoodsSearchOneViewHodler) convertView.getTag();

        }
        // The position must be below getCount(). The picture, name and ¥-prefixed price are bound
        // first. Then the sales line gets, for example, 已售5件 for 5 sales, and is hidden with GONE
        // right after, so the text stays set but takes no space.
        GoodsSearchInfo info = list.get(position);
        /**商品默认图片*/
        Constant.loadGoodsPic(info.getDefault_image(),goodsSearchOneViewHodler.goods_search_image);
        /**商品名称*/
        goodsSearchOneViewHodler.goods_search_name.setText(info.getGoods_name());
        /**商品价格*/
        goodsSearchOneViewHodler.goods_search_money.setText("¥" + info.getPrice());

/**商品已售件数*/
        goodsSearchOneViewHodler.goods_search_num.setText("已售" + info.getSales() + "件");
        /**默认为8，不显示*/
        goodsSearchOneViewHodler.goods_search_num.setVisibility(View.GONE);
        // The row goes back with its holder still tagged, ready to be passed in again as
        // convertView.
        return convertView;
    }

    /**
     * Caches six views of one row. The freight and site views are looked up but not bound here.
     */
    class GoodsSearchOneViewHodler {
        ImageView goods_search_image;
        TextView goods_search_name;
        TextView goods_search_freight;
        TextView goods_search_site;
        TextView goods_search_money;
        TextView goods_search_num;
    }
}
