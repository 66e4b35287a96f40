/*
 * Stand-in for the shop's backend, which can't be had here. A small HTTP server on the loopback
 * (the JDK's com.sun.net.httpserver plus Gson) that answers every MainService path and
 * aoshop/delCart under /api/, and serves placeholder images under /img/. Its state is held in
 * memory, seeded from stubs/backend/data.json; every reply is computed from that state. SMS codes
 * are not sent: they are printed to stdout and readable through smsCode(phone, type). Payment is
 * not rebuilt: order/getGoodsOrderPay answers pay parameters but nothing here marks an order paid.
 */
package shopbackend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;
import java.util.stream.Collectors;

public class StubBackend {

    static final String APP_KEY = "bxfood";
    static final Path HOME = Paths.get("stubs", "backend");
    static final int PAGE_SIZE = 10;

    // ---- state (seed classes mirror data.json; the rest is made by requests) ----

    static class Category { int id; int parent; String name; String image; }
    static class Merchant { int id; String name; String img; String phone; }
    static class Tier { int number; String price; }
    static class Goods {
        int id; int class_a; int class_b; int business_id; String goods_name; List<String> imgs;
        String original_price; List<Tier> ladder; int min_buy; int max_buy; int stock; int sales;
        int give_param; int give_number; String add_time; String detail; List<String> tags;
    }
    static class Coupon { int id; String name; String price; int goods_id; String end_time; }
    static class Region { String code; String name; String parent; }
    static class FlashItem { int goods_id; String price; int total; int sold; }
    static class Flash { long start_offset; long end_offset; List<FlashItem> items; }
    static class Banner { String img; String jump_status; String jump_type; int jump_id; }
    static class User {
        int id; String phone; String password; String nick_name; String head_img; String openid;
        int is_business; Map<String, String> application;
    }
    static class Service { String phone; String qrcode; }
    static class Data {
        List<Category> categories; List<Merchant> merchants; List<Goods> goods; List<Coupon> coupons;
        List<Region> regions; List<Flash> flash_sales; List<Banner> banners; List<Integer> boutique;
        List<Integer> new_goods; List<String> startup; Service service; String about; List<User> users;
    }
    /** A record that belongs to one account. */
    static class Row { int id; int uid; }
    static class Address extends Row { String name; String phone; Region province; Region city; Region area; String detail; long saved; }
    static class CartRow extends Row { int goods_id; int num; }
    static class Order extends Row {
        int goods_id; int num; int give_num; int coupon_id; int status;
        String order_sn; String time; String pay_type;
        double unit; double coupon; double amount; String addr_name; String addr_phone; String addr_text;
    }

    private Data d;
    private final long t0 = now();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String> sms = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<Integer, Set<LocalDate>> signIns = new HashMap<>();
    private final List<Address> addresses = new ArrayList<>();
    private final List<CartRow> cart = new ArrayList<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, Object>> opinions = new ArrayList<>();
    private int nextId = 1000;
    private long saveCount;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Map<String, Api> routes = new HashMap<>();
    private HttpServer server;

    // ---- public surface ----

    public static StubBackend start(int port) throws IOException {
        StubBackend b = new StubBackend();
        b.d = b.gson.fromJson(new String(Files.readAllBytes(HOME.resolve("data.json")), StandardCharsets.UTF_8), Data.class);
        b.routes();
        b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        b.server.createContext("/api/", b::api);
        b.server.createContext("/img/", b::image);
        b.server.start();
        return b;
    }

    public String apiUrl() {
        return base() + "/api/";
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized String smsCode(String phone, String type) {
        return sms.get(phone + "|" + type);
    }

    public static void main(String[] args) throws Exception {
        StubBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub backend at " + b.apiUrl());
        Thread.currentThread().join();
    }

    // ---- the handler table ----

    private interface Api { Object call(Req r) throws Fail; }

    private void routes() {
        // accounts
        routes.put("user/sendSmsVerify", this::sendSms);
        routes.put("user/userReg", r -> {
            String phone = r.need("user_phone"), pwd = r.need("login_pwd");
            checkCode(phone, "1", r.s("verify_code"));
            notTaken(phone, null);
            newUser(phone).password = pwd;
            return r.ok("注册成功", null);
        });
        routes.put("user/codelogin", r -> {
            String phone = r.need("user_phone");
            checkCode(phone, "2", r.s("verify_code"));
            User u = byPhone(phone);
            if (u == null) u = newUser(phone);
            String openid = r.s("openid");
            if (!openid.isEmpty()) {
                for (User o : d.users) if (openid.equals(o.openid)) o.openid = null;
                u.openid = openid;
            }
            return login(u);
        });
        routes.put("user/userLogin", r -> {
            User u = byPhone(r.s("user_phone"));
            if (u == null || u.password == null || !u.password.equals(r.s("login_pwd"))) throw new Fail("账号或密码错误");
            return login(u);
        });
        routes.put("user/wechatLogin", r -> {
            User u = find(d.users, o -> r.s("openid").equals(o.openid)); // an unbound account's openid is null
            if (u == null) throw new Fail("该微信未绑定手机号");
            return login(u);
        });
        routes.put("user/editLoginPwd", r -> {
            String phone = r.need("user_phone"), pwd = r.need("login_pwd");
            User u = registered(phone);
            checkCode(phone, "3", r.s("verify_code"));
            u.password = pwd;
            return r.ok("密码已重置", null);
        });
        routes.put("user/getUserCenterMessage", r -> {
            User u = r.user();
            return m("id", u.id, "nick_name", u.nick_name, "user_phone", u.phone, "head_img", url(u.head_img));
        });
        routes.put("user/edithead", r -> {
            User u = r.user();
            u.head_img = store(r, "head");
            return u.head_img;
        });
        routes.put("user/editUserMessage", r -> {
            r.user().nick_name = r.need("nick_name");
            return r.ok("修改成功", r.s("nick_name"));
        });
        routes.put("user/editUserPwd", r -> {
            User u = r.user();
            if (!r.s("pwd_old").equals(u.password)) throw new Fail("原密码错误");
            u.password = r.need("pwd_new");
            return r.ok("修改成功", null);
        });
        routes.put("user/editPhone", r -> {
            User u = r.user();
            String phone = r.need("phone");
            notTaken(phone, u);
            checkCode(u.phone, "4", r.s("verify_code"));
            u.phone = phone;
            return r.ok("修改成功", null);
        });
        routes.put("user/applyBusiness", r -> {
            User u = r.user();
            if (u.is_business == 1) throw new Fail("已是入驻商家");
            Map<String, String> a = new LinkedHashMap<>();
            for (String k : Arrays.asList("name", "person", "phone", "province_code", "city_code", "area_code", "address_detail")) a.put(k, r.need(k));
            a.put("type", r.s("type"));
            a.put("img", r.s("img"));
            u.application = a;
            u.is_business = 2;
            return r.ok("已提交审核", null);
        });
        routes.put("index/signIn", r -> {
            int uid = r.i("uid");
            if (find(d.users, u -> u.id == uid) == null) throw new Fail("用户不存在");
            if (!signIns.computeIfAbsent(uid, k -> new HashSet<>()).add(LocalDate.now())) throw new Fail("今日已签到");
            return r.ok("签到成功", null);
        });

        // addresses and regions
        routes.put("address/provinceList", r -> regions("0"));
        routes.put("address/cityList", r -> regions(r.s("id")));
        routes.put("address/areaList", r -> regions(r.s("id")));
        routes.put("address/getUserAddressList", r -> {
            User u = r.user();
            Address def = defaultAddress(u);
            List<Object> out = new ArrayList<>();
            for (Address a : addresses) {
                if (a.uid != u.id) continue;
                out.add(m("id", a.id, "name", a.name, "phone", a.phone, "address", fullAddress(a), "address_detail", a.detail,
                        "is_default", a == def ? 1 : 0, "province", region(a.province), "city", region(a.city), "area", region(a.area)));
            }
            return out;
        });
        routes.put("address/editUserAddress", r -> {
            User u = r.user();
            Address a = r.s("id").isEmpty() ? new Address() : mine(addresses, r.i("id"), u);
            String name = r.need("name"), phone = r.need("phone"), detail = r.need("address_detail");
            Region province = regionOf(r.s("province_code"), "0"), city = regionOf(r.s("city_code"), province.code);
            Region area = regionOf(r.s("area_code"), city.code);
            a.province = province;
            a.city = city;
            a.area = area;
            a.name = name;
            a.phone = phone;
            a.detail = detail;
            a.saved = ++saveCount;
            if (a.id == 0) {
                a.id = nextId++;
                a.uid = u.id;
                addresses.add(a);
            }
            return r.ok("保存成功", null);
        });
        routes.put("address/delUserAddress", r -> {
            addresses.remove(mine(addresses, r.i("id"), r.user()));
            return r.ok("删除成功", null);
        });

        // home and catalogue
        routes.put("index/index", r -> {
            List<Object> cls = new ArrayList<>(), banners = new ArrayList<>();
            for (Category c : d.categories) if (c.parent == 0) cls.add(m("id", c.id, "name", c.name, "image", url(c.image)));
            for (Banner b : d.banners) banners.add(m("banner_url", url(b.img), "jump_status", b.jump_status, "jump_type", b.jump_type, "jump_id", b.jump_id));
            return m("class", cls, "banner", banners, "qianggou", rush(list -> first(list, 3)),
                    "jingpin", goodsItems(first(d.boutique, 9)), "xinpin", goodsItems(d.new_goods));
        });
        routes.put("index/rushList", r -> rush(list -> page(list, r)));
        routes.put("index/boutiqueList", r -> m("list", page(goodsItems(d.boutique), r)));
        routes.put("index/newList", r -> m("list", page(goodsItems(d.new_goods), r)));
        routes.put("index/oftenBuy", r -> {
            User u = r.user();
            List<Integer> ids = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.uid == u.id && !ids.contains(o.goods_id)) ids.add(o.goods_id);
            }
            return m("list", page(goodsItems(ids), r));
        });
        routes.put("index/startupPage", r -> d.startup.stream().map(s -> m("img", url(s))).collect(Collectors.toList()));
        routes.put("aoshop/classA", r -> categories(0));
        routes.put("aoshop/classB", r -> {
            Category a = find(d.categories, c -> r.s("id").equals(c.id + "") && c.parent == 0);
            if (a == null) return new ArrayList<>();
            List<Object> tabs = categories(a.id);
            tabs.add(m("id", 0, "name", "经常购买"));
            return tabs;
        });
        routes.put("aoshop/getShopGoodsList", r -> {
            List<Integer> ids = new ArrayList<>();
            for (Goods g : d.goods) {
                if ((r.s("class_a").isEmpty() || r.s("class_a").equals(g.class_a + ""))
                        && (r.s("class_b").isEmpty() || r.s("class_b").equals(g.class_b + ""))
                        && g.goods_name.contains(r.s("name"))) ids.add(g.id);
            }
            return m("list", page(goodsItems(ids), r));
        });
        routes.put("aoshop/getShopGoodsInfo", this::goodsInfo);
        routes.put("business/businessGoods", this::businessGoods);

        // cart and orders
        routes.put("aoshop/addCart", r -> {
            User u = r.user();
            Goods g = goods(r.i("goods_id"));
            int num = quantity(r.s("num"));
            CartRow row = find(cart, c -> c.uid == u.id && c.goods_id == g.id);
            if (row == null) {
                row = new CartRow();
                row.id = nextId++;
                row.uid = u.id;
                row.goods_id = g.id;
                cart.add(row);
            }
            row.num += num;
            return r.ok("加入购物车成功", null);
        });
        routes.put("aoshop/cartList", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (CartRow c : cart) {
                if (c.uid != u.id) continue;
                Goods g = goods(c.goods_id);
                out.add(m("id", c.id, "img", cover(g), "goods_name", g.goods_name, "price", "￥" + money(unitPrice(g, c.num)),
                        "goods_num", c.num + "", "max_buy", g.max_buy + "", "min_buy", g.min_buy + "", "ladder", ladder(g)));
            }
            return out;
        });
        routes.put("aoshop/editCart", r -> {
            mine(cart, r.i("id"), r.user()).num = quantity(r.s("number"));
            return null;
        });
        routes.put("aoshop/delCart", r -> {
            cart.remove(mine(cart, r.i("id"), r.user()));
            return r.ok("删除成功", null);
        });
        routes.put("aoshop/checkoutCart", r -> {
            User u = r.user();
            List<int[]> lines = new ArrayList<>();
            for (String id : r.need("ids").split(",")) {
                CartRow c = mine(cart, parseInt(id.trim()), u);
                lines.add(new int[]{c.goods_id, c.num});
            }
            return preview(u, lines);
        });
        routes.put("order/buyActive", r -> {
            User u = r.user();
            return preview(u, Collections.singletonList(new int[]{goods(r.i("goods_id")).id, quantity(r.s("num"))}));
        });
        routes.put("order/submitGoodsOrder", this::submitOrder);
        routes.put("order/getMyGoodsOrderList", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (o.uid != u.id || !(r.s("status").isEmpty() || r.s("status").equals(o.status + ""))) continue;
                Goods g = goods(o.goods_id);
                out.add(m("id", o.id, "pay_type", o.pay_type, "goods_img", cover(g), "goods_name", g.goods_name,
                        "goods_price", money(o.unit), "order_amount", money(o.amount), "coupon_price", money(o.coupon),
                        "give_num", o.give_num + "", "goods_num", o.num + "", "order_status", o.status));
            }
            return page(out, r);
        });
        routes.put("order/getMyGoodsOrderInfo", r -> {
            Order o = mine(orders, r.i("id"), r.user());
            Goods g = goods(o.goods_id);
            return m("order", m("text", statusText(o.status), "order_amount", money(o.amount), "order_status", o.status),
                    "order_address", m("name", o.addr_name, "phone", o.addr_phone, "address", o.addr_text),
                    "goods", m("goods_name", g.goods_name, "order_sn", o.order_sn, "time", o.time, "goods_img", cover(g),
                            "pay_type", o.pay_type, "give_num", o.give_num + "", "goods_num", o.num + "", "coupon_price", money(o.coupon)));
        });
        routes.put("order/getGoodsOrderPay", r -> {
            Order o = mine(orders, r.i("id"), r.user());
            if (o.status != 0 || !o.pay_type.equals("0")) throw new Fail("该订单无需支付");
            Map<String, Object> p = m("appid", "wxstubappid", "partnerid", "1900000000", "prepayid", "wx" + o.order_sn,
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", now() + "");
            StringBuilder s = new StringBuilder();
            new TreeMap<>(p).forEach((k, v) -> s.append(k).append('=').append(v).append('&'));
            p.put("sign", md5(s + "key=" + APP_KEY).toUpperCase(Locale.ROOT));
            return p;
        });
        routes.put("order/orderCancel", r -> {
            Order o = mine(orders, r.i("id"), r.user());
            if (o.status != 0) throw new Fail("该订单不能取消");
            o.status = 99;
            Goods g = goods(o.goods_id);
            g.stock += o.num + o.give_num;
            g.sales -= o.num;
            return r.ok("取消成功", null);
        });
        routes.put("order/setOrderReceive", r -> {
            Order o = mine(orders, r.i("id"), r.user());
            if (!(o.status == 2 || o.status == 0 && o.pay_type.equals("1"))) throw new Fail("该订单不能确认收货");
            o.status = 3;
            return r.ok("确认成功", null);
        });

        // coupons
        routes.put("Coupon/index", r -> {
            User u = r.user();
            Goods g = goods(r.i("id"));
            List<Object> out = new ArrayList<>();
            for (Coupon c : d.coupons) {
                if (usable(u, c, g)) out.add(m("id", c.id, "price", c.price, "end_time", c.end_time, "typeText", couponScope(c)));
            }
            return out;
        });
        routes.put("Coupon/myCoupon", r -> {
            User u = r.user();
            List<Object> out = new ArrayList<>();
            for (Coupon c : d.coupons) {
                int st = couponStatus(u, c);
                if (r.s("status").equals(st + "")) {
                    out.add(m("status", st, "price", c.price, "name", c.name + "(" + couponScope(c) + ")",
                            "statusText", new String[]{"未使用", "已使用", "已过期"}[st], "end_time", c.end_time));
                }
            }
            return out;
        });

        // the rest
        routes.put("common/upload", r -> {
            r.user();
            return store(r, r.s("type").matches("[a-z]+") ? r.s("type") : "file");
        });
        routes.put("account/opinion", r -> {
            User u = r.user();
            opinions.add(m("uid", u.id, "content", r.need("content"), "img", r.s("img"), "time", date(now())));
            return r.ok("提交成功", null);
        });
        routes.put("account/customerService", r -> m("phone", d.service.phone, "qrcode", url(d.service.qrcode)));
        routes.put("account/introduce", r -> d.about);
    }

    // ---- handlers too long for the table ----

    private Object sendSms(Req r) throws Fail {
        String type = r.s("type"), phone = r.need("phone");
        switch (type) {
            case "1": notTaken(phone, null); break;     // register
            case "2": break;                            // SMS login, bind phone
            case "3": registered(phone); break;         // forgot password
            case "4": phone = userOf(phone).phone; break; // phone change: the app sends the token in "phone"
            default: throw new Fail("类型错误");
        }
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.put(phone + "|" + type, code);
        System.out.println("[sms] phone=" + phone + " type=" + type + " code=" + code);
        return r.ok("发送成功", null);
    }

    private Object goodsInfo(Req r) throws Fail {
        Goods g = goods(r.i("id"));
        Merchant b = merchant(g.business_id);
        FlashItem rush = runningRush(g);
        Map<String, Object> out = m("detail_imgs", g.imgs.stream().map(this::url).collect(Collectors.toList()),
                "type", rush == null ? 0 : 2, "differ_time", rush == null ? 0 : differ(find(d.flash_sales, f -> f.items.contains(rush))),
                "price", money(unitPrice(g, 1)), "original_price", g.original_price,
                "stock", rush == null ? fraction(g.sales, g.sales + g.stock) : fraction(rush.sold, rush.total),
                "stock_number", g.stock, "volume", g.sales, "min_buy", g.min_buy, "max_buy", g.max_buy,
                "give_param", g.give_param + "", "give_number", g.give_number + "", "goods_name", g.goods_name,
                "business_id", g.business_id, "ladder", ladder(g), "phone", b.phone, "goods_detail", g.detail,
                "tags", g.tags == null ? new ArrayList<>() : g.tags);
        out.putAll(merchantInfo(b));
        return out;
    }

    private Object businessGoods(Req r) throws Fail {
        Merchant b = merchant(r.i("uid"));
        List<Goods> list = d.goods.stream().filter(g -> g.business_id == b.id).collect(Collectors.toList());
        Comparator<Goods> order;
        String dir;
        if (!r.s("sales").isEmpty()) {
            order = Comparator.comparingInt(g -> g.sales);
            dir = r.s("sales");
        } else if (!r.s("price").isEmpty()) {
            order = Comparator.comparingDouble(g -> unitPrice(g, 1));
            dir = r.s("price");
        } else {
            order = Comparator.comparing(g -> g.add_time);
            dir = "1";
        }
        list.sort(dir.equals("1") ? order.reversed() : order); // "1" = highest / newest first
        return m("list", page(goodsItems(list.stream().map(g -> g.id).collect(Collectors.toList())), r), "business", merchantInfo(b));
    }

    private Object submitOrder(Req r) throws Fail {
        User u = r.user();
        Address a = mine(addresses, r.i("address_id"), u);
        String payType = r.s("pay_type");
        if (!payType.equals("0") && !payType.equals("1")) throw new Fail("请选择支付方式");
        List<Map<String, Object>> goods = json(r.need("goods"));
        if (goods.isEmpty()) throw new Fail("请选择商品");
        Map<Integer, Coupon> coupons = new HashMap<>();
        for (Map<String, Object> c : json(r.s("coupon"))) {
            int gid = parseInt(c.get("spec_item") + "");
            Coupon cp = find(d.coupons, x -> (x.id + "").equals(c.get("spec_cont") + ""));
            if (cp == null || !usable(u, cp, goods(gid))) throw new Fail("优惠券不可用");
            coupons.put(gid, cp);
        }
        if (new HashSet<>(coupons.values()).size() < coupons.size()) throw new Fail("一张优惠券只能用于一件商品");
        List<int[]> lines = new ArrayList<>();
        for (Map<String, Object> line : goods) {
            Goods g = goods(parseInt(line.get("id") + ""));
            int num = quantity(line.get("num") + "");
            if (num + give(g, num) > g.stock) throw new Fail(g.goods_name + "库存不足");
            lines.add(new int[]{g.id, num});
        }
        for (int[] line : lines) {
            Goods g = goods(line[0]);
            Order o = new Order();
            o.id = nextId++;
            o.uid = u.id;
            o.goods_id = g.id;
            o.num = line[1];
            o.give_num = give(g, o.num);
            o.order_sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + o.id;
            o.time = date(now());
            o.pay_type = payType;
            o.unit = unitPrice(g, o.num);
            Coupon c = coupons.get(g.id);
            o.coupon_id = c == null ? 0 : c.id;
            o.coupon = c == null ? 0 : Math.min(Double.parseDouble(c.price), o.unit * o.num);
            o.amount = o.unit * o.num - o.coupon;
            o.addr_name = a.name;
            o.addr_phone = a.phone;
            o.addr_text = fullAddress(a);
            FlashItem rush = runningRush(g);
            if (rush != null) rush.sold += o.num;
            g.stock -= o.num + o.give_num;
            g.sales += o.num;
            orders.add(o);
        }
        Set<String> ids = new HashSet<>(Arrays.asList(r.s("ids").split(",")));
        cart.removeIf(c -> c.uid == u.id && ids.contains(c.id + ""));
        return r.ok("提交成功", null);
    }

    // ---- helpers: catalogue ----

    private Goods goods(int id) throws Fail {
        Goods g = find(d.goods, x -> x.id == id);
        if (g == null) throw new Fail("商品不存在");
        return g;
    }

    private Merchant merchant(int id) throws Fail {
        Merchant b = find(d.merchants, x -> x.id == id);
        if (b == null) throw new Fail("商家不存在");
        return b;
    }

    private Map<String, Object> merchantInfo(Merchant b) {
        List<Goods> all = d.goods.stream().filter(g -> g.business_id == b.id).collect(Collectors.toList());
        return m("business_name", b.name, "business_img", url(b.img), "business_all_goods", all.size(),
                "business_sell_goods", (int) all.stream().filter(g -> g.stock > 0).count());
    }

    private List<Object> goodsItems(List<Integer> ids) throws Fail {
        List<Object> out = new ArrayList<>();
        for (int id : ids) {
            Goods g = goods(id);
            out.add(row(g, money(unitPrice(g, 1)), "original_price", g.original_price));
        }
        return out;
    }

    /** A goods row of the lists: id, first image, name and the given price, then the extra keys and values. */
    private Map<String, Object> row(Goods g, String price, Object... more) {
        Map<String, Object> out = m("id", g.id, "img", cover(g), "goods_name", g.goods_name, "price", price);
        out.putAll(m(more));
        return out;
    }

    private String cover(Goods g) {
        return url(g.imgs.get(0));
    }

    /** Price tiers as the detail page and the cart read them. */
    private static List<Object> ladder(Goods g) {
        return g.ladder.stream().map(t -> m("number", t.number, "price", t.price, "text", t.number + "件起")).collect(Collectors.toList());
    }

    private List<Object> categories(int parent) {
        return d.categories.stream().filter(c -> c.parent == parent).map(c -> m("id", c.id, "name", c.name)).collect(Collectors.toList());
    }

    /** Unit price for a quantity: the running flash-sale price, else the highest ladder tier reached. */
    private double unitPrice(Goods g, int qty) {
        FlashItem rush = runningRush(g);
        if (rush != null) return Double.parseDouble(rush.price);
        Tier best = null;
        for (Tier t : g.ladder) if (t.number <= qty && (best == null || t.number > best.number)) best = t;
        return Double.parseDouble((best == null ? g.ladder.get(0) : best).price);
    }

    private int give(Goods g, int num) {
        return g.give_param > 0 ? num / g.give_param * g.give_number : 0;
    }

    /** The session shown now: a running one, else the next to start, else the last that ended. */
    private Flash currentFlash() {
        return d.flash_sales.stream().min(Comparator.comparingInt((Flash f) -> new int[]{0, 1, 0, 2}[flashStatus(f)])
                .thenComparingLong(f -> flashStatus(f) == 3 ? -f.end_offset : differ(f))).orElse(null);
    }

    private int flashStatus(Flash f) {
        long now = now();
        return now < t0 + f.start_offset ? 1 : now < t0 + f.end_offset ? 2 : 3;
    }

    private long differ(Flash f) {
        int st = flashStatus(f);
        return st == 1 ? t0 + f.start_offset - now() : st == 2 ? t0 + f.end_offset - now() : 0;
    }

    private FlashItem runningRush(Goods g) {
        for (Flash f : d.flash_sales) {
            if (flashStatus(f) != 2) continue;
            for (FlashItem i : f.items) if (i.goods_id == g.id) return i;
        }
        return null;
    }

    /** The flash-sale session shown now, with the part of its rows that cut keeps. */
    private Map<String, Object> rush(UnaryOperator<List<Object>> cut) throws Fail {
        Flash f = currentFlash();
        List<Object> list = new ArrayList<>();
        if (f != null) {
            for (FlashItem i : f.items) {
                Goods g = goods(i.goods_id);
                double sold = fraction(i.sold, i.total);
                list.add(row(g, i.price, "stockStatus", "已抢" + Math.round(sold * 100) + "%", "stock", sold));
            }
        }
        return m("status", f == null ? 3 : flashStatus(f), "differ_time", f == null ? 0 : differ(f), "list", cut.apply(list));
    }

    // ---- helpers: accounts, addresses, coupons ----

    private User byPhone(String phone) {
        return find(d.users, u -> u.phone.equals(phone));
    }

    private User registered(String phone) throws Fail {
        User u = byPhone(phone);
        if (u == null) throw new Fail("该手机号未注册");
        return u;
    }

    /** Fails if the phone belongs to an account other than self (null: to any account). */
    private void notTaken(String phone, User self) throws Fail {
        User u = byPhone(phone);
        if (u != null && u != self) throw new Fail("该手机号已注册");
    }

    private User newUser(String phone) {
        User u = new User();
        u.id = nextId++;
        u.phone = phone;
        u.nick_name = "用户" + phone.substring(Math.max(0, phone.length() - 4));
        u.head_img = "grey.png";
        d.users.add(u);
        return u;
    }

    private User userOf(String token) throws Fail {
        Integer uid = tokens.get(token);
        User u = uid == null ? null : find(d.users, x -> x.id == uid);
        if (u == null) throw new Fail(-1, "请先登录");
        return u;
    }

    private Map<String, Object> login(User u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.id);
        return m("token", token, "is_business", u.is_business);
    }

    private void checkCode(String phone, String type, String code) throws Fail {
        if (!sms.remove(phone + "|" + type, code)) throw new Fail("验证码错误");
    }

    private List<Object> regions(String parent) {
        return d.regions.stream().filter(x -> x.parent.equals(parent)).map(this::region).collect(Collectors.toList());
    }

    private Map<String, Object> region(Region x) {
        return m("area_code", x.code, "area_name", x.name);
    }

    private Region regionOf(String code, String parent) throws Fail {
        Region x = find(d.regions, g -> g.code.equals(code) && g.parent.equals(parent));
        if (x == null) throw new Fail("请选择所在地区");
        return x;
    }

    private String fullAddress(Address a) {
        return a.province.name + a.city.name + a.area.name + a.detail;
    }

    /** The address saved last is the default one, used for order previews. */
    private Address defaultAddress(User u) {
        Address def = null;
        for (Address a : addresses) if (a.uid == u.id && (def == null || a.saved > def.saved)) def = a;
        return def;
    }

    private Map<String, Object> preview(User u, List<int[]> lines) throws Fail {
        Address a = defaultAddress(u);
        List<Object> goods = new ArrayList<>();
        for (int[] line : lines) {
            Goods g = goods(line[0]);
            boolean coupon = d.coupons.stream().anyMatch(c -> usable(u, c, g));
            goods.add(row(g, money(unitPrice(g, line[1])), "num", line[1] + "", "coupon", coupon ? 1 : 0));
        }
        return m("address", a == null ? null : m("id", a.id, "name", a.name, "phone", a.phone, "address", fullAddress(a)),
                "goods", goods);
    }

    /** 0 unused, 1 used by an order that was not cancelled, 2 expired. Every account holds every coupon. */
    private int couponStatus(User u, Coupon c) {
        if (orders.stream().anyMatch(o -> o.uid == u.id && o.coupon_id == c.id && o.status != 99)) return 1;
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(c.end_time).getTime() / 1000 < now() ? 2 : 0;
        } catch (ParseException e) {
            return 2;
        }
    }

    private boolean usable(User u, Coupon c, Goods g) {
        return couponStatus(u, c) == 0 && (c.goods_id == 0 || c.goods_id == g.id);
    }

    private String couponScope(Coupon c) {
        Goods g = find(d.goods, x -> x.id == c.goods_id);
        return g == null ? "全场通用" : "限" + g.goods_name;
    }

    private static String statusText(int status) {
        switch (status) {
            case 0: return "待付款";
            case 1: return "待发货";
            case 2: return "待收货";
            case 3: return "已完成";
            default: return "已取消";
        }
    }

    // ---- helpers: files ----

    private String store(Req r, String kind) throws Fail {
        if (r.file == null) throw new Fail("请选择文件");
        String ext = r.fileName != null && r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}")
                ? r.fileName.substring(r.fileName.lastIndexOf('.')).toLowerCase(Locale.ROOT) : ".jpg";
        String path = "upload/" + kind + "/" + nextId++ + ext;
        uploads.put(path, r.file);
        return path;
    }

    /** The address of a placeholder image or an upload, as image() serves it. */
    private String url(String name) {
        return base() + "/img/" + name;
    }

    private String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void image(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/img/".length());
        byte[] body;
        synchronized (this) {
            body = uploads.get(name);
        }
        if (body == null && name.matches("[A-Za-z0-9_-]+\\.png") && Files.exists(HOME.resolve("img").resolve(name))) {
            body = Files.readAllBytes(HOME.resolve("img").resolve(name));
        }
        if (body == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        ex.getResponseHeaders().set("Content-Type",
                name.endsWith(".png") ? "image/png" : name.matches(".*\\.jpe?g") ? "image/jpeg" : "application/octet-stream");
        send(ex, body);
    }

    // ---- helpers: HTTP, envelope, params ----

    private static class Fail extends Exception {
        final int code;
        Fail(String msg) { this(0, msg); }
        Fail(int code, String msg) { super(msg); this.code = code; }
        private static final long serialVersionUID = 1L;
    }

    private final class Req {
        final Map<String, String> p;
        byte[] file;
        String fileName;
        String msg = "操作成功";

        Req(Map<String, String> p) { this.p = p; }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        String need(String k) throws Fail {
            if (s(k).isEmpty()) throw new Fail("参数不能为空: " + k);
            return s(k);
        }

        int i(String k) throws Fail {
            return parseInt(s(k));
        }

        User user() throws Fail {
            return userOf(s("token"));
        }

        Object ok(String msg, Object data) {
            this.msg = msg;
            return data;
        }
    }

    private void api(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring("/api/".length());
        Req r = new Req(new HashMap<>());
        parseForm(ex.getRequestURI().getRawQuery(), r.p);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), r.p);
        }
        Map<String, Object> reply;
        synchronized (this) {
            Api handler = routes.get(path);
            try {
                if (handler == null) throw new Fail("接口不存在: " + path);
                if (!path.equals("index/signIn") && !md5(r.s("time") + APP_KEY).equals(r.s("sign"))) throw new Fail("签名错误");
                Object data = handler.call(r);
                reply = m("code", 1, "msg", r.msg, "data", data);
            } catch (Fail f) {
                reply = m("code", f.code, "msg", f.getMessage(), "data", null);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = m("code", 0, "msg", "服务器错误: " + e, "data", null);
            }
        }
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        send(ex, gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, byte[] body) throws IOException {
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String s, Map<String, String> into) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
    }

    /** Splits a multipart body on its boundary; the part with a filename is the file, others are fields. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, sep, 0);
        while (at >= 0) {
            int start = at + sep.length + 2;
            int next = indexOf(body, sep, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(body, headEnd + 4, next - 2);
            String name = attr(head, "name"), file = attr(head, "filename");
            if (file != null) {
                r.file = content;
                r.fileName = file;
            } else if (name != null) {
                r.p.put(name, new String(content, StandardCharsets.UTF_8));
            }
            at = next;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf("; " + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 4;
        return head.substring(from, head.indexOf('"', from));
    }

    private static int indexOf(byte[] in, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= in.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (in[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- small utilities ----

    private List<Map<String, Object>> json(String s) throws Fail {
        try {
            List<Map<String, Object>> list = gson.fromJson(s, new TypeToken<List<Map<String, Object>>>() { }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException e) {
            throw new Fail("参数格式错误");
        }
    }

    private static int parseInt(String s) throws Fail {
        try {
            return (int) Double.parseDouble(s.trim()); // Gson reads JSON numbers back as 12.0
        } catch (NumberFormatException e) {
            throw new Fail("参数错误: " + s);
        }
    }

    /** A quantity: a whole number of at least 1. */
    private static int quantity(String s) throws Fail {
        int n = parseInt(s);
        if (n < 1) throw new Fail("数量错误");
        return n;
    }

    private static <T> T find(List<T> list, Predicate<T> p) {
        for (T t : list) if (p.test(t)) return t;
        return null;
    }

    /** The record with that id if it belongs to the user. */
    private static <T extends Row> T mine(List<T> list, int id, User u) throws Fail {
        T t = find(list, x -> x.id == id && x.uid == u.id);
        if (t == null) throw new Fail("记录不存在");
        return t;
    }

    private static <T> List<T> first(List<T> all, int n) {
        return all.subList(0, Math.min(n, all.size()));
    }

    private static <T> List<T> page(List<T> all, Req r) {
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.s("page")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    private static double fraction(int part, int whole) {
        return whole <= 0 ? 0 : Math.round(Math.min(1.0, (double) part / whole) * 100) / 100.0;
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date(seconds * 1000));
    }

    static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
