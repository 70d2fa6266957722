/*
 * Shows job postings in a list, one item_recruit row per RecruitInfo, with job title, company,
 * education, experience and pay. getView inflates a row only when no reusable view is passed in,
 * keeps its five text views in a RecruitViewHodler tag, and fills them from the posting at that
 * position. addAll appends postings to the same list and refreshes the view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.RecruitInfo;

import java.util.List;

public class RecruitAdapter extends BaseAdapter {
    private Context context;
    private List<RecruitInfo> list;

    public RecruitAdapter(List<RecruitInfo> list, Context context) {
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
        // The row id is the position itself.
        return position;
    }

    /**
     * Appends to the list the adapter was built with, so the caller's list grows too.
     * notifyDataSetChanged then makes the list view ask getCount and getView again, so the new
     * postings appear.
     */
    public void addAll(List<RecruitInfo> recruitInfoList) {
        list.addAll(recruitInfoList);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecruitViewHodler recruitViewHodler;
        // Views are looked up only for a fresh row; a recycled row takes the holder stored in its
        // tag instead.
        if (convertView == null) {
            recruitViewHodler = new RecruitViewHodler();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_recruit, parent, false);
            recruitViewHodler.recruit_company = (TextView) convertView.findViewById(R.id.recruit_company);
            recruitViewHodler.recruit_name = (TextView) convertView.findViewById(R.id.recruit_name);
            recruitViewHodler.recruit_education = (TextView) convertView.findViewById(R.id.recruit_education);
            recruitViewHodler.recruit_experience = (TextView) convertView.findViewById(R.id.recruit_experience);
            recruitViewHodler.recruit_pay = (TextView) convertView.findViewById(R.id.recruit_pay);
            convertView.setTag(recruitViewHodler);
        } else {
            recruitViewHodler = (RecruitViewHodler) convertView.getTag();
        }
        // The position must be below getCount(), otherwise get throws.
        RecruitInfo info = list.get(position);
        recruitViewHodler.recruit_name.setText(info.getJobs());
        recruitViewHodler.recruit_company.setText(info.getCompany_name());

        // Education, experience and pay each get a fixed label placed before them. A null value is
        // printed as the text null by string concatenation.
        recruitViewHodler.recruit_education.setText("学历：" + info.getEducation());
        recruitViewHodler.recruit_experience.setText("经验：" + info.getExperience());
        recruitViewHodler.recruit_pay.setText("待遇薪资：" + info.getPrice());
        return convertView;

    }

    /**
     * Caches the five text views of one row, so rebinding a recycled row does no lookups.
     */
    class RecruitViewHodler {
        TextView recruit_name;
        TextView recruit_company;
        TextView recruit_education;
        TextView recruit_experience;
        TextView recruit_pay;
    }
}
