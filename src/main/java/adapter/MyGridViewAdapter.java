/*
 * Binds the home page industry grid, one cell per Industries entry, showing its app icon through
 * LoadingImgUtil and its category name. The adapter holds the caller's list reference rather than
 * a copy, so changing that list and notifying the adapter changes the cells.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.Industries;

import java.util.List;

import tools.LoadingImgUtil;

/**
 * 首页行业分类的格子：图标和名称；HomeFragment 就地刷新这个集合
 */
public class MyGridViewAdapter extends BaseAdapter {
    private List<Industries> list;
    private Context context;

    public MyGridViewAdapter(List<Industries> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses the holder pattern: a new cell is inflated and its two views are looked up once and
        // stored with setTag. A recycled cell gets its holder back from getTag, so binding does no
        // lookups.
        IndustryViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new IndustryViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_home_industry, parent, false);
            viewHodler.industry_image = (ImageView) convertView.findViewById(R.id.industry_image);
            viewHodler.industry_name = (TextView) convertView.findViewById(R.id.industry_name);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (IndustryViewHodler) convertView.getTag();
        }
        Industries info = list.get(position);
        // The icon is requested on every bind, including for recycled cells, because the holder
        // keeps only views and not the last URL.
        LoadingImgUtil.loadimgAnimateOption(info.getAppicon(), viewHodler.industry_image);
        viewHodler.industry_name.setText(info.getCate_name());
        return convertView;
    }

    /**
     * A non-static inner holder for the two child views of item_home_industry.
     */
    class IndustryViewHodler {
        ImageView industry_image;
        TextView industry_name;
    }
}
