/*
 * Carries one user's profile, counters and four link strings. It implements Serializable, so an
 * instance can be written with Java serialization, for example into a Bundle. No serialVersionUID
 * is declared, so the JVM derives one from the class shape, and adding or removing fields makes
 * copies serialized earlier unreadable.
 */
package info;

import java.io.Serializable;

/** 用户信息：JSONOperataion.getUser 填充；网站链接由 Gson 填充，所以字段名即 JSON 的键 */
public class UserInfo implements Serializable {
    private String user_name;
    private String gender;
    private String phone_mob;
    private String portrait;
    private String real_name;
    /**
     * The collect and history counts are kept as text, so they must be parsed before comparing or
     * adding.
     */
    private String collect_goods;
    private String collect_store;
    private String history_goods;
    /**
     * Registration time, kept exactly as received.
     */
    private String reg_time;
    /**
     * The four *_url fields have getters but no setters, so each stays null unless the field
     * itself is written, as a reflective deserializer does.
     */
    private String one_url;
    private String two_url;
    private String three_url;
    private String four_url;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getPhone_mob() {
        return phone_mob;
    }

    public void setPhone_mob(String phone_mob) {
        this.phone_mob = phone_mob;
    }

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getReal_name() {
        return real_name;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public String getCollect_goods() {
        return collect_goods;
    }

    public void setCollect_goods(String collect_goods) {
        this.collect_goods = collect_goods;
    }

    public String getCollect_store() {
        return collect_store;
    }

    public void setCollect_store(String collect_store) {
        this.collect_store = collect_store;
    }

    public void setHistory_goods(String history_goods) {
        this.history_goods = history_goods;
    }

    public String getReg_time() {
        return reg_time;
    }

    public void setReg_time(String reg_time) {
        this.reg_time = reg_time;
    }

    public String getOne_url() {
        return one_url;
    }

    public String getTwo_url() {
        return two_url;
    }

    public String getThree_url() {
        return three_url;
    }

    public String getFour_url() {
        return four_url;
    }
}
