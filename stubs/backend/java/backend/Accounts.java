// The back-end stand-in of this app (not part of the app): accounts and what belongs to a user:
// SMS codes, register, login, profile, feedback, addresses, regions, collections, history,
// wallet (points and coupons).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import static backend.Db.*;

final class Accounts {
    private Accounts() {
    }

    static void register(Db db, Map<String, Act> m) {
        m.put("sendMsg", p -> sendMsg(db, p));
        m.put("checkMsg", p -> checkMsg(db, p));
        m.put("doRegister", p -> doRegister(db, p));
        m.put("doLogin", p -> doLogin(db, p));
        m.put("getUser", p -> getUser(db, p));
        m.put("editUser", p -> editUser(db, p));
        m.put("sendPropose", p -> sendPropose(db, p));
        m.put("myAddress", p -> ok("成功", addresses(db, db.user(p))));
        m.put("actAddress", p -> actAddress(db, p));
        m.put("dropAddress", p -> dropAddress(db, p));
        m.put("setAddress", p -> setAddress(db, p));
        m.put("getRegion", p -> ok("成功", regions(db, "0", 1)));
        m.put("addCollectGoods", p -> collect(db, p, "goods"));
        m.put("addCollectStore", p -> collect(db, p, "store"));
        m.put("dropCollect", p -> dropCollect(db, p));
        m.put("getCollect", p -> getCollect(db, p));
        m.put("getHistory", p -> getHistory(db, p));
        m.put("myWallet", p -> myWallet(db, p));
        m.put("sendCoupon", p -> sendCoupon(db, p));
    }

    // ---- account ----

    static JsonObject sendMsg(Db db, P p) {
        String mob = p.get("mob");
        if (!isMobile(mob)) throw new Fail("请输入正确的手机号码");
        String code = String.format("%06d", new SecureRandom().nextInt(1000000));
        db.sms.put(mob, code);
        return ok("验证码已发送", kv("status", "1"));
    }

    static JsonObject checkMsg(Db db, P p) {
        String mob = p.get("mob");
        if (db.sms.get(mob) == null || !db.sms.get(mob).equals(p.get("verify"))) throw new Fail("验证码错误");
        db.verified.add(mob);
        return ok("验证成功", kv("status", "1"));
    }

    static JsonObject doRegister(Db db, P p) {
        String mob = p.get("username");
        if (!isMobile(mob)) throw new Fail("请输入正确的手机号码");
        String pwd = p.need("password", "请输入密码");
        if (db.find("users", "user_name", mob) != null) throw new Fail("该手机号已注册");
        if (!db.verified.remove(mob)) throw new Fail("请先验证手机号");
        String id = db.nextId("users", "user_id");
        String gender = p.get("gender").matches("[012]") ? p.get("gender") : "0";
        String name = p.get("real_name").isEmpty() ? mob : p.get("real_name");
        JsonObject u = kv("user_id", id, "user_name", mob, "password", pwd, "usercode", md5("user:" + id + ":" + mob),
                "real_name", name, "gender", gender, "phone_mob", mob, "portrait", "", "reg_time", now(),
                "integral", "0");
        db.tab("users").add(u);
        return ok("注册成功", kv("user_id", id));
    }

    static JsonObject doLogin(Db db, P p) {
        JsonObject u = db.find("users", "user_name", p.get("username"));
        if (u == null || !s(u, "password").equals(p.get("password"))) throw new Fail("用户名或密码错误");
        return ok("登录成功", kv("user_code", s(u, "usercode")));
    }

    static JsonObject getUser(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject o = pick(u, "user_name", "gender", "phone_mob", "portrait", "real_name");
        o.addProperty("portrait", db.img(s(u, "portrait")));
        o.addProperty("collect_goods", String.valueOf(collects(db, u, "goods").size()));
        o.addProperty("collect_store", String.valueOf(collects(db, u, "store").size()));
        o.addProperty("history_goods", String.valueOf(arr(u, "history").size()));
        o.addProperty("reg_time", s(u, "reg_time"));
        JsonObject links = db.obj("links");
        for (String k : new String[] {"one_url", "two_url", "three_url", "four_url"}) {
            o.addProperty(k, db.img(s(links, k)));
        }
        return ok("成功", o);
    }

    static JsonObject editUser(Db db, P p) {
        JsonObject u = db.user(p);
        String field = p.get("fields");
        String val = p.need("val", "请输入内容");
        if (field.equals("real_name")) {
            if (val.length() > 20) throw new Fail("昵称太长");
        } else if (field.equals("phone_mob")) {
            if (!isMobile(val)) throw new Fail("请输入正确的手机号码");
        } else if (field.equals("gender")) {
            if (!val.matches("[012]")) throw new Fail("性别不正确");
        } else {
            throw new Fail("不能修改该项：" + field);
        }
        u.addProperty(field, val);
        return ok("修改成功", kv(field, val));
    }

    static JsonObject sendPropose(Db db, P p) {
        JsonObject u = db.userOpt(p);
        String mob = p.need("mob", "请输入联系电话");
        String desc = p.need("desc", "请输入反馈内容");
        String id = db.nextId("proposals", "propose_id");
        db.tab("proposals").add(kv("propose_id", id, "user_id", u == null ? "0" : db.uid(u), "mob", mob, "desc", desc,
                "add_time", now()));
        return ok("感谢您的宝贵意见", kv("propose_id", id));
    }

    // ---- addresses (the default one first: MySiteAdapter shows row 0 as the default) ----

    static JsonArray addresses(Db db, JsonObject u) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : db.all("addresses", "user_id", db.uid(u))) {
            JsonObject row = address(u, a);
            if (s(row, "is_select").equals("1")) l.add(0, row);
            else l.add(row);
        }
        return list(l);
    }

    static JsonObject address(JsonObject u, JsonObject a) {
        JsonObject row = pick(a, "addr_id", "user_id", "consignee", "region_id", "region_name", "address", "zipcode",
                "phone_tel", "phone_mob");
        row.addProperty("is_select", s(a, "addr_id").equals(s(u, "def_addr")) ? "1" : "0");
        return row;
    }

    /** The user's address `addrId`, or null. */
    static JsonObject ownAddress(Db db, JsonObject u, String addrId) {
        JsonObject a = db.find("addresses", "addr_id", addrId);
        return a != null && s(a, "user_id").equals(db.uid(u)) ? a : null;
    }

    static JsonObject actAddress(Db db, P p) {
        JsonObject u = db.user(p);
        String consignee = p.need("consignee", "请输入收货人");
        String mob = p.get("phone_mob");
        if (!isMobile(mob)) throw new Fail("请输入正确的手机号码");
        String region = p.need("region_name", "请选择所在地区");
        String addr = p.need("address", "请输入详细地址");
        JsonObject a;
        if (!p.get("addr_id").isEmpty()) {
            a = ownAddress(db, u, p.get("addr_id"));
            if (a == null) throw new Fail("地址不存在");
        } else {
            a = kv("addr_id", db.nextId("addresses", "addr_id"), "user_id", db.uid(u), "zipcode", "", "phone_tel", "",
                    "region_id", "");
            db.tab("addresses").add(a);
        }
        a.addProperty("consignee", consignee);
        a.addProperty("phone_mob", mob);
        a.addProperty("region_name", region);
        a.addProperty("address", addr);
        if (!p.get("region_id").isEmpty()) a.addProperty("region_id", p.get("region_id"));
        if (ownAddress(db, u, s(u, "def_addr")) == null) u.addProperty("def_addr", s(a, "addr_id"));
        return ok("保存成功", address(u, a));
    }

    static JsonObject dropAddress(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject a = ownAddress(db, u, p.get("addr_id"));
        if (a == null) throw new Fail("地址不存在");
        db.tab("addresses").remove(a);
        if (s(u, "def_addr").equals(s(a, "addr_id"))) {
            List<JsonObject> rest = db.all("addresses", "user_id", db.uid(u));
            u.addProperty("def_addr", rest.isEmpty() ? "" : s(rest.get(0), "addr_id"));
        }
        return ok("删除成功", addresses(db, u));
    }

    static JsonObject setAddress(Db db, P p) {
        JsonObject u = db.user(p);
        if (ownAddress(db, u, p.get("addr_id")) == null) throw new Fail("地址不存在");
        u.addProperty("def_addr", p.get("addr_id"));
        return ok("设置成功", addresses(db, u));
    }

    /** The region tree: provinces and cities hold their children under their own name. */
    static JsonArray regions(Db db, String parent, int level) {
        JsonArray a = new JsonArray();
        for (JsonObject r : db.all("regions", "parent_id", parent)) {
            JsonObject o = pick(r, "region_id", "region_name");
            if (level < 3) o.add(s(r, "region_name"), regions(db, s(r, "region_id"), level + 1));
            a.add(o);
        }
        return a;
    }

    // ---- collections and history ----

    static List<JsonObject> collects(Db db, JsonObject u, String type) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.all("collects", "user_id", db.uid(u))) if (s(c, "type").equals(type)) l.add(0, c);
        return l;
    }

    static JsonObject findCollect(Db db, JsonObject u, String type, String item) {
        for (JsonObject c : collects(db, u, type)) if (s(c, "item_id").equals(item)) return c;
        return null;
    }

    static JsonObject collect(Db db, P p, String type) {
        JsonObject u = db.user(p);
        String item = type.equals("goods") ? p.any("goods_id", "item_id") : p.any("store_id", "item_id");
        if (type.equals("goods") ? db.goods(item) == null : db.store(item) == null) {
            throw new Fail(type.equals("goods") ? "商品不存在" : "店铺不存在");
        }
        if (findCollect(db, u, type, item) != null) throw new Fail("您已经收藏过了");
        db.tab("collects").add(kv("user_id", db.uid(u), "type", type, "item_id", item, "add_time", now()));
        return ok("收藏成功", kv("type", type, "item_id", item));
    }

    static JsonObject dropCollect(Db db, P p) {
        JsonObject u = db.user(p);
        String type = p.get("type");
        if (type.isEmpty()) type = p.get("goods_id").isEmpty() ? "store" : "goods";
        String item = p.any("item_id", type.equals("goods") ? "goods_id" : "store_id");
        JsonObject c = findCollect(db, u, type, item);
        if (c == null) throw new Fail("尚未收藏");
        db.tab("collects").remove(c);
        return ok("取消收藏", kv("type", type, "item_id", item));
    }

    static JsonObject getCollect(Db db, P p) {
        JsonObject u = db.user(p);
        String type = p.get("type").equals("store") ? "store" : "goods";
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : collects(db, u, type)) {
            if (type.equals("goods")) {
                JsonObject g = db.goods(s(c, "item_id"));
                if (g == null) continue;
                JsonObject o = pick(g, "goods_name", "goods_id");
                o.addProperty("default_image", db.img(s(g, "default_image")));
                o.addProperty("price", Goods.price(g));
                o.addProperty("add_time", s(c, "add_time"));
                l.add(o);
            } else {
                JsonObject st = db.store(s(c, "item_id"));
                if (st == null) continue;
                JsonObject o = pick(st, "store_name", "scope");
                o.addProperty("store_logo", db.img(s(st, "store_logo")));
                o.addProperty("credit_value", String.valueOf(db.storeComments(s(st, "store_id")).size()));
                o.addProperty("user_name", s(st, "owner_name"));
                o.addProperty("add_time", s(c, "add_time"));
                o.addProperty("store_id", s(st, "store_id"));
                l.add(o);
            }
        }
        return ok("成功", list(l));
    }

    /** The goods of the ids given as "a, b" (the app's local record), in that order. */
    static JsonObject getHistory(Db db, P p) {
        LinkedHashSet<String> ids = new LinkedHashSet<>();
        for (String id : p.get("goods_id").split(",")) if (!id.trim().isEmpty()) ids.add(id.trim());
        List<JsonObject> l = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = db.goods(id);
            if (g == null) continue;
            JsonObject o = pick(g, "goods_name");
            o.addProperty("default_image", db.img(s(g, "default_image")));
            o.addProperty("price", Goods.price(g));
            o.addProperty("title", s(g, "title"));
            o.addProperty("market_price", s(g, "market_price"));
            o.addProperty("goods_id", id);
            l.add(o);
        }
        return ok("成功", list(l));
    }

    // ---- wallet: points and coupons ----

    static JsonObject myWallet(Db db, P p) {
        JsonObject u = db.user(p);
        List<JsonObject> points = new ArrayList<>();
        for (JsonObject l : db.all("integral_log", "user_id", db.uid(u))) {
            points.add(0, pick(l, "source", "integral_val", "integral_type", "add_time"));
        }
        List<JsonObject> coupons = new ArrayList<>();
        for (JsonObject uc : db.all("user_coupons", "user_id", db.uid(u))) {
            JsonObject c = db.find("coupons", "coupon_id", s(uc, "coupon_id"));
            if (c == null) continue;
            JsonObject st = db.store(s(c, "store_id"));
            JsonObject o = pick(uc, "coupon_sn", "coupon_id", "remain_times", "user_id");
            o.addProperty("store_id", s(c, "store_id"));
            for (String k : new String[] {"coupon_name", "coupon_value", "use_times", "start_time", "end_time",
                    "min_amount"}) {
                o.addProperty(k, s(c, k));
            }
            o.addProperty("if_issue", "1");
            o.addProperty("store_name", s(st, "store_name"));
            o.addProperty("store_logo", db.img(s(st, "store_logo")));
            o.addProperty("valid", couponValid(c) && qty(s(uc, "remain_times")) > 0 ? "1" : "0");
            coupons.add(0, o);
        }
        JsonObject data = new JsonObject();
        data.add("integral", list(slice(points, p.page())));
        data.add("coupon", list(slice(coupons, p.page())));
        JsonObject o = ok("成功", data);
        o.add("resultCount", count(p.page(), Math.max(points.size(), coupons.size())));
        return o;
    }

    static boolean couponValid(JsonObject c) {
        String end = s(c, "end_time");
        return end.isEmpty() || end.compareTo(today()) >= 0;
    }

    static JsonObject sendCoupon(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject c = db.find("coupons", "coupon_id", p.get("coupon_id"));
        if (c == null || (!p.get("store_id").isEmpty() && !s(c, "store_id").equals(p.get("store_id")))) {
            throw new Fail("优惠券不存在");
        }
        if (!couponValid(c)) throw new Fail("优惠券已过期");
        for (JsonObject uc : db.all("user_coupons", "user_id", db.uid(u))) {
            if (s(uc, "coupon_id").equals(s(c, "coupon_id"))) throw new Fail("您已经领取过该优惠券");
        }
        String sn = String.format("%04d%04d", qty(s(c, "coupon_id")), qty(db.uid(u)));
        db.tab("user_coupons").add(kv("coupon_sn", sn, "coupon_id", s(c, "coupon_id"), "user_id", db.uid(u),
                "remain_times", s(c, "use_times").isEmpty() ? "1" : s(c, "use_times"), "add_time", now()));
        return ok("领取成功", kv("coupon_sn", sn));
    }
}
