/*
 * Shows product category entries in a ListView, each row with an image and a value text taken from
 * GoodsChassData. Rows reuse a ClassifyViewHodler stored in the view tag. getId lets callers look
 * up the server id of a tapped row by position.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import constant.Constant;

import info.GoodsChassData;

import java.util.List;

/**
 * 分类
 */
public class ClassifyAdapter extends BaseAdapter {
    private List<GoodsChassData> list;

    private Context context;

    public ClassifyAdapter(List<GoodsChassData> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list is shown as an empty grid or list rather than causing a
        // NullPointerException.
        if (list == null) {
            return 0;
        }
        // Logs the size every time the ListView asks for the count, which happens often during
        // layout.
        Log.i("shadowX", list.size() + "分类列表");
        return list.size();

    }

    /**
     * Returns the category's own id string, unlike getItemId which returns only the position;
     * position must be within 0 to getCount() - 1.
     */
    public String getId(int position){
        return list.get(position).getId();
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
        GoodsChassData goodsChassData = list.get(position);
        ClassifyViewHodler classifyViewHodler = null;
        // New rows are inflated and looked up once; recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            classifyViewHodler = new ClassifyViewHodler();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_classify, parent, false);
            classifyViewHodler.classify_image = (ImageView) convertView
                    .findViewById(R.id.classify_image);
            classifyViewHodler.classify_money = (TextView) convertView
                    .findViewById(R.id.classify_money);

            convertView.setTag(classifyViewHodler);
        } else {
            classifyViewHodler = (ClassifyViewHodler) convertView
                    .getTag();
        }

        // Constant.loadGoodsPic is handed the row's ImageView, so each bind issues a load for the
        // current item's image, including on recycled rows.
        Constant.loadGoodsPic(goodsChassData.getImg(), classifyViewHodler.classify_image);
        classifyViewHodler.classify_money.setText(goodsChassData.getValue() );

        return convertView;
    }
    class ClassifyViewHodler {
        ImageView classify_image;
        TextView classify_money;

    }
}
