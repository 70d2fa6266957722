/*
 * Keeps one city row's TextView and turns a tap on the whole row into a MyItemClickListener
 * callback carrying the row's adapter position.
 */
package adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import myinterface.MyItemClickListener;

/**
 * 城市
 */
class CityViewHodler extends RecyclerView.ViewHolder implements View.OnClickListener {
    TextView city_names;
    //  声明接口对象
    MyItemClickListener myItemClickListener;

    /**
     * @param itemView
     * @param myItemClickListener 为自定义的接口对象赋值
     */
    public CityViewHodler(View itemView, MyItemClickListener myItemClickListener) {
        super(itemView);
        this.myItemClickListener = myItemClickListener;
        // The whole row view is clickable, not only the text.
        itemView.setOnClickListener(this);
        city_names = (TextView) itemView.findViewById(R.id.city_names);
    }

    @Override
    public void onClick(View v) {
        //调用接口方法
        if (myItemClickListener != null) {
            // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed or rebound, so the listener should check for it.
            myItemClickListener.myItemClick(v, this.getAdapterPosition());
        }
    }
}
