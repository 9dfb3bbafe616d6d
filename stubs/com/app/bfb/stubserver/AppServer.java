/*
 * Stands in for the app's own server, which can't be had here: the paths of unnamed.ApiService2
 * under its three base URLs (Domain-Name member, order and other). One HTTP server on loopback
 * answers all three, at its root or under /member, /order or /other. Answers are computed from
 * each request over the data files in data/ beside this class; what is posted is kept in memory.
 * No SMS is sent: each code is logged and can be read with smsCode(mobile). It also answers Taobao's
 * goods description (the fixed host h5api.m.taobao.com of ApiService2) and the images it names.
 */
package com.app.bfb.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class AppServer implements HttpHandler {
    private static final String DATA_DIR = "stubs/com/app/bfb/stubserver/data/";
    /** Paths that answer in the BasicInfo shape (code, msg, data); the others use BasicResult (meta, results). */
    private static final Set<String> INFO_PATHS = new HashSet<>(Arrays.asList(
            "/app/v1/getTaoReturn", "/app/v1/checkTaoAuth", "/app/v1/Transformation", "/app/v1/jifenbao",
            "/app/v1/version", "/app/v1/jg_register", "/app/v1/check_bind", "/app/v1/user_space/send_sms",
            "/app/v1/user_space/check_sms", "/app/v1/user_info", "/app/v1/last_month_income", "/app/v1/addSpecial",
            "/app/v1/update_tjr", "/app/v1/balanceList", "/app/v1/new_shopping", "/app/v1/new_income",
            "/app/v1/mingxi_notice", "/app/v1/pwd_login", "/app/v1/wechat_qq_login", "/app/v1/send_vcode",
            "/app/v1/check_vcode", "/app/v1/withdraw", "/app/v1/withdrawList", "/app/v1/getInfo", "/app/v1/Typesetting",
            "/app/v1/orders/taobao", "/app/v1/orders/store", "/app/v1/orders/pdd", "/app/v1/members/search",
            "/app/v1/members/detail", "/app/v1/members/friends", "/app/v1/share_award"));
    /** The inviter's share of a team member's commission. */
    private static final double TEAM_SHARE = 0.1;
    /** The app's shop codes (OrderListFragment, IncomeFragment): 1 Taobao, 2 JD, 3 Pinduoduo, 4 Meituan; 5 is the own store. */
    private static final String[] SHOPS = {"", "tb", "jd", "pdd", "mt"};
    /** The order_type of IndentDataBean for each shop code (2 Taobao, 1 when Tmall). */
    private static final int[] ORDER_TYPES = {5, 2, 3, 4, 7, 5};
    /** The labels of user_grade 0 to 3, as CustomerServiceHelper shows them. */
    private static final String[] ROLES = {"用户", "银vip", "金vip", "运营商"};
    private static final Object NO_SUCH_PATH = new Object();
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final JsonArray users = load("users").getAsJsonArray();
    private final JsonArray goods = load("goods").getAsJsonArray();
    private final JsonArray orders = load("orders").getAsJsonArray();
    private final JsonArray messages = load("messages").getAsJsonArray();
    private final JsonObject community = load("community").getAsJsonObject();
    private final JsonObject config = load("config").getAsJsonObject();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> codeTokens = new HashMap<>();
    private final Map<String, JsonObject> sessions = new HashMap<>();
    /** The Taobao authorisation each user asked for last (addSpecial's tag), by user id. */
    private final Map<String, String> authAsked = new HashMap<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Set<String> deletedMessages = new HashSet<>();
    /** Message types a user muted, as "uid:type". */
    private final Set<String> mutedTypes = new HashSet<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final String modified = DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC));
    private HttpServer server;
    private String base = "";
    private boolean hasNext;

    public AppServer() {
        for (JsonElement e : goods) {
            JsonObject g = e.getAsJsonObject();
            String id = text(g, "data_id");
            g.addProperty("use_coupon_price", round(number(g, "price") - number(g, "coupon_price")));
            g.addProperty("coupon_url", "{base}/h5/coupon?id=" + id);
            g.addProperty("goods_url", "{base}/h5/item?id=" + id);
            g.addProperty("coupon_start_time", LocalDate.now().toString());
            g.addProperty("coupon_end_time", LocalDate.now().plusDays(7).toString());
            g.addProperty("goods_desc", "<p>" + text(g, "title") + "</p><img src=\"" + text(g, "img") + "\"/>");
            JsonArray gallery = new JsonArray();
            gallery.add(text(g, "img"));
            g.add("goods_gallery_urls", gallery);
        }
        for (JsonElement e : orders) {
            JsonObject o = e.getAsJsonObject();
            JsonObject g = goodsById(text(o, "goods_id"));
            LocalDateTime time = LocalDateTime.now().minusDays(o.get("days_ago").getAsInt()).withHour(10);
            o.addProperty("create_time", time.format(TIME));
            o.addProperty("month", time.toString().substring(0, 7));
            o.addProperty("settle_time", o.get("status").getAsInt() == 2 ? time.plusDays(15).format(TIME) : "");
            if (g != null) {
                o.addProperty("goods_title", text(g, "title"));
                o.addProperty("goods_thumbnail", text(g, "img"));
                o.addProperty("shop_name", text(g, "shop_name"));
                o.addProperty("is_tmall", number(g, "is_tmall") == 1);
            }
        }
        for (JsonElement e : users) {
            for (String records : new String[]{"withdrawals", "shares"}) {
                for (JsonObject r : list(e.getAsJsonObject(), records)) {
                    r.addProperty("addtime", LocalDateTime.now().minusDays(r.get("days_ago").getAsInt()).withHour(9).format(TIME));
                }
            }
        }
        // One clock reading for all messages, so that those of the same day share one time.
        LocalDateTime now = LocalDateTime.now();
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            m.addProperty("msg_time", now.minusDays(m.get("days_ago").getAsInt()).format(TIME));
        }
        for (JsonElement e : community.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            post.addProperty("publish_time", LocalDateTime.now().minusDays(post.get("days_ago").getAsInt()).format(TIME));
        }
    }

    /** Starts on a free loopback port; returns the base URL that all three base-URL settings take. */
    public String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this);
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        return base;
    }

    public void stop() {
        server.stop(0);
    }

    /** The last SMS code issued to this phone number, or null. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    @Override
    public synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/(member|order|other)/", "/");
        Map<String, String> params = new HashMap<>();
        parse(exchange.getRequestURI().getRawQuery(), params);
        parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String token = exchange.getRequestHeaders().getFirst("token");
        if (token == null && exchange.getRequestHeaders().getFirst("Authorization") != null) {
            token = exchange.getRequestHeaders().getFirst("Authorization").replaceFirst("^Bearer ", "");
        }
        hasNext = false;
        Object data;
        int code = 200;
        String msg = "ok";
        try {
            data = answer(path, params, token);
        } catch (Fail fail) {
            data = fail.data;
            code = fail.code;
            msg = fail.getMessage();
        } catch (RuntimeException e) {
            e.printStackTrace();
            data = null;
            code = 400;
            msg = "请求有误: " + e.getMessage();
        }
        System.out.println("[AppServer] " + exchange.getRequestMethod() + " " + path + " " + params.keySet() + " -> " + code);
        if (data == NO_SUCH_PATH) {
            send(exchange, 404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (data instanceof byte[]) {
            boolean html = path.startsWith("/h5/");
            send(exchange, 200, html ? "text/html; charset=utf-8" : "image/png", (byte[]) data);
            return;
        }
        JsonElement tree = data == null ? JsonNull.INSTANCE : data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data);
        JsonObject out = new JsonObject();
        if (INFO_PATHS.contains(path)) {
            out.addProperty("code", code);
            out.addProperty("msg", msg);
            out.add("data", tree);
        } else {
            JsonObject meta = new JsonObject();
            meta.addProperty("code", code);
            meta.addProperty("msg", msg);
            meta.addProperty("has_next", hasNext);
            out.add("meta", meta);
            out.add("results", tree);
        }
        if (path.equals("/app/v2/configuration")) {
            exchange.getResponseHeaders().set("Last-Modified", modified);
        }
        String json = out.toString().replace("{base}", base);
        // A token that names no session (it has expired) is refused at the HTTP level.
        int status = code == 401 && token != null ? 401 : 200;
        send(exchange, status, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private Object answer(String path, Map<String, String> params, String token) {
        switch (path) {
            // start and main screen
            case "/app/v2/configuration":
                return configuration(params);
            case "/app/v2/advertisement":
                return config.get("advertisement");
            case "/app/v1/Typesetting":
                return config.get("typesetting");
            case "/app/v2/mallClassify":
                return categories(need(params, "mall"));
            case "/app/v2/goods":
                return goodsList(params, token);
            case "/app/v2/goods/search":
                return search(params, token);
            case "/app/v1/new_shopping":
                return flashSale(params);
            case "/app/v2/goods/search/suggestion":
                return suggestions(need(params, "keyword", "kw"));
            case "/app/v2/operations/search/hot":
                return hotSearch();
            case "/app/v2/goods/detail":
                return goodsDetail(need(params, "goods_id", "shopid"));
            case "/app/v2/goods/relation":
                return related(need(params, "goods_id", "shopid"), token);
            case "/app/v1/operations/banner":
            case "/app/v1/operations/common_dialog":
                return config.getAsJsonObject("slides").get(path.substring(path.lastIndexOf('/') + 1));
            case "/app/v1/version":
                return version(need(params, "version"));
            case "/app/v2/member/my_apps":
                return config.get("my_apps");
            case "/app/v2/save_login_time":
                user(token).addProperty("lastlogintime", LocalDateTime.now().format(TIME));
                return "ok";
            // sign-in
            case "/app/v1/send_vcode":
            case "/app/v1/user_space/send_sms":
                return sendSms(need(params, "mobile"), path.endsWith("send_vcode"));
            case "/app/v1/user_space/check_sms":
                if (params.containsKey("web")) {
                    return unbind(user(token), params);
                }
                if (params.containsKey("alipay")) {
                    return bindAlipay(user(token), params);
                }
                checkSms(params);
                return "ok";
            case "/app/v1/check_vcode":
                return quickLogin(params);
            case "/app/v2/mobile_login":
                return original(login(findUser("mobile", checkSms(params), 50002, "该手机号未注册，请先注册")));
            case "/app/v1/pwd_login":
                return original(login(passwordLogin(params)));
            case "/app/v1/wechat_qq_login":
                return original(login(findUser(need(params, "web"), need(params, "webid"), -1, "请先绑定手机号")));
            case "/app/v2/forgot_password":
                findUser("mobile", checkSms(params), 404, "该手机号未注册").addProperty("password", need(params, "password", "pwd"));
                return "ok";
            case "/app/v2/tjr_mobile_register":
                return register(params);
            case "/app/v2/check_tjr":
                return inviter(need(params, "tjr"));
            case "/app/v1/update_tjr":
                user(token).addProperty("tjr", text(inviter(need(params, "tjr")).get(0).getAsJsonObject(), "id"));
                return "ok";
            // account
            case "/app/v1/getInfo":
                return userView(user(token), params.get("fields"));
            case "/app/v1/user_info":
                return userView(user(token), params.get("fields")).toString();
            case "/app/v1/check_bind":
                return bindings(user(token));
            case "/app/v2/bind_mobile":
                return bindMobile(user(token), params);
            case "/app/v2/bind_quick_login":
            case "/app/v2/bind_wx_quick_login":
            case "/app/v2/bind_old_wechat":
                return bindThirdParty(path, params, token);
            case "/app/v1/checkTaoAuth":
                return taoAuth(user(token));
            case "/app/v1/addSpecial":
                authAsked.put(text(user(token), "id"), need(params, "tag"));
                return "{base}/h5/tao_auth?type=special&tag=" + need(params, "tag");
            case "/app/v1/getTaoReturn":
                return taoReturn(user(token));
            case "/app/v1/last_month_income":
                return lastMonthIncome(user(token));
            case "/app/v2/earnings":
                return earnings(user(token), num(params, 1, "tab"));
            case "/app/v1/withdraw":
                return withdraw(user(token), params);
            case "/app/v1/withdrawList":
                return records(page(list(user(token), "withdrawals"), params));
            case "/app/v1/new_income":
            case "/app/v2/search_income":
                return incomeDetails(user(token), params);
            case "/app/v2/monthly_report":
                return monthlyReport(user(token));
            case "/app/v1/balanceList":
                return records(page(balance(user(token)), params));
            // orders
            case "/app/v2/orders/category":
                return config.get("order_category");
            case "/app/v2/orders/list":
                return orderList(user(token), params);
            case "/app/v1/orders/taobao":
            case "/app/v1/orders/store":
            case "/app/v1/orders/pdd":
                return shopOrders(user(token), sourceOf(path.substring(path.lastIndexOf('/') + 1)), params);
            case "/app/v2/search_order":
            case "/app/v2/orders/claim/search":
            case "/app/v2/orders/search_claim":
                return searchOrder(user(token), need(params, "order_id", "order_sn", "keyword"));
            case "/app/v2/claim":
                return claim(user(token), need(params, "order_id", "order_sn"));
            // team
            case "/app/v2/members/team/summary":
                return teamSummary(user(token));
            case "/app/v2/members/team/search_member_type":
                return searchTeam(user(token), params);
            case "/app/v2/members/team/member_detail_type": {
                JsonArray one = new JsonArray();
                one.add(teamMember(user(token), need(params, "uid")));
                return memberViews(user(token), one).get(0);
            }
            case "/app/v2/members/team/sublist": {
                JsonObject user = user(token);
                JsonObject head = params.containsKey("uid") ? teamMember(user, params.get("uid")) : user;
                String f = opt(params, "filter");
                return memberViews(user, page(filter(team(head, "1"), m -> f.isEmpty() || f.equals("valid") == valid(m)), params));
            }
            case "/app/v1/members/search":
                return searchMembers(user(token), need(params, "keyword", "seek_content", "content"), params);
            case "/app/v1/members/detail":
                return memberDetail(user(token), need(params, "uid", "user_id", "id"));
            case "/app/v1/members/friends":
                return friends(user(token), params);
            // messages
            case "/app/v2/message/affiche":
                return affiche(user(token));
            case "/app/v2/message/afficheRead":
                readMessages.add(text(user(token), "id") + ":" + need(params, "msg_id"));
                return "ok";
            case "/app/v2/message/list":
                return messageList(user(token), params);
            case "/app/v2/message/operate":
                return operateMessage(user(token), params);
            case "/app/v2/message/summary":
                return messageSummary(user(token));
            // community
            case "/app/v2/community":
                return params.containsKey("outside_tab_id") ? posts(params) : community.get("tabs");
            case "/app/v2/operations/business_college":
                return posts(params);
            case "/app/v2/operations/business_college/add_share_num":
                return addShare(need(params, "item_id"), token);
            case "/app/v1/share_award": {
                List<JsonObject> shares = list(user(token), "shares");
                shares.sort(Comparator.comparing((JsonObject x) -> text(x, "addtime")).reversed());
                JsonObject out = new JsonObject();
                out.add("data", page(shares, params));
                return out;
            }
            // links of a goods
            case "/app/v2/taourlMember": {
                // Without the user's Taobao authorisation: -10004 with the page that asks for it.
                JsonObject auth = taoAuth(user(token));
                String page = text(auth, "special").isEmpty() ? text(auth, "relation") : text(auth, "special");
                if (!page.isEmpty()) {
                    throw new Fail(-10004, page);
                }
                JsonObject out = taoCommand(need(params, "shopid", "goods_id"));
                out.addProperty("url", withUser(text(out, "url"), token));
                return out;
            }
            case "/app/v2/pddurl":
                return pddUrl(need(params, "shopid", "goods_id"), token);
            case "/app/v2/transfer_jd":
                return jdUrl(need(params, "item_id", "shopid"), token);
            case "/app/v2/compare":
                return compare(need(params, "shopid", "goods_id"));
            case "/app/v1/Transformation":
                return withUser(need(params, "url"), token);
            case "/app/v2/goods/precise_seek_title":
                return text(findGoods(need(params, "content")), "title");
            case "/app/v1/command_transform":
                return transformCommand(need(params, "command", "content"));
            case "/app/v2/invite/register_url":
                return invite(user(token));
            case "/app/v2/invite/mini_program_code":
                return png("invite-" + text(user(token), "id"));
            case "/app/v2/goods/wechat_micro_program_code":
                return png("goods-" + need(params, "goods_id", "shopid"));
            case "/app/v2/events/upload":
                return uploadEvents(need(params, "events"));
            case "/h5/mtop.taobao.detail.getdesc/6.0/":
                return description(params);
            default:
                if (path.startsWith("/img/")) {
                    return png(path);
                }
                if (path.startsWith("/h5/")) {
                    return ("<html><body><h3>" + path.substring(4) + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                }
                return NO_SUCH_PATH;
        }
    }

    // ---- start and goods

    private JsonObject configuration(Map<String, String> params) {
        JsonObject all = config.getAsJsonObject("configuration");
        if (!params.containsKey("name")) {
            return all;
        }
        JsonObject some = new JsonObject();
        for (String name : params.get("name").split(",")) {
            if (!all.has(name)) {
                throw new Fail(404, "没有这项配置: " + name);
            }
            some.add(name, all.get(name));
        }
        return some;
    }

    private JsonArray categories(String mall) {
        int source = sourceOf(mall);
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject().deepCopy();
            String cid = text(category, "id");
            long count = filter(goods, g -> number(g, "item_source") == source && text(g, "cid").equals(cid)).size();
            if (count > 0) {
                category.addProperty("cid", cid);
                category.addProperty("mall", mall);
                category.addProperty("img", "{base}/img/c" + source + "-" + cid + ".png");
                out.add(category);
            }
        }
        if (out.size() == 0) {
            throw new Fail(404, "未知的商城: " + mall);
        }
        return out;
    }

    private JsonObject goodsList(Map<String, String> params, String token) {
        String plate = params.getOrDefault("plate", "");
        int source = num(params, sourceOf(plate), "item_source", "source");
        String cid = opt(params, "cid", "user_defined");
        String keyword = opt(params, "keyword");
        List<JsonObject> list = filter(goods, g -> (source == 0 || number(g, "item_source") == source)
                && (cid.isEmpty() || text(g, "cid").equals(cid))
                && (!plate.equals("jiu") || number(g, "use_coupon_price") <= 9.9)
                && text(g, "title").contains(keyword));
        String orderBy = plate.equals("hot") ? "sale_volume" : opt(params, "order_by").replace("quan_price", "use_coupon_price")
                .replace("sell", "sale_volume");
        sort(list, orderBy.equals("sort") ? "" : orderBy, !"asc".equals(params.get("sort_by")) || plate.equals("hot"));
        JsonObject out = goodsPage(list, params, token);
        if (params.containsKey("user_defined")) {
            JsonObject banner = new JsonObject();
            banner.addProperty("img", "{base}/img/banner-" + cid + ".png");
            banner.addProperty("image_width", 750);
            banner.addProperty("image_height", 300);
            out.getAsJsonArray("goodinfo").add(banner);
        }
        return out;
    }

    private JsonObject search(Map<String, String> params, String token) {
        String keyword = need(params, "keyword");
        int source = num(params, 1, "source");
        boolean coupon = "true".equals(params.get("has_coupon"));
        double low = price(opt(params, "price_low"), 0), high = price(opt(params, "price_high"), Double.MAX_VALUE);
        List<JsonObject> list = filter(goods, g -> number(g, "item_source") == source
                && Arrays.stream(keyword.split("\\s+")).allMatch(w -> text(g, "title").contains(w))
                && (!coupon || number(g, "coupon_price") > 0)
                && number(g, "use_coupon_price") >= low && number(g, "use_coupon_price") <= high);
        String sort = params.getOrDefault("sort", "");
        String field = sort.startsWith("sales") ? "sale_volume" : sort.startsWith("price") ? "use_coupon_price"
                : sort.startsWith("coupon") ? "coupon_price" : sort.startsWith("commission_rate") ? "commission_rate"
                : sort.startsWith("commission") ? "commission" : "";
        sort(list, field, !sort.endsWith("asc"));
        JsonObject out = goodsPage(list, params, token);
        out.addProperty("list_id", "s" + Math.abs((keyword + source).hashCode()));
        return out;
    }

    private JsonObject goodsPage(List<JsonObject> list, Map<String, String> params, String token) {
        JsonObject out = new JsonObject();
        out.add("shop_info", page(list, params));
        JsonObject user = token == null ? null : sessions.get(token);
        out.addProperty("if_see", user != null && text(user, "relationAuth").equals("1") ? 1 : 2);
        out.add("goodinfo", new JsonArray());
        return out;
    }

    /**
     * Today's flash sales, on hours computed from now so that the one on now is never the first:
     * midnight, halfway to this hour, and halfway from it to the day's end; each with its share of the
     * Taobao goods. A sale runs until the next one starts (status 0 over, 1 on, 2 to come); without a
     * time, the one on now.
     */
    private JsonObject flashSale(Map<String, String> params) {
        List<String> times = new ArrayList<>();
        int hour = LocalDateTime.now().getHour();
        for (int h : new int[]{0, (hour + 1) / 2, hour + (24 - hour) / 2}) {
            times.add(String.format("%02d:00", h));
        }
        String today = LocalDate.now().toString(), now = LocalDateTime.now().toString().substring(11, 16);
        if (!opt(params, "today").isEmpty() && !params.get("today").equals(today)) {
            throw new Fail(404, "只有今天的场次");
        }
        int current = 0;
        for (int i = 0; i < times.size(); i++) {
            current = times.get(i).compareTo(now) <= 0 ? i : current;
        }
        boolean started = times.get(current).compareTo(now) <= 0;
        int asked = opt(params, "time").isEmpty() ? current : times.indexOf(params.get("time"));
        if (asked < 0) {
            throw new Fail(404, "没有这个场次: " + params.get("time"));
        }
        JsonArray timeLine = new JsonArray();
        for (int i = 0; i < times.size(); i++) {
            JsonObject slot = new JsonObject();
            slot.addProperty("time", times.get(i));
            slot.addProperty("status", i < current ? 0 : i == current && started ? 1 : 2);
            slot.addProperty("today", today);
            timeLine.add(slot);
        }
        List<JsonObject> taobao = filter(goods, g -> number(g, "item_source") == 1);
        JsonArray items = new JsonArray();
        for (int i = asked; i < taobao.size(); i += times.size()) {
            JsonObject g = taobao.get(i), item = new JsonObject();
            item.addProperty("num_iid", text(g, "data_id"));
            item.addProperty("title", text(g, "title"));
            item.addProperty("pic_url", text(g, "img"));
            item.addProperty("zk_final_price", number(g, "price"));
            item.addProperty("quan_price", number(g, "coupon_price"));
            item.addProperty("quanhou_price", number(g, "use_coupon_price"));
            item.addProperty("fanli_je", number(g, "commission"));
            item.addProperty("sold_num", (long) number(g, "sale_volume"));
            item.addProperty("start_time", today + " " + times.get(asked) + ":00");
            item.addProperty("end_time", asked + 1 < times.size() ? today + " " + times.get(asked + 1) + ":00" : today + " 23:59:59");
            items.add(item);
        }
        JsonObject out = new JsonObject();
        out.addProperty("shop_status", timeLine.get(asked).getAsJsonObject().get("status").getAsInt());
        out.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        out.add("timeLine", timeLine);
        out.add("item", items);
        return out;
    }

    /** The newest version when it is newer than the caller's, else -30001. */
    private JsonObject version(String current) {
        JsonObject latest = config.getAsJsonObject("version");
        String[] currentParts = current.split("\\."), latestParts = text(latest, "version").split("\\.");
        for (int i = 0; i < Math.max(currentParts.length, latestParts.length); i++) {
            int currentPart = i < currentParts.length ? Integer.parseInt(currentParts[i].replaceAll("\\D", "0")) : 0;
            int latestPart = i < latestParts.length ? Integer.parseInt(latestParts[i]) : 0;
            if (currentPart != latestPart) {
                if (currentPart < latestPart) {
                    return latest;
                }
                break;
            }
        }
        throw new Fail(-30001, "已是最新版本");
    }

    private JsonArray suggestions(String keyword) {
        JsonArray out = new JsonArray();
        for (JsonObject g : filter(goods, g -> text(g, "title").contains(keyword))) {
            out.add(text(g, "title"));
        }
        return out;
    }

    private JsonArray hotSearch() {
        JsonArray out = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("hot_search")) {
            JsonObject word = new JsonObject();
            word.addProperty("hot_word", e.getAsString());
            word.addProperty("choose", 0);
            out.add(word);
        }
        return out;
    }

    private JsonObject goodsDetail(String id) {
        JsonObject g = goodsById(id);
        if (g == null) {
            throw new Fail(404, "商品不存在或已下架");
        }
        return g;
    }

    private JsonObject related(String id, String token) {
        JsonObject g = goodsDetail(id);
        List<JsonObject> list = filter(goods, o -> o != g && text(o, "cid").equals(text(g, "cid"))
                && number(o, "item_source") == number(g, "item_source"));
        return goodsPage(list, new HashMap<>(), token);
    }

    /**
     * Taobao's description of a goods (mtop.taobao.detail.getdesc, the goods' id in the data
     * parameter): a page for each image of the goods, on Taobao's image host; JSONP when type is jsonp.
     */
    private byte[] description(Map<String, String> params) {
        JsonObject g = goodsDetail(text(JsonParser.parseString(need(params, "data")).getAsJsonObject(), "id"));
        JsonArray pages = new JsonArray();
        for (JsonElement img : g.getAsJsonArray("goods_gallery_urls")) {
            pages.add("<img size=750x750>//img.alicdn.com" + img.getAsString().replace("{base}", "") + "</img>");
        }
        JsonObject content = new JsonObject(), data = new JsonObject(), out = new JsonObject();
        content.add("pages", pages);
        data.add("wdescContent", content);
        out.addProperty("api", "mtop.taobao.detail.getdesc");
        out.addProperty("v", "6.0");
        out.add("ret", gson.toJsonTree(new String[]{"SUCCESS::调用成功"}));
        out.add("data", data);
        String body = "jsonp".equals(params.get("type")) ? params.getOrDefault("callback", "mtopjsonp1") + "(" + out + ")" : out.toString();
        return body.getBytes(StandardCharsets.UTF_8);
    }

    // ---- sign-in

    private JsonElement sendSms(String mobile, boolean verifyCode) {
        if (!mobile.matches("\\d{6,15}")) {
            throw new Fail(400, "手机号格式不正确");
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        smsCodes.put(mobile, code);
        System.out.println("[AppServer] SMS code for " + mobile + ": " + code);
        if (!verifyCode) {
            return gson.toJsonTree("验证码已发送");
        }
        JsonObject out = new JsonObject();
        out.addProperty("mobile", mobile);
        out.addProperty("registered", findUser("mobile", mobile) != null);
        return out;
    }

    /** Checks the SMS code sent to the request's mobile; returns the mobile. */
    private String checkSms(Map<String, String> params) {
        String mobile = need(params, "mobile");
        String code = need(params, "code", "vcode", "sms_code");
        if (!code.equals(smsCodes.get(mobile))) {
            throw new Fail(50001, "验证码错误");
        }
        smsCodes.remove(mobile);
        return mobile;
    }

    /** check_vcode: SMS login (with a code) and the one-click and bind types 201 to 204. */
    private JsonObject quickLogin(Map<String, String> params) {
        String type = params.getOrDefault("type", "");
        String mobile;
        if (type.equals("201") || type.equals("202")) {
            // The carrier's one-click token stands for the device's phone number.
            need(params, "opToken");
            mobile = need(params, "token");
            if (!mobile.matches("\\d{6,15}")) {
                throw new Fail(50014, "一键登录失败，请使用验证码登录");
            }
        } else if (type.equals("203") || type.equals("204")) {
            mobile = need(params, "mobile");
            if (!mobile.equals(codeTokens.get(need(params, "code_token")))) {
                throw new Fail(400, "登录凭证已失效");
            }
        } else {
            mobile = checkSms(params);
        }
        JsonObject user = findUser("mobile", mobile);
        JsonObject out = new JsonObject();
        if (user == null) {
            String codeToken = newToken();
            codeTokens.put(codeToken, mobile);
            out.addProperty("codetoken", codeToken);
            out.addProperty("mobile", mobile);
            throw new Fail(params.containsKey("webid") ? 50018 : 50002, "该手机号未注册，请先注册", out);
        }
        if (params.containsKey("webid")) {
            user.addProperty(need(params, "web"), need(params, "webid"));
        }
        out.addProperty("token", login(user));
        out.add("user", userView(user, null));
        out.addProperty("mobile", mobile);
        return out;
    }

    private JsonObject passwordLogin(Map<String, String> params) {
        String name = need(params, "mobile", "username");
        JsonObject user = findUser("mobile", name);
        if (user == null || !text(user, "password").equals(need(params, "password", "pwd"))) {
            throw new Fail(400, "账号或密码错误");
        }
        return user;
    }

    private JsonObject register(Map<String, String> params) {
        String mobile = codeTokens.get(need(params, "codetoken", "code_token"));
        if (mobile == null || findUser("mobile", mobile) != null) {
            throw new Fail(400, "注册凭证已失效");
        }
        JsonObject inviter = params.containsKey("tjr") ? inviter(params.get("tjr")).get(0).getAsJsonObject() : null;
        JsonObject user = new JsonObject();
        String id = String.valueOf(10001 + users.size());
        user.addProperty("id", id);
        user.addProperty("ddusername", "用户" + mobile.substring(mobile.length() - 4));
        user.addProperty("nickName", text(user, "ddusername"));
        user.addProperty("mobile", mobile);
        user.addProperty("area_code", params.getOrDefault("area_code", "86"));
        user.addProperty("yaoqingma", "U" + id);
        user.addProperty("tjr", inviter == null ? "" : text(inviter, "id"));
        user.addProperty("money", 0);
        user.addProperty("user_grade", 1);
        user.addProperty("regtime", LocalDate.now().toString());
        if (params.containsKey("webid")) {
            user.addProperty(need(params, "web"), params.get("webid"));
        }
        users.add(user);
        codeTokens.values().remove(mobile);
        JsonObject out = new JsonObject();
        out.addProperty("token", login(user));
        out.add("user", userView(user, null));
        return out;
    }

    /** The users whose invite code or mobile is the given one. */
    private JsonArray inviter(String code) {
        JsonArray out = new JsonArray();
        for (JsonObject user : filter(users, user -> text(user, "yaoqingma").equalsIgnoreCase(code) || text(user, "mobile").equals(code))) {
            JsonObject row = new JsonObject();
            row.addProperty("id", text(user, "id"));
            row.addProperty("nickName", text(user, "nickName"));
            row.addProperty("avatar", text(user, "avatar"));
            row.addProperty("yaoqingma", text(user, "yaoqingma"));
            row.addProperty("mobile", mask(text(user, "mobile")));
            out.add(row);
        }
        if (out.size() == 0) {
            throw new Fail(404, "邀请码不存在");
        }
        return out;
    }

    private String login(JsonObject user) {
        String token = newToken();
        sessions.put(token, user);
        user.addProperty("lastlogintime", LocalDateTime.now().format(TIME));
        return token;
    }

    /** The login answer of NewLoginInfo and NewLoginInfoV2. */
    private JsonObject original(String token) {
        JsonObject original = new JsonObject();
        original.addProperty("access_token", token);
        original.add("user", userView(sessions.get(token), null));
        original.addProperty("expires_in", 30 * 24 * 3600);
        JsonObject out = new JsonObject();
        out.add("original", original);
        out.add("headers", new JsonObject());
        return out;
    }

    // ---- account

    private JsonObject user(String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        if (user == null) {
            throw new Fail(401, "请先登录");
        }
        return user;
    }

    /** The user as UsersInfoReal reads it, with only the named fields when fields is given. */
    private JsonObject userView(JsonObject user, String fields) {
        JsonObject view = user.deepCopy();
        view.remove("password");
        view.remove("withdrawals");
        view.remove("shares");
        view.addProperty("filter_mobile", mask(text(user, "mobile")));
        view.addProperty("filter_ddusername", mask(text(user, "ddusername")));
        view.addProperty("filter_realname", mask(text(user, "realname")));
        view.addProperty("filter_alipay", mask(text(user, "alipay")));
        JsonObject inviter = findUser("id", text(user, "tjr"));
        view.addProperty("tjrname", inviter == null ? "" : text(inviter, "nickName"));
        view.addProperty("filter_tjrname", inviter == null ? "" : mask(text(inviter, "nickName")));
        view.addProperty("superior_mobile", inviter == null ? "" : mask(text(inviter, "mobile")));
        view.addProperty("total_friends", String.valueOf(team(user, "0").size()));
        view.addProperty("valid_members_all", String.valueOf(filter(team(user, "0"), this::valid).size()));
        view.addProperty("superior_role", inviter == null ? "" : ROLES[Math.min(3, (int) number(inviter, "user_grade"))]);
        // The team one belongs to is the one of the head of the inviter chain.
        JsonObject head = user;
        for (int i = 0; i < users.size() && findUser("id", text(head, "tjr")) != null; i++) {
            head = findUser("id", text(head, "tjr"));
        }
        JsonObject group = new JsonObject();
        group.addProperty("group_id", Long.parseLong(text(head, "id")));
        group.addProperty("group_name", text(head, "nickName") + "的团队");
        view.add("group_info", group);
        view.addProperty("today_estimate", money(income(user, LocalDate.now().toString(), 0)));
        view.addProperty("yesterday_estimate", money(income(user, LocalDate.now().minusDays(1).toString(), 0)));
        view.addProperty("month_estimate", money(income(user, LocalDate.now().toString().substring(0, 7), 0)));
        view.addProperty("last_month_estimate", money(income(user, LocalDate.now().minusMonths(1).toString().substring(0, 7), 0)));
        view.addProperty("withdraw_money", money(number(user, "money")));
        if (fields == null || fields.isEmpty()) {
            return view;
        }
        JsonObject some = new JsonObject();
        for (String f : fields.split(",")) {
            // The role is the user's grade.
            f = f.equals("role") ? "user_grade" : f;
            if (view.has(f)) {
                some.add(f, view.get(f));
            }
        }
        return some;
    }

    private JsonObject bindings(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("wechat", text(user, "wechat"));
        out.addProperty("qq", text(user, "qq"));
        return out;
    }

    private String bindMobile(JsonObject user, Map<String, String> params) {
        String mobile = checkSms(params);
        JsonObject other = findUser("mobile", mobile);
        if (other != null && other != user) {
            throw new Fail(400, "该手机号已绑定其他账号");
        }
        user.addProperty("mobile", mobile);
        return "绑定成功";
    }

    /** Unbinds WeChat or QQ (web) from the signed-in user, with an SMS code sent to the user's mobile. */
    private String unbind(JsonObject user, Map<String, String> params) {
        String web = need(params, "web");
        if (!web.equals("wechat") && !web.equals("qq")) {
            throw new Fail(400, "不支持解绑: " + web);
        }
        if (!need(params, "mobile").equals(text(user, "mobile"))) {
            throw new Fail(400, "请输入当前绑定的手机号");
        }
        checkSms(params);
        user.addProperty(web, "");
        return "解绑成功";
    }

    /** Sets the Alipay account and real name that withdrawals go to, with an SMS code sent to the user's mobile. */
    private String bindAlipay(JsonObject user, Map<String, String> params) {
        if (!need(params, "mobile").equals(text(user, "mobile"))) {
            throw new Fail(400, "请输入当前绑定的手机号");
        }
        String alipay = need(params, "alipay"), realname = need(params, "realname");
        checkSms(params);
        user.addProperty("alipay", alipay);
        user.addProperty("realname", realname);
        return "绑定成功";
    }

    /** Binds a WeChat or QQ id (web, webid) to the signed-in user, or to the user of a checked SMS code. */
    private Object bindThirdParty(String path, Map<String, String> params, String token) {
        String web = path.contains("wx") ? "wechat" : params.getOrDefault("web", "wechat");
        String webid = need(params, "webid", "unionid");
        JsonObject user = token != null && sessions.containsKey(token) ? sessions.get(token) : findUser("mobile", checkSms(params), 404, "该手机号未注册");
        JsonObject other = findUser(web, webid);
        if (other != null && other != user) {
            throw new Fail(400, "该账号已绑定其他手机号");
        }
        user.addProperty(web, webid);
        if (path.endsWith("bind_old_wechat")) {
            return original(login(user));
        }
        if (path.endsWith("bind_quick_login")) {
            JsonObject out = new JsonObject();
            out.addProperty("message", "绑定成功");
            return out;
        }
        return "绑定成功";
    }

    /** The Taobao authorisation pages the user still needs (empty when done). */
    private JsonObject taoAuth(JsonObject user) {
        JsonObject out = new JsonObject();
        out.addProperty("relation", text(user, "relationAuth").equals("1") ? "" : "{base}/h5/tao_auth?type=relation");
        boolean special = user.has("specialAuth") && user.getAsJsonArray("specialAuth").size() > 0;
        out.addProperty("special", special ? "" : "{base}/h5/tao_auth?type=special");
        return out;
    }

    /**
     * The Taobao authorisation result: after the authorisation page, the user has the one asked, tag 2
     * relation, else special (without addSpecial, the one that checkTaoAuth's pages ask first).
     */
    private String taoReturn(JsonObject user) {
        String tag = authAsked.containsKey(text(user, "id")) ? authAsked.remove(text(user, "id")) : text(taoAuth(user), "special").isEmpty() ? "2" : "1";
        if (tag.equals("2")) {
            user.addProperty("relationAuth", "1");
        } else {
            JsonArray special = new JsonArray();
            special.add("渠道授权");
            user.add("specialAuth", special);
        }
        return "授权成功";
    }

    // ---- income

    /** The user's estimated income in a period (a date or month prefix) from one shop (0 for all). */
    private double income(JsonObject user, String period, int source) {
        return own(user, period, source).stream().mapToDouble(o -> number(o, "commission")).sum()
                + teamOrders(user, period, source).stream().mapToDouble(o -> number(o, "commission") * TEAM_SHARE).sum();
    }

    private List<JsonObject> own(JsonObject user, String period, int source) {
        return filter(orders, o -> text(o, "uid").equals(text(user, "id")) && text(o, "create_time").startsWith(period)
                && (source == 0 || number(o, "item_source") == source) && number(o, "status") != 3);
    }

    private List<JsonObject> teamOrders(JsonObject user, String period, int source) {
        Set<String> ids = team(user, "1").stream().map(m -> text(m, "id")).collect(Collectors.toSet());
        return filter(orders, o -> ids.contains(text(o, "uid")) && text(o, "create_time").startsWith(period)
                && (source == 0 || number(o, "item_source") == source) && number(o, "status") != 3);
    }

    private JsonObject lastMonthIncome(JsonObject user) {
        String month = LocalDate.now().toString().substring(0, 7);
        String lastMonth = LocalDate.now().minusMonths(1).toString().substring(0, 7);
        JsonObject out = new JsonObject();
        out.addProperty("uid", text(user, "id"));
        out.addProperty("today_estimate", money(income(user, LocalDate.now().toString(), 0)));
        out.addProperty("yesterday_estimate", money(income(user, LocalDate.now().minusDays(1).toString(), 0)));
        out.addProperty("month_estimate", money(income(user, month, 0)));
        out.addProperty("last_month_estimate", money(income(user, lastMonth, 0)));
        out.addProperty("last_month", money(income(user, lastMonth, 0)));
        out.addProperty("sum_withdraw_money", money(list(user, "withdrawals").stream().mapToDouble(w -> number(w, "money")).sum()));
        out.addProperty("month_income_estimate", money(income(user, month, 0)));
        out.addProperty("month_income_estimate_title", "本月预估");
        out.addProperty("month_income_estimate_date", month);
        out.addProperty("last_month_income_estimate", money(income(user, lastMonth, 0)));
        out.addProperty("last_month_income_estimate_title", "上月预估");
        out.addProperty("last_month_income_estimate_date", lastMonth);
        return out;
    }

    /** IncomeInfoV2 for a tab: 1 today, 3 yesterday, 2 this month, 4 last month (IncomeFragment.getTabValue). */
    private JsonObject earnings(JsonObject user, int tab) {
        String period = tab == 3 ? LocalDate.now().minusDays(1).toString() : tab == 2 ? LocalDate.now().toString().substring(0, 7)
                : tab == 4 ? LocalDate.now().minusMonths(1).toString().substring(0, 7) : LocalDate.now().toString();
        JsonObject out = new JsonObject();
        for (int source = 0; source < SHOPS.length; source++) {
            List<JsonObject> self = own(user, period, source), team = teamOrders(user, period, source);
            JsonObject shop = new JsonObject();
            shop.addProperty("self_buy_money", money(self.stream().mapToDouble(o -> number(o, "commission")).sum()));
            shop.addProperty("self_buy_order", String.valueOf(self.size()));
            shop.addProperty("promotion_money", money(team.stream().mapToDouble(o -> number(o, "commission") * TEAM_SHARE).sum()));
            shop.addProperty("promotion_order", String.valueOf(team.size()));
            shop.addProperty("achievements_dividend", "0.00");
            out.add(source == 0 ? "other" : SHOPS[source], shop);
        }
        JsonObject dividend = new JsonObject();
        dividend.addProperty("base_dividend", "0.00");
        dividend.addProperty("achievements_dividend", "0.00");
        out.add("dividend", dividend);
        return out;
    }

    /** Income lines of a month (date): type 1 own orders, 2 team orders, else both. */
    private JsonObject incomeDetails(JsonObject user, Map<String, String> params) {
        String type = params.getOrDefault("type", "0"), date = opt(params, "date", "month");
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject o : type.equals("2") ? new ArrayList<JsonObject>() : own(user, date, 0)) {
            lines.add(incomeLine(o, number(o, "commission"), "自购", 1));
        }
        for (JsonObject o : type.equals("1") ? new ArrayList<JsonObject>() : teamOrders(user, date, 0)) {
            JsonObject line = incomeLine(o, number(o, "commission") * TEAM_SHARE, "推广", 2);
            line.addProperty("friend_id", text(o, "uid"));
            line.addProperty("friend", text(findUser("id", text(o, "uid")), "nickName"));
            lines.add(line);
        }
        lines.sort(Comparator.comparing((JsonObject l) -> text(l, "create_time")).reversed());
        JsonObject out = new JsonObject();
        out.add("details", page(lines, params));
        JsonObject dividend = new JsonObject();
        dividend.addProperty("base_dividend", "0.00");
        dividend.addProperty("achievements_dividend", "0.00");
        dividend.addProperty("sum_dividend", "0.00");
        out.add("dividend", dividend);
        return out;
    }

    private static JsonObject incomeLine(JsonObject o, double money, String kind, int type) {
        JsonObject line = new JsonObject();
        line.addProperty("title", kind + " " + text(o, "goods_title"));
        line.addProperty("shop_name", text(o, "shop_name"));
        line.addProperty("money", money(money));
        line.addProperty("create_time", text(o, "create_time"));
        line.addProperty("goods_id", text(o, "goods_id"));
        line.addProperty("goods_img", text(o, "goods_thumbnail"));
        line.addProperty("month", text(o, "month"));
        line.addProperty("source", text(o, "item_source"));
        line.addProperty("type", type);
        return line;
    }

    /** Income per month, this month and the two before; months before last are settled. */
    private JsonArray monthlyReport(JsonObject user) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < 3; i++) {
            LocalDate day = LocalDate.now().minusMonths(i);
            String month = day.toString().substring(0, 7);
            double self = own(user, month, 0).stream().mapToDouble(o -> number(o, "commission")).sum();
            double team = teamOrders(user, month, 0).stream().mapToDouble(o -> number(o, "commission") * TEAM_SHARE).sum();
            JsonObject m = new JsonObject();
            m.addProperty("title", day.getYear() + "年" + day.getMonthValue() + "月");
            m.addProperty("month", month);
            m.addProperty("status", i < 2 ? "未结算" : "已结算");
            m.addProperty("sum_income", money(self + team));
            m.addProperty("self_income", money(self));
            m.addProperty("team_income", money(team));
            m.addProperty("dividend_income", "0.00");
            out.add(m);
        }
        return out;
    }

    private String withdraw(JsonObject user, Map<String, String> params) {
        double amount = Double.parseDouble(need(params, "money"));
        if (text(user, "alipay").isEmpty()) {
            throw new Fail(400, "请先绑定支付宝");
        }
        if (amount <= 0 || amount > number(user, "money")) {
            throw new Fail(400, "可提现余额不足");
        }
        user.addProperty("money", round(number(user, "money") - amount));
        JsonObject record = new JsonObject();
        record.addProperty("addtime", LocalDateTime.now().format(TIME));
        record.addProperty("money", amount);
        record.addProperty("status", "审核中");
        record.addProperty("trade_sn", "W" + System.currentTimeMillis());
        record.addProperty("why", "");
        if (!user.has("withdrawals")) {
            user.add("withdrawals", new JsonArray());
        }
        user.getAsJsonArray("withdrawals").add(record);
        return "提现申请已提交";
    }

    /** Balance changes, newest first: settled own orders in, withdrawals out. */
    private List<JsonObject> balance(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : filter(orders, o -> text(o, "uid").equals(text(user, "id")) && number(o, "status") == 2)) {
            out.add(record(text(o, "settle_time"), number(o, "commission"), "订单结算 " + text(o, "order_id")));
        }
        for (JsonObject w : list(user, "withdrawals")) {
            out.add(record(text(w, "addtime"), -number(w, "money"), "提现"));
        }
        out.sort(Comparator.comparing((JsonObject r) -> text(r, "addtime")).reversed());
        double left = number(user, "money");
        for (JsonObject r : out) {
            r.addProperty("leave_money", money(left));
            left -= number(r, "money");
        }
        return out;
    }

    private JsonObject records(JsonArray list) {
        JsonObject out = new JsonObject();
        out.add("records", list);
        return out;
    }

    // ---- orders

    private JsonObject orderList(JsonObject user, Map<String, String> params) {
        int source = num(params, 0, "source");
        int status = num(params, 0, "status");
        String date = opt(params, "date");
        List<JsonObject> mine = filter(orders, o -> text(o, "uid").equals(text(user, "id"))
                && (source == 0 || number(o, "item_source") == source) && text(o, "create_time").startsWith(date));
        List<JsonObject> list = filter(mine, o -> status == 0 || number(o, "status") == status);
        list.sort(Comparator.comparing((JsonObject o) -> text(o, "create_time")).reversed());
        JsonArray items = new JsonArray();
        for (JsonElement e : page(list, params)) {
            items.add(orderView(e.getAsJsonObject()));
        }
        JsonArray counts = new JsonArray();
        for (int st = 0; st <= 3; st++) {
            int counted = st;
            counts.add(String.valueOf(mine.stream().filter(o -> counted == 0 || number(o, "status") == counted).count()));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("order_count", counts);
        return out;
    }

    /** One shop's orders of the month in date, by status (0 all, 1 waiting, 2 finished, 3 invalid), with the counts. */
    private JsonObject shopOrders(JsonObject user, int source, Map<String, String> params) {
        String date = opt(params, "date"), mall = opt(params, "mall");
        int status = num(params, 0, "status");
        List<JsonObject> mine = filter(orders, o -> text(o, "uid").equals(text(user, "id")) && number(o, "item_source") == source
                && text(o, "create_time").startsWith(date) && (mall.isEmpty() || text(o, "mall_id").equals(mall)));
        List<JsonObject> list = filter(mine, o -> status == 0 || number(o, "status") == status);
        sort(list, "days_ago", !"desc".equals(params.getOrDefault("sortedBy", "desc")));
        JsonArray items = new JsonArray();
        for (JsonElement e : page(list, params)) {
            items.add(orderView(e.getAsJsonObject()));
        }
        JsonObject count = new JsonObject();
        String[] names = {"all", "wait", "finish", "invalid"};
        for (int st = 0; st < names.length; st++) {
            int counted = st;
            count.addProperty(names[st], String.valueOf(mine.stream().filter(o -> counted == 0 || number(o, "status") == counted).count()));
        }
        JsonObject out = new JsonObject();
        out.add("items", items);
        out.add("count", count);
        // The store's malls the user bought in, after an entry for all of them.
        Map<String, String> malls = new java.util.LinkedHashMap<>();
        malls.put("", "全部商城");
        filter(orders, o -> text(o, "uid").equals(text(user, "id")) && number(o, "item_source") == source && !text(o, "mall_id").isEmpty())
                .forEach(o -> malls.put(text(o, "mall_id"), text(o, "mall_name")));
        JsonArray teams = new JsonArray();
        malls.forEach((id, name) -> {
            JsonObject mallEntry = new JsonObject();
            mallEntry.addProperty("id", id);
            mallEntry.addProperty("name", name);
            teams.add(mallEntry);
        });
        out.add("mallteam", malls.size() > 1 ? teams : new JsonArray());
        return out;
    }

    private JsonObject orderView(JsonObject o) {
        JsonObject view = o.deepCopy();
        int status = o.get("status").getAsInt();
        view.addProperty("status_text", status == 1 ? "已付款" : status == 2 ? "已结算" : "已失效");
        view.addProperty("status_text_color", status == 1 ? "#ff9900" : status == 2 ? "#33aa33" : "#999999");
        view.addProperty("buy_type", "自购");
        int source = o.get("item_source").getAsInt();
        view.addProperty("order_type", source == 1 && number(o, "is_tmall") == 1 ? 1 : ORDER_TYPES[source]);
        return view;
    }

    private JsonObject searchOrder(JsonObject user, String orderId) {
        JsonArray details = new JsonArray();
        for (JsonObject o : filter(orders, o -> text(o, "order_id").equalsIgnoreCase(orderId))) {
            if (!text(o, "uid").isEmpty() && !text(o, "uid").equals(text(user, "id"))) {
                throw new Fail(400, "该订单已被其他用户认领");
            }
            details.add(orderView(o));
        }
        if (details.size() == 0) {
            throw new Fail(404, "未查询到该订单");
        }
        JsonObject out = new JsonObject();
        out.add("details", details);
        return out;
    }

    private String claim(JsonObject user, String orderId) {
        JsonObject o = filter(orders, x -> text(x, "order_id").equalsIgnoreCase(orderId)).stream().findFirst()
                .orElseThrow(() -> new Fail(404, "未查询到该订单"));
        if (!text(o, "uid").isEmpty()) {
            throw new Fail(400, text(o, "uid").equals(text(user, "id")) ? "该订单已在您的订单中" : "该订单已被其他用户认领");
        }
        o.addProperty("uid", text(user, "id"));
        return "认领成功";
    }

    // ---- team

    /** Team members: type 1 direct, 2 indirect (members' members), anything else both. */
    private List<JsonObject> team(JsonObject user, String type) {
        List<JsonObject> direct = filter(users, m -> text(m, "tjr").equals(text(user, "id")));
        Set<String> ids = direct.stream().map(m -> text(m, "id")).collect(Collectors.toSet());
        List<JsonObject> indirect = filter(users, m -> ids.contains(text(m, "tjr")));
        if (type.equals("1")) {
            return direct;
        }
        if (type.equals("2")) {
            return indirect;
        }
        direct.addAll(indirect);
        return direct;
    }

    private JsonObject teamSummary(JsonObject user) {
        JsonObject inviter = findUser("id", text(user, "tjr"));
        JsonObject superior = inviter == null ? null : findUser("id", text(inviter, "tjr"));
        JsonObject out = new JsonObject();
        out.addProperty("recommend_mobile", mask(text(inviter, "mobile")));
        out.addProperty("recommend_img", text(inviter, "avatar"));
        out.addProperty("superior_recommend_mobile", mask(text(superior, "mobile")));
        out.addProperty("superior_recommend_img", text(superior, "avatar"));
        out.addProperty("we_chat", text(inviter, "team_management_wechat"));
        return out;
    }

    /** Type 0 searches the whole team, type 1 the direct members (each the head of a team). */
    private JsonArray searchTeam(JsonObject user, Map<String, String> params) {
        String keyword = need(params, "seek_content", "keyword");
        List<JsonObject> list = filter(team(user, params.getOrDefault("type", "0").equals("1") ? "1" : "0"), m -> text(m, "nickName").contains(keyword)
                || text(m, "mobile").contains(keyword) || text(m, "id").equals(keyword) || text(m, "yaoqingma").equalsIgnoreCase(keyword));
        return memberViews(user, page(list, params));
    }

    private JsonObject teamMember(JsonObject user, String uid) {
        return filter(team(user, "0"), m -> text(m, "id").equals(uid)).stream().findFirst()
                .orElseThrow(() -> new Fail(404, "该用户不是您的团队成员"));
    }

    private JsonArray memberViews(JsonObject user, JsonArray members) {
        String month = LocalDate.now().toString().substring(0, 7);
        JsonArray out = new JsonArray();
        for (JsonElement e : members) {
            JsonObject m = e.getAsJsonObject();
            List<JsonObject> own = team(m, "0");
            JsonObject view = new JsonObject();
            view.addProperty("uid", text(m, "id"));
            view.addProperty("type", text(m, "tjr").equals(text(user, "id")) ? "1" : "2");
            view.addProperty("role_type", text(m, "user_grade"));
            view.addProperty("img", text(m, "avatar"));
            view.addProperty("nick_name", text(m, "nickName"));
            view.addProperty("mobile", mask(text(m, "mobile")));
            view.addProperty("last_login_time", text(m, "lastlogintime").isEmpty() ? text(m, "regtime") : text(m, "lastlogintime"));
            view.addProperty("total_member", String.valueOf(own.size()));
            view.addProperty("this_month_new_member", String.valueOf(own.stream().filter(x -> text(x, "regtime").startsWith(month)).count()));
            view.addProperty("this_month_shopping_count", String.valueOf(own(m, month, 0).size()));
            out.add(view);
        }
        return out;
    }

    /** A valid member has bought something: an order that is not invalid. */
    private boolean valid(JsonObject m) {
        return !own(m, "", 0).isEmpty();
    }

    /**
     * Team members matching a keyword, grouped by the field that matched (SeekXiaJiUser's types: 1 user name,
     * 2 nickname, 3 invite code or id, 4 mobile); type 0 or none fills every group.
     */
    private JsonObject searchMembers(JsonObject user, String keyword, Map<String, String> params) {
        List<JsonObject> all = team(user, "0");
        String type = opt(params, "type");
        String[][] groups = {{"haoyou", "mobile", "4"}, {"ddusername", "ddusername", "1"}, {"webname", "nickName", "2"}, {"uidcode", "yaoqingma", "3"}};
        JsonObject out = new JsonObject();
        for (String[] group : groups) {
            JsonArray items = new JsonArray();
            if (type.isEmpty() || type.equals("0") || type.equals(group[2])) {
                for (JsonElement e : page(filter(all, m -> text(m, group[1]).contains(keyword)
                        || group[2].equals("3") && text(m, "id").equals(keyword)), params)) {
                    JsonObject m = e.getAsJsonObject(), view = new JsonObject();
                    view.addProperty("uid", text(m, "id"));
                    view.addProperty("img", text(m, "avatar"));
                    view.addProperty("ddusername", text(m, "ddusername"));
                    view.addProperty("regtime", text(m, "regtime"));
                    items.add(view);
                }
            }
            JsonObject g = new JsonObject();
            g.add("data", items);
            out.add(group[0], g);
        }
        return out;
    }

    /** The whole team as CircleOfFriendsInfoV2 reads it, a page at a time, with its size. */
    private JsonObject friends(JsonObject user, Map<String, String> params) {
        List<JsonObject> all = team(user, "0");
        JsonArray items = new JsonArray();
        for (JsonElement e : page(all, params)) {
            JsonObject m = e.getAsJsonObject(), view = new JsonObject();
            view.addProperty("uid", text(m, "id"));
            for (String f : new String[]{"ddusername", "lastlogintime", "email", "qq", "yaoqingma", "regtime"}) {
                view.addProperty(f, text(m, f));
            }
            view.addProperty("tuijianren", text(findUser("id", text(m, "tjr")), "nickName"));
            view.addProperty("mobile", mask(text(m, "mobile")));
            view.addProperty("shoppingtimes", String.valueOf(own(m, "", 0).size()));
            view.addProperty("members", String.valueOf(team(m, "1").size()));
            view.addProperty("friends", String.valueOf(team(m, "2").size()));
            items.add(view);
        }
        JsonObject group = new JsonObject();
        group.addProperty("total", all.size());
        group.add("data", items);
        JsonObject out = new JsonObject();
        out.add("haoyou", group);
        return out;
    }

    /**
     * A team member's figures for this month (no suffix), last month (_1) and the month before (_2), as UserInfoV2's
     * tabs show them; money in cents; members and friends count the direct and indirect members who bought then.
     */
    private JsonObject memberDetail(JsonObject user, String uid) {
        JsonObject m = teamMember(user, uid);
        JsonObject inviter = findUser("id", text(m, "tjr"));
        JsonObject out = new JsonObject();
        out.addProperty("ddusername", text(m, "ddusername"));
        out.addProperty("tuijianren", text(inviter, "nickName"));
        out.addProperty("regtime", text(m, "regtime"));
        out.addProperty("qq", text(m, "qq"));
        out.addProperty("lastlogintime", text(m, "lastlogintime"));
        String[] periods = {LocalDate.now().toString().substring(0, 7), LocalDate.now().minusMonths(1).toString().substring(0, 7),
                LocalDate.now().minusMonths(2).toString().substring(0, 7)};
        for (int i = 0; i < periods.length; i++) {
            String suffix = i == 0 ? "" : "_" + i, period = periods[i];
            List<JsonObject> bought = own(m, period, 0);
            out.addProperty("total_money" + suffix, Math.round(bought.stream().mapToDouble(o -> number(o, "commission")).sum() * 100));
            out.addProperty("sharebonuses" + suffix, money(bought.stream().mapToDouble(o -> number(o, "commission") * TEAM_SHARE).sum()));
            out.addProperty("shoppingtimes" + suffix, String.valueOf(own(m, period, 1).size()));
            out.addProperty("jd_money" + suffix, Math.round(own(m, period, 2).stream().mapToDouble(o -> number(o, "commission")).sum() * 100));
            out.addProperty("jd_times" + suffix, String.valueOf(own(m, period, 2).size()));
            out.addProperty("pdd_money" + suffix, Math.round(own(m, period, 3).stream().mapToDouble(o -> number(o, "commission")).sum() * 100));
            out.addProperty("pdd_times" + suffix, String.valueOf(own(m, period, 3).size()));
            out.addProperty("times" + suffix, String.valueOf(bought.size()));
            List<JsonObject> direct = team(m, "1"), indirect = team(m, "2");
            out.addProperty("members" + suffix, String.valueOf(direct.stream().filter(x -> !own(x, period, 0).isEmpty()).count()));
            out.addProperty("members_total" + suffix, String.valueOf(direct.size()));
            out.addProperty("friends" + suffix, String.valueOf(indirect.stream().filter(x -> !own(x, period, 0).isEmpty()).count()));
            out.addProperty("friends_total" + suffix, String.valueOf(indirect.size()));
        }
        return out;
    }

    // ---- messages

    private List<JsonObject> visibleMessages(JsonObject user) {
        String uid = text(user, "id");
        return filter(messages, m -> (text(m, "uid").isEmpty() || text(m, "uid").equals(uid))
                && !deletedMessages.contains(uid + ":" + text(m, "msg_id")));
    }

    private JsonObject messageView(JsonObject user, JsonObject m) {
        JsonObject view = m.deepCopy();
        view.addProperty("is_read", readMessages.contains(text(user, "id") + ":" + text(m, "msg_id")) ? 1 : 0);
        return view;
    }

    private JsonArray affiche(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject m : visibleMessages(user)) {
            if (m.get("affiche").getAsBoolean() && !readMessages.contains(text(user, "id") + ":" + text(m, "msg_id"))) {
                out.add(messageView(user, m));
            }
        }
        return out;
    }

    private JsonArray messageList(JsonObject user, Map<String, String> params) {
        String type = opt(params, "type", "msg_list_type_id");
        List<JsonObject> list = filter(visibleMessages(user), m -> type.isEmpty() || text(m, "msg_list_type_id").equals(type));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list, params)) {
            out.add(messageView(user, e.getAsJsonObject()));
        }
        return out;
    }

    /**
     * Marks messages read (operate 1 or "read") or deletes them (operate 2 or "delete"), by msg_id or
     * all of the types in msg_list_type_id (each may list several); 3 mutes and 4 unmutes the types.
     */
    private String operateMessage(JsonObject user, Map<String, String> params) {
        String operate = need(params, "operate", "operation");
        String ids = opt(params, "msg_id");
        if (ids.isEmpty()) {
            List<String> types = Arrays.asList(need(params, "msg_list_type_id").split(","));
            for (String type : types) {
                if (operate.equals("3")) {
                    mutedTypes.add(text(user, "id") + ":" + type);
                } else if (operate.equals("4")) {
                    mutedTypes.remove(text(user, "id") + ":" + type);
                }
            }
            if (operate.equals("3") || operate.equals("4")) {
                return "ok";
            }
            ids = filter(visibleMessages(user), m -> types.contains(text(m, "msg_list_type_id"))).stream()
                    .map(m -> text(m, "msg_id")).collect(Collectors.joining(","));
        }
        Set<String> target = operate.equals("2") || operate.startsWith("del") ? deletedMessages : readMessages;
        for (String id : ids.split(",")) {
            if (filter(visibleMessages(user), m -> text(m, "msg_id").equals(id)).isEmpty()) {
                throw new Fail(404, "消息不存在: " + id);
            }
            target.add(text(user, "id") + ":" + id);
        }
        return "ok";
    }

    private JsonArray messageSummary(JsonObject user) {
        Map<String, JsonObject> byType = new java.util.LinkedHashMap<>();
        List<JsonObject> list = visibleMessages(user);
        list.sort(Comparator.comparing((JsonObject m) -> text(m, "msg_time")).reversed());
        for (JsonObject m : list) {
            JsonObject sum = byType.computeIfAbsent(text(m, "msg_list_type_id"), k -> {
                JsonObject first = new JsonObject();
                first.addProperty("msg_list_type_id", k);
                first.addProperty("msg_list_title", text(m, "msg_type"));
                first.addProperty("text", text(m, "msg_content"));
                first.addProperty("logo", "{base}/img/msg-" + k + ".png");
                first.addProperty("msg_time", text(m, "msg_time"));
                first.addProperty("msg_have_openPush", !mutedTypes.contains(text(user, "id") + ":" + k));
                // Only a type of the user's own messages can be deleted, not the platform's
                first.addProperty("deletable", filter(messages, x -> text(x, "msg_list_type_id").equals(k) && text(x, "uid").isEmpty()).isEmpty());
                first.addProperty("unread", 0);
                return first;
            });
            if (!readMessages.contains(text(user, "id") + ":" + text(m, "msg_id"))) {
                sum.addProperty("unread", sum.get("unread").getAsInt() + 1);
            }
        }
        JsonArray out = new JsonArray();
        byType.values().forEach(out::add);
        return out;
    }

    // ---- community

    private JsonArray posts(Map<String, String> params) {
        String tab = need(params, "outside_tab_id");
        String type = opt(params, "inside_tab_id");
        List<JsonObject> list = filter(community.getAsJsonArray("posts"), post -> text(post, "tabid").equals(tab)
                && (type.isEmpty() || text(post, "typeid").equals(type)));
        JsonArray out = new JsonArray();
        for (JsonElement e : page(list, params)) {
            JsonObject post = e.getAsJsonObject().deepCopy();
            JsonArray items = new JsonArray();
            for (JsonElement id : post.getAsJsonArray("goods")) {
                JsonObject g = goodsById(id.getAsString()).deepCopy();
                g.addProperty("goods_status", number(g, "stock") > 0);
                items.add(g);
            }
            post.add("goods", items);
            post.addProperty("id", post.get("item_id").getAsInt());
            post.addProperty("avatar", "{base}/img/a-" + text(post, "publish_name").hashCode() + ".png");
            out.add(post);
        }
        return out;
    }

    /** Counts a share of a post, and keeps it in the signed-in user's shares. */
    private String addShare(String itemId, String token) {
        JsonObject post = filter(community.getAsJsonArray("posts"), x -> text(x, "item_id").equals(itemId)).stream()
                .findFirst().orElseThrow(() -> new Fail(404, "内容不存在"));
        post.addProperty("share_count", post.get("share_count").getAsInt() + 1);
        JsonObject user = token == null ? null : sessions.get(token);
        if (user != null) {
            JsonObject share = new JsonObject();
            share.addProperty("item_id", itemId);
            share.addProperty("content", text(post, "content"));
            share.addProperty("title", "分享 " + text(post, "content"));
            share.addProperty("money", "0.00");
            share.addProperty("addtime", LocalDateTime.now().format(TIME));
            if (!user.has("shares")) {
                user.add("shares", new JsonArray());
            }
            user.getAsJsonArray("shares").add(share);
        }
        return String.valueOf(post.get("share_count").getAsInt());
    }

    // ---- links of a goods

    private JsonObject taoCommand(String id) {
        JsonObject g = goodsDetail(id);
        JsonObject out = new JsonObject();
        out.addProperty("kl", "￥" + Integer.toString(Math.abs(id.hashCode()), 36).toUpperCase() + "￥");
        out.addProperty("url", text(g, "coupon_url"));
        out.addProperty("tkljump", number(g, "item_source") == 1 ? 1 : 0);
        out.addProperty("shareUrl", text(g, "goods_url"));
        out.addProperty("command_word_text", text(g, "title") + " 复制" + text(out, "kl") + "打开淘宝");
        return out;
    }

    private JsonObject pddUrl(String id, String token) {
        JsonObject g = goodsDetail(id);
        JsonObject out = new JsonObject();
        String url = withUser(text(g, "goods_url"), token);
        out.addProperty("mobile_url", url);
        out.addProperty("short_url", url);
        out.addProperty("shareUrl", url);
        out.addProperty("schema_url", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + id);
        out.addProperty("shareText", text(g, "title") + " 券后" + text(g, "use_coupon_price") + "元");
        return out;
    }

    private JsonObject jdUrl(String id, String token) {
        JsonObject g = goodsDetail(id);
        JsonObject out = new JsonObject();
        String url = withUser(text(g, "goods_url"), token);
        out.addProperty("url", url);
        out.addProperty("share_url", url);
        out.addProperty("share_text", text(g, "title") + " 券后" + text(g, "use_coupon_price") + "元");
        return out;
    }

    /** CompareInfo: whether another shop sells goods of the same category for less. */
    private JsonObject compare(String id) {
        JsonObject g = goodsDetail(id);
        List<JsonObject> cheaper = filter(goods, o -> text(o, "cid").equals(text(g, "cid")) && number(o, "item_source") != number(g, "item_source")
                && number(o, "use_coupon_price") < number(g, "use_coupon_price"));
        JsonObject out = new JsonObject();
        out.addProperty("is_bijia_order", cheaper.isEmpty() ? 0 : 1);
        out.addProperty("title", cheaper.isEmpty() ? "" : "发现更低价");
        out.addProperty("content", cheaper.isEmpty() ? "" : text(cheaper.get(0), "title") + " 券后" + text(cheaper.get(0), "use_coupon_price") + "元");
        out.addProperty("button1", "继续购买");
        out.addProperty("button2", "去看看");
        return out;
    }

    private String withUser(String url, String token) {
        JsonObject user = token == null ? null : sessions.get(token);
        return user == null ? url : url + (url.contains("?") ? "&" : "?") + "uid=" + text(user, "id");
    }

    /** Finds the goods named in a pasted text (by id or by title) and writes its share text. */
    private JsonObject findGoods(String pasted) {
        return filter(goods, o -> pasted.contains(text(o, "data_id")) || pasted.contains(text(o, "title"))).stream()
                .findFirst().orElseThrow(() -> new Fail(404, "未识别到商品"));
    }

    private JsonObject transformCommand(String command) {
        JsonObject out = new JsonObject();
        JsonObject g;
        try {
            g = findGoods(command);
        } catch (Fail unknown) {
            // The app reads results.content on every answer: a refusal carries an empty one.
            out.addProperty("content", "");
            throw new Fail(unknown.code, unknown.getMessage(), out);
        }
        out.addProperty("content", text(g, "title") + "\n原价" + text(g, "price") + "元 券后" + text(g, "use_coupon_price")
                + "元\n" + text(taoCommand(text(g, "data_id")), "kl"));
        return out;
    }

    private JsonObject invite(JsonObject user) {
        JsonObject out = config.getAsJsonObject("invite").deepCopy();
        out.addProperty("h5_register_url", text(out, "h5_register_url") + text(user, "yaoqingma"));
        out.addProperty("gzh_register_url", text(out, "gzh_register_url") + text(user, "yaoqingma"));
        out.addProperty("kl_text", text(out, "kl_text") + text(user, "yaoqingma"));
        return out;
    }

    private String uploadEvents(String json) {
        JsonArray list = JsonParser.parseString(json).getAsJsonArray();
        list.forEach(e -> events.add(e.getAsJsonObject()));
        return String.valueOf(events.size());
    }

    // ---- helpers

    private JsonArray page(List<JsonObject> all, Map<String, String> params) {
        int page = Math.max(1, num(params, 1, "page_no", "page"));
        int size = num(params, 10, "page_size", "limit");
        int from = Math.min((page - 1) * size, all.size());
        int to = Math.min(from + size, all.size());
        hasNext = to < all.size();
        JsonArray out = new JsonArray();
        all.subList(from, to).forEach(out::add);
        return out;
    }

    private static void sort(List<JsonObject> list, String field, boolean descending) {
        if (!field.isEmpty()) {
            Comparator<JsonObject> by = Comparator.comparingDouble(g -> number(g, field));
            list.sort(descending ? by.reversed() : by);
        }
    }

    private static List<JsonObject> filter(Iterable<JsonElement> items, Predicate<JsonObject> test) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : items) {
            if (test.test(e.getAsJsonObject())) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    private static List<JsonObject> filter(List<JsonObject> items, Predicate<JsonObject> test) {
        return items.stream().filter(test).collect(Collectors.toList());
    }

    private static List<JsonObject> list(JsonObject o, String name) {
        return o.has(name) ? filter(o.getAsJsonArray(name), x -> true) : new ArrayList<>();
    }

    private JsonObject goodsById(String id) {
        return filter(goods, g -> text(g, "data_id").equals(id)).stream().findFirst().orElse(null);
    }

    private JsonObject findUser(String field, String value) {
        return value.isEmpty() ? null : filter(users, user -> text(user, field).equals(value)).stream().findFirst().orElse(null);
    }

    private JsonObject findUser(String field, String value, int code, String msg) {
        JsonObject user = findUser(field, value);
        if (user == null) {
            throw new Fail(code, msg);
        }
        return user;
    }

    private static int sourceOf(String name) {
        switch (name) {
            case "taobao": case "tb": case "quan":
                return 1;
            case "jd":
                return 2;
            case "pdd":
                return 3;
            case "mt":
                return 4;
            case "store":
                return 5;
            default:
                return 0;
        }
    }

    private static JsonObject record(String time, double amount, String title) {
        JsonObject row = new JsonObject();
        row.addProperty("addtime", time);
        row.addProperty("money", money(amount));
        row.addProperty("title", title);
        return row;
    }

    private String newToken() {
        return Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
    }

    private static String need(Map<String, String> params, String... names) {
        String value = opt(params, names);
        if (value.isEmpty()) {
            throw new Fail(400, "缺少参数: " + names[0]);
        }
        return value;
    }

    private static String opt(Map<String, String> params, String... names) {
        for (String name : names) {
            if (params.get(name) != null && !params.get(name).isEmpty()) {
                return params.get(name);
            }
        }
        return "";
    }

    private static int num(Map<String, String> params, int fallback, String... names) {
        String value = opt(params, names);
        try {
            return value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "参数不是数字: " + names[0]);
        }
    }

    private static double price(String value, double fallback) {
        try {
            return value.isEmpty() ? fallback : Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw new Fail(400, "价格不是数字: " + value);
        }
    }

    private static String text(JsonObject o, String name) {
        JsonElement e = o == null ? null : o.get(name);
        return e == null || !e.isJsonPrimitive() ? "" : e.getAsString();
    }

    private static double number(JsonObject o, String name) {
        String value = text(o, name);
        return value.isEmpty() ? 0 : value.equals("true") ? 1 : value.equals("false") ? 0 : Double.parseDouble(value);
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static String money(double value) {
        return String.format("%.2f", value);
    }

    private static String mask(String value) {
        if (value.length() >= 7) {
            return value.substring(0, 3) + "****" + value.substring(value.length() - 4);
        }
        return value.isEmpty() ? "" : value.charAt(0) + "**";
    }

    /** A small solid PNG whose colour follows its name. */
    private static byte[] png(String name) {
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, name.hashCode() & 0xffffff);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void parse(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static JsonElement load(String name) {
        String resource = "data/" + name + ".json";
        try (InputStream in = AppServer.class.getResourceAsStream(resource)) {
            byte[] bytes = in != null ? in.readAllBytes() : Files.readAllBytes(new File(DATA_DIR + name + ".json").toPath());
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("data file " + name, e);
        }
    }

    /** An error answer: a non-200 code and its message. */
    private static class Fail extends RuntimeException {
        final int code;
        final Object data;

        Fail(int code, String msg) {
            this(code, msg, null);
        }

        Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }
}
