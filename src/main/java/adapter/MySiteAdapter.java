/*
 * Binds saved address entries to rows showing name, phone, region plus address, a checkbox, and
 * edit and delete buttons. getView caches a row's views in a MySiteViewHolder tag and wires three
 * click actions per row. Edit opens NewSiteActivity for a result, delete posts a dropAddress
 * request with the user code and address id, and checking the box passes the address id to the
 * DeleteSite listener. Both listeners must be set before those clicks happen, since neither is
 * null-checked.
 */
package adapter;

import activity.MySiteActivity;
import activity.NewSiteActivity;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import constant.Constant;

import cz.msebera.android.httpclient.Header;

import http.HttpOperataion;

import info.MySiteInfoS;

import java.util.List;

/**
 * Shows the user's saved addresses. Deleting an address asks the server first and hands its answer
 * to the QuantityChangeed listener.
 */
public class MySiteAdapter extends BaseAdapter {
    private Context context;
    /**
     * Listener that a checkbox click calls with an address id; it is public and can also be set
     * through setDeleteSite.
     */
    public DeleteSite deleteSite;
    private QuantityChangeed quantityChangeed;
    /**
     * Kept by reference, so remove changes the caller's list too.
     */
    private List<MySiteInfoS.ResultDataEntity> list;
    public void setQuantityChangeed(QuantityChangeed quantityChangeed) {
        this.quantityChangeed = quantityChangeed;
    }

    public MySiteAdapter(List<MySiteInfoS.ResultDataEntity> list, Context context) {
        this.list = list;
        this.context = context;
    }
    public void setDeleteSite(DeleteSite deleteSite) {
        this.deleteSite = deleteSite;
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

    /**
     * Removes the entry locally only, with no server request. An out-of-range position throws
     * IndexOutOfBoundsException.
     */
    public void remove(int position) {
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        MySiteViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new MySiteViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mysite, parent, false);
            viewHolder.mysite_name = (TextView) convertView.findViewById(R.id.mysite_name);
            viewHolder.mysite_phone = (TextView) convertView.findViewById(R.id.mysite_phone);
            viewHolder.mysite_address = (TextView) convertView.findViewById(R.id.mysite_address);
            viewHolder.mysite_checkbox = (CheckBox) convertView.findViewById(R.id.mysite_checkbox);
            viewHolder.my_site_compile = (TextView) convertView.findViewById(R.id.my_site_compile);
            viewHolder.mysite_delete = (TextView) convertView.findViewById(R.id.mysite_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MySiteViewHolder) convertView.getTag();
        }
        final MySiteInfoS.ResultDataEntity info = list.get(position);
        viewHolder.mysite_name.setText(info.getConsignee());
        viewHolder.mysite_phone.setText(info.getPhone_mob());
        // The region name and the street address are joined with no separator between them.
        viewHolder.mysite_address.setText(info.getRegion_name() + info.getAddress());
        // Only the first entry is shown checked. The else branch is needed because a reused row
        // may still carry the checked state of the row it last showed.
        if (position==0){
            viewHolder.mysite_checkbox.setChecked(true);
        }else {
            viewHolder.mysite_checkbox.setChecked(false);
        }

        viewHolder.my_site_compile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent();
                intent.putExtra("Addr_id",info.getAddr_id());
                intent.putExtra("consignee",info.getConsignee());
                intent.putExtra("address",info.getAddress());
                intent.putExtra("user_id",info.getUser_id());
                intent.putExtra("region_name",info.getRegion_name());
                intent.putExtra("phone_mob",info.getPhone_mob());
                intent.putExtra("flag","0");
                // The context is cast to MySiteActivity to start the editor for a result with
                // request code 1, so this adapter must be built with that activity; any other
                // context throws ClassCastException on tap.
                intent.setClass(context, NewSiteActivity.class);
                ((MySiteActivity)context).startActivityForResult(intent,1);
            }
        });
        viewHolder.mysite_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new client is created on each tap; the request sends usercode, addr_id and
                // act=dropAddress as form parameters to HttpOperataion.URL_TITLE.
                AsyncHttpClient client=new AsyncHttpClient();
                RequestParams params=new RequestParams();
                params.put("usercode",Constant.getUserCode(context));
                params.put("addr_id",info.getAddr_id());
                params.put("act","dropAddress");
                // The server's answer, the remaining list, goes to the QuantityChangeed listener;
                // a failure leaves the list unchanged.
                client.post(HttpOperataion.URL_TITLE,params,new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int i, Header[] headers, byte[] bytes) {
                        // The body is decoded with the platform default charset and passed on
                        // unparsed; quantityChangeed must be set, or this line throws
                        // NullPointerException.
                        String res=new String(bytes);
                        Log.i("xxx",res);
                        quantityChangeed.quantityChange(res);
                    }
                    @Override
                    public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {

                    }
                });
            }
        });
        viewHolder.mysite_checkbox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the tap leaves the box checked, and unchecking calls nothing. The
                // entry is read by position from the list as it stands at click time, not as it
                // was when bound.
                if (((CheckBox) v).isChecked()) {
                    Log.i("shadowX","Addr_id:"+list.get(position).getAddr_id());
                    deleteSite.DeleteSite(list.get(position).getAddr_id());
                }
            }
        });
        return convertView;
    }

    public interface DeleteSite{
        public void DeleteSite(String addr_id);
    }
    public interface QuantityChangeed {
        public void quantityChange(String res);
    }
    /**
     * Plain holder of one row's views, kept in the row's tag.
     */
    class MySiteViewHolder{
        TextView mysite_name;
        TextView my_site_compile;
        TextView mysite_delete;
        TextView mysite_phone;
        CheckBox mysite_checkbox;
        TextView mysite_address;
    }
}
