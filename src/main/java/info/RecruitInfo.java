/*
 * Holds one recruitment post as sixteen strings, each set through a setter; most also have
 * getters, while recruit_id, type, user_id, add_time and if_show are only set. Being Serializable,
 * an instance can be written out whole and rebuilt later, and JobInfo inherits this with an added
 * age field. Every field is a String, which is what keeps serialization working.
 */
package info;

import java.io.Serializable;

/** 招聘信息，Intent 传给 RecruitDetailsActivity */
public class RecruitInfo implements Serializable {
    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * removing a field changes it, and an instance written with the old shape then fails to read
     * back.
     */
    private String recruit_id;
    private String type;
    private String user_id;
    private String jobs;
    /**
     * price, experience and education are free text; nothing here parses or checks them.
     */
    private String price;
    private String add_time;
    private String mob;
    private String contact;
    private String content;
    private String logo;
    private String education;
    private String company_name;
    private String company_desc;
    private String if_show;
    private String experience;
    private String city;

    public void setRecruit_id(String recruit_id) {
        this.recruit_id = recruit_id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getJobs() {
        return jobs;
    }

    public void setJobs(String jobs) {
        this.jobs = jobs;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getMob() {
        return mob;
    }

    public void setMob(String mob) {
        this.mob = mob;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    /**
     * getContent sits apart from setContent but returns the same field.
     */
    public String getContent() {
        return content;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public String getCompany_desc() {
        return company_desc;
    }

    public void setCompany_desc(String company_desc) {
        this.company_desc = company_desc;
    }

    public void setIf_show(String if_show) {
        this.if_show = if_show;
    }

    public String getExperience() {
        return experience;
    }

    public void setExperience(String experience) {
        this.experience = experience;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
