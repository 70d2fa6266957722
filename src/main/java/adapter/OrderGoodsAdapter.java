/*
 * RecyclerView adapter that shows one picture per OrderGoodsInfo, with the item count equal to the
 * list size. Each view holder is built with the click listener current at its creation, so
 * setMyItemClickListener must be called before holders are created for them to receive it.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.OrderGoodsInfo;

import java.util.List;

import tools.LoadingImgUtil;

public class OrderGoodsAdapter extends RecyclerView.Adapter<OrderGoodsViewHodler> {
    private Context context;

    private List<OrderGoodsInfo> orderGoodsInfos;

    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    private MyItemClickListener myItemClickListener;


    public OrderGoodsAdapter(Context context, List<OrderGoodsInfo> orderGoodsInfos) {

        this.context = context;
        this.orderGoodsInfos = orderGoodsInfos;
    }

    @Override
    public OrderGoodsViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myorder_pic, parent, false);
        return new OrderGoodsViewHodler(itemView,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(OrderGoodsViewHodler holder, int position) {
        // The image address is HttpOperataion.URL_TITLE followed by the goods image path, loaded
        // through LoadingImgUtil.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE + orderGoodsInfos.get(position).getGoods_image(), holder.img_myOrder_goodsPic);
    }

    @Override
    public int getItemCount() {
        return orderGoodsInfos.size();
    }
    public interface  MyItemClickListener{
        void itemClick(View v,int postion);
    }
}
