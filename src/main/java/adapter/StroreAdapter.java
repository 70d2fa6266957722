/*
 * RecyclerView adapter that shows goods search results in store_item_commodity rows, drawing
 * picture, name and yen price from the list passed at construction. Each holder is created with
 * whatever click listener is set at that moment. setMyItemClickListener must therefore be called
 * before the first layout, since holders already created keep the old one.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsSearchInfo;

import java.util.List;

import myinterface.MyItemClickListener;

public class StroreAdapter extends RecyclerView.Adapter<StroreViewHodaer>{

    private Context context;
    private MyItemClickListener myItemClickListener;

    private List<GoodsSearchInfo> list;

    public StroreAdapter(List<GoodsSearchInfo> list, Context context) {

        this.list = list;
        this.context = context;
    }


    /**
     * Grows the caller's list in place and rebinds every visible row, without item-level change
     * events.
     */
    public  void addAll(List<GoodsSearchInfo> goodsInfoList) {
        list.addAll(goodsInfoList);
        notifyDataSetChanged();
    }


    public void setMyItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener=myItemClickListener;

    }

    @Override
    public StroreViewHodaer onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_item_commodity, parent, false);
        return new StroreViewHodaer(itemView, myItemClickListener);

    }

    @Override
    public void onBindViewHolder(StroreViewHodaer holder, int position) {

        GoodsSearchInfo info=list.get(position);
        Constant.loadGoodsPic(info.getDefault_image(), holder.commodity_image);
        // Logs each image address under the shadowX tag on every bind.
        Log.i("shadowX","图片"+info.getDefault_image());
        holder. commodity_name.setText(info.getGoods_name());
        holder. commodity_money.setText("¥"+info.getPrice());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }



}
