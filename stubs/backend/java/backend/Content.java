// The back-end stand-in of this app (not part of the app): content: articles and videos, the
// forum, recruit records, messages with stores, and the event with its prize draw.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static backend.Db.*;

final class Content {
    static final String[] RECRUIT_KEYS = {"recruit_id", "type", "user_id", "jobs", "price", "add_time", "mob",
        "contact", "content", "logo", "education", "company_name", "company_desc", "if_show", "experience", "city",
        "age"};

    private Content() {
    }

    static void register(Db db, Map<String, Act> m) {
        m.put("getArticle", p -> getArticle(db, p));
        m.put("getArticleInfo", p -> getArticleInfo(db, p));
        m.put("getBbs", p -> getBbs(db, p));
        m.put("getBbsInfo", p -> getBbsInfo(db, p));
        m.put("replyBbs", p -> replyBbs(db, p));
        m.put("sendBbs", p -> sendBbs(db, p));
        m.put("getRecruit", p -> getRecruit(db, p));
        m.put("sendRecruit", p -> sendRecruit(db, p));
        m.put("getMessage", p -> getMessage(db, p));
        m.put("startMessage", p -> startMessage(db, p));
        m.put("sendMessage", p -> sendMessage(db, p));
        m.put("getActivity", p -> getActivity(db, p));
        m.put("startLottery", p -> startLottery(db, p));
    }

    // ---- articles ----

    /** Articles of cate_id matching keywords, newest first, paged; "ads" are those placed on that category. */
    static JsonObject getArticle(Db db, P p) {
        String cate = p.get("cate_id");
        String kw = p.get("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject a : rows(db.tab("articles"))) {
            if (!cate.isEmpty() && !s(a, "cate_id").equals(cate)) continue;
            if (!has(s(a, "title") + s(a, "article_desc"), kw)) continue;
            l.add(a);
        }
        l.sort(Comparator.comparing((JsonObject a) -> s(a, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : slice(l, p.page())) {
            JsonObject o = pick(a, "title", "article_desc");
            o.addProperty("article_img", db.img(s(a, "article_img")));
            o.addProperty("link", db.img(s(a, "link")));
            o.addProperty("show_status", s(a, "show_status"));
            o.addProperty("add_time", s(a, "add_time"));
            o.addProperty("article_id", s(a, "article_id"));
            out.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("articles", list(out));
        d.add("ads", Goods.ads(db, "article_" + cate));
        JsonObject r = ok("成功", d);
        r.add("resultCount", count(p.page(), l.size()));
        return r;
    }

    /** One article, as JSONOperataion.getHtmlData reads it (for HtmlActivity). */
    static JsonObject getArticleInfo(Db db, P p) {
        JsonObject a = db.find("articles", "article_id", p.get("article_id"));
        if (a == null) throw new Fail("文章不存在");
        JsonObject o = pick(a, "title", "content", "article_desc");
        o.addProperty("article_img", db.img(s(a, "article_img")));
        o.addProperty("link", db.img(s(a, "link")));
        o.addProperty("article_id", s(a, "article_id"));
        o.addProperty("attachment", db.img(s(a, "attachment")));
        JsonObject d = new JsonObject();
        d.add("articles", o);
        return ok("成功", d);
    }

    // ---- forum ----

    static JsonObject reply(Db db, JsonObject r) {
        JsonObject u = db.find("users", "user_id", s(r, "user_id"));
        return kv("content", s(r, "content"), "add_time", s(r, "add_time"), "real_name", s(u, "real_name"),
                "reply_id", s(r, "reply_id"), "portrait", db.img(s(u, "portrait")));
    }

    /** A post with its replies, oldest first: the list shows the 3 latest (withContent: the content and all). */
    static JsonObject post(Db db, JsonObject b, boolean withContent) {
        JsonObject u = db.find("users", "user_id", s(b, "user_id"));
        JsonObject o = pick(b, "tag", "title", "add_time", "views", "is_rec");
        o.addProperty("real_name", s(u, "real_name"));
        o.addProperty("portrait", db.img(s(u, "portrait")));
        o.addProperty("bbs_id", s(b, "bbs_id"));
        if (withContent) o.addProperty("content", s(b, "content"));
        JsonArray replies = arr(b, "replies");
        o.addProperty("reply_count", String.valueOf(replies.size()));
        JsonArray rl = new JsonArray();
        for (int i = withContent ? 0 : Math.max(0, replies.size() - 3); i < replies.size(); i++) {
            rl.add(reply(db, replies.get(i).getAsJsonObject()));
        }
        o.add("reply_list", rl);
        return o;
    }

    /** Posts, the recommended (is_rec "1") first, then newest first. */
    static JsonObject getBbs(Db db, P p) {
        List<JsonObject> l = rows(db.tab("bbs"));
        l.sort(Comparator.comparing((JsonObject b) -> s(b, "is_rec")).thenComparing(b -> s(b, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject b : l) out.add(post(db, b, false));
        return paged(p, out, "成功");
    }

    static JsonObject ownPost(Db db, P p) {
        JsonObject b = db.find("bbs", "bbs_id", p.get("bbsid"));
        if (b == null) throw new Fail("帖子不存在");
        return b;
    }

    static JsonObject getBbsInfo(Db db, P p) {
        JsonObject b = ownPost(db, p);
        b.addProperty("views", String.valueOf(qty(s(b, "views")) + 1));
        return ok("成功", post(db, b, true));
    }

    static JsonObject replyBbs(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject b = ownPost(db, p);
        String content = p.need("content", "请输入回复内容");
        int id = 0;
        for (JsonObject x : rows(db.tab("bbs"))) id = Math.max(id, maxId(arr(x, "replies"), "reply_id"));
        JsonObject r = kv("reply_id", String.valueOf(id + 1), "user_id", db.uid(u), "content", content, "add_time", now());
        arr(b, "replies").add(r);
        return ok("回复成功", reply(db, r));
    }

    static JsonObject sendBbs(Db db, P p) {
        JsonObject u = db.user(p);
        String title = p.need("title", "请输入标题");
        String content = p.need("content", "请输入帖子内容");
        String id = db.nextId("bbs", "bbs_id");
        JsonObject b = kv("bbs_id", id, "user_id", db.uid(u), "tag", p.get("tag"), "title", title, "content", content,
                "add_time", now(), "views", "0", "is_rec", "0");
        b.add("replies", new JsonArray());
        db.tab("bbs").add(b);
        return ok("发帖成功", kv("bbs_id", id));
    }

    // ---- recruit records: type "0" job wanted (no type sent), "1" recruit posts ----

    static JsonObject getRecruit(Db db, P p) {
        String type = p.get("type").equals("1") ? "1" : "0";
        String kw = p.get("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject r : db.all("recruits", "type", type)) {
            if (!s(r, "if_show").equals("1")) continue;
            if (!has(s(r, "jobs") + s(r, "content") + s(r, "city") + s(r, "company_name"), kw)) continue;
            JsonObject o = pick(r, RECRUIT_KEYS);
            o.addProperty("logo", db.img(s(r, "logo")));
            l.add(0, o);
        }
        return paged(p, l, "成功");
    }

    /** Adds a record (type "0" job wanted, "1" recruit post) that getRecruit then lists. */
    static JsonObject sendRecruit(Db db, P p) {
        JsonObject u = db.user(p);
        String type = p.get("type");
        if (!type.matches("[01]")) throw new Fail("未知的类型");
        p.need("jobs", type.equals("1") ? "请输入招聘职位" : "请输入求职意向");
        if (!isMobile(p.get("mob"))) throw new Fail("请输入正确的手机号码");
        p.need("contact", "请输入联系人");
        if (type.equals("1")) p.need("company_name", "请输入公司名称");
        String id = db.nextId("recruits", "recruit_id");
        JsonObject r = pick(new JsonObject(), RECRUIT_KEYS);
        for (String k : RECRUIT_KEYS) r.addProperty(k, p.get(k));
        r.addProperty("recruit_id", id);
        r.addProperty("type", type);
        r.addProperty("user_id", db.uid(u));
        r.addProperty("add_time", now());
        r.addProperty("logo", s(u, "portrait"));
        r.addProperty("if_show", "1");
        db.tab("recruits").add(r);
        return ok("发布成功", kv("recruit_id", id));
    }

    // ---- messages with stores: one conversation (parent_id) per user and store ----

    static JsonObject conversation(Db db, JsonObject u, String storeId, boolean make) {
        for (JsonObject c : db.all("conversations", "user_id", db.uid(u))) {
            if (s(c, "store_id").equals(storeId)) return c;
        }
        if (!make) return null;
        if (db.store(storeId) == null) throw new Fail("店铺不存在");
        JsonObject c = kv("parent_id", db.nextId("conversations", "parent_id"), "user_id", db.uid(u), "store_id", storeId);
        db.tab("conversations").add(c);
        return c;
    }

    static List<JsonObject> messages(Db db, JsonObject c) {
        return db.all("messages", "parent_id", s(c, "parent_id"));
    }

    /** The user's conversations, latest first: num = the store's messages not read yet, news = the latest one. */
    static JsonObject getMessage(Db db, P p) {
        JsonObject u = db.user(p);
        List<JsonObject> cs = new ArrayList<>();
        for (JsonObject c : db.all("conversations", "user_id", db.uid(u))) if (!messages(db, c).isEmpty()) cs.add(c);
        cs.sort(Comparator.comparing((JsonObject c) -> {
            List<JsonObject> ms = messages(db, c);
            return s(ms.get(ms.size() - 1), "add_time");
        }).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : cs) {
            JsonObject st = db.store(s(c, "store_id"));
            List<JsonObject> ms = messages(db, c);
            int unread = 0;
            for (JsonObject m : ms) if (s(m, "from").equals("store") && !s(m, "read").equals("1")) unread++;
            out.add(kv("to_id", s(c, "store_id"), "logo", db.img(s(st, "store_logo")), "name", s(st, "store_name"),
                    "num", String.valueOf(unread), "news", s(ms.get(ms.size() - 1), "content"), "parent_id",
                    s(c, "parent_id")));
        }
        return paged(p, out, "成功");
    }

    /** Opens the conversation with store to_id (making it if new): its messages, newest first, paged. */
    static JsonObject startMessage(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject c = conversation(db, u, p.need("to_id", "缺少店铺"), true);
        JsonObject st = db.store(s(c, "store_id"));
        List<JsonObject> ms = messages(db, c);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : ms) {
            boolean mine = s(m, "from").equals("user");
            if (!mine) m.addProperty("read", "1");
            out.add(0, kv("content", s(m, "content"), "add_time", s(m, "add_time"), "msg_id", s(m, "msg_id"),
                    "from_id", mine ? db.uid(u) : s(st, "store_id"), "to_id", mine ? s(st, "store_id") : db.uid(u),
                    "position", mine ? "right" : "left", "portrait", db.img(mine ? s(u, "portrait") : s(st, "store_logo")),
                    "user_name", mine ? s(u, "real_name") : s(st, "store_name")));
        }
        JsonObject d = kv("store_name", s(st, "store_name"), "store_logo", db.img(s(st, "store_logo")), "store_id",
                s(st, "store_id"), "parent_id", s(c, "parent_id"));
        d.add("message_list", list(slice(out, p.page())));
        JsonObject r = ok("成功", d);
        r.add("resultCount", count(p.page(), out.size()));
        return r;
    }

    static JsonObject sendMessage(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject c = null;
        if (!p.get("parent_id").isEmpty()) {
            c = db.find("conversations", "parent_id", p.get("parent_id"));
            if (c != null && !s(c, "user_id").equals(db.uid(u))) c = null;
        }
        if (c == null) c = conversation(db, u, p.need("to_id", "缺少店铺"), true);
        String content = p.need("content", "请输入消息内容");
        String id = db.nextId("messages", "msg_id");
        db.tab("messages").add(kv("msg_id", id, "parent_id", s(c, "parent_id"), "from", "user", "content", content,
                "add_time", now(), "read", "1"));
        return ok("发送成功", kv("msg_id", id, "parent_id", s(c, "parent_id")));
    }

    // ---- the event and its draw ----

    /** bg_img, and status "1" while the event is on and the user (or a guest) has draws left. */
    static JsonObject getActivity(Db db, P p) {
        JsonObject u = db.userOpt(p);
        JsonObject ev = db.obj("activity");
        boolean on = s(ev, "status").equals("1") && (u == null || drawsLeft(ev, u) > 0);
        return ok("成功", kv("bg_img", db.img(s(ev, "bg_img")), "status", on ? "1" : "0"));
    }

    static int drawsLeft(JsonObject ev, JsonObject u) {
        return qty(s(ev, "draws_per_user")) - qty(s(u, "draws"));
    }

    /** A weighted draw among the seeded prizes; a prize with integral credits those points. */
    static JsonObject startLottery(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject ev = db.obj("activity");
        if (!s(ev, "status").equals("1")) throw new Fail("活动已结束");
        if (drawsLeft(ev, u) <= 0) throw new Fail("您的抽奖次数已用完");
        List<JsonObject> prizes = rows(arr(ev, "prizes"));
        int sum = 0;
        for (JsonObject x : prizes) sum += qty(s(x, "weight"));
        if (sum <= 0) throw new Fail("暂无奖品");
        int r = db.rnd.nextInt(sum);
        JsonObject won = prizes.get(0);
        for (JsonObject x : prizes) {
            r -= qty(s(x, "weight"));
            if (r < 0) {
                won = x;
                break;
            }
        }
        u.addProperty("draws", String.valueOf(qty(s(u, "draws")) + 1));
        int pts = qty(s(won, "integral"));
        db.points(u, pts, "活动中奖");
        return ok("成功", kv("status", pts > 0 ? "1" : "0", "title", s(won, "title"), "price", s(won, "price"),
                "desc", s(won, "desc")));
    }
}
