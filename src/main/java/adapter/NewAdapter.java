/*
 * Supplies list rows that each have an image, a title, a text and a time. The number of rows
 * follows the NewInfo list, but every row gets the same fixed image address and texts, and no
 * NewInfo field is read.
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

import info.NewInfo;

import java.util.List;

import tools.LoadingImgUtil;

public class NewAdapter extends BaseAdapter {
    /**
     * Used only for the row count and by getItem.
     */
    private List<NewInfo> list;
    private Context context;

    public NewAdapter(List<NewInfo> list, Context context) {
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
        NewViewHodler viewHodler = null;
        // Reuses the row's cached holder when the ListView passes back an old view; new rows are
        // inflated with the adapter's context rather than the parent's.
        if (convertView == null) {
            viewHodler = new NewViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new, parent, false);
            viewHodler.new_image = (ImageView) convertView.findViewById(R.id.new_image);
            viewHodler.new_name = (TextView) convertView.findViewById(R.id.new_name);
            viewHodler.new_text = (TextView) convertView.findViewById(R.id.new_text);
            viewHodler.new_time = (TextView) convertView.findViewById(R.id.new_time);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (NewViewHodler) convertView.getTag();
        }
        // The image is loaded through LoadingImgUtil from one fixed address for every position, so
        // all rows show the same picture.
        LoadingImgUtil.loadimgAnimateOption("http://img1.goepe.com/201201/1326351302.jpg", viewHodler.new_image);
        viewHodler.new_name.setText("新闻名称");
        viewHodler.new_text.setText("内容...");
        viewHodler.new_time.setText("2050-12-2015-11-12");
        return convertView;
    }

    class NewViewHodler {
        ImageView new_image;
        TextView new_name;
        TextView new_text;
        TextView new_time;
    }
}
