/*
 * Lists a user's collected stores. Each MyCollectGoodsInfo's logo, name, credit value, scope and
 * add time fill a recycled item_collect_goods row. The row's delete control posts a dropCollect
 * request of type store to HttpOperataion.URL_TITLE with the user code and the store id as
 * item_id. A result code of 200 removes the item and redraws, a code of 110 shows the server's
 * message, and a network failure shows a fixed toast.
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
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;
import http.JSONOperataion;

import info.MyCollectGoodsInfo;

import java.util.List;

import view.MyToast;

public class MyCollectGoodsAdapter extends BaseAdapter {
    /**
     * The caller's list itself, so remove changes it for the caller too.
     */
    private List<MyCollectGoodsInfo> list;
    private Context context;

    public MyCollectGoodsAdapter(List<MyCollectGoodsInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }
    /**
     * Removes the first element equal to the argument, then redraws. If nothing matches, the list
     * is unchanged but the list still redraws.
     */
    public void remove(MyCollectGoodsInfo collectGoodsInfo) {
        list.remove(collectGoodsInfo);
        notifyDataSetChanged();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        MycollectGoodsViewHodler viewHodler;
        // Captured as final so the network callback removes this exact object even if positions
        // shift before the response arrives.
        final MyCollectGoodsInfo collectGoodsInfo = list.get(position);
        if (convertView == null) {
            viewHodler = new MycollectGoodsViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collect_goods, parent, false);
            viewHodler.my_goods_image = (ImageView) convertView.findViewById(R.id.my_goods_image);
            viewHodler.collect_goods_delete= (TextView) convertView.findViewById(R.id.collect_goods_delete);
            viewHodler.my_goods_name= (TextView) convertView.findViewById(R.id.my_goods_name);
            viewHodler.my_goods_comment= (TextView) convertView.findViewById(R.id.my_goods_comment);
            viewHodler.my_goods_major= (TextView) convertView.findViewById(R.id.my_goods_major);
            viewHodler.my_goods_time= (TextView) convertView.findViewById(R.id.my_goods_time);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (MycollectGoodsViewHodler) convertView.getTag();
        }
        Constant.loadStorePortrait(collectGoodsInfo.getStore_logo(),viewHodler.my_goods_image);
        viewHodler.my_goods_name.setText(collectGoodsInfo.getStore_name());
        // The credit value is shown followed by a fixed text suffix.
        viewHodler.my_goods_comment.setText(collectGoodsInfo.getCredit_value()+"人评论");
        viewHodler.my_goods_major.setText("主营："+collectGoodsInfo.getScope());
        viewHodler.my_goods_time.setText(collectGoodsInfo.getAdd_time());
        viewHodler.collect_goods_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap builds its own client and request, so rapid taps can send repeated
                // requests for the same store.
                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("act", "dropCollect");
                params.put("usercode", Constant.getUserCode(context));
                params.put("item_id", collectGoodsInfo.getStore_id());
                params.put("type", "store");
                client.post(HttpOperataion.URL_TITLE, params, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        // Decodes the body with the platform default charset before reading its
                        // result code.
                        String res = new String(responseBody);
                        // Result codes other than 200 and 110 are ignored with no message.
                        if (JSONOperataion.getResultCode(res).equals("200")) {
                            remove(collectGoodsInfo);
                        } else if (JSONOperataion.getResultCode(res).equals("110")) {
                            MyToast.makeText(context, JSONOperataion.getResultMessage(res));
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        MyToast.makeText(context, "网络异常请稍后再试");
                    }
                });

            }
        });

        return convertView;
    }
    public void DeleteDeta(RequestParams params) {

    }
    /**
     * Caches the row's widgets so recycled views skip findViewById.
     */
    class MycollectGoodsViewHodler {
        ImageView my_goods_image;
        TextView collect_goods_delete;
        TextView my_goods_name;
        TextView my_goods_comment;
        TextView my_goods_major;
        TextView my_goods_time;

    }
}
