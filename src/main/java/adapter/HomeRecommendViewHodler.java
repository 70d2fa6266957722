/*
 * Caches the image and two text views of a home recommendation card, and turns a tap anywhere on
 * the card into a myItemClick call carrying the holder's current adapter position.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import myinterface.MyItemClickListener;

class HomeRecommendViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener{

    ImageView home_recommend_image;
    TextView home_recommend_name;
    TextView home_recommend_content;
    Context context;
    MyItemClickListener myItemClickListener;

    public HomeRecommendViewHodler(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener= myItemClickListener;
        itemView.setOnClickListener(this);

        home_recommend_image = (ImageView)itemView.findViewById(R.id.home_recommend_image);
        home_recommend_name = (TextView)itemView.findViewById(R.id.home_recommend_name);
        home_recommend_content = (TextView)itemView.findViewById(R.id.home_recommend_context);

    }

    @Override
    public void onClick(View v) {
        // With a null listener, taps are ignored. The position is read with getAdapterPosition at
        // tap time, so it follows later inserts and removals rather than the position at bind
        // time.
        if(myItemClickListener!=null){
            myItemClickListener.myItemClick(v,getAdapterPosition());
        }
    }
}
