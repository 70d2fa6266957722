// The back-end stand-in of this app (not part of the app): goods and stores: home page,
// categories, goods lists and search, goods details and comments, store lists and store pages.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static backend.Db.*;

final class Goods {
    private Goods() {
    }

    static void register(Db db, Map<String, Act> m) {
        m.put("getIndex", p -> getIndex(db));
        m.put("getCate", p -> getCate(db, p));
        m.put("getGoods", p -> getGoods(db, p));
        m.put("searchGoods", p -> searchGoods(db, p));
        m.put("getStore", p -> getStore(db, p));
        m.put("getStoreInfo", p -> getStoreInfo(db, p));
        m.put("getStoreGoods", p -> getStoreGoods(db, p));
        m.put("getGoodsInfo", p -> getGoodsInfo(db, p));
        m.put("getComments", p -> getComments(db, p));
    }

    // ---- computed goods figures ----

    /** The goods' price: that of its first (default) spec. */
    static String price(JsonObject g) {
        return money(num(s(firstSpec(g), "price")));
    }

    /** Seeded sales plus what paid, shipped and finished orders hold. */
    static int sales(Db db, JsonObject g) {
        int n = qty(s(g, "sales"));
        for (JsonObject o : rows(db.tab("orders"))) {
            if (qty(s(o, "status")) < 20) continue;
            for (JsonObject row : rows(arr(o, "goods"))) {
                if (s(row, "goods_id").equals(s(g, "goods_id"))) n += qty(s(row, "quantity"));
            }
        }
        return n;
    }

    static List<JsonObject> comments(Db db, String goodsId) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : db.all("comments", "goods_id", goodsId)) l.add(0, c);
        return l;
    }

    static String cateName(Db db, String id) {
        return s(db.find("cates", "id", id), "value");
    }

    /** The row that getGoods, getStoreGoods and the like answer. */
    static JsonObject row(Db db, JsonObject g) {
        JsonObject o = pick(g, "goods_id", "goods_name", "market_price");
        o.addProperty("default_image", db.img(s(g, "default_image")));
        o.addProperty("price", price(g));
        o.addProperty("sales", String.valueOf(sales(db, g)));
        o.addProperty("comments", String.valueOf(comments(db, s(g, "goods_id")).size()));
        o.addProperty("title", s(g, "title"));
        return o;
    }

    static JsonObject ad(Db db, JsonObject a, String... extra) {
        JsonObject o = pick(a, "ad_type", "ad_go_id", "ad_name", "ad_id");
        o.addProperty("logo", db.img(s(a, "logo")));
        for (String k : extra) o.addProperty(k, s(a, k));
        return o;
    }

    static JsonArray ads(Db db, String position, String... extra) {
        JsonArray a = new JsonArray();
        for (JsonObject ad : db.all("ads", "position", position)) a.add(ad(db, ad, extra));
        return a;
    }

    // ---- home and categories ----

    static JsonObject getIndex(Db db) {
        JsonObject d = new JsonObject();
        d.add("ad_one", ads(db, "one"));
        d.add("ad_two", ads(db, "two"));
        d.add("ad_three", ads(db, "three"));
        d.add("ad_four", ads(db, "four"));
        d.add("ad_five", ads(db, "five"));
        d.add("culling", ads(db, "culling", "remarks"));
        d.add("toutiao", ads(db, "toutiao", "remarks"));
        JsonArray week = new JsonArray();
        for (JsonObject a : db.all("ads", "position", "week")) {
            JsonObject o = ad(db, a, "newprice", "oldprice");
            JsonObject g = s(a, "ad_type").equals("goods") ? db.goods(s(a, "ad_go_id")) : null;
            if (g != null) {
                o.addProperty("newprice", price(g));
                o.addProperty("oldprice", s(g, "market_price"));
            }
            week.add(o);
        }
        d.add("week", week);
        JsonArray ind = new JsonArray();
        for (JsonObject c : db.all("cates", "parent_id", "0")) {
            ind.add(kv("appicon", db.img(s(c, "img")), "cate_id", s(c, "id"), "cate_name", s(c, "value")));
        }
        d.add("industries", ind);
        List<JsonObject> gs = rows(db.tab("goods"));
        gs.sort(Comparator.comparingInt((JsonObject g) -> -qty(s(g, "views"))));
        JsonArray rec = new JsonArray();
        for (JsonObject g : gs.subList(0, Math.min(8, gs.size()))) {
            JsonObject o = pick(g, "goods_name");
            o.addProperty("default_image", db.img(s(g, "default_image")));
            o.addProperty("price", price(g));
            o.addProperty("title", s(g, "title"));
            o.addProperty("goods_id", s(g, "goods_id"));
            rec.add(o);
        }
        d.add("rec_goods", rec);
        return ok("成功", d);
    }

    static JsonArray cateTree(Db db, String parent, int level) {
        JsonArray a = new JsonArray();
        for (JsonObject c : db.all("cates", "parent_id", parent)) {
            JsonObject o = pick(c, "id", "value");
            o.addProperty("img", db.img(s(c, "img")));
            if (level < 3) o.add("children", cateTree(db, s(c, "id"), level + 1));
            a.add(o);
        }
        return a;
    }

    /** The id and every id below it in the category tree. */
    static Set<String> cateBranch(Db db, String id) {
        Set<String> ids = new HashSet<>();
        ids.add(id);
        for (boolean grew = true; grew; ) {
            grew = false;
            for (JsonObject c : rows(db.tab("cates"))) {
                if (ids.contains(s(c, "parent_id")) && ids.add(s(c, "id"))) grew = true;
            }
        }
        return ids;
    }

    /** The top-level category that is or holds `id`. */
    static String cateTop(Db db, String id) {
        JsonObject c = db.find("cates", "id", id);
        while (c != null && !s(c, "parent_id").equals("0")) c = db.find("cates", "id", s(c, "parent_id"));
        return c == null ? "" : s(c, "id");
    }

    /** The three-level tree and the category ads; with cate_id, its top-level branch comes first. */
    static JsonObject getCate(Db db, P p) {
        JsonArray tree = cateTree(db, "0", 1);
        String top = cateTop(db, p.get("cate_id"));
        if (!top.isEmpty()) {
            for (int i = 0; i < tree.size(); i++) {
                if (s(tree.get(i).getAsJsonObject(), "id").equals(top)) {
                    JsonObject first = tree.remove(i).getAsJsonObject();
                    JsonArray re = new JsonArray();
                    re.add(first);
                    re.addAll(tree);
                    tree = re;
                    break;
                }
            }
        }
        JsonObject d = new JsonObject();
        d.add("cates", tree);
        d.add("ads", ads(db, "cate"));
        return ok("成功", d);
    }

    // ---- goods lists ----

    static double distance(JsonObject st, P p) {
        double dy = num(s(st, "lat")) - num(p.get("lat"));
        double dx = num(s(st, "lng")) - num(p.get("lng"));
        return Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * Goods by cate_id (with its sub-categories), region_name (the store's region holds it),
     * keywords (goods name, title, brand, category or store region), sorted by `order`
     * ("field_dir" or "field dir" over add_time, views, sales, price; no field means views) or, with
     * `distance`, by the store's distance from lat/lng ("101010" nearest first, else farthest).
     */
    static JsonObject getGoods(Db db, P p) {
        Set<String> cates = p.get("cate_id").isEmpty() ? null : cateBranch(db, p.get("cate_id"));
        String region = p.get("region_name");
        String kw = p.get("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : rows(db.tab("goods"))) {
            JsonObject st = db.store(s(g, "store_id"));
            if (cates != null && !cates.contains(s(g, "cate_id"))) continue;
            if (!has(s(st, "region_name"), region)) continue;
            String text = s(g, "goods_name") + s(g, "title") + s(g, "brand") + cateName(db, s(g, "cate_id"))
                    + s(st, "region_name");
            if (!has(text, kw)) continue;
            l.add(g);
        }
        Comparator<JsonObject> by;
        if (!p.get("distance").isEmpty()) {
            by = Comparator.comparingDouble(g -> distance(db.store(s(g, "store_id")), p));
            if (!p.get("distance").equals("101010")) by = by.reversed();
        } else {
            String order = p.get("order").isEmpty() ? "add_time_desc" : p.get("order");
            String[] parts = order.split("[ _]+(?=(asc|desc)$)");
            String field = parts.length > 1 ? parts[0].trim() : (order.matches("(?i)asc|desc") ? "views" : order);
            boolean asc = order.toLowerCase().endsWith("asc");
            by = field.equals("add_time") ? Comparator.comparing((JsonObject g) -> s(g, "add_time"))
                    : field.equals("sales") ? Comparator.comparingInt((JsonObject g) -> sales(db, g))
                    : field.equals("price") ? Comparator.comparingDouble((JsonObject g) -> num(price(g)))
                    : Comparator.comparingInt((JsonObject g) -> qty(s(g, "views")));
            if (!asc) by = by.reversed();
        }
        l.sort(by);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : l) out.add(row(db, g));
        return paged(p, out, "成功");
    }

    static JsonObject searchGoods(Db db, P p) {
        String kw = p.get("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : rows(db.tab("goods"))) {
            String text = s(g, "goods_name") + s(g, "title") + s(g, "brand") + s(g, "tags")
                    + cateName(db, s(g, "cate_id"));
            if (!has(text, kw)) continue;
            JsonObject o = pick(g, "goods_id", "goods_name");
            o.addProperty("default_image", db.img(s(g, "default_image")));
            o.addProperty("price", price(g));
            l.add(o);
        }
        return ok("成功", list(l));
    }

    static JsonObject getStoreGoods(Db db, P p) {
        if (db.store(p.get("store_id")) == null) throw new Fail("店铺不存在");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject g : db.all("goods", "store_id", p.get("store_id"))) l.add(g);
        l.sort(Comparator.comparing((JsonObject g) -> s(g, "add_time")).reversed());
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : l) out.add(row(db, g));
        return paged(p, out, "成功");
    }

    // ---- stores ----

    static String praiseRate(List<JsonObject> comments) {
        if (comments.isEmpty()) return "100";
        int good = 0;
        for (JsonObject c : comments) if (s(c, "evaluation").equals("3")) good++;
        return String.valueOf(Math.round(100.0 * good / comments.size()));
    }

    /** Stores by keywords (name, scope, region); with lat and lng, nearest first. */
    static JsonObject getStore(Db db, P p) {
        String kw = p.get("keywords");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject st : rows(db.tab("stores"))) {
            if (has(s(st, "store_name") + s(st, "scope") + s(st, "region_name"), kw)) l.add(st);
        }
        if (!p.get("lat").isEmpty() && !p.get("lng").isEmpty()) {
            l.sort(Comparator.comparingDouble(st -> distance(st, p)));
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject st : l) {
            String id = s(st, "store_id");
            JsonObject o = kv("goods_count", String.valueOf(db.all("goods", "store_id", id).size()), "store_id", id,
                    "store_logo", db.img(s(st, "store_logo")),
                    "credit_value", String.valueOf(db.storeComments(id).size()));
            o.addProperty("scope", s(st, "scope"));
            o.addProperty("store_name", s(st, "store_name"));
            out.add(o);
        }
        return paged(p, out, "成功");
    }

    static JsonObject getStoreInfo(Db db, P p) {
        JsonObject u = db.userOpt(p);
        JsonObject st = db.store(p.get("store_id"));
        if (st == null) throw new Fail("店铺不存在");
        String id = s(st, "store_id");
        JsonObject o = pick(st, "store_id", "store_name", "owner_name", "address", "tel", "mob");
        List<JsonObject> cs = db.storeComments(id);
        o.addProperty("credit_value", String.valueOf(cs.size()));
        o.addProperty("praise_rate", praiseRate(cs));
        o.addProperty("store_banner", db.img(s(st, "store_banner")));
        o.addProperty("store_logo", db.img(s(st, "store_logo")));
        for (String k : new String[] {"description", "im_qq", "scope", "email"}) o.addProperty(k, s(st, k));
        List<JsonObject> gs = db.all("goods", "store_id", id);
        o.addProperty("goods_count", String.valueOf(gs.size()));
        JsonArray gcates = new JsonArray();
        Set<String> seen = new HashSet<>();
        for (JsonObject g : gs) {
            if (seen.add(s(g, "cate_id"))) {
                gcates.add(kv("cate_id", s(g, "cate_id"), "cate_name", cateName(db, s(g, "cate_id"))));
            }
        }
        o.addProperty("store_gcates", gcates.toString());
        o.addProperty("is_collect", u != null && Accounts.findCollect(db, u, "store", id) != null ? "1" : "0");
        JsonArray coupons = new JsonArray();
        for (JsonObject c : db.all("coupons", "store_id", id)) {
            if (Accounts.couponValid(c)) coupons.add(pick(c, "coupon_name", "coupon_value", "min_amount", "coupon_id"));
        }
        o.add("coupon", coupons);
        return ok("成功", o);
    }

    // ---- goods details and comments ----

    static JsonObject comment(Db db, JsonObject c) {
        JsonObject o = kv("portrait", db.img(s(c, "portrait")));
        o.addProperty("evaluation_time", s(c, "evaluation_time"));
        o.addProperty("buyer_name", s(c, "buyer_name"));
        o.addProperty("comment", s(c, "comment"));
        o.addProperty("evaluation", s(c, "evaluation"));
        return o;
    }

    /**
     * goods (with _specs, price_list, _images), store_data and every comment. The app sends `id`;
     * an optional usercode makes store_data.is_collect tell whether that user collected the goods
     * (the details screen shows it on its collect box) and records the goods in the user's history.
     */
    static JsonObject getGoodsInfo(Db db, P p) {
        JsonObject u = db.userOpt(p);
        JsonObject g = db.goods(p.any("id", "goods_id"));
        if (g == null) throw new Fail("商品不存在");
        String id = s(g, "goods_id");
        g.addProperty("views", String.valueOf(qty(s(g, "views")) + 1));
        JsonObject go = pick(g, "goods_id", "store_id", "goods_name", "description", "cate_id");
        go.addProperty("cate_name", cateName(db, s(g, "cate_id")));
        go.addProperty("brand", s(g, "brand"));
        int dims = (s(g, "spec_name_1").isEmpty() ? 0 : 1) + (s(g, "spec_name_2").isEmpty() ? 0 : 1);
        go.addProperty("spec_qty", String.valueOf(dims));
        go.addProperty("spec_name_1", s(g, "spec_name_1"));
        go.addProperty("spec_name_2", s(g, "spec_name_2"));
        go.addProperty("default_spec", s(firstSpec(g), "spec_id"));
        go.addProperty("default_image", db.img(s(g, "default_image")));
        go.addProperty("price", price(g));
        for (String k : new String[] {"market_price", "tags", "title", "aftersales", "parameter"}) {
            go.addProperty(k, s(g, k));
        }
        JsonArray specs = new JsonArray();
        for (JsonObject sp : rows(arr(g, "specs"))) {
            JsonObject o = pick(sp, "spec_id");
            o.addProperty("goods_id", id);
            for (String k : new String[] {"spec_1", "spec_2", "color_rgb"}) o.addProperty(k, s(sp, k));
            o.addProperty("price", money(num(s(sp, "price"))));
            o.addProperty("stock", s(sp, "stock"));
            specs.add(o);
        }
        go.add("_specs", specs);
        JsonArray tiers = new JsonArray();
        for (JsonObject t : rows(arr(g, "price_list"))) tiers.add(pick(t, "num", "price", "unit"));
        go.add("price_list", tiers);
        JsonArray images = new JsonArray();
        int i = 0;
        for (com.google.gson.JsonElement path : arr(g, "images")) {
            i++;
            String url = db.img(path.getAsString());
            images.add(kv("image_id", id + "0" + i, "goods_id", id, "image_url", url, "thumbnail", url,
                    "sort_order", String.valueOf(i), "file_id", id + "0" + i));
        }
        go.add("_images", images);

        JsonObject st = db.store(s(g, "store_id"));
        JsonObject sd = pick(st, "store_id", "region_name", "store_name");
        List<JsonObject> cs = db.storeComments(s(st, "store_id"));
        sd.addProperty("credit_value", String.valueOf(cs.size()));
        sd.addProperty("praise_rate", praiseRate(cs));
        sd.addProperty("store_logo", db.img(s(st, "store_logo")));
        sd.addProperty("scope", s(st, "scope"));
        sd.addProperty("goods_count", String.valueOf(db.all("goods", "store_id", s(st, "store_id")).size()));
        sd.addProperty("is_collect", u != null && Accounts.findCollect(db, u, "goods", id) != null ? "1" : "0");

        if (u != null) {
            JsonArray h = arr(u, "history");
            h.remove(new com.google.gson.JsonPrimitive(id));
            h.add(id);
        }
        JsonArray comments = new JsonArray();
        for (JsonObject c : comments(db, id)) comments.add(comment(db, c));
        JsonObject d = new JsonObject();
        d.add("goods", go);
        d.add("store_data", sd);
        d.add("comment_data", comments);
        return ok("成功", d);
    }

    static JsonObject getComments(Db db, P p) {
        if (db.goods(p.get("goods_id")) == null) throw new Fail("商品不存在");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject c : comments(db, p.get("goods_id"))) out.add(comment(db, c));
        return paged(p, out, "成功");
    }
}
