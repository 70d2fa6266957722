/*
 * Shows browse-history entries in a ListView, one row per BrowseRecordInfo, with the goods image,
 * name and price. getView reuses recycled rows through a BrowseRecordViewHodler stored in the
 * row's tag, so findViewById runs only when a row is first inflated. Count, item and id all come
 * straight from the list given to the constructor.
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

import info.BrowseRecordInfo;

import java.util.List;

/**
 * 浏览记录
 */
public class BrowseRecordAdapter extends BaseAdapter {
    private List<BrowseRecordInfo> list;
    private Context context;


    /**
     * The list is kept by reference, so changes the caller makes to it appear after
     * notifyDataSetChanged; a null list makes getCount throw.
     */
    public BrowseRecordAdapter(List<BrowseRecordInfo> list, Context context) {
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
        // The row position doubles as the id, so ids change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BrowseRecordInfo browseRecordInfo = list.get(position);
        BrowseRecordViewHodler browseRecordViewHodler = null;
        // Only a new row pays for inflation and view lookup; a recycled row already carries its
        // holder as its tag.
        if (convertView == null) {
            browseRecordViewHodler = new BrowseRecordViewHodler();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_browse_record, parent, false);
            browseRecordViewHodler.browse_goods_name = (TextView) convertView
                    .findViewById(R.id.browse_goods_name);
            browseRecordViewHodler.browse_record_money = (TextView) convertView
                    .findViewById(R.id.browse_record_money);
            browseRecordViewHodler.browse_record_time = (TextView) convertView
                    .findViewById(R.id.browse_record_time);
            browseRecordViewHodler.browse_record_image = (ImageView) convertView
                    .findViewById(R.id.browse_record_image);
            convertView.setTag(browseRecordViewHodler);
        } else {
            browseRecordViewHodler = (BrowseRecordViewHodler) convertView
                    .getTag();
        }

        // Image loading is delegated to Constant.loadGoodsPic, which is passed the row's
        // ImageView; a recycled row is always handed the URL of its new item.
        Constant.loadGoodsPic(browseRecordInfo.getDefault_image(), browseRecordViewHodler.browse_record_image);
        browseRecordViewHodler.browse_goods_name.setText(browseRecordInfo.getGoods_name());

        browseRecordViewHodler.browse_record_money.setText(browseRecordInfo.getPrice() );

        return convertView;
    }

    class BrowseRecordViewHodler {
        TextView browse_goods_name;
        TextView browse_record_name;
        TextView browse_record_money;
        TextView browse_record_time;
        ImageView browse_record_image;
    }
}
