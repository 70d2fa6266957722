/*
 * Feeds a RecyclerView with one recommendation card per HomeAdInfo3 in the supplied list. It
 * inflates item_home_recommend and hands each new holder the click listener stored at that moment.
 * Binding loads the logo image with center-crop scaling and strikes through the content text. The
 * list is read live, so its size and order define the rows.
 */
package adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hczx.shadow.gongji.R;

import info.HomeAdInfo3;

import java.util.List;

import myinterface.MyItemClickListener;

import tools.LoadingImgUtil;

public class HomeRecommendAdapter extends RecyclerView.Adapter<HomeRecommendViewHodler>{

    private Context context;
    private List<HomeAdInfo3> list;


    public HomeRecommendAdapter(Context context,List<HomeAdInfo3> list) {
        this.context = context;
        this.list = list;

    }

    /**
     * Each holder captures this when it is created, so it must be set before the first holders are
     * made. Holders built earlier keep whatever value was here then.
     */
    private MyItemClickListener myItemClickListener;

    public void setMyItemClickListener(MyItemClickListener myItemClickListener){
        this.myItemClickListener = myItemClickListener;
    }
    @Override
    public HomeRecommendViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_recommend,parent,false);
        return new HomeRecommendViewHodler(view,myItemClickListener);
    }

    @Override
    public void onBindViewHolder(HomeRecommendViewHodler holder, int position) {
        HomeAdInfo3 info = list.get(position);
        LoadingImgUtil.loadimgAnimateOption(info.getLogo(),holder.home_recommend_image);
        holder.home_recommend_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        //价格加中划线
        holder.home_recommend_content.getPaint().setFlags(holder.home_recommend_content.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
