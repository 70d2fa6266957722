/*
 * Lists job postings, one row per JobInfo showing title, education, experience and pay, with
 * addAll appending further results and triggering a redraw. When no recycled row is offered,
 * getView inflates item_job from the adapter's stored context and caches the four text views in a
 * JobViewHodler tag. It rewrites them all on each call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hczx.shadow.gongji.R;

import info.JobInfo;

import java.util.List;

public class JobAdapter extends BaseAdapter {

    private List<JobInfo> list;
    private Context context;

    public JobAdapter(List<JobInfo> list, Context context) {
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

    public void addAll(List<JobInfo> jobInfoList) {
        // Appends to the constructor's list object itself. notifyDataSetChanged then has the
        // widget re-read getCount and rebind visible rows.
        list.addAll(jobInfoList);
        notifyDataSetChanged();

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        JobViewHodler viewHodler = null;
        if (convertView == null) {
            viewHodler = new JobViewHodler();
            // Inflates with the context given to the constructor rather than the parent's, so that
            // context's theme applies to the row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_job, parent, false);
            viewHodler.job_name = (TextView) convertView.findViewById(R.id.job_name);
            viewHodler.job_education = (TextView) convertView.findViewById(R.id.job_education);
            viewHodler.job_experience = (TextView) convertView.findViewById(R.id.job_experience);
            viewHodler.job_treatment = (TextView) convertView.findViewById(R.id.job_treatment);

            convertView.setTag(viewHodler);
        } else {
            viewHodler = (JobViewHodler) convertView.getTag();
        }

        JobInfo info = list.get(position);
        viewHodler.job_name.setText(info.getJobs());
        // Each field gets a fixed label before it, e.g. experience 3年 shows as 经验：3年, and a null
        // value shows as the text null.
        viewHodler.job_education.setText("学历：" + info.getEducation());
        viewHodler.job_experience.setText("经验：" + info.getExperience());
        viewHodler.job_treatment.setText("薪资待遇：" + info.getPrice());
        return convertView;
    }

    class JobViewHodler {
        TextView job_name;
        TextView job_education;
        TextView job_experience;
        TextView job_treatment;
    }
}
