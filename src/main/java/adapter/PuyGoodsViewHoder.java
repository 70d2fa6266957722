/*
 * Holds the single image view of an item_puy_goods row, looked up once when the holder is built.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.hczx.shadow.gongji.R;

class PuyGoodsViewHoder extends RecyclerView.ViewHolder {
    ImageView puy_goods_image;

    public PuyGoodsViewHoder(View itemView) {
        super(itemView);
        puy_goods_image = (ImageView) itemView.findViewById(R.id.puy_goods_image);
    }
}
