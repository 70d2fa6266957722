// The back-end stand-in of this app (not part of the app): carts, checkout, orders and their
// statuses, reviews of bought goods, and payment (which never completes here: the payment SDK
// stand-in answers unpaid).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Db.*;

final class Orders {
    // Order statuses, as OrderAdapter reads them.
    static final String CANCELED = "0", PENDING = "11", ACCEPTED = "20", SHIPPED = "30", FINISHED = "40";

    private Orders() {
    }

    static void register(Db db, Map<String, Act> m) {
        m.put("getCarts", p -> cart(db, db.user(p), "成功"));
        m.put("addCart", p -> addCart(db, p));
        m.put("cartSelect", p -> cartSelect(db, p));
        m.put("cartUpdate", p -> cartUpdate(db, p));
        m.put("cartDrop", p -> cartDrop(db, p));
        m.put("cartOrder", p -> cartOrder(db, p));
        m.put("addOrder", p -> addOrder(db, p));
        m.put("getOrder", p -> getOrder(db, p));
        m.put("cancelOrder", p -> move(db, p, PENDING, CANCELED));
        m.put("confirmOrder", p -> move(db, p, SHIPPED, FINISHED));
        m.put("viewOrder", p -> viewOrder(db, p));
        m.put("evaluateGoods", p -> evaluateGoods(db, p));
        m.put("evaluate", p -> evaluate(db, p));
        m.put("getPayment", p -> getPayment(db, p));
        m.put("payOrder", p -> payOrder(db, p));
    }

    static String statusView(String status) {
        switch (status) {
            case PENDING: return "待付款";
            case ACCEPTED: return "待发货";
            case SHIPPED: return "已发货";
            case FINISHED: return "已完成";
            case CANCELED: return "已取消";
            default: return "处理中";
        }
    }

    // ---- cart ----

    /** A cart row with its goods and spec, priced for its quantity. */
    static final class Line {
        final JsonObject rec, goods, spec;
        final int n;
        final double price;

        Line(JsonObject rec, JsonObject goods, JsonObject spec) {
            this.rec = rec;
            this.goods = goods;
            this.spec = spec;
            n = qty(s(rec, "quantity"));
            price = unitPrice(goods, spec, n);
        }

        boolean selected() {
            return s(rec, "selected").equals("1");
        }

        double subtotal() {
            return price * n;
        }
    }

    /** The user's cart rows (those whose spec still exists), grouped by store in first-seen order. */
    static Map<String, List<Line>> lines(Db db, JsonObject u) {
        Map<String, List<Line>> byStore = new LinkedHashMap<>();
        for (JsonObject rec : db.all("carts", "user_id", db.uid(u))) {
            JsonObject g = db.goodsOfSpec(s(rec, "spec_id"));
            if (g == null) continue;
            byStore.computeIfAbsent(s(g, "store_id"), k -> new ArrayList<>()).add(new Line(rec, g, spec(g, s(rec, "spec_id"))));
        }
        return byStore;
    }

    /** The whole cart, as getCartPagerInfo reads it: sums, kinds and flags over the selected rows. */
    static JsonObject cart(Db db, JsonObject u, String msg) {
        int kinds = 0, unselected = 0, quantity = 0;
        double amount = 0;
        JsonArray carts = new JsonArray();
        for (Map.Entry<String, List<Line>> e : lines(db, u).entrySet()) {
            JsonObject st = db.store(e.getKey());
            int sq = 0;
            double sa = 0;
            boolean all = true;
            JsonArray goods = new JsonArray();
            for (Line l : e.getValue()) {
                kinds++;
                if (l.selected()) {
                    sq += l.n;
                    sa += l.subtotal();
                } else {
                    unselected++;
                    all = false;
                }
                JsonObject o = pick(l.rec, "rec_id");
                o.addProperty("goods_id", s(l.goods, "goods_id"));
                o.addProperty("goods_name", s(l.goods, "goods_name"));
                o.addProperty("spec_id", s(l.spec, "spec_id"));
                o.addProperty("specification", specText(l.goods, l.spec));
                o.addProperty("price", money(l.price));
                o.addProperty("subtotal", money(l.subtotal()));
                o.addProperty("quantity", String.valueOf(l.n));
                o.addProperty("goods_image", db.img(s(l.goods, "default_image")));
                o.addProperty("is_select", l.selected() ? "1" : "0");
                goods.add(o);
            }
            quantity += sq;
            amount += sa;
            JsonObject so = kv("store_name", s(st, "store_name"), "store_id", e.getKey(), "amount", money(sa),
                    "quantity", String.valueOf(sq), "store_select", all ? "1" : "0");
            so.add("goods", goods);
            carts.add(so);
        }
        JsonObject status = kv("quantity", String.valueOf(quantity), "amount", money(amount), "kinds",
                String.valueOf(kinds), "whole_select", kinds > 0 && unselected == 0 ? "1" : "0", "no_select",
                String.valueOf(unselected));
        JsonObject d = new JsonObject();
        d.add("status", status);
        d.add("carts", carts);
        return ok(msg, d);
    }

    static JsonObject ownRec(Db db, JsonObject u, String recId) {
        JsonObject rec = db.find("carts", "rec_id", recId);
        if (rec == null || !s(rec, "user_id").equals(db.uid(u))) throw new Fail("购物车中没有该商品");
        return rec;
    }

    static int quantity(P p) {
        int n = qty(p.get("quantity"));
        if (n < 1) throw new Fail("请正确输入商品数量");
        return n;
    }

    static JsonObject stockedSpec(Db db, String specId, int n) {
        JsonObject g = db.goodsOfSpec(specId);
        if (g == null) throw new Fail("商品规格不存在");
        JsonObject sp = spec(g, specId);
        if (n > qty(s(sp, "stock"))) throw new Fail("商品数量不能大于库存");
        return sp;
    }

    /** Adds to the cart (the same spec adds up); goto=1 (buy now) makes a new row and answers its rec_id. */
    static JsonObject addCart(Db db, P p) {
        JsonObject u = db.user(p);
        int n = quantity(p);
        String specId = p.need("spec_id", "请选择商品规格");
        boolean buyNow = p.get("goto").equals("1");
        JsonObject rec = null;
        if (!buyNow) {
            for (JsonObject r : db.all("carts", "user_id", db.uid(u))) if (s(r, "spec_id").equals(specId)) rec = r;
        }
        int total = n + (rec == null ? 0 : qty(s(rec, "quantity")));
        stockedSpec(db, specId, total);
        if (rec == null) {
            rec = kv("rec_id", db.nextId("carts", "rec_id"), "user_id", db.uid(u), "spec_id", specId, "selected", buyNow ? "0" : "1");
            db.tab("carts").add(rec);
        }
        rec.addProperty("quantity", String.valueOf(total));
        return buyNow ? ok("成功", s(rec, "rec_id")) : cart(db, u, "加入购物车成功");
    }

    /** type 1: one row (rec_id), 2: a store's rows (store_id), 3: every row; selected 1 or 0. */
    static JsonObject cartSelect(Db db, P p) {
        JsonObject u = db.user(p);
        String sel = p.get("selected").equals("1") ? "1" : "0";
        String type = p.get("type");
        if (type.equals("1")) {
            ownRec(db, u, p.get("rec_id")).addProperty("selected", sel);
        } else if (type.equals("2") || type.equals("3")) {
            for (List<Line> ls : lines(db, u).values()) {
                for (Line l : ls) {
                    if (type.equals("3") || s(l.goods, "store_id").equals(p.get("store_id"))) {
                        l.rec.addProperty("selected", sel);
                    }
                }
            }
        } else {
            throw new Fail("未知的选择类型");
        }
        return cart(db, u, "成功");
    }

    /** Sets a row's quantity (0 takes it out) and, when given, its spec (of the same goods). */
    static JsonObject cartUpdate(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject rec = ownRec(db, u, p.get("rec_id"));
        int n = qty(p.get("quantity"));
        if (n <= 0) {
            db.tab("carts").remove(rec);
            return cart(db, u, "成功");
        }
        String specId = p.get("spec_id").isEmpty() ? s(rec, "spec_id") : p.get("spec_id");
        JsonObject g = db.goodsOfSpec(s(rec, "spec_id"));
        if (g == null || spec(g, specId) == null) throw new Fail("商品规格不存在");
        stockedSpec(db, specId, n);
        rec.addProperty("spec_id", specId);
        rec.addProperty("quantity", String.valueOf(n));
        return cart(db, u, "成功");
    }

    static JsonObject cartDrop(Db db, P p) {
        JsonObject u = db.user(p);
        db.tab("carts").remove(ownRec(db, u, p.get("rec_id")));
        return cart(db, u, "删除成功");
    }

    // ---- checkout ----

    /** The rows to order: the buy-now row that cartOrder was last given, else the selected rows. */
    static Map<String, List<Line>> checkout(Db db, JsonObject u) {
        String only = s(u, "buy_now");
        Map<String, List<Line>> out = new LinkedHashMap<>();
        for (Map.Entry<String, List<Line>> e : lines(db, u).entrySet()) {
            for (Line l : e.getValue()) {
                boolean take = only.isEmpty() ? l.selected() : s(l.rec, "rec_id").equals(only);
                if (take) out.computeIfAbsent(e.getKey(), k -> new ArrayList<>()).add(l);
            }
        }
        if (out.isEmpty()) throw new Fail("请选择要结算的商品");
        return out;
    }

    static double goodsAmount(List<Line> ls) {
        double a = 0;
        for (Line l : ls) a += l.subtotal();
        return a;
    }

    /**
     * The checkout page: rows by store (with store logo, shipping fee, sums and the store's coupons),
     * total.amount (goods plus shipping, whole yuan: the screen parses it as an int), the default
     * address and the user's points. With rec_id (buy now) only that row; else the selected rows.
     */
    static JsonObject cartOrder(Db db, P p) {
        JsonObject u = db.user(p);
        String rec = p.get("rec_id");
        if (!rec.isEmpty()) ownRec(db, u, rec);
        u.addProperty("buy_now", rec);
        double total = 0;
        JsonArray carts = new JsonArray();
        for (Map.Entry<String, List<Line>> e : checkout(db, u).entrySet()) {
            JsonObject st = db.store(e.getKey());
            double ship = num(s(st, "shipping_fee"));
            int n = 0;
            JsonArray items = new JsonArray();
            for (Line l : e.getValue()) {
                n += l.n;
                JsonObject o = pick(l.rec, "rec_id");
                o.addProperty("goods_id", s(l.goods, "goods_id"));
                o.addProperty("goods_image", db.img(s(l.goods, "default_image")));
                o.addProperty("goods_name", s(l.goods, "goods_name"));
                o.addProperty("specification", specText(l.goods, l.spec));
                o.addProperty("price", money(l.price));
                o.addProperty("quantity", String.valueOf(l.n));
                items.add(o);
            }
            double amount = goodsAmount(e.getValue()) + ship;
            total += amount;
            JsonObject so = kv("store_id", e.getKey(), "store_name", s(st, "store_name"), "store_logo",
                    db.img(s(st, "store_logo")), "shippings", money(ship), "quantity", String.valueOf(n), "amount",
                    money(amount));
            JsonArray coupons = new JsonArray();
            for (JsonObject c : db.all("coupons", "store_id", e.getKey())) {
                if (!Accounts.couponValid(c)) continue;
                JsonObject co = pick(c, "coupon_id", "coupon_name", "coupon_value", "min_amount");
                co.addProperty("name", s(c, "coupon_name") + " 满" + s(c, "min_amount") + "减" + s(c, "coupon_value"));
                coupons.add(co);
            }
            so.add("coupon", coupons);
            so.add("items", items);
            carts.add(so);
        }
        JsonObject d = new JsonObject();
        d.add("carts", carts);
        d.add("total", kv("amount", money(total)));
        JsonObject a = Accounts.ownAddress(db, u, s(u, "def_addr"));
        d.add("my_address", a == null ? new JsonObject()
                : pick(a, "addr_id", "consignee", "phone_mob", "region_name", "address"));
        d.addProperty("integral", String.valueOf(qty(s(u, "integral"))));
        return ok("成功", d);
    }

    /**
     * Makes one order per store of the checkout rows, with the address (addr_id if it is the user's,
     * else the default) and the points given in `integral` (100 points = 1 yuan off, at most the
     * amount), takes the rows out of the cart and the goods out of stock, and answers the order id
     * (the ids joined with "," when the rows span several stores).
     */
    static JsonObject addOrder(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject a = Accounts.ownAddress(db, u, p.get("addr_id"));
        if (a == null) a = Accounts.ownAddress(db, u, s(u, "def_addr"));
        if (a == null) throw new Fail("请填写您的收货地址");
        int points = Math.max(0, qty(p.get("integral")));
        if (points > qty(s(u, "integral"))) throw new Fail("积分不足");
        Map<String, List<Line>> groups = checkout(db, u);
        for (List<Line> ls : groups.values()) {
            for (Line l : ls) {
                if (l.n > qty(s(l.spec, "stock"))) throw new Fail(s(l.goods, "goods_name") + " 库存不足");
            }
        }
        int yuanLeft = points / 100;
        List<String> ids = new ArrayList<>();
        for (Map.Entry<String, List<Line>> e : groups.entrySet()) {
            JsonObject st = db.store(e.getKey());
            double goodsAmount = goodsAmount(e.getValue());
            double ship = num(s(st, "shipping_fee"));
            int off = (int) Math.min(yuanLeft, Math.floor(goodsAmount + ship));
            yuanLeft -= off;
            String id = db.nextId("orders", "order_id");
            JsonObject o = kv("order_id", id, "order_sn", today().replace("-", "") + String.format("%05d", qty(id)),
                    "user_id", db.uid(u), "store_id", e.getKey(), "status", PENDING, "add_time", now(),
                    "consignee", s(a, "consignee"), "phone_mob", s(a, "phone_mob"), "region_name", s(a, "region_name"),
                    "address", s(a, "address"), "payment_name", "", "shipping_name", s(st, "shipping_name"),
                    "shipping_fee", money(ship), "goods_amount", money(goodsAmount), "integral_pay", money(off),
                    "order_amount", money(goodsAmount + ship - off));
            JsonArray goods = new JsonArray();
            for (Line l : e.getValue()) {
                JsonObject row = kv("rec_id", String.valueOf(maxRec(db) + 1 + goods.size()), "goods_id",
                        s(l.goods, "goods_id"), "spec_id", s(l.spec, "spec_id"), "goods_name", s(l.goods, "goods_name"),
                        "specification", specText(l.goods, l.spec), "price", money(l.price), "quantity",
                        String.valueOf(l.n), "goods_image", s(l.goods, "default_image"), "evaluated", "0");
                goods.add(row);
                l.spec.addProperty("stock", String.valueOf(qty(s(l.spec, "stock")) - l.n));
                db.tab("carts").remove(l.rec);
            }
            o.add("goods", goods);
            db.tab("orders").add(o);
            if (off > 0) db.points(u, -off * 100, "订单" + s(o, "order_sn") + "积分抵扣");
            ids.add(id);
        }
        u.addProperty("buy_now", "");
        return ok("下单成功", String.join(",", ids));
    }

    /** The highest rec_id of all ordered goods rows. */
    static int maxRec(Db db) {
        int max = 0;
        for (JsonObject o : rows(db.tab("orders"))) max = Math.max(max, maxId(arr(o, "goods"), "rec_id"));
        return max;
    }

    // ---- orders ----

    static JsonObject ownOrder(Db db, JsonObject u, String id) {
        JsonObject o = db.find("orders", "order_id", id);
        if (o == null || !s(o, "user_id").equals(db.uid(u))) throw new Fail("订单不存在");
        return o;
    }

    /** type: all, pending (11), accepted (20), shipped (30), finished (40), canceled (0); newest first. */
    static JsonObject getOrder(Db db, P p) {
        JsonObject u = db.user(p);
        String[] types = {"all", "pending", "accepted", "shipped", "finished", "canceled"};
        String[] codes = {"", PENDING, ACCEPTED, SHIPPED, FINISHED, CANCELED};
        String type = p.get("type").isEmpty() ? "all" : p.get("type");
        int t = java.util.Arrays.asList(types).indexOf(type);
        if (t < 0) throw new Fail("未知的订单类型");
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.all("orders", "user_id", db.uid(u))) {
            if (t > 0 && !s(o, "status").equals(codes[t])) continue;
            JsonObject st = db.store(s(o, "store_id"));
            JsonObject r = pick(o, "order_id", "order_sn");
            r.addProperty("seller_id", s(o, "store_id"));
            r.addProperty("seller_name", s(st, "store_name"));
            r.addProperty("status", s(o, "status"));
            r.addProperty("status_view", statusView(s(o, "status")));
            r.addProperty("add_time", s(o, "add_time"));
            r.addProperty("order_amount", s(o, "order_amount"));
            r.add("goods_list", orderGoods(db, o));
            l.add(0, r);
        }
        return ok("成功", list(l));
    }

    static JsonArray orderGoods(Db db, JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonObject g : rows(arr(o, "goods"))) {
            JsonObject r = pick(g, "rec_id", "goods_id", "goods_name", "price", "quantity", "specification");
            r.addProperty("goods_image", db.img(s(g, "goods_image")));
            a.add(r);
        }
        return a;
    }

    /**
     * cancelOrder (pending → canceled: stock and points go back) and confirmOrder (shipped →
     * finished: the user earns 1 point per yuan). Answers {"msg", "retval"} as AllIndentFragment reads.
     */
    static JsonObject move(Db db, P p, String from, String to) {
        JsonObject r = new JsonObject();
        try {
            JsonObject u = db.user(p);
            JsonObject o = ownOrder(db, u, p.get("order_id"));
            if (!s(o, "status").equals(from)) {
                throw new Fail("订单当前为" + statusView(s(o, "status")) + "，不能" + (to.equals(CANCELED) ? "取消" : "确认收货"));
            }
            o.addProperty("status", to);
            if (to.equals(CANCELED)) {
                for (JsonObject g : rows(arr(o, "goods"))) {
                    JsonObject gd = db.goods(s(g, "goods_id"));
                    JsonObject sp = gd == null ? null : spec(gd, s(g, "spec_id"));
                    if (sp != null) sp.addProperty("stock", String.valueOf(qty(s(sp, "stock")) + qty(s(g, "quantity"))));
                }
                db.points(u, (int) Math.round(num(s(o, "integral_pay")) * 100), "订单" + s(o, "order_sn") + "取消退还积分");
            } else {
                db.points(u, (int) Math.floor(num(s(o, "order_amount"))), "订单" + s(o, "order_sn") + "完成赠送积分");
            }
            r.addProperty("msg", "200");
            r.addProperty("retval", to.equals(CANCELED) ? "订单已取消" : "已确认收货");
        } catch (Fail f) {
            r.addProperty("msg", "110");
            r.addProperty("retval", f.getMessage());
        }
        return r;
    }

    static JsonObject viewOrder(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject o = ownOrder(db, u, p.get("order_id"));
        JsonObject st = db.store(s(o, "store_id"));
        JsonObject order = pick(o, "order_id", "order_sn", "status");
        order.addProperty("status_view", statusView(s(o, "status")));
        order.addProperty("payment_name", s(o, "payment_name").isEmpty() ? "未支付" : s(o, "payment_name"));
        for (String k : new String[] {"integral_pay", "add_time", "goods_amount", "order_amount"}) {
            order.addProperty(k, s(o, k));
        }
        order.addProperty("store_name", s(st, "store_name"));
        order.addProperty("store_logo", db.img(s(st, "store_logo")));
        JsonObject more = pick(o, "consignee", "phone_mob", "region_name", "address", "shipping_fee", "shipping_name");
        JsonObject d = new JsonObject();
        d.add("order", order);
        d.add("order_more", more);
        d.add("order_goods", orderGoods(db, o));
        return ok("成功", d);
    }

    // ---- reviews ----

    /** Every goods row of the user's finished orders: status "0" awaits a review, "1" has one. */
    static JsonObject evaluateGoods(Db db, P p) {
        JsonObject u = db.user(p);
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : db.all("orders", "user_id", db.uid(u))) {
            if (!s(o, "status").equals(FINISHED)) continue;
            for (JsonObject g : rows(arr(o, "goods"))) {
                JsonObject r = pick(g, "goods_id", "goods_name", "price", "rec_id");
                r.addProperty("goods_image", db.img(s(g, "goods_image")));
                r.addProperty("order_id", s(o, "order_id"));
                r.addProperty("status", s(g, "evaluated").equals("1") ? "1" : "0");
                l.add(0, r);
            }
        }
        return ok("成功", list(l));
    }

    /** Reviews one bought row (evaluation 3 good, 2 medium, 1 bad); it becomes a comment of the goods. */
    static JsonObject evaluate(Db db, P p) {
        JsonObject u = db.user(p);
        JsonObject o = ownOrder(db, u, p.get("order_id"));
        if (!s(o, "status").equals(FINISHED)) throw new Fail("订单完成后才能评价");
        JsonObject row = null;
        for (JsonObject g : rows(arr(o, "goods"))) if (s(g, "rec_id").equals(p.get("rec_id"))) row = g;
        if (row == null) throw new Fail("订单中没有该商品");
        if (s(row, "evaluated").equals("1")) throw new Fail("您已经评价过了");
        String ev = p.get("evaluation");
        if (!ev.matches("[123]")) throw new Fail("请选择评价等级");
        row.addProperty("evaluated", "1");
        db.tab("comments").add(kv("goods_id", s(row, "goods_id"), "user_id", db.uid(u), "buyer_name",
                s(u, "real_name"), "portrait", s(u, "portrait"), "comment", p.get("comment"), "evaluation", ev,
                "evaluation_time", now()));
        return ok("评价成功", kv("goods_id", s(row, "goods_id")));
    }

    // ---- payment ----

    /** The pending orders of order_id ("a" or "a,b" as addOrder answers), and their total. */
    static List<JsonObject> payable(Db db, JsonObject u, P p) {
        List<JsonObject> l = new ArrayList<>();
        for (String id : p.need("order_id", "缺少订单号").split(",")) {
            JsonObject o = ownOrder(db, u, id.trim());
            if (!s(o, "status").equals(PENDING)) throw new Fail("订单" + statusView(s(o, "status")) + "，无需支付");
            l.add(o);
        }
        return l;
    }

    static double total(List<JsonObject> orders) {
        double t = 0;
        for (JsonObject o : orders) t += num(s(o, "order_amount"));
        return t;
    }

    /** The pay ways, each row also holding the order's order_sn and order_amount (the sum for "a,b"). */
    static JsonObject getPayment(Db db, P p) {
        JsonObject u = db.user(p);
        List<JsonObject> orders = payable(db, u, p);
        JsonArray a = new JsonArray();
        for (JsonObject w : rows(db.tab("payments"))) {
            JsonObject r = pick(w, "payment_code", "payment_name");
            r.addProperty("order_sn", s(orders.get(0), "order_sn"));
            r.addProperty("order_amount", money(total(orders)));
            a.add(r);
        }
        return ok("成功", a);
    }

    /**
     * Starts paying: alipay answers {type, sign} (a signed order string), wxpay {appid, mch_id,
     * prepay_id, nonce_str, sign}; the order stays pending (the SDK stand-in answers unpaid). cod
     * (cash on delivery) needs no SDK: the order goes on to accepted (20) unpaid.
     */
    static JsonObject payOrder(Db db, P p) {
        JsonObject u = db.user(p);
        List<JsonObject> orders = payable(db, u, p);
        String code = p.get("payment_code");
        JsonObject way = db.find("payments", "payment_code", code);
        if (way == null) throw new Fail("不支持的支付方式");
        for (JsonObject o : orders) o.addProperty("payment_name", s(way, "payment_name"));
        String sn = s(orders.get(0), "order_sn");
        String amount = money(total(orders));
        JsonObject cfg = db.obj("pay");
        if (code.equals("alipay")) {
            String order = "partner=\"" + s(cfg, "alipay_partner") + "\"&out_trade_no=\"" + sn + "\"&subject=\"订单"
                    + sn + "\"&total_fee=\"" + amount + "\"";
            return ok("成功", kv("type", "alipay", "sign", order + "&sign=\"" + md5(order + s(cfg, "key")) + "\"&sign_type=\"MD5\""));
        }
        if (code.equals("wxpay")) {
            String nonce = Long.toHexString(db.rnd.nextLong());
            // The prepay_id is built here from the order number and the current time in
            // milliseconds, with no call made. In WeChat Pay, by contrast, a prepay_id is issued
            // by WeChat's unified-order API, and the app must have it before it can start a
            // payment.
            String prepay = "wx" + sn + Long.toHexString(System.currentTimeMillis());
            String appid = s(cfg, "wx_appid"), mch = s(cfg, "wx_mch_id");
            String sign = md5("appid=" + appid + "&mch_id=" + mch + "&nonce_str=" + nonce + "&prepay_id=" + prepay
                    + "&key=" + s(cfg, "key")).toUpperCase();
            return ok("成功", kv("appid", appid, "mch_id", mch, "prepay_id", prepay, "nonce_str", nonce, "sign", sign));
        }
        for (JsonObject o : orders) o.addProperty("status", ACCEPTED);
        return ok("下单成功，货到付款", kv("type", code, "order_sn", sn, "order_amount", amount));
    }
}
