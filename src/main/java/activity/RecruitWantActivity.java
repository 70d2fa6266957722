/*
 * Reuses JobWantActivity's form and posting flow for hiring ads, changing only the layout, the
 * type "1", and the field names and ids.
 */
package activity;

import com.hczx.shadow.gongji.R;

/**
 * 我要招聘：发布一条招聘信息（type 1），成功后带 finish=10 返回，招聘列表刷新
 */
public class RecruitWantActivity extends JobWantActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recruit_want;
    }

    @Override
    protected String getType() {
        return "1";
    }

    @Override
    protected String[] getFields() {
        return new String[]{"jobs", "company_name", "education", "experience", "price", "city", "contact", "mob",
                "company_desc"};
    }

    @Override
    protected int[] getFieldIds() {
        // Same order as getFields(): the third id, recruit_want_education, is sent as "education".
        return new int[]{R.id.recruit_want_jobs, R.id.recruit_want_company, R.id.recruit_want_education,
                R.id.recruit_want_experience, R.id.recruit_want_price, R.id.recruit_want_add, R.id.recruit_want_name,
                R.id.recruit_want_mob, R.id.recruit_want_context};
    }
}
