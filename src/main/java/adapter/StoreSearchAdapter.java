/*
 * Backs a list of StoreSearchInfo items with item_store_search rows that hold an image and name,
 * comment and main-business text views. getCount, getItem and getItemId read the constructor's
 * list by position. getView inflates and tags a new row with a StoreSearchViewHodler when no
 * reusable view is given; otherwise it reads the tag of the passed-in view. In both cases it
 * returns the row.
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

import info.StoreSearchInfo;

import java.util.List;

public class StoreSearchAdapter extends BaseAdapter {
    private Context context;
    private List<StoreSearchInfo> list;

    public StoreSearchAdapter(List<StoreSearchInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        // The size of the list passed to the constructor decides how many rows the list view asks
        // for.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the position itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row is inflated and given a holder; a passed-in view is returned as it is.
        if (convertView == null) {
            StoreSearchViewHodler storeSearchViewHodler = new StoreSearchViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_store_search, parent, false);
            storeSearchViewHodler.store_search_image = (ImageView) convertView.findViewById(R.id.store_search_image);
            storeSearchViewHodler.store_search_name = (TextView) convertView.findViewById(R.id.store_search_name);
            storeSearchViewHodler.store_search_comment = (TextView) convertView.findViewById(R.id.store_search_comment);
            storeSearchViewHodler.store_search_main = (TextView) convertView.findViewById(R.id.store_search_main);
            convertView.setTag(storeSearchViewHodler);
        } else {
            StoreSearchViewHodler storeSearchViewHodler = (StoreSearchViewHodler) convertView.getTag();

        }
        return convertView;
    }

    /**
     * Caches the image and three text views of one item_store_search row.
     */
    class StoreSearchViewHodler {
        ImageView store_search_image;
        TextView store_search_name;
        TextView store_search_comment;
        TextView store_search_main;
    }
}
