/*
 * Lists installation articles in a BaseAdapter that can grow page by page, one row per InstallData
 * with title, description and image. addAll appends to the adapter's own list and calls
 * notifyDataSetChanged so the attached list redraws. getView recycles rows through the
 * InstallViewHodler tag and rebinds all three views on each call.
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

import constant.Constant;

import info.InstallData;

import java.util.List;

public class InstallAdapter extends BaseAdapter{

    private List<InstallData> list;
    private Context context;

    public InstallAdapter(List<InstallData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void addAll(List<InstallData> installDataList){
        // Appends in place to the list object passed to the constructor, so the caller's list
        // grows too.
        list.addAll(installDataList);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the widget asks for no views.
        return list==null?0:list.size();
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
        InstallData info = list.get(position);
        InstallViewHodler viewHodler = null;
        if(convertView==null){
            viewHodler = new InstallViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_install,parent,false);

            viewHodler.install_image = (ImageView)convertView.findViewById(R.id.install_image);
            viewHodler.install_context = (TextView)convertView.findViewById(R.id.install_context);
            viewHodler.install_name = (TextView)convertView.findViewById(R.id.install_name);

            convertView.setTag(viewHodler);
        }else {
            viewHodler = (InstallViewHodler) convertView.getTag();
        }
        viewHodler.install_name.setText(info.getTitle());
        viewHodler.install_context.setText(info.getArticle_desc());
        // The image load is requested on each bind, not only when the row is first inflated, since
        // recycled rows arrive holding another item's views.
        Constant.loadGoodsPic(info.getArticle_img(),viewHodler.install_image);
        return convertView;
    }

    class InstallViewHodler{
        ImageView install_image;
        TextView install_name;
        TextView install_context;
    }
}
