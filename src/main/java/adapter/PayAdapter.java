/*
 * Supplies a list view with one row per payment option, showing the option's name and an icon
 * chosen by its payment code. getCount, getItem and getItemId read the constructor's list by
 * position. getView inflates item_pay only when no reusable view is passed in, caches the image
 * and text views in a PayViewHodler set as the row's tag, and then binds the option at the given
 * position.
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

import info.PayInfo;

import java.util.List;

public class PayAdapter extends BaseAdapter {
    Context context;

    List<PayInfo> payInfos;

    public PayAdapter(Context context, List<PayInfo> payInfos) {
        this.context = context;
        this.payInfos = payInfos;
    }

    @Override
    public int getCount() {
        return payInfos.size();
    }

    @Override
    public Object getItem(int position) {
        return payInfos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so it follows the row's place in the list rather than the
        // option itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        PayInfo payInfo = payInfos.get(position);

        // A null convertView means there is no row to reuse, so a new one is inflated and given a
        // holder as its tag, which saves later findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_pay, parent, false);
            PayViewHodler payViewHodler = new PayViewHodler();

            payViewHodler.ItemPay_img = (ImageView) convertView.findViewById(R.id.ItemPay_img);

            payViewHodler.ItemPay_text = (TextView) convertView.findViewById(R.id.ItemPay_text);

            convertView.setTag(payViewHodler);
        }
        // The holder is read back from the tag on both paths, so a reused row brings the views
        // cached when it was first inflated.
        PayViewHodler payViewHodler = (PayViewHodler) convertView.getTag();


        // The payment name is also written to the log under the tag shadowX on every bind.
        payViewHodler.ItemPay_text.setText(payInfo.getPayment_name());
        Log.i("shadowX", payInfo.getPayment_name());
        // Codes are compared exactly: wxpay, bank, alipay and cod each pick one mipmap icon, and
        // any other code sets no icon here. A null code throws at this comparison.
        if (payInfo.getPayment_code().equals("wxpay")) {
            payViewHodler.ItemPay_img.setImageResource(R.mipmap.dd_wx);
        } else if (payInfo.getPayment_code().equals("bank")) {
            payViewHodler.ItemPay_img.setImageResource(R.mipmap.dd_yl);
        } else if (payInfo.getPayment_code().equals("alipay")) {
            payViewHodler.ItemPay_img.setImageResource(R.mipmap.dd_zfb);
        } else if (payInfo.getPayment_code().equals("cod")) {
            payViewHodler.ItemPay_img.setImageResource(R.mipmap.fdfk);
        }

        return convertView;
    }
}
