/*
 * Holder for item_commodity rows that caches the picture, name and price views and makes the whole
 * row clickable.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import myinterface.MyItemClickListener;

class textViewHodler extends  RecyclerView.ViewHolder implements View.OnClickListener{
     ImageView commodity_image;
     TextView commodity_name;
     TextView commodity_money;
    MyItemClickListener myItemClickListener;
    public textViewHodler(View itemView,MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener=myItemClickListener;
        // The holder itself is the row's click handler, so a tap reaches onClick below even when
        // no listener was given.
        itemView.setOnClickListener(this);
        commodity_image = (ImageView) itemView.findViewById(R.id.commodity_image);
        commodity_name = (TextView) itemView.findViewById(R.id.commodity_name);
        commodity_money = (TextView) itemView.findViewById(R.id.commodity_money);


    }

    @Override
    public void onClick(View v) {
        if(myItemClickListener!=null){
            // Passes -1 (RecyclerView.NO_POSITION) if the row is tapped while detached from its
            // item.
            myItemClickListener.myItemClick(v,getAdapterPosition());
        }

    }



}
