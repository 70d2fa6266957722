/*
 * Supplies city rows to a RecyclerView and highlights the one row whose position equals
 * checkedPosition with the selected color. Other rows use the dark gray color. Clicks are caught
 * by each CityViewHodler and passed to the MyItemClickListener given when the holder was created.
 * A caller usually reacts to a click by calling setCheckedPosition, which rebinds every row.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hczx.shadow.gongji.R;

import info.CityInfo;

import java.util.List;

import myinterface.MyItemClickListener;

/**
 * 城市
 * RecyclerView的适配器
 */
public class CityAdapter extends RecyclerView.Adapter<CityViewHodler> {
    private Context context;
    private List<CityInfo> list;
    /**
     * Integer.MAX_VALUE can never equal a real position, so no city is highlighted until
     * setCheckedPosition is called.
     */
    private int checkedPosition = Integer.MAX_VALUE;
    private MyItemClickListener myItemClickListener;

    public CityAdapter(Context context, List<CityInfo> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * notifyDataSetChanged rebinds all rows, so the old highlight is cleared and the new one drawn
     * in the same pass.
     */
    public void setCheckedPosition(int checkedPosition) {
        this.checkedPosition = checkedPosition;
        notifyDataSetChanged();
    }

    /**
     * The listener is copied into each holder when it is created, so it must be set before the
     * RecyclerView creates its holders; holders that already exist keep the listener they were
     * given.
     */
    public void setMyItemClickListener(MyItemClickListener myItemClickListener) {
        this.myItemClickListener = myItemClickListener;
    }

    @Override
    public CityViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_city, parent, false);
        return new CityViewHodler(itemView, myItemClickListener);
    }

    @Override
    public void onBindViewHolder(CityViewHodler holder, int position) {
        CityInfo cityInfo = list.get(position);
        holder.city_names.setText(cityInfo.getCity());
        Log.i("shadowXXX", checkedPosition + "q");
        // Both branches set a color, so a recycled holder never keeps the highlight from its
        // previous position.
        if (checkedPosition == position) {
            Log.i("shadowXXX", checkedPosition + "w");
            holder.city_names.setTextColor(context.getResources().getColor(R.color.selected_text_color));
        } else {
            Log.i("shadowXXX", checkedPosition + "e");
            holder.city_names.setTextColor(context.getResources().getColor(R.color.font_darkgray));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
