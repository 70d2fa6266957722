/*
 * Shows a points history, with each IntegralInfo becoming a row of its source, add time and a
 * signed amount. addAll appends a further batch to the same list and notifies the widget. getView
 * reuses rows through the IntegralViewHodler tag and rebinds all three texts each time.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.IntegralInfo;

import java.util.List;

public class IntegralAdapter extends BaseAdapter{

    private List<IntegralInfo> list;
    private Context context;

    public IntegralAdapter(List<IntegralInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void addAll(List<IntegralInfo> integralInfoList){
        list.addAll(integralInfoList);
        // notifyDataSetChanged makes the attached list re-query getCount and redraw after the
        // append.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralViewHodler viewHodler = null;
        if(convertView==null){
            viewHodler = new IntegralViewHodler();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_integral,parent,false);

            viewHodler.integral_name = (TextView)convertView.findViewById(R.id.integral_name);
            viewHodler.integral_time = (TextView)convertView.findViewById(R.id.integral_time);
            viewHodler.integral_grade = (TextView)convertView.findViewById(R.id.integral_grade);

            convertView.setTag(viewHodler);
        }else {
            viewHodler = (IntegralViewHodler) convertView.getTag();
        }
        IntegralInfo info = list.get(position);
        viewHodler.integral_name.setText(info.getSource());
        viewHodler.integral_time.setText(info.getAdd_time());
        // Type "0" is shown as a gain and any other type as a spend, e.g. value 20 shows as +20
        // for type "0" and -20 for type "1". The type must not be null, as equals is called on it.
        if(info.getIntegral_type().equals("0")){
            viewHodler.integral_grade.setText("+"+info.getIntegral_val());
        }else {
            viewHodler.integral_grade.setText("-"+info.getIntegral_val());
        }

        return convertView;
    }

    class IntegralViewHodler{
        TextView integral_name;
        TextView integral_time;
        TextView integral_grade;
    }
}
