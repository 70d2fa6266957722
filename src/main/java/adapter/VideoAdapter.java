/*
 * ListView adapter for video rows from item_video, one row per entry in the given list. The list
 * must not be null because getCount calls size() on it. Views are looked up once per inflated row
 * and kept in a holder stored as the view's tag.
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

import info.VideoInfo;

import java.util.List;

import tools.LoadingImgUtil;

public class VideoAdapter extends BaseAdapter {
    private List<VideoInfo> list;
    private Context context;


    public VideoAdapter(List<VideoInfo> list, Context context) {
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
        VideoViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new VideoViewHodler();
            // Inflates with the adapter's own context rather than the parent's, so the row's theme
            // comes from the context given at construction.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, parent, false);
            viewHodler.video_content = (TextView) convertView.findViewById(R.id.video_content);
            viewHodler.video_time = (TextView) convertView.findViewById(R.id.video_time);
            viewHodler.video_name = (TextView) convertView.findViewById(R.id.video_name);
            viewHodler.video_tybe = (TextView) convertView.findViewById(R.id.video_tybe);

            viewHodler.video_image = (ImageView) convertView.findViewById(R.id.video_image);
            // The tag holds the holder so a recycled convertView can skip the findViewById calls
            // in the else branch.
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (VideoViewHodler) convertView.getTag();
        }
        // Same placeholder image for every row
        LoadingImgUtil.loadimgAnimateOption("http://www.media-host.example/files/image/20140919/04ae3bb4-a771-49a9-939c-5ab3befb00d1.jpg", viewHodler.video_image);

        return convertView;
    }

    /**
     * Fields are package-private and are filled directly in getView.
     */
    class VideoViewHodler {
        TextView video_time;
        ImageView video_image;
        TextView video_content;
        TextView video_name;
        TextView video_tybe;
    }
}
