// The back-end stand-in of this app (not part of the app): its in-memory state, seeded from
// seed.json, and the helpers that every area file shares: params, envelope, paging, rows.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Db {
    static final int PAGE = 10;

    /** One act: takes the request's params, answers the whole JSON reply. */
    interface Act {
        JsonObject run(P p);
    }

    /** Any act step may throw this; the server answers resultCode "110" with its message. */
    static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Fail(String msg) {
            super(msg);
        }
    }

    /** The form params of one request. */
    static final class P {
        final Map<String, String> m;

        P(Map<String, String> m) {
            this.m = m;
        }

        String get(String k) {
            String v = m.get(k);
            return v == null ? "" : v.trim();
        }

        /** The first non-empty of several names (the app sends some ids under two names). */
        String any(String... ks) {
            for (String k : ks) {
                if (!get(k).isEmpty()) return get(k);
            }
            return "";
        }

        String need(String k, String msg) {
            if (get(k).isEmpty()) throw new Fail(msg);
            return get(k);
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(get("page")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }
    }

    final JsonObject t;                       // every table of the seed, by name, changed in place
    final Map<String, String> sms = new HashMap<>();
    final Set<String> verified = new HashSet<>();   // phones whose code checkMsg accepted
    final Map<String, Integer> issued = new HashMap<>();
    final Random rnd = new Random(1);
    String base = "";                         // the server's url(), ends with "/"

    Db(Path seed) throws IOException {
        t = JsonParser.parseString(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---- tables and rows ----

    JsonArray tab(String name) {
        if (!t.has(name)) t.add(name, new JsonArray());
        return t.getAsJsonArray(name);
    }

    JsonObject obj(String name) {
        if (!t.has(name)) t.add(name, new JsonObject());
        return t.getAsJsonObject(name);
    }

    static List<JsonObject> rows(JsonArray a) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : a) l.add(e.getAsJsonObject());
        return l;
    }

    List<JsonObject> all(String table, String key, String val) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : rows(tab(table))) if (s(o, key).equals(val)) l.add(o);
        return l;
    }

    JsonObject find(String table, String key, String val) {
        List<JsonObject> l = all(table, key, val);
        return l.isEmpty() ? null : l.get(0);
    }

    static int maxId(JsonArray a, String key) {
        int max = 0;
        for (JsonObject o : rows(a)) max = Math.max(max, (int) num(s(o, key)));
        return max;
    }

    /** A new id for the table: above every id it holds or has handed out (ids of dropped rows stay unused). */
    String nextId(String table, String key) {
        int id = Math.max(maxId(tab(table), key), issued.getOrDefault(table, 0)) + 1;
        issued.put(table, id);
        return String.valueOf(id);
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement e = o.get(k);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** A new object with exactly these keys, each a string ("" when the source lacks it). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) o.addProperty(k, s(src, k));
        return o;
    }

    static JsonObject kv(String... kvs) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kvs.length; i += 2) o.addProperty(kvs[i], kvs[i + 1]);
        return o;
    }

    static JsonArray list(List<? extends JsonElement> l) {
        JsonArray a = new JsonArray();
        for (JsonElement e : l) a.add(e);
        return a;
    }

    /** A whole image URL for a stored path; "" stays "". */
    String img(String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path == null ? "" : path;
        return base + (path.startsWith("/") ? path.substring(1) : path);
    }

    // ---- numbers, money, time ----

    static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static int qty(String v) {
        return (int) Math.floor(num(v));
    }

    /** Money as the app shows it: "120" for whole yuan, else "120.50". */
    static String money(double v) {
        double r = Math.round(v * 100) / 100.0;
        return r == Math.rint(r) ? String.valueOf((long) r) : String.format("%.2f", r);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean isMobile(String v) {
        return v.matches("1[34578]\\d{9}");
    }

    static boolean has(String text, String kw) {
        return kw.isEmpty() || text.contains(kw);
    }

    // ---- envelope and paging ----

    static JsonObject ok(String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "200");
        o.addProperty("resultMessage", msg);
        o.add("resultData", data);
        return o;
    }

    static JsonObject ok(String msg, String data) {
        return ok(msg, new JsonPrimitive(data));
    }

    static JsonObject fail(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", "110");
        o.addProperty("resultMessage", msg);
        o.add("resultData", new JsonObject());
        return o;
    }

    static JsonObject count(int page, int items) {
        JsonObject c = new JsonObject();
        c.addProperty("limit", (page - 1) * PAGE + "," + PAGE);
        c.addProperty("curr_page", String.valueOf(page));
        c.addProperty("pageper", String.valueOf(PAGE));
        c.addProperty("item_count", String.valueOf(items));
        c.addProperty("page_count", Math.max(1, (items + PAGE - 1) / PAGE));
        return c;
    }

    static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    /** A paged list answer: page `page` of `all`, and resultCount (curr_page echoes the request). */
    static JsonObject paged(P p, List<? extends JsonElement> all, String msg) {
        JsonObject o = ok(msg, list(slice(all, p.page())));
        o.add("resultCount", count(p.page(), all.size()));
        return o;
    }

    // ---- users ----

    /** The user of `usercode`; 110 when it is missing or unknown. */
    JsonObject user(P p) {
        String code = p.get("usercode");
        if (code.isEmpty()) throw new Fail("请先登录");
        JsonObject u = find("users", "usercode", code);
        if (u == null) throw new Fail("用户不存在，请重新登录");
        return u;
    }

    /** As user(p), but a missing usercode means a guest (null). */
    JsonObject userOpt(P p) {
        return p.get("usercode").isEmpty() ? null : user(p);
    }

    String uid(JsonObject u) {
        return s(u, "user_id");
    }

    /** Adds points to (or, negative, takes them from) a user and logs it for myWallet. */
    void points(JsonObject u, int delta, String source) {
        if (delta == 0) return;
        u.addProperty("integral", String.valueOf(qty(s(u, "integral")) + delta));
        JsonObject log = kv("user_id", uid(u), "source", source, "integral_val", String.valueOf(Math.abs(delta)),
                "integral_type", delta > 0 ? "0" : "1", "add_time", now());
        tab("integral_log").add(log);
    }

    // ---- goods, specs, stores (shared by goods and orders) ----

    JsonObject goods(String id) {
        return find("goods", "goods_id", id);
    }

    JsonObject store(String id) {
        return find("stores", "store_id", id);
    }

    /** The goods that holds spec `specId`, or null. */
    JsonObject goodsOfSpec(String specId) {
        for (JsonObject g : rows(tab("goods"))) if (spec(g, specId) != null) return g;
        return null;
    }

    static JsonObject spec(JsonObject g, String specId) {
        for (JsonObject sp : rows(arr(g, "specs"))) if (s(sp, "spec_id").equals(specId)) return sp;
        return null;
    }

    static JsonObject firstSpec(JsonObject g) {
        JsonArray a = arr(g, "specs");
        return a.size() == 0 ? new JsonObject() : a.get(0).getAsJsonObject();
    }

    /** "颜色:红 尺码:L", from the goods' spec names and the spec's values. */
    static String specText(JsonObject g, JsonObject sp) {
        StringBuilder b = new StringBuilder();
        if (!s(sp, "spec_1").isEmpty()) b.append(s(g, "spec_name_1")).append(':').append(s(sp, "spec_1"));
        if (!s(sp, "spec_2").isEmpty()) b.append(' ').append(s(g, "spec_name_2")).append(':').append(s(sp, "spec_2"));
        return b.toString().trim();
    }

    /** The unit price of `n` of this spec: its price, or a lower tier of price_list that n reaches. */
    static double unitPrice(JsonObject g, JsonObject sp, int n) {
        double p = num(s(sp, "price"));
        for (JsonObject tier : rows(arr(g, "price_list"))) {
            if (n >= qty(s(tier, "num")) && num(s(tier, "price")) < p) p = num(s(tier, "price"));
        }
        return p;
    }

    /** Every comment of the goods of one store. */
    List<JsonObject> storeComments(String storeId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : rows(tab("comments"))) {
            JsonObject g = goods(s(c, "goods_id"));
            if (g != null && s(g, "store_id").equals(storeId)) l.add(c);
        }
        return l;
    }
}
