/*
 * Extends RecruitInfo with an age string; since it is Serializable through RecruitInfo, any field
 * added here must be serializable too.
 */
package info;

/** 求职信息：招聘信息的各项加上年龄，Intent 传给 JobDetailsActivity */
public class JobInfo extends RecruitInfo {
    private String age;

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }
}
