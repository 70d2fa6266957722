/*
 * Feeds a RecyclerView with one picture per PuyGoodsInfo item. onCreateViewHolder inflates
 * item_puy_goods and wraps it in a PuyGoodsViewHoder. onBindViewHolder then loads the item's image
 * into that holder's ImageView through LoadingImgUtil.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import http.HttpOperataion;

import info.PuyGoodsInfo;

import java.util.List;

import tools.LoadingImgUtil;

public class PuyGoodsAdapter extends RecyclerView.Adapter<PuyGoodsViewHoder> {
    private List<PuyGoodsInfo> list;
    private Context context;

    public PuyGoodsAdapter(List<PuyGoodsInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public PuyGoodsViewHoder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_puy_goods, parent, false);
        return new PuyGoodsViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(PuyGoodsViewHoder holder, int position) {
        PuyGoodsInfo puyGoodsInfo = list.get(position);

        // The full address is HttpOperataion.URL_TITLE followed by the item's image path; no other
        // field of the item is shown.
        LoadingImgUtil.loadimgAnimateOption(HttpOperataion.URL_TITLE+puyGoodsInfo.getImage(),holder.puy_goods_image);

    }

    @Override
    public int getItemCount() {
        // The count follows the list given to the constructor, which the adapter keeps rather than
        // copies.
        return list.size();
    }
}
