/*
 * Row holder for store_item_commodity that caches the picture, name and price views and forwards
 * taps on the whole row to an item click listener.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import myinterface.MyItemClickListener;

class StroreViewHodaer extends  RecyclerView.ViewHolder implements View.OnClickListener{
     ImageView commodity_image;
     TextView commodity_name;
     TextView commodity_money;
    MyItemClickListener myItemClickListener;
    public StroreViewHodaer(View itemView,MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener=myItemClickListener;
        itemView.setOnClickListener(this);
        commodity_image = (ImageView) itemView.findViewById(R.id.store_commodity_image);
        commodity_name = (TextView) itemView.findViewById(R.id.store_commodity_name);
        commodity_money = (TextView) itemView.findViewById(R.id.store_commodity_money);


    }

    @Override
    public void onClick(View v) {
        if(myItemClickListener!=null){
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) when the row is no longer
            // bound to an adapter item, and the listener receives that value unchanged.
            myItemClickListener.myItemClick(v,getAdapterPosition());
        }

    }



}
