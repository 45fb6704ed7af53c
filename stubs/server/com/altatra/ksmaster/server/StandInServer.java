/*
 * Stands in for the app's backend server, which cannot be had: the HTTP API the app reaches at
 * AppConstants.apiUrlBackup + ApiPaths.x, the uploaded and stored files under resUrl/imServerUrl
 * and the web pages under webUrl. State lives in memory, loaded from one seed file
 * (stubs/server/seed.json); replies are computed from that state and the request, wrapped as
 * util.entity.BaseBean reads them: {code, message, ecode, data, presents}. Alipay and WeChat
 * payments answer unpaid; a balance (fund/gold) payment succeeds when the stored balance covers it.
 *
 * Run alone: java ... com.altatra.ksmaster.server.StandInServer [port] (default 8080).
 * In process: StandInServer.start(0), then point AppConstants at apiUrl(), resUrl(), webUrl(), imUrl().
 */
package com.altatra.ksmaster.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class StandInServer {

    /** Request parameters that steer a list instead of filtering it. */
    private static final Set<String> CONTROL = new HashSet<>(Arrays.asList("pageNum", "pageSize",
            "orderByField", "needStatus", "isStatus", "isNeedStatus", "isSearchFollow", "randomIs", "option"));
    /** Fields a list filter matches by "contains" rather than equality. */
    private static final Set<String> TEXT = new HashSet<>(Arrays.asList("name", "title", "nickName", "tags", "specialtyTypeIds"));
    /** Member fields copied onto records that name a member (memberId, sendMemberId, ...). */
    private static final String[] JOINED = {"nickName", "header", "gradeValue", "score", "sex", "statusType",
            "memberType", "askCount", "replyMutualCount", "sendMutualCount"};
    /** Member fields a member may change through member/update. */
    private static final Set<String> EDITABLE = new HashSet<>(Arrays.asList("nickName", "sex", "sign", "job",
            "schoolId", "provinceId", "cityId", "areaId", "realName", "learnTypeIds", "intro", "major", "age"));
    private static final String SESSION_INVALID = "SESSION_INVALID_EXCEPTION";
    private static final String ILLEGAL_ARGUMENT = "ILLEGAL_ARGUMENT_EXCEPTION";
    private static final long DAY = 24L * 3600 * 1000;

    private final Map<String, List<JSONObject>> db = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private final Set<String> memberOnly = new HashSet<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Random random = new Random();
    private JSONObject pages = new JSONObject();
    private JSONObject defaults = new JSONObject();
    private HttpServer http;
    private DanmuRelay danmu;
    private ExecutorService executor;
    private int seq = 10000;

    interface Route {
        Object run(Req q) throws Exception;
    }

    /** A reply other than 200: code, ecode and message go into the envelope. */
    static class Fail extends RuntimeException {
        final int code;
        final String ecode;

        Fail(int code, String ecode, String message) {
            super(message);
            this.code = code;
            this.ecode = ecode;
        }
    }

    static Fail bad(String message) {
        return new Fail(400, ILLEGAL_ARGUMENT, message);
    }

    static class Upload {
        String name, filename;
        byte[] bytes;
    }

    /** One request: its merged parameters, uploaded files, JSON body and the member it acts as. */
    class Req {
        final Map<String, String> p = new LinkedHashMap<>();
        final List<Upload> uploads = new ArrayList<>();
        final JSONArray presents = new JSONArray();
        JSONObject json;
        String token, base;
        JSONObject me;

        String s(String key) {
            String v = p.get(key);
            return v == null ? "" : v.trim();
        }

        int i(String key, int otherwise) {
            try {
                return Integer.parseInt(s(key));
            } catch (NumberFormatException e) {
                return otherwise;
            }
        }

        BigDecimal dec(String key) {
            try {
                return new BigDecimal(s(key));
            } catch (NumberFormatException e) {
                return BigDecimal.ZERO;
            }
        }

        JSONObject me() {
            if (me == null) throw new Fail(400, SESSION_INVALID, "请先登录");
            return me;
        }

        String meId() {
            return me().getString("id");
        }
    }

    // ---------------------------------------------------------------- start, stop, accessors

    public static StandInServer start(int port) {
        StandInServer server = new StandInServer();
        server.load();
        server.routes();
        try {
            server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.http.createContext("/", server::serve);
        server.executor = Executors.newCachedThreadPool();
        server.http.setExecutor(server.executor);
        server.http.start();
        server.danmu = DanmuRelay.start();
        return server;
    }

    public static void main(String[] args) {
        StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stand-in server: api " + server.apiUrl() + "  res " + server.resUrl()
                + "  web " + server.webUrl() + "  im " + server.imUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
        danmu.stop();
    }

    public String apiUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public String resUrl() {
        return "http://127.0.0.1:" + port() + "/res/";
    }

    public String webUrl() {
        return "http://127.0.0.1:" + port() + "/web/";
    }

    public String imUrl() {
        return "http://127.0.0.1:" + port() + "/im/";
    }

    /** The danmu WebSocket (websocket.DanmuManager.serverUrl). */
    public String danmuUrl() {
        return danmu.url();
    }

    /** The live in-memory tables (members, morders, ...); for tests, e.g. to give a member a balance. */
    public synchronized Map<String, List<JSONObject>> data() {
        return db;
    }

    /** The live record of the member with this id, mobile or nick name (null if none). */
    public synchronized JSONObject member(String idOrMobile) {
        for (JSONObject m : table("members")) {
            if (idOrMobile.equals(m.getString("id")) || idOrMobile.equals(m.getString("mobile"))
                    || idOrMobile.equals(m.getString("nickName"))) return m;
        }
        return null;
    }

    /** Sets a member's stored balance (money) and gold; for tests. */
    public synchronized void setBalance(String idOrMobile, double money, int gold) {
        JSONObject m = member(idOrMobile);
        m.put("money", BigDecimal.valueOf(money));
        m.put("gold", gold);
    }

    /** The last SMS code sent to a mobile for a vcodeStyle (what the server prints on its console). */
    public synchronized String smsCode(String mobile, String style) {
        return smsCodes.get(mobile + "#" + style);
    }

    /** The text of the last captcha made for a mobile. */
    public synchronized String captcha(String mobile) {
        return captchas.get(mobile);
    }

    // ---------------------------------------------------------------- seed

    private void load() {
        String text;
        try {
            File file = new File(System.getProperty("standin.seed", "stubs/server/seed.json"));
            if (file.exists()) {
                text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
            } else {
                InputStream in = StandInServer.class.getResourceAsStream("seed.json");
                if (in == null) throw new IOException("seed file not found: " + file.getAbsolutePath());
                text = new String(readAll(in), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JSONObject seed = JSON.parseObject(text);
        defaults = seed.getJSONObject("defaults");
        pages = seed.getJSONObject("pages");
        long now = System.currentTimeMillis();
        for (String name : seed.keySet()) {
            if (name.equals("defaults") || name.equals("pages")) continue;
            JSONObject fill = defaults.getJSONObject(name);
            List<JSONObject> rows = table(name);
            JSONArray records = seed.getJSONArray(name);
            for (int i = 0; i < records.size(); i++) {
                JSONObject r = records.getJSONObject(i);
                if (fill != null) for (String k : fill.keySet()) r.putIfAbsent(k, fill.get(k));
                r.putIfAbsent("createDateTime", now - (i + 1) * 3600_000L);
                r.putIfAbsent("updateDateTime", r.get("createDateTime"));
                rows.add(r);
            }
        }
        for (JSONObject m : table("members")) m.putIfAbsent("ycode", "K" + m.getString("id"));
    }

    // ---------------------------------------------------------------- tables and records

    private List<JSONObject> table(String name) {
        return db.computeIfAbsent(name, k -> new ArrayList<>());
    }

    private JSONObject find(String table, String id) {
        for (JSONObject r : table(table)) if (id.equals(r.getString("id"))) return r;
        return null;
    }

    private JSONObject need(String table, String id) {
        JSONObject r = find(table, id);
        if (r == null) throw bad("记录不存在");
        return r;
    }

    /** A record of the table that belongs to the requesting member (memberId or sendMemberId). */
    private JSONObject own(Req q, String table, String id) {
        JSONObject r = need(table, id);
        if (!q.meId().equals(r.getString("memberId")) && !q.meId().equals(r.getString("sendMemberId")))
            throw bad("无权操作");
        return r;
    }

    private List<JSONObject> where(String table, String field, String value) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) if (value.equals(r.getString(field))) out.add(r);
        return out;
    }

    private String newId() {
        return String.valueOf(++seq);
    }

    private JSONObject insert(String table, JSONObject r) {
        long now = System.currentTimeMillis();
        r.putIfAbsent("id", newId());
        r.putIfAbsent("createDateTime", now);
        r.put("updateDateTime", now);
        table(table).add(0, r);
        return r;
    }

    /** The request's parameters as a record; uploaded files are stored and listed in "images". */
    private JSONObject fields(Req q) {
        JSONObject r = new JSONObject(new LinkedHashMap<>());
        for (Map.Entry<String, String> e : q.p.entrySet()) {
            if (!e.getKey().isEmpty() && !CONTROL.contains(e.getKey())) put(r, e.getKey(), e.getValue());
        }
        List<String> paths = new ArrayList<>();
        for (Upload u : q.uploads) paths.add(store(u, q.s("code").isEmpty() ? "image" : q.s("code")));
        if (!paths.isEmpty()) r.put("images", String.join(",", paths));
        r.putIfAbsent("images", "");
        return r;
    }

    /** Sets a field keeping the type the record already has (numbers stay numbers). */
    private static void put(JSONObject r, String key, String value) {
        Object old = r.get(key);
        try {
            if (key.endsWith("DateTime") || key.startsWith("freeTime")) r.put(key, millis(value));
            else if (old instanceof Boolean) r.put(key, Boolean.parseBoolean(value));
            else if (old instanceof Integer || old instanceof Long) r.put(key, Long.parseLong(value));
            else if (old instanceof Number || key.toLowerCase().endsWith("price")) r.put(key, new BigDecimal(value));
            else r.put(key, value);
        } catch (NumberFormatException e) {
            r.put(key, value);
        }
    }

    /** "2018-03-17 09:30:00", "09:30:00" or a number of ms, as epoch ms. */
    private static long millis(String value) {
        if (value.matches("\\d+")) return Long.parseLong(value);
        for (String f : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "HH:mm:ss", "HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(f).parse(value).getTime();
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return 0;
    }

    /** A reply copy of a record, with the fields of the members it names joined in. */
    private JSONObject view(JSONObject r) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(r));
        out.remove("password");
        join(out, "member", r.getString("memberId"));
        if (!r.containsKey("memberId")) join(out, "member", r.getString("sendMemberId"));
        join(out, "send", r.getString("sendMemberId"));
        join(out, "recv", r.getString("recvMemberId"));
        join(out, "to", r.getString("toMemberId"));
        return out;
    }

    private void join(JSONObject out, String prefix, String memberId) {
        JSONObject m = memberId == null ? null : find("members", memberId);
        if (m == null) return;
        for (String f : JOINED) {
            boolean plain = prefix.equals("member");
            String key = f.equals("memberType") ? (plain ? f : prefix + "MemberType")
                    : prefix + Character.toUpperCase(f.charAt(0)) + f.substring(1);
            out.putIfAbsent(key, m.get(f));
            if (plain) out.putIfAbsent(f, m.get(f));
        }
        if (!prefix.equals("member")) out.putIfAbsent(prefix + "MemberNickName", m.get("nickName"));
    }

    private List<JSONObject> views(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) out.add(view(r));
        return out;
    }

    /** The rows every sent parameter that names one of their fields matches; then sorted by orderByField. */
    private List<JSONObject> select(Req q, List<JSONObject> rows, String... aliases) {
        Map<String, String> alias = new HashMap<>();
        for (String a : aliases) alias.put(a.split("=")[0], a.split("=")[1]);
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : rows) if (matches(q, r, alias)) out.add(r);
        final String order = q.s("orderByField");
        if (!order.isEmpty() && !out.isEmpty() && out.get(0).containsKey(order)) {
            out.sort((a, b) -> order.equals("sort") ? Double.compare(a.getDoubleValue(order), b.getDoubleValue(order))
                    : Double.compare(b.getDoubleValue(order), a.getDoubleValue(order)));
        }
        return out;
    }

    private boolean matches(Req q, JSONObject r, Map<String, String> alias) {
        for (Map.Entry<String, String> e : q.p.entrySet()) {
            String key = alias.containsKey(e.getKey()) ? alias.get(e.getKey()) : e.getKey();
            String value = e.getValue() == null ? "" : e.getValue().trim();
            if (value.isEmpty() || CONTROL.contains(key)) continue;
            if (key.equals("keyword") || key.equals("keywords")) {
                String text = r.getString("title") + " " + r.getString("name") + " " + r.getString("content");
                if (!text.contains(value)) return false;
            } else if (key.equals("specDateMonth")) {
                if (!sameMonth(r.getLongValue("createDateTime"), millis(value))) return false;
            } else if (r.containsKey(key)) {
                String have = String.valueOf(r.get(key));
                if (key.equals("tags")) {
                    boolean any = false;
                    for (String t : value.split("[ ,]+")) any |= !t.isEmpty() && have.contains(t);
                    if (!any) return false;
                } else if (TEXT.contains(key) ? !have.contains(value) : !have.equals(value)) return false;
            }
        }
        return true;
    }

    private static boolean sameMonth(long a, long b) {
        Calendar x = Calendar.getInstance(), y = Calendar.getInstance();
        x.setTimeInMillis(a);
        y.setTimeInMillis(b);
        return x.get(Calendar.YEAR) == y.get(Calendar.YEAR) && x.get(Calendar.MONTH) == y.get(Calendar.MONTH);
    }

    /** PageHelper's PageInfo over the rows; with no pageNum sent, the whole list on one page. */
    private JSONObject page(Req q, List<JSONObject> rows) {
        boolean paged = !q.s("pageNum").isEmpty();
        int total = rows.size();
        int size = paged ? Math.max(1, q.i("pageSize", 10)) : Math.max(1, total);
        int pages = (total + size - 1) / size;
        int num = paged ? Math.max(1, q.i("pageNum", 1)) : 1;
        int from = Math.min(total, (num - 1) * size), to = Math.min(total, from + size);
        JSONObject p = obj("pageNum", num, "pageSize", size, "size", to - from, "startRow", to > from ? from + 1 : 0,
                "endRow", to, "total", total, "pages", pages, "list", views(rows.subList(from, to)),
                "prePage", num > 1 ? num - 1 : 0, "nextPage", num < pages ? num + 1 : 0, "isFirstPage", num == 1,
                "isLastPage", num >= pages, "hasPreviousPage", num > 1, "hasNextPage", num < pages,
                "navigatePages", 8);
        // navigatepageNums here lists every page, and navigateFirstPage/navigateLastPage span them
        // all. PageHelper's PageInfo keeps at most navigatePages (8) numbers around the current
        // page, so the two differ once there are more than 8 pages.
        JSONArray nums = new JSONArray();
        for (int i = 1; i <= pages; i++) nums.add(i);
        p.putAll(obj("navigatepageNums", nums, "navigateFirstPage", pages > 0 ? 1 : 0, "navigateLastPage", pages,
                "firstPage", pages > 0 ? 1 : 0, "lastPage", pages));
        return p;
    }

    // ---------------------------------------------------------------- member state

    /** The member's status row for a record (like, collect, comment, buy), made on first use. */
    private JSONObject status(String memberId, String relatedId, String kind) {
        for (JSONObject s : table("status")) {
            if (memberId.equals(s.getString("memberId")) && relatedId.equals(s.getString("relatedId"))
                    && kind.equals(s.getString("kind"))) return s;
        }
        JSONObject s = obj("memberId", memberId, "relatedId", relatedId, "kind", kind, "type", 0);
        for (String f : new String[]{"likeIs", "collectIs", "commentIs", "buyIs", "scoreCommentIs", "codeBuyIs"})
            s.put(f, false);
        return insert("status", s);
    }

    private JSONObject statusOrNull(Req q, String relatedId, String kind) {
        return q.me == null ? null : new JSONObject(new LinkedHashMap<>(status(q.meId(), relatedId, kind)));
    }

    private boolean flag(Req q, String relatedId, String kind, String field) {
        return q.me != null && status(q.meId(), relatedId, kind).getBooleanValue(field);
    }

    private boolean follows(String memberId, String toMemberId) {
        for (JSONObject f : where("follows", "memberId", memberId))
            if (toMemberId.equals(f.getString("toMemberId"))) return true;
        return false;
    }

    /** The plays of a video the member has left: of his purchase (of the video or its album), and of his running VIP. */
    private int[] playsLeft(Req q, JSONObject video) {
        JSONObject s = status(q.meId(), video.getString("id"), "videos");
        boolean bought = s.getBooleanValue("buyIs") || flag(q, video.getString("albumId"), "videoAlbums", "buyIs");
        boolean vip = q.me().getLongValue("expire") > System.currentTimeMillis();
        return new int[]{bought ? Math.max(0, video.getIntValue("buyTimes") - s.getIntValue("buyPlays")) : 0,
                vip ? Math.max(0, video.getIntValue("vipTimes") - s.getIntValue("vipPlays")) : 0};
    }

    private JSONObject memberView(JSONObject m) {
        JSONObject out = new JSONObject(new LinkedHashMap<>(m));
        out.put("password", "");
        return out;
    }

    /** The master's price items in the shape of ProductsBean. */
    private JSONObject products(String memberId) {
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        String[] lists = {"imgList", "telList", "remoteList", "apprenticeList"};
        for (int c = 0; c < 4; c++) {
            JSONArray items = new JSONArray();
            for (JSONObject r : where("mproducts", "memberId", memberId))
                if (String.valueOf(c + 1).equals(r.getString("category"))) items.add(r);
            p.put(lists[c], items);
        }
        return p;
    }

    /** LoginUserInfo plus the token and the member's fields at the top level (member/detail, login). */
    private JSONObject memberReply(JSONObject m, String token) {
        JSONObject out = memberView(m);
        out.put("member", memberView(m));
        out.put("products", products(m.getString("id")));
        JSONObject sig = new JSONObject(new LinkedHashMap<>());
        sig.put("urlSig", "sig-" + m.getString("id"));
        sig.putAll(obj("expireTime", 180 * 24 * 3600, "initTime", (int) (System.currentTimeMillis() / 1000),
                "errMessage", ""));
        out.put("sig", sig);
        if (token != null) {
            out.put("token", token);
            out.put("x-auth-token", token);
        }
        return out;
    }

    private JSONObject login(JSONObject m) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, m.getString("id"));
        return memberReply(m, token);
    }

    private void checkSms(String mobile, String style, String code) {
        String key = mobile + "#" + style;
        if (code.isEmpty() || !code.equals(smsCodes.get(key))) throw bad("验证码错误");
        smsCodes.remove(key);
    }

    private void addMoney(JSONObject m, BigDecimal amount, boolean income, String descript, int type) {
        m.put("money", m.getBigDecimal("money").add(income ? amount : amount.negate()));
        JSONObject r = obj("memberId", m.getString("id"), "price", amount, "incomeIs", income, "descript", descript,
                "type", type);
        insert("moneyRecords", r);
    }

    private Object kefuReply(String preferred) {
        for (JSONObject k : table("kefu")) {
            JSONObject m = find("members", k.getString("memberId"));
            if (k.getString("memberId").equals(preferred) || (m != null && m.getBooleanValue("onlineIs"))) return k;
        }
        return null;
    }

    /**
     * A push of the backend as util.NotificationHelper reads it ({type, extraData: {ext, obj} of
     * the record, and the more keys given}), handed to the IM stand-in for the member it is for; a
     * new order (10002) with no chosen expert goes to every expert but the asker. It reaches the
     * app when both run in one process; a server run alone has no IM stand-in on its class path.
     */
    private void push(String to, int type, JSONObject record, Object... more) {
        JSONObject r = record == null ? new JSONObject() : record;
        String title = r.getString("title") != null ? r.getString("title") : r.getString("content");
        JSONObject data = obj("ext", obj("id", r.getString("id"), "type", r.getIntValue("type"),
                "category", r.getIntValue("category"), "title", title, "content", r.getString("content"),
                "sendMemberId", r.getString("sendMemberId"), "recvMemberId", r.getString("recvMemberId"),
                "createDateTime", System.currentTimeMillis()),
                "obj", obj("id", r.getString("id"), "title", title, "realPrice", r.get("price")));
        data.putAll(obj(more));
        List<String> members = new ArrayList<>();
        if (to != null && !to.isEmpty()) members.add(to);
        else if (type == 10002) for (JSONObject m : where("members", "memberType", "D"))
            if (!m.getString("id").equals(r.getString("sendMemberId"))) members.add(m.getString("id"));
        try {
            Im.deliver(members, JSON.toJSONString(obj("type", type, "extraData", data)));
        } catch (NoClassDefFoundError alone) {
            // no app in this process to push to
        }
    }

    /** The IM stand-in's side of a push, in a class of its own: a server run alone loads without it. */
    static class Im {
        static void deliver(List<String> members, String push) {
            com.tencent.imsdk.TIMCustomElem elem = new com.tencent.imsdk.TIMCustomElem();
            elem.setExt(push.getBytes(StandardCharsets.UTF_8));
            com.tencent.imsdk.TIMMessage message = new com.tencent.imsdk.TIMMessage();
            message.addElement(elem);
            for (String member : members) com.tencent.imsdk.TIMManager.getInstance().deliver("admin", member, message);
        }
    }

    // ---------------------------------------------------------------- orders and payment

    /** One order line (sorder) for a product; the snapshot is the product as it was when ordered. */
    private JSONObject line(int type, JSONObject product, String name, BigDecimal price, int gold, int num) {
        return obj("type", type, "productId", product.getString("id"), "productName", name,
                "productDescript", product.getString("descript") != null ? product.getString("descript") : name,
                "num", num, "realPrice", price.multiply(BigDecimal.valueOf(num)), "realGold", gold * num,
                "supportPays", product.getString("supportPays") != null ? product.getString("supportPays") : "rmb",
                "maxCashTicket", product.getIntValue("maxCashTicket"),
                "snapshot", new JSONObject(new LinkedHashMap<>(product)));
    }

    private JSONObject line(int type, JSONObject product, String nameKey, String priceKey, String goldKey) {
        return line(type, product, product.getString(nameKey), product.getBigDecimal(priceKey) == null
                ? BigDecimal.ZERO : product.getBigDecimal(priceKey), product.getIntValue(goldKey), 1);
    }

    /** Creates a morder of the lines; replies as OrdersInfo, the id also under the key "". */
    private JSONObject order(Req q, List<JSONObject> lines) {
        String id = newId();
        long now = System.currentTimeMillis();
        BigDecimal price = BigDecimal.ZERO;
        int gold = 0, tickets = 0;
        boolean goldPays = true;
        String orderExpress = "0";
        JSONArray sorders = new JSONArray();
        for (JSONObject l : lines) {
            JSONObject snapshot = (JSONObject) l.remove("snapshot");
            snapshot.putAll(obj("id", newId(), "morderId", id, "createDateTime", now));
            insert("snapshots", snapshot);
            String express = snapshot.getString("expressDeliveryOrderId");
            if (express != null) orderExpress = express;
            l.putAll(obj("id", newId(), "morderId", id, "memberId", q.meId(), "snapshotId", snapshot.getString("id"),
                    "status", 1, "payType", "", "category", snapshot.getIntValue("category"), "orginPrice", l.get("realPrice"),
                    "createDateTime", now, "expressDeliveryOrderId", express == null ? "0" : express));
            sorders.add(l);
            price = price.add(l.getBigDecimal("realPrice"));
            gold += l.getIntValue("realGold");
            tickets += l.getIntValue("maxCashTicket");
            goldPays &= l.getString("supportPays").contains("gold");
        }
        JSONObject first = sorders.getJSONObject(0);
        String pays = sorders.size() == 1 ? first.getString("supportPays") : goldPays && gold > 0 ? "rmb,gold" : "rmb";
        insert("morders", obj("id", id, "memberId", q.meId(), "status", 1, "type", first.get("type"),
                "productName", sorders.size() == 1 ? first.getString("productName") : "合并订单",
                "productDescript", first.getString("productDescript"), "realPrice", price, "orginPrice", price,
                "realGold", gold, "orginGold", gold, "supportPays", pays, "maxCashTicket", tickets, "cashTicket", 0,
                "payStyle", "", "payType", "", "expressDeliveryOrderId", orderExpress,
                "expressOrderId", orderExpress, "expressInfo", "", "sorderList", sorders));
        return obj("id", id, "supportPays", pays, "maxCashTicket", tickets, "", id);
    }

    private JSONObject order(Req q, JSONObject line) {
        return order(q, new ArrayList<>(Arrays.asList(line)));
    }

    /** pay/order: fund/gold settle against the stored balance; Alipay and WeChat answer unpaid. */
    private Object pay(Req q) {
        JSONObject me = q.me();
        JSONObject o = own(q, "morders", q.s("orderId"));
        if (o.getIntValue("status") != 1) throw bad("订单已支付");
        int tickets = Math.min(Math.min(q.i("cashTicket", 0), me.getIntValue("cashTicket")), o.getIntValue("maxCashTicket"));
        BigDecimal price = o.getBigDecimal("realPrice").subtract(BigDecimal.valueOf(tickets)).max(BigDecimal.ZERO);
        String style = q.s("payStyle");
        JSONObject reply = obj("productName", o.getString("productName"),
                "productDescript", o.getString("productDescript"), "totalAmount", price.toPlainString());
        if (price.signum() == 0 && o.getIntValue("realGold") == 0) {
            settle(q, o, "free", tickets);
            reply.put("payType", "free");
        } else if (style.equals("fund")) {
            if (o.getString("supportPays").contains("nofund")) throw bad("该订单不支持余额支付");
            if (me.getBigDecimal("money").compareTo(price) < 0) throw bad("余额不足");
            addMoney(me, price, false, o.getString("productName"), o.getIntValue("type"));
            settle(q, o, style, tickets);
            reply.put("payType", style);
        } else if (style.equals("gold")) {
            int gold = o.getIntValue("realGold");
            if (gold <= 0 || !o.getString("supportPays").contains("gold")) throw bad("该订单不支持金币支付");
            if (me.getIntValue("gold") < gold) throw bad("金币不足");
            me.put("gold", me.getIntValue("gold") - gold);
            settle(q, o, style, 0);
            reply.put("payType", style);
        } else if (style.equals("weixin")) {
            JSONObject result = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"appid", "mch_id", "prepay_id", "nonce_str", "sign"}) result.put(k, "");
            result.put("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            reply.put("result", result);
        } else {
            reply.put("result", "");
        }
        return reply;
    }

    /** Marks an order paid and hands over what was bought. */
    private void settle(Req q, JSONObject o, String style, int tickets) {
        JSONObject me = q.me();
        me.put("cashTicket", me.getIntValue("cashTicket") - tickets);
        o.putAll(obj("status", 2, "payStyle", style, "payType", style, "cashTicket", tickets,
                "payDateTime", System.currentTimeMillis()));
        for (Object x : o.getJSONArray("sorderList")) {
            JSONObject s = (JSONObject) x;
            s.put("status", 2);
            s.put("payStyle", style);
            s.put("payType", style);
            JSONObject snap = need("snapshots", s.getString("snapshotId"));
            String pid = s.getString("productId");
            switch (s.getIntValue("type")) {
                case 11: status(q.meId(), pid, "videos").putAll(obj("buyIs", true, "buyPlays", 0)); break;
                case 12: status(q.meId(), pid, "videos").put("codeBuyIs", true); break;
                case 13: status(q.meId(), pid, "videoAlbums").put("buyIs", true); break;
                case 16: status(q.meId(), snap.getString("softId"), "softs").put("buyIs", true); break;
                case 7:
                    status(q.meId(), pid, "onlineClasses").put("buyIs", true);
                    need("onlineClasses", pid).put("buyCount", need("onlineClasses", pid).getIntValue("buyCount") + 1);
                    break;
                case 6:
                    long from = Math.max(System.currentTimeMillis(), me.getLongValue("expire"));
                    me.put("expire", from + snap.getIntValue("duration") * DAY);
                    push(q.meId(), 10005, null, "expireDate", me.getLongValue("expire"));
                    break;
                case 14: addMoney(me, s.getBigDecimal("realPrice"), true, "充值", 14); break;
                case 17:
                    JSONObject book = need("books", pid);
                    book.put("stock", book.getIntValue("stock") - s.getIntValue("num"));
                    book.put("salesVolume", book.getIntValue("salesVolume") + s.getIntValue("num"));
                    JSONObject express = find("expressOrders", s.getString("expressDeliveryOrderId"));
                    if (express != null) express.put("status", 2);
                    break;
                case 8: case 9:
                    JSONObject target = need(s.getIntValue("type") == 8 ? "rewards" : "projects", pid);
                    target.put("orginPrice", snap.getBigDecimal("newPrice"));
                    target.put("price", snap.getBigDecimal("newPrice"));
                    target.put("appendCount", target.getIntValue("appendCount") + 1);
                    push(target.getString("recvMemberId"), 10022, target);
                    break;
                case 10:
                    JSONObject heart = new JSONObject(new LinkedHashMap<>(snap));
                    heart.remove("id");
                    insert("hearts", heart);
                    addMoney(need("members", snap.getString("recvMemberId")), s.getBigDecimal("realPrice"), true, "收到心意", 10);
                    push(snap.getString("recvMemberId"), 10009, null, "sendMemberNickName", me.getString("nickName"),
                            "heart", obj("price", s.getBigDecimal("realPrice"), "descript", snap.getString("descript")));
                    break;
                default:
                    JSONObject item = find("questions", pid);
                    if (item == null) item = find("rewards", pid);
                    if (item == null) item = find("projects", pid);
                    if (item != null) item.put("status", 2);
                    if (item != null) push(item.getString("recvMemberId"), 10002, item);
            }
            if (s.getIntValue("type") == 12 || s.getIntValue("type") == 16) push(q.meId(), 10016, null);
            if (s.getIntValue("type") == 13) push(q.meId(), 10023, null);
        }
    }

    /** Question orders (easy, quick, to a master): a question record plus its order. */
    private Object questionOrder(Req q, int type, JSONObject product, String recvMemberId) {
        JSONObject me = q.me();
        JSONObject question = fields(q);
        question.remove("mproductId");
        question.remove("sysProductId");
        question.putAll(obj("type", type, "category", product.getIntValue("category"), "sendMemberId", me.getString("id")));
        // an order nobody has taken has no receiver
        if (!recvMemberId.isEmpty()) question.put("recvMemberId", recvMemberId);
        String blank = q.s("");
        question.putAll(obj("tel", blank.equals(product.getString("id")) ? q.s("tel") : blank,
                "orginPrice", product.getBigDecimal("price"), "realPrice", product.getBigDecimal("price"),
                "descript", product.getString("descript"), "unit", product.getString("unit"),
                "duration", product.getIntValue("duration"), "imgUrl", product.getString("imgUrl"), "status", 1,
                "endIs", false, "assessStatus", 0, "cancelStatus", 0));
        insert("questions", question);
        BigDecimal price = product.getBigDecimal("price");
        if (price.signum() == 0 && me.getIntValue("freeCount") > 0) me.put("freeCount", me.getIntValue("freeCount") - 1);
        // a free question needs no payment: it goes to the experts at once
        if (price.signum() == 0 && product.getIntValue("gold") == 0) push(question.getString("recvMemberId"), 10002, question);
        JSONObject l = line(type, product, product.getString("descript"), price, product.getIntValue("gold"), 1);
        l.put("productId", question.getString("id"));
        l.getJSONObject("snapshot").putAll(question);
        return order(q, l);
    }

    /**
     * The sysProduct a question order names: sent under the blanked key "", which the client
     * overwrites with the phone number for phone questions; then the first product of that
     * question type and category (2 phone, 3 remote with a QQ, else 1 picture and text) is meant.
     */
    private JSONObject sysProduct(Req q, int type) {
        JSONObject p = find("sysProducts", q.s(""));
        if (p != null) return p;
        String category = !q.s("").isEmpty() ? "2" : !q.s("qq").isEmpty() ? "3" : "1";
        for (JSONObject r : where("sysProducts", "type", String.valueOf(type)))
            if (category.equals(r.getString("category"))) return r;
        throw bad("请选择价格");
    }

    /** The order line of one cart item (order/multiBuy) by its cart type. */
    private JSONObject cartLine(int type, String id, int num) {
        switch (type) {
            case 6: return line(6, need("sysProducts", id), "descript", "price", "gold");
            case 7: return line(7, need("onlineClasses", id), "name", "price", "gold");
            case 11: return idAs("videoInfoId", line(11, need("videos", id), "name", "price", "gold"));
            case 12: return idAs("videoInfoId", line(12, need("videos", id), "name", "codePrice", "codeGold"));
            case 13: return idAs("videoAlbumId", line(13, need("videoAlbums", id), "name", "price", "gold"));
            case 16: return softLine(id);
            case 17:
                JSONObject book = need("books", id);
                return line(17, book, book.getString("name"), book.getBigDecimal("price"), 0, num);
            default: throw bad("不支持的商品类型");
        }
    }

    /** The line with its product's id also in the snapshot under the name the order detail screens read. */
    private static JSONObject idAs(String key, JSONObject line) {
        line.getJSONObject("snapshot").put(key, line.getString("productId"));
        return line;
    }

    private JSONObject softLine(String softItemId) {
        for (JSONObject soft : table("softs")) {
            for (Object x : soft.getJSONArray("softItemList")) {
                JSONObject item = (JSONObject) x;
                if (softItemId.equals(item.getString("id"))) {
                    JSONObject l = line(16, item, soft.getString("title") + " " + item.getString("name"),
                            item.getBigDecimal("price"), 0, 1);
                    l.getJSONObject("snapshot").put("softId", soft.getString("id"));
                    l.getJSONObject("snapshot").put("title", soft.getString("title"));
                    l.getJSONObject("snapshot").put("content", soft.getString("content"));
                    return l;
                }
            }
        }
        throw bad("记录不存在");
    }

    /** Express for book orders: fee from the company's template, and an express record. */
    private BigDecimal expressFee(String companyId, double weight) {
        JSONObject c = need("expressCompanies", companyId);
        return c.getBigDecimal("price").add(c.getBigDecimal("perKg").multiply(BigDecimal.valueOf(Math.ceil(weight))));
    }

    /** One express record and fee for the book lines of an order, from their summed weight; the first line carries the fee. */
    private void addExpress(Req q, List<JSONObject> lines, String companyId, String addressId, String note) {
        JSONObject address = own(q, "addresses", addressId);
        double weight = 0;
        for (JSONObject l : lines) weight += l.getJSONObject("snapshot").getDoubleValue("weight") * l.getIntValue("num");
        BigDecimal fee = expressFee(companyId, weight);
        JSONObject e = obj("expressDeliveryName", need("expressCompanies", companyId).getString("name"),
                "expressDeliveryNum", "", "address", address.getString("address"),
                "realName", address.getString("name"), "tel", address.getString("tel"), "status", 1, "fee", fee,
                "clientDescriptr", note);
        insert("expressOrders", e);
        lines.get(0).put("realPrice", lines.get(0).getBigDecimal("realPrice").add(fee));
        for (JSONObject l : lines) l.getJSONObject("snapshot").put("expressDeliveryOrderId", e.getString("id"));
    }

    // ---------------------------------------------------------------- generic routes

    private void publicPath(String path, Route r) {
        routes.put(path, r);
    }

    private void memberPath(String path, Route r) {
        routes.put(path, r);
        memberOnly.add(path);
    }

    private Route all(String table, String... aliases) {
        return q -> views(select(q, table(table), aliases));
    }

    private Route list(String table, String... aliases) {
        return q -> page(q, select(q, table(table), aliases));
    }

    /** A list of the requesting member's own rows (field = the member's id). */
    private Route mine(String table, String field, String... aliases) {
        return q -> page(q, select(q, where(table, field, q.meId()), aliases));
    }

    /** Rewards and projects others can see: paid for (status 2 running, 3 ended). */
    private List<JSONObject> published(String table) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject r : table(table)) if (r.getIntValue("status") != 1) out.add(r);
        return out;
    }

    private Route detail(String table) {
        return q -> view(need(table, q.s("id")));
    }

    /** Stores the request as a new record of the member; replies true, or the record. */
    private Route create(String table, String owner, boolean replyRecord) {
        return q -> {
            JSONObject r = fields(q);
            r.put(owner, q.meId());
            insert(table, r);
            return replyRecord ? view(r) : Boolean.TRUE;
        };
    }

    /** Changes the member's own record by id with the fields sent. */
    private Route update(String table) {
        return q -> {
            JSONObject r = own(q, table, q.s("id"));
            JSONObject f = fields(q);
            if (f.getString("images").isEmpty()) f.remove("images");
            for (String k : f.keySet()) if (!k.equals("id")) put(r, k, f.getString(k));
            r.put("updateDateTime", System.currentTimeMillis());
            return true;
        };
    }

    private Route delete(String table) {
        return q -> table(table).remove(own(q, table, q.s("id")));
    }

    /** Like/collect switches: the member's status flag flips and the record's count follows. */
    private Route toggle(String table, String idKey, String flag, String count, boolean on) {
        return q -> {
            JSONObject r = need(table, q.s(idKey));
            JSONObject s = status(q.meId(), r.getString("id"), table);
            if (s.getBooleanValue(flag) != on) {
                s.put(flag, on);
                r.put(count, Math.max(0, r.getIntValue(count) + (on ? 1 : -1)));
            }
            return true;
        };
    }

    /** The member's collected records of a table, each with relatedId. */
    private Route collected(String table) {
        return q -> {
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject s : where("status", "memberId", q.meId())) {
                JSONObject r = s.getBooleanValue("collectIs") && table.equals(s.getString("kind"))
                        ? find(table, s.getString("relatedId")) : null;
                if (r == null) continue;
                JSONObject v = view(r);
                v.put("relatedId", r.getString("id"));
                v.put("videoInfoId", r.getString("id"));
                rows.add(v);
            }
            return page(q, rows);
        };
    }

    /** A comment under a record: stored with relatedId/type, the record's count goes up. */
    private Route comment(String table, String idKey, String type, String count) {
        return q -> {
            JSONObject target = need(table, q.s(idKey));
            if (target.containsKey("allowReply") && !target.getBooleanValue("allowReply")) throw bad("该帖不允许回复");
            JSONObject c = obj("relatedId", target.getString("id"), "type", type != null ? type : q.s("type"),
                    "memberId", q.meId(), "content", q.s("content"));
            insert("comments", c);
            target.put(count, target.getIntValue(count) + 1);
            return true;
        };
    }

    /** question/reward/project grab: the member becomes the receiver. */
    private Route grab(String table) {
        return q -> {
            JSONObject r = need(table, q.s("id"));
            String recv = r.getString("recvMemberId");
            if (recv != null && !recv.isEmpty() && !recv.equals(q.meId())) throw bad("已被他人接单");
            if (q.meId().equals(r.getString("sendMemberId"))) throw bad("不能接自己的单");
            r.put("recvMemberId", q.meId());
            r.put("recvDateTime", System.currentTimeMillis());
            push(r.getString("sendMemberId"), 10003, r);
            // the order-taken notice to both members, which opens the question to give back or rate
            if (table.equals("questions")) for (String member : new String[]{q.meId(), r.getString("sendMemberId")})
                push(member, 10034, r);
            return view(r);
        };
    }

    /** question/reward/project sorry: the receiver gives the order back. */
    private Route sorry(String table) {
        return q -> {
            JSONObject r = need(table, q.s("id"));
            if (!q.meId().equals(r.getString("recvMemberId"))) throw bad("无权操作");
            r.remove("recvMemberId");
            r.put("recvDateTime", 0);
            push(r.getString("sendMemberId"), 10004, r);
            return true;
        };
    }

    private Route cancel(String table) {
        return q -> {
            JSONObject r = own(q, table, q.s("id"));
            r.putAll(obj("cancelStatus", 1, "cancelReasonContent", q.s("reasonContent"),
                    "cancelReasonOptions", q.s("reasonOptions"), "cancelCreateDateTime", System.currentTimeMillis()));
            return true;
        };
    }

    /** A detail and the member's status for it: {entityKey: record, statusInfo: status or null}. */
    private Route detailWithStatus(String table, String entityKey) {
        return q -> {
            JSONObject r = need(table, q.s("id"));
            JSONObject out = new JSONObject(new LinkedHashMap<>());
            out.put(entityKey, view(r));
            out.put("statusInfo", statusOrNull(q, r.getString("id"), table));
            return out;
        };
    }

    /** A reward or project with its order (order/rewardAdd, order/projectAdd). */
    private Route task(String table, int type) {
        return q -> {
            JSONObject r = fields(q);
            r.putAll(obj("sendMemberId", q.meId(), "orginPrice", q.dec("price"), "price", q.dec("price"),
                    "realPrice", q.dec("price"), "priceType", 1, "type", type));
            for (String k : new String[]{"replyCount", "cancelStatus", "appendCount", "assessStatus", "commentCount", "clickCount"})
                r.put(k, 0);
            r.putAll(obj("status", 1, "recvMemberId", "", "fileurl", q.s("fileUrl"), "endIs", false));
            insert(table, r);
            JSONObject l = line(type, r, "title", "price", "gold");
            return order(q, l);
        };
    }

    /** A price change of one's reward/project as its own order (paid: the new price holds). */
    private Route append(String table, String idKey, int type, boolean added) {
        return q -> {
            JSONObject r = own(q, table, q.s(idKey));
            BigDecimal amount = added ? q.dec("addPrice") : q.dec("newPrice").subtract(r.getBigDecimal("orginPrice")).max(BigDecimal.ZERO);
            JSONObject l = line(type, r, r.getString("title"), amount, 0, 1);
            l.getJSONObject("snapshot").put("newPrice", added ? r.getBigDecimal("orginPrice").add(amount) : q.dec("newPrice"));
            return order(q, l);
        };
    }

    /** A rating of an order of one of the tables; the second side's rating fills the first record's recv* fields. */
    private Route assess(int category, String... tables) {
        return q -> {
            JSONObject target = null;
            for (String table : tables) if (target == null) target = find(table, q.s("id"));
            if (target == null) throw bad("记录不存在");
            boolean sender = q.meId().equals(target.getString("sendMemberId"));
            String rated = sender ? target.getString("recvMemberId") : target.getString("sendMemberId");
            JSONObject a = null;
            for (JSONObject first : where("assesses", "relatedId", target.getString("id"))) {
                boolean recvRated = first.getLongValue("recvCreateDateTime") > 0;
                // a member rates an order once
                if (q.meId().equals(first.getString("sendMemberId")) || recvRated && q.meId().equals(first.getString("recvMemberId")))
                    throw bad("您已评价过该订单");
                if (q.meId().equals(first.getString("recvMemberId"))) a = first;
            }
            if (a != null) {
                a.putAll(obj("recvMemberContent", q.s("content"), "recvMemberOptions", q.s("options"),
                        "recvMemberStar", q.i("star", 5), "recvCreateDateTime", System.currentTimeMillis()));
            } else {
                a = obj("relatedId", target.getString("id"), "type", target.getIntValue("type"),
                        "category", category, "sendMemberId", q.meId(), "recvMemberId", rated,
                        "productDesc", target.getString("title") != null ? target.getString("title") : target.getString("content"),
                        "sendMemberContent", q.s("content"), "sendMemberOptions", q.s("options"),
                        "sendMemberStar", q.i("star", 5), "sendCreateDateTime", System.currentTimeMillis());
                insert("assesses", a);
            }
            push(rated, 10033, null);
            JSONObject recv = find("members", rated);
            if (recv != null) {
                String count = q.i("star", 5) >= 4 ? "goodAssessCount" : q.i("star", 5) >= 2 ? "normalAssessCount" : "badAssessCount";
                recv.put(count, recv.getIntValue(count) + 1);
            }
            target.put("assessStatus", 1);
            target.put("assessId", a.getString("id"));
            return true;
        };
    }

    /** Enrolment in an online class or open-course album; replies the class's kefu contact. */
    private Route enroll(String table, String idKey) {
        return q -> {
            JSONObject r = need(table, q.s(idKey));
            JSONObject s = status(q.meId(), r.getString("id"), table);
            if (!s.getBooleanValue("enrollIs")) {
                s.put("enrollIs", true);
                r.put("enrollCount", r.getIntValue("enrollCount") + 1);
            }
            return kefuReply(r.getString("kefuMemberId"));
        };
    }

    /** Outlines with their recordings (recInfoList), sorted, under both name keys the clients read. */
    private Route outlines(String table, String param, String field) {
        return q -> {
            List<JSONObject> rows = views(where(table, field, q.s(param)));
            rows.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
            for (JSONObject r : rows) {
                r.put("outlineName", r.getString("name"));
                // the players play a recording only from a full http address
                JSONArray recs = new JSONArray();
                for (Object o : r.getJSONArray("recInfoList")) {
                    JSONObject rec = new JSONObject(new LinkedHashMap<>((JSONObject) o));
                    if (!rec.getString("url").startsWith("http")) rec.put("url", q.base + "res/" + rec.getString("url"));
                    recs.add(rec);
                }
                r.put("recInfoList", recs);
            }
            return rows;
        };
    }

    /** Pages of records wrapped with sums ({pageInfo, sumMap}), as the wallet screens read them. */
    private Route ledger(String table, String... sums) {
        return q -> {
            List<JSONObject> rows = select(q, where(table, "memberId", q.meId()));
            JSONObject sumMap = new JSONObject(new LinkedHashMap<>());
            for (String sum : sums) {
                String[] s = sum.split("=");
                BigDecimal total = BigDecimal.ZERO;
                for (JSONObject r : rows)
                    if (s.length < 3 || s[2].equals(r.getString("incomeIs"))) total = total.add(r.getBigDecimal(s[1]));
                sumMap.put(s[0], total);
            }
            JSONObject out = obj("pageInfo", page(q, rows), "sumMap", sumMap);
            return out;
        };
    }

    // ---------------------------------------------------------------- the path table

    private void routes() {
        // member, login, account
        publicPath("member/getCaptcha", q -> {
            String text = String.format("%04d", random.nextInt(10000));
            captchas.put(q.s("mobile"), text);
            JSONObject out = new JSONObject();
            out.put("imgData", Base64.getEncoder().encodeToString(captchaPng(text)));
            return out;
        });
        publicPath("member/sendMobileCode", q -> {
            String mobile = q.s("mobile"), style = q.s("vcodeStyle").isEmpty() ? "1" : q.s("vcodeStyle");
            if (!mobile.matches("1\\d{10}")) throw bad("请输入正确的手机号");
            if (!q.s("captchaCode").isEmpty()) {
                if (!q.s("captchaCode").equalsIgnoreCase(captchas.get(mobile))) throw bad("图形验证码错误");
                captchas.remove(mobile);
            }
            boolean known = member(mobile) != null;
            if (style.equals("1") && known) throw bad("该手机号已注册");
            if (!style.equals("1") && !known) throw bad("该手机号未注册");
            String code = String.format("%06d", random.nextInt(1000000));
            smsCodes.put(mobile + "#" + style, code);
            System.out.println("[stand-in SMS] to " + mobile + ": 验证码 " + code + " (vcodeStyle " + style + ")");
            return true;
        });
        publicPath("member/register", q -> {
            String mobile = q.s("mobile");
            if (member(mobile) != null) throw bad("该手机号已注册");
            checkSms(mobile, "1", q.s("vcode"));
            JSONObject m = new JSONObject(new LinkedHashMap<>());
            m.putAll(defaults.getJSONObject("members"));
            m.putAll(obj("id", newId(), "mobile", mobile, "password", q.s("password"),
                    "nickName", "用户" + mobile.substring(mobile.length() - 4), "learnTypeIds", q.s("learnTypeIds")));
            m.put("ycode", "K" + m.getString("id"));
            List<JSONObject> inviter = where("members", "ycode", q.s("ycode"));
            m.put("ymemberId", inviter.isEmpty() ? "" : inviter.get(0).getString("id"));
            m.put("createDateTime", System.currentTimeMillis());
            table("members").add(m);
            return true;
        });
        publicPath("member/loginWithPwd", q -> {
            JSONObject m = member(q.s("mobileOrNickName"));
            if (m == null || m.getString("password").isEmpty() || !m.getString("password").equals(q.s("password")))
                throw bad("账号或密码错误");
            return login(m);
        });
        publicPath("member/loginWithVcode", q -> {
            JSONObject m = member(q.s("mobile"));
            if (m == null) throw bad("该手机号未注册");
            checkSms(q.s("mobile"), "2", q.s("vcode"));
            return login(m);
        });
        publicPath("member/resetPassword", q -> {
            JSONObject m = member(q.s("mobile"));
            if (m == null) throw bad("该手机号未注册");
            checkSms(q.s("mobile"), "3", q.s("vcode"));
            m.put("password", q.s("password"));
            return true;
        });
        memberPath("member/logout", q -> tokens.remove(q.token) != null);
        memberPath("member/delete", q -> {
            checkSms(q.me().getString("mobile"), "4", q.s("vcode"));
            table("members").remove(q.me());
            tokens.values().removeAll(Arrays.asList(q.meId()));
            return true;
        });
        publicPath("member/detail", q -> {
            if (!q.s("id").isEmpty()) {
                JSONObject m = need("members", q.s("id"));
                JSONObject out = memberReply(m, null);
                out.put("isFollow", q.me != null && follows(q.meId(), m.getString("id")));
                return out;
            }
            if (q.me == null && !q.token.isEmpty()) throw new Fail(400, ILLEGAL_ARGUMENT, "登录已失效，请重新登录");
            return memberReply(q.me(), q.token);
        });
        memberPath("member/update", q -> {
            JSONObject me = q.me();
            for (Map.Entry<String, String> e : q.p.entrySet()) {
                String key = e.getKey().isEmpty() ? "sex" : e.getKey();
                if (EDITABLE.contains(key)) put(me, key, e.getValue());
            }
            me.put("updateDateTime", System.currentTimeMillis());
            return true;
        });
        memberPath("member/uploadHeader", q -> {
            if (q.uploads.isEmpty()) throw bad("请选择图片");
            String path = store(q.uploads.get(0), "header");
            q.me().put("header", path);
            return path;
        });
        memberPath("member/checkIn", q -> {
            JSONObject me = q.me();
            long today = millis(new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
            long last = me.getLongValue("lastSignIn");
            if (last >= today) throw bad("今天已经签到过了");
            me.put("keepSignIn", last >= today - DAY ? me.getIntValue("keepSignIn") + 1 : 1);
            me.put("lastSignIn", System.currentTimeMillis());
            int gold = Math.min(me.getIntValue("keepSignIn"), 7) * 5;
            me.put("gold", me.getIntValue("gold") + gold);
            q.presents.add(present(gold, "签到"));
            return true;
        });
        memberPath("member/share", q -> {
            q.me().put("shareCount", q.me().getIntValue("shareCount") + 1);
            q.me().put("gold", q.me().getIntValue("gold") + 2);
            q.presents.add(present(2, "分享"));
            return true;
        });
        memberPath("mapply/detail", q -> {
            List<JSONObject> mine = where("mapplies", "memberId", q.meId());
            if (!mine.isEmpty()) return mine.get(0);
            JSONObject none = new JSONObject();
            none.put("status", 0);
            none.put("memberId", q.meId());
            // a new application starts from the price templates (categories 1..4)
            String[] kinds = {"img", "tel", "remote", "apprentice"};
            for (int c = 0; c < 4; c++)
                none.put(kinds[c] + "PriceItems", where("mproductTemplates", "category", String.valueOf(c + 1)));
            return none;
        });
        memberPath("mapply/save", q -> {
            table("mapplies").removeAll(where("mapplies", "memberId", q.meId()));
            JSONObject r = fields(q);
            r.remove("images");
            for (String kind : new String[]{"img", "tel", "remote", "apprentice"}) {
                String items = (String) r.remove(kind + "ProductItems");
                r.put(kind + "PriceItems", items == null || items.isEmpty() ? new JSONArray() : JSON.parseArray(items));
            }
            r.putAll(obj("memberId", q.meId(), "status", 1, "idCardUrl", ""));
            insert("mapplies", r);
            return true;
        });
        memberPath("mapply/updateIdCard", q -> {
            if (q.uploads.isEmpty()) throw bad("请选择图片");
            String path = store(q.uploads.get(0), "idcard");
            for (JSONObject r : where("mapplies", "memberId", q.meId())) r.put("idCardUrl", path);
            q.me().put("idCardUrl", path);
            return path;
        });
        memberPath("member/updateDaren", q -> {
            JSONObject me = q.me();
            for (String k : new String[]{"specialtyTypeIds", "freeTimeBegin", "freeTimeEnd", "grabStatus"})
                if (q.p.containsKey(k)) put(me, k, q.s(k));
            String[] kinds = {"img", "tel", "remote", "apprentice"};
            for (int c = 0; c < 4; c++) {
                if (!q.p.containsKey(kinds[c] + "ProductItems")) continue;
                for (JSONObject old : where("mproducts", "memberId", me.getString("id")))
                    if (String.valueOf(c + 1).equals(old.getString("category"))) table("mproducts").remove(old);
                for (Object x : JSON.parseArray(q.s(kinds[c] + "ProductItems"))) {
                    JSONObject item = new JSONObject(new LinkedHashMap<>((JSONObject) x));
                    item.put("mproductTplId", item.getString("mproductTplId") != null ? item.getString("mproductTplId") : item.getString("id"));
                    item.putAll(obj("id", newId(), "memberId", me.getString("id"),
                            "category", String.valueOf(c + 1)));
                    insert("mproducts", item);
                    // after the others: the items of one kind keep the order they were entered in
                    table("mproducts").add(table("mproducts").remove(0));
                }
            }
            return true;
        });
        publicPath("mproduct/list", all("mproductTemplates"));
        publicPath("member/recommendDaren", q -> {
            q.p.put("recommendIs", "true");
            return page(q, select(q, where("members", "memberType", "D")));
        });
        publicPath("member/searchDaren", q -> {
            // the filter panel: a help method (product category) within a price range, and a level (D = gradeValue / 100)
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : where("members", "memberType", "D")) {
                boolean offers = q.s("filterCategorys").isEmpty() && q.s("filterPrices").isEmpty();
                for (JSONObject p : where("mproducts", "memberId", m.getString("id")))
                    offers |= among(q.s("filterCategorys"), p.getDoubleValue("category")) && among(q.s("filterPrices"), p.getDoubleValue("price"));
                if (offers && among(q.s("filterGrades"), m.getIntValue("gradeValue") / 100)) rows.add(m);
            }
            // the level sort sends "grade"; members carry their level as gradeValue
            if (q.s("orderByField").equals("grade")) q.p.put("orderByField", "gradeValue");
            return page(q, select(q, rows, "mainCategoryId=specialtyTypeIds"));
        });
        memberPath("midno/list", q -> select(q, where("midnos", "memberId", q.meId())));
        memberPath("midno/add", q -> {
            JSONObject r = fields(q);
            r.remove("images");
            r.put("memberId", q.meId());
            r.put("accountType", q.s("type"));
            r.putIfAbsent("bank", "");
            return insert("midnos", r);
        });
        memberPath("midno/delete", delete("midnos"));

        // follows, evaluations, reports
        memberPath("mfollow/add", q -> {
            JSONObject to = need("members", q.s("toMemberId"));
            if (to.getString("id").equals(q.meId())) throw bad("不能关注自己");
            if (!follows(q.meId(), to.getString("id"))) {
                JSONObject f = obj("memberId", q.meId(), "toMemberId", to.getString("id"));
                insert("follows", f);
                q.me().put("followCount", q.me().getIntValue("followCount") + 1);
                to.put("fansCount", to.getIntValue("fansCount") + 1);
            }
            return true;
        });
        memberPath("mfollow/unfollow", q -> {
            for (JSONObject f : where("follows", "memberId", q.meId())) {
                if (!q.s("toMemberId").equals(f.getString("toMemberId"))) continue;
                table("follows").remove(f);
                q.me().put("followCount", Math.max(0, q.me().getIntValue("followCount") - 1));
                JSONObject to = find("members", q.s("toMemberId"));
                if (to != null) to.put("fansCount", Math.max(0, to.getIntValue("fansCount") - 1));
            }
            return true;
        });
        memberPath("mfollow/listForMe", mine("follows", "memberId"));
        memberPath("mfollow/listFansForMe", mine("follows", "toMemberId"));
        publicPath("mfollow/list", list("follows"));
        publicPath("mfollow/listFans", list("follows", "memberId=toMemberId"));
        publicPath("assess/listWithDaren", list("assesses", "memberId=recvMemberId"));
        memberPath("assess/listForMe", q -> {
            // the second side's rating fills the first record's recv* fields: a record is read from both sides
            boolean received = q.s("option").equals("1");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : table("assesses")) {
                boolean rated = a.getLongValue("recvCreateDateTime") > 0;
                if (q.meId().equals(a.getString(received ? "recvMemberId" : "sendMemberId"))
                        || rated && q.meId().equals(a.getString(received ? "sendMemberId" : "recvMemberId"))) rows.add(a);
            }
            return page(q, rows);
        });
        publicPath("assess/detail", detail("assesses"));
        memberPath("assess/reward", assess(3, "rewards"));
        memberPath("assess/question", assess(1, "questions", "projects"));
        memberPath("complaint/add", create("complaints", "memberId", false));
        memberPath("suggest/add", create("suggests", "memberId", false));

        // videos
        publicPath("dataVersion/list", all("dataVersions"));
        publicPath("video/categoryList", all("videoCategories"));
        publicPath("video/albumList", list("videoAlbums"));
        publicPath("video/outlineList", all("videoOutlines"));
        publicPath("videoInfo/list", q -> {
            String albumId = q.s("videoAlbumId").isEmpty() ? q.s("albumId") : q.s("videoAlbumId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : where("videoOutlines", "albumId", albumId)) {
                JSONObject v = obj("albumId", albumId, "outlineId", o.getString("id"),
                        "outlineName", o.getString("name"), "outlineSort", o.getIntValue("sort"),
                        "outlineCreateDateTime", o.getLongValue("createDateTime"));
                List<JSONObject> videos = where("videos", "outlineId", o.getString("id"));
                videos.sort((a, b) -> a.getIntValue("sort") - b.getIntValue("sort"));
                v.put("videoInfoList", views(videos));
                out.add(v);
            }
            out.sort((a, b) -> a.getIntValue("outlineSort") - b.getIntValue("outlineSort"));
            return out;
        });
        publicPath("videoInfo/listVideoInfo", list("videos"));
        publicPath("videoInfo/detail", q -> {
            JSONObject video = need("videos", q.s("id"));
            JSONObject album = find("videoAlbums", video.getString("albumId"));
            JSONObject info = view(video);
            info.put("albumPrice", album == null ? 0 : album.get("price"));
            info.put("albumGold", album == null ? 0 : album.getIntValue("gold"));
            JSONObject status = statusOrNull(q, video.getString("id"), "videos");
            if (status != null) {
                // the plays left of those a purchase (of the video or its album) and a running VIP give
                int[] left = playsLeft(q, video);
                status.putAll(obj("videoInfoId", video.getString("id"),
                        "albumBuyIs", flag(q, video.getString("albumId"), "videoAlbums", "buyIs"),
                        "buyTimes", left[0], "vipTimes", left[1], "buyNeedUpdateIs", false));
            }
            JSONObject out = obj("videoInfo", info, "statusInfo", status);
            return out;
        });
        publicPath("videoInfo/play", q -> {
            JSONObject video = need("videos", q.s("videoInfoId"));
            boolean free = video.getBigDecimal("price").signum() == 0 && video.getIntValue("gold") == 0;
            if (!free) {
                JSONObject me = q.me();
                boolean vip = me.getLongValue("expire") > System.currentTimeMillis();
                if (!vip && !flag(q, video.getString("id"), "videos", "buyIs")
                        && !flag(q, video.getString("albumId"), "videoAlbums", "buyIs")) throw bad("请先购买该视频");
                // each play uses one: those of the purchase first, then those of VIP
                int[] left = playsLeft(q, video);
                if (left[0] + left[1] == 0) throw bad("播放次数已用完，请重新购买！");
                JSONObject s = status(q.meId(), video.getString("id"), "videos");
                s.put(left[0] > 0 ? "buyPlays" : "vipPlays", s.getIntValue(left[0] > 0 ? "buyPlays" : "vipPlays") + 1);
            }
            String url = video.getString("url");
            return url.startsWith("http") ? url : q.base + "res/" + url;
        });
        publicPath("video/commentList", list("videoComments"));
        memberPath("video/commentAdd", q -> {
            JSONObject video = need("videos", q.s("videoInfoId"));
            double stars = 0;
            int n = 0;
            for (String k : q.p.keySet()) if (k.startsWith("star")) { stars += q.dec(k).doubleValue(); n++; }
            JSONObject c = obj("videoInfoId", video.getString("id"), "memberId", q.meId(), "content", q.s("content"),
                    "score", n == 0 ? 5 : stars / n);
            insert("videoComments", c);
            status(q.meId(), video.getString("id"), "videos").put("commentIs", true);
            video.put("assessCount", video.getIntValue("assessCount") + 1);
            return true;
        });
        memberPath("mvideoStatus/like", toggle("videos", "videoInfoId", "likeIs", "likeCount", true));
        memberPath("mvideoStatus/unlike", toggle("videos", "videoInfoId", "likeIs", "likeCount", false));
        memberPath("mvideoStatus/collectVideoInfo", toggle("videos", "videoInfoId", "collectIs", "collectCount", true));
        memberPath("mvideoStatus/uncollectVideoInfo", toggle("videos", "videoInfoId", "collectIs", "collectCount", false));
        memberPath("order/videoInfoBuy", q -> order(q, cartLine(11, q.s("videoInfoId"), 1)));
        memberPath("order/codeBuy", q -> order(q, cartLine(12, q.s("videoInfoId"), 1)));
        memberPath("order/videoAlbumBuy", q -> order(q, cartLine(13, q.s("videoAlbumId"), 1)));
        memberPath("mcollect/listForVideoInfo", collected("videos"));

        // online classes and open courses
        publicPath("online/categoryList", all("onlineCategories"));
        publicPath("online/classList", list("onlineClasses"));
        publicPath("online/outlineListWithRecInfo", outlines("onlineOutlines", "onlineClassId", "classId"));
        memberPath("online/classEnroll", enroll("onlineClasses", "classId"));
        memberPath("order/onlineClassBuy", q -> order(q, cartLine(7, q.s("onlineClassId"), 1)));
        publicPath("commonCourse/categoryListWithAlbum", q -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : table("courseCategories")) {
                JSONObject v = view(c);
                v.put("albumList", views(where("courseAlbums", "categoryId", c.getString("id"))));
                out.add(v);
            }
            return out;
        });
        publicPath("commonCourse/albumListWithMember", all("courseAlbums"));
        publicPath("commonCourse/outlineListWithRecInfo", outlines("courseOutlines", "albumId", "albumId"));
        memberPath("commonCourse/albumEnroll", enroll("courseAlbums", "albumId"));

        // questions, rewards, projects
        publicPath("mainCategory/list", all("mainCategories"));
        publicPath("question/getFree", q -> q.me == null ? 3 : q.me.getIntValue("freeCount"));
        publicPath("sysProduct/list", all("sysProducts"));
        memberPath("order/easyBuy", q -> questionOrder(q, 1, sysProduct(q, 1), ""));
        memberPath("order/quickBuy", q -> questionOrder(q, 2, sysProduct(q, 2), ""));
        memberPath("order/darenBuy", q -> {
            JSONObject product = need("mproducts", q.s("mproductId"));
            return questionOrder(q, 4, product, product.getString("memberId"));
        });
        memberPath("question/listForMe", mine("questions", "sendMemberId"));
        publicPath("question/detail", detail("questions"));
        memberPath("question/grab", grab("questions"));
        memberPath("question/sorry", sorry("questions"));
        memberPath("reward/sorry", sorry("rewards"));
        memberPath("project/sorry", sorry("projects"));
        publicPath("reward/list", q -> page(q, select(q, published("rewards"))));
        publicPath("reward/detailOk", detail("rewards"));
        memberPath("reward/grab", grab("rewards"));
        memberPath("comment/rewardAdd", comment("rewards", "rewardId", "1", "replyCount"));
        memberPath("order/rewardAdd", task("rewards", 3));
        memberPath("order/rewardAppend", append("rewards", "rewardId", 8, true));
        memberPath("reward/cancel", cancel("rewards"));
        memberPath("reward/listForMe", mine("rewards", "sendMemberId"));
        memberPath("reward/detail", detail("rewards"));
        memberPath("reward/update", update("rewards"));
        publicPath("project/list", q -> page(q, select(q, published("projects"))));
        publicPath("project/detailOk", detail("projects"));
        memberPath("project/grab", grab("projects"));
        memberPath("comment/projectAdd", comment("projects", "projectId", "2", "replyCount"));
        memberPath("order/projectAdd", task("projects", 5));
        memberPath("order/projectAppend", append("projects", "projectId", 9, false));
        memberPath("project/cancel", cancel("projects"));
        memberPath("project/listForMe", mine("projects", "sendMemberId"));
        memberPath("project/detail", detail("projects"));
        memberPath("project/update", update("projects"));
        publicPath("comment/list", list("comments"));
        memberPath("heart/listGiveMe", mine("hearts", "recvMemberId"));
        memberPath("order/heartBuy", q -> {
            JSONObject to = need("members", q.s("toMemberId"));
            JSONObject product = find("sysProducts", q.s("sysProductId"));
            JSONObject gift = new JSONObject(new LinkedHashMap<>(product == null ? new JSONObject() : product));
            BigDecimal price = product == null || product.getBigDecimal("price").signum() < 0 ? q.dec("price") : product.getBigDecimal("price");
            if (price.signum() <= 0) throw bad("请输入金额");
            gift.putAll(obj("id", product == null ? "heart" : product.getString("id"), "memberId", q.meId(),
                    "sendMemberId", q.meId(), "recvMemberId", to.getString("id"), "content", q.s("content"),
                    "price", price));
            gift.putIfAbsent("descript", "心意");
            return order(q, line(10, gift, gift.getString("descript"), price, 0, 1));
        });
        publicPath("studyData/list", list("studyData"));
        publicPath("material/categories", all("materialCategories"));
        publicPath("material/list", q -> {
            List<JSONObject> rows = new ArrayList<>(select(q, table("materials")));
            if (q.s("randomIs").equals("true")) java.util.Collections.shuffle(rows, random);
            return page(q, rows.subList(0, Math.min(rows.size(), q.i("pageSize", 10))));
        });

        // master area: classic Q&A, BBS, cooperation, software
        publicPath("classicQuestion/list", list("classicQuestions"));
        publicPath("chatExtContent/findChatMessage", q -> {
            JSONObject c = need("classicQuestions", q.s("id"));
            JSONArray chat = new JSONArray();
            JSONArray messages = c.getJSONArray("messages");
            for (int i = 0; i < messages.size(); i++) {
                JSONObject m = messages.getJSONObject(i);
                JSONObject text = new JSONObject(new LinkedHashMap<>());
                if (m.containsKey("image")) {
                    // an IM picture: original, large and thumbnail sizes of one stored image
                    JSONArray sizes = new JSONArray();
                    for (int type = 1; type <= 3; type++) sizes.add(obj("Type", type, "URL", resUrl() + m.getString("image")));
                    text.put("MsgType", "TIMImageElem");
                    text.put("MsgContent", new JSONObject(java.util.Collections.singletonMap("ImageInfoArray", (Object) sizes)));
                } else {
                    text.put("MsgType", "TIMTextElem");
                    text.put("MsgContent", new JSONObject(java.util.Collections.singletonMap("Text", (Object) m.getString("text"))));
                }
                JSONObject e = obj("id", c.getString("id") + "-" + i, "relatedId", c.getString("id"), "type", 1,
                        "category", 1, "sendMemberId", c.getString("sendMemberId"),
                        "recvMemberId", c.getString("recvMemberId"),
                        "msgFrom", m.getString("from").equals("recv") ? c.getString("recvMemberId") : c.getString("sendMemberId"));
                e.put("msgContent", Base64.getEncoder().encodeToString(
                        JSON.toJSONString(Arrays.asList(text)).getBytes(StandardCharsets.UTF_8)));
                e.put("createDateTime", c.getLongValue("createDateTime") + i * 60_000L);
                chat.add(e);
            }
            JSONObject recv = find("members", c.getString("recvMemberId"));
            JSONObject out = obj("chatExtContentList", chat, "recvMember", recv == null ? null : memberView(recv),
                    "status", statusOrNull(q, c.getString("id"), "classicQuestions"));
            return out;
        });
        memberPath("classicQuestion/collect", toggle("classicQuestions", "id", "collectIs", "collectCount", true));
        memberPath("classicQuestion/uncollect", toggle("classicQuestions", "id", "collectIs", "collectCount", false));
        memberPath("mcollect/listForClassicQuestion", collected("classicQuestions"));
        publicPath("bbs/list", q -> page(q, select(q, where("bbs", "status", "1"))));
        publicPath("bbs/detail", detail("bbs"));
        memberPath("bbs/add", q -> {
            JSONObject r = fields(q);
            r.putAll(obj("memberId", q.meId(), "status", 0, "allowReply", true, "goodIs", false, "topIs", false,
                    "replyCount", 0, "type", q.i("type", 1)));
            insert("bbs", r);
            return true;
        });
        memberPath("comment/bbsAdd", comment("bbs", "bbsId", null, "replyCount"));
        publicPath("mutualQuestion/list", list("mutualQuestions"));
        publicPath("mutualQuestion/detail", detailWithStatus("mutualQuestions", "mutualQuestion"));
        memberPath("mutualQuestion/add", q -> {
            JSONObject r = fields(q);
            r.put("memberId", q.meId());
            r.put("shortContent", q.s("content").length() > 40 ? q.s("content").substring(0, 40) : q.s("content"));
            for (String k : new String[]{"likeCount", "commentCount", "collectCount", "clickCount"}) r.put(k, 0);
            insert("mutualQuestions", r);
            q.me().put("sendMutualCount", q.me().getIntValue("sendMutualCount") + 1);
            return true;
        });
        memberPath("mutualQuestion/like", toggle("mutualQuestions", "id", "likeIs", "likeCount", true));
        memberPath("mutualQuestion/unlike", toggle("mutualQuestions", "id", "likeIs", "likeCount", false));
        memberPath("mutualQuestion/collect", toggle("mutualQuestions", "id", "collectIs", "collectCount", true));
        memberPath("mutualQuestion/uncollect", toggle("mutualQuestions", "id", "collectIs", "collectCount", false));
        publicPath("mutualComment/list", q -> {
            JSONObject p = page(q, select(q, table("mutualComments")));
            for (Object x : p.getJSONArray("list")) {
                JSONObject c = (JSONObject) x;
                c.put("like", flag(q, c.getString("id"), "mutualComments", "likeIs"));
            }
            return p;
        });
        memberPath("mutualComment/add", q -> {
            JSONObject question = need("mutualQuestions", q.s("mutualQuestionId"));
            if (!q.s("replyId").isEmpty()) {
                JSONObject parent = need("mutualComments", q.s("replyId"));
                JSONObject reply = view(new JSONObject(new LinkedHashMap<>(java.util.Collections.singletonMap("memberId", (Object) q.meId()))));
                reply.putAll(obj("replyId", parent.getString("id"), "content", q.s("content"),
                        "createDateTime", System.currentTimeMillis()));
                parent.getJSONArray("replyList").add(reply);
            } else {
                JSONObject c = obj("mutualQuestionId", question.getString("id"), "memberId", q.meId(),
                        "content", q.s("content"), "likeCount", 0, "replyList", new JSONArray());
                insert("mutualComments", c);
                q.me().put("replyMutualCount", q.me().getIntValue("replyMutualCount") + 1);
            }
            question.put("commentCount", question.getIntValue("commentCount") + 1);
            return true;
        });
        memberPath("mutualComment/like", toggle("mutualComments", "mutualCommentId", "likeIs", "likeCount", true));
        memberPath("mutualComment/unlike", toggle("mutualComments", "mutualCommentId", "likeIs", "likeCount", false));
        memberPath("mcollect/listForMutualQuestion", collected("mutualQuestions"));
        publicPath("soft/list", list("softs"));
        publicPath("soft/detail", detailWithStatus("softs", "soft"));
        memberPath("soft/collect", toggle("softs", "id", "collectIs", "collectCount", true));
        memberPath("soft/uncollect", toggle("softs", "id", "collectIs", "collectCount", false));
        publicPath("softComment/list", list("softComments"));
        memberPath("softComment/add", q -> {
            JSONObject soft = need("softs", q.s("softId"));
            JSONObject c = obj("softId", soft.getString("id"), "memberId", q.meId(), "score", q.dec("score"),
                    "content", q.s("content"));
            insert("softComments", c);
            status(q.meId(), soft.getString("id"), "softs").put("commentIs", true);
            soft.put("commentCount", soft.getIntValue("commentCount") + 1);
            return true;
        });
        memberPath("order/softBuy", q -> order(q, softLine(q.s("softItemId"))));
        memberPath("mcollect/listForSoft", collected("softs"));

        // ads, search, options, kefu, uploads
        publicPath("adInfo/list", q -> {
            // the app loads a banner's url as it is, so it goes out whole
            List<JSONObject> ads = views(select(q, table("ads")));
            for (JSONObject ad : ads) ad.put("url", resUrl() + ad.getString("url"));
            return ads;
        });
        publicPath("search/keyword", q -> {
            String k = q.s("keywords");
            JSONObject out = obj("videoInfo", count(table("videos"), k, "name"),
                    "daren", count(where("members", "memberType", "D"), k, "nickName"),
                    "mutualQuestion", count(table("mutualQuestions"), k, "title", "name", "content"),
                    "soft", count(table("softs"), k, "title", "name", "content"), "bbs", count(where("bbs", "status", "1"), k, "title"));
            return out;
        });
        // the latest app version (util.UpgradeChecker) and its installer, an empty zip
        for (JSONObject v : table("appVersions")) files.put(v.getString("url"), Arrays.copyOf(new byte[]{'P', 'K', 5, 6}, 22));
        // the downloads the seed names (sample chapters, source code, courseware, learning materials), small plain files
        for (String[] named : new String[][]{{"books", "pdfFile"}, {"videos", "codeUrl"}, {"videos", "coursewareUrl"}, {"studyData", "url"}}) {
            for (JSONObject r : table(named[0])) {
                String path = r.getString(named[1]);
                if (!path.isEmpty()) files.put(path, ("stand-in file " + path + "\n").getBytes(StandardCharsets.UTF_8));
            }
        }
        publicPath("appVersion/latest", q -> table("appVersions").get(0));
        publicPath("sysOptions/detail", q -> {
            List<JSONObject> rows = where("sysOptions", "code", q.s("code"));
            return rows.isEmpty() ? new JSONObject() : rows.get(0);
        });
        publicPath("kefu/get", q -> kefuReply(null));
        publicPath("kefu/getList", all("kefu"));
        memberPath("kefu/updateOnlineStatus", q -> {
            if (!q.me().getBooleanValue("serviceIs")) throw bad("您不是客服");
            q.me().put("onlineIs", Boolean.parseBoolean(q.s("onlineIs")));
            return true;
        });
        memberPath("upload/image", q -> {
            if (q.uploads.isEmpty()) throw bad("请选择图片");
            return store(q.uploads.get(0), q.s("code").isEmpty() ? "image" : q.s("code"));
        });
        memberPath("upload/file", q -> {
            if (q.uploads.isEmpty()) throw bad("请选择文件");
            return store(q.uploads.get(0), q.s("code").isEmpty() ? "file" : q.s("code"));
        });

        // shop: VIP, recharge, books, express, cart, addresses
        memberPath("order/vipBuy", q -> order(q, cartLine(6, q.s("sysProductId"), 1)));
        memberPath("order/rechargeBuy", q -> {
            if (q.dec("price").signum() <= 0) throw bad("请输入充值金额");
            JSONObject product = obj("id", "recharge",
                    "productDescript", "余额充值" + q.dec("price").toPlainString() + "元", "supportPays", "rmb");
            return order(q, line(14, product, "余额充值", q.dec("price"), 0, 1));
        });
        publicPath("book/list", list("books"));
        publicPath("book/detail", detail("books"));
        publicPath("expressDelivery/templateListGroup", all("expressCompanies"));
        publicPath("expressDelivery/templateCalcPrice", q -> {
            JSONObject c = view(need("expressCompanies", q.s("expressDeliveryCompanyId")));
            c.put("price", expressFee(c.getString("id"), q.dec("weight").doubleValue()));
            return c;
        });
        memberPath("order/bookBuy", q -> {
            JSONObject l = cartLine(17, q.s("bookId"), Math.max(1, q.i("num", 1)));
            addExpress(q, Arrays.asList(l), q.s("expressDeliveryCompanyId"), q.s("addressId"), q.s("clientDescriptr"));
            return order(q, l);
        });
        memberPath("order/multiBuy", q -> {
            if (q.json == null || q.json.getJSONArray("multiOrders") == null) throw bad("购物车为空");
            JSONObject express = q.json.getJSONObject("expressDeilveryOrderParam");
            List<JSONObject> lines = new ArrayList<>(), books = new ArrayList<>();
            for (Object x : q.json.getJSONArray("multiOrders")) {
                JSONObject item = (JSONObject) x;
                JSONObject l = cartLine(item.getIntValue("type"), item.getString("id"), Math.max(1, item.getIntValue("num")));
                if (l.getIntValue("type") == 17) books.add(l);
                lines.add(l);
            }
            if (lines.isEmpty()) throw bad("购物车为空");
            if (!books.isEmpty()) {
                if (express == null) throw bad("请选择收货地址");
                addExpress(q, books, express.getString("expressDeliveryCompanyId"), express.getString("addressId"),
                        express.getString("clientDescriptr"));
            }
            return order(q, lines);
        });
        memberPath("pay/order", this::pay);
        memberPath("address/listForMe", q -> views(where("addresses", "memberId", q.meId())));
        memberPath("address/default", q -> {
            for (JSONObject a : where("addresses", "memberId", q.meId())) if (a.getBooleanValue("defaultIs")) return a;
            throw bad("请添加收货地址");
        });
        Route saveAddress = q -> {
            JSONObject a = q.s("id").isEmpty() ? insert("addresses", new JSONObject(new LinkedHashMap<>())) : own(q, "addresses", q.s("id"));
            for (String k : new String[]{"name", "tel", "address", "shortAddress", "postCode", "provinceId", "cityId", "areaId"})
                a.put(k, q.s(k));
            a.put("memberId", q.meId());
            a.put("defaultIs", Boolean.parseBoolean(q.s("defaultIs")) || where("addresses", "memberId", q.meId()).size() == 1);
            if (a.getBooleanValue("defaultIs"))
                for (JSONObject other : where("addresses", "memberId", q.meId())) other.put("defaultIs", other == a);
            return view(a);
        };
        memberPath("address/add", saveAddress);
        memberPath("address/update", saveAddress);
        memberPath("address/updateDefault", q -> {
            JSONObject a = own(q, "addresses", q.s("id"));
            for (JSONObject other : where("addresses", "memberId", q.meId())) other.put("defaultIs", other == a);
            return true;
        });
        memberPath("address/delete", delete("addresses"));

        // orders, wallet, withdrawals
        memberPath("morder/list", mine("morders", "memberId"));
        for (String kind : new String[]{"videoInfo", "videoAlbum", "code", "online", "vip", "heart", "book", "soft",
                "reward", "project", "question", "recharge"}) {
            memberPath("morder/" + kind + "Order", q -> view(need("snapshots", q.s("snapshotId").isEmpty() ? q.s("id") : q.s("snapshotId"))));
        }
        memberPath("expressDelivery/orderDetail", q -> find("expressOrders", q.s("id")));
        memberPath("mmoney/recordsList", ledger("moneyRecords", "incomePrice=price=true", "payPrice=price=false"));
        memberPath("withdraw/add", q -> {
            JSONObject me = q.me();
            checkSms(me.getString("mobile"), "5", q.s("code"));
            BigDecimal money = q.dec("money");
            if (money.signum() <= 0 || me.getBigDecimal("money").compareTo(money) < 0) throw bad("余额不足");
            JSONObject account = q.s("idNoId").isEmpty() ? null : own(q, "midnos", q.s("idNoId"));
            BigDecimal rate = new BigDecimal(where("sysOptions", "code", "withdrawCharge").get(0).getString("value"));
            JSONObject w = obj("memberId", me.getString("id"), "status", 1, "style", q.s("style"),
                    "account", account == null ? q.s("style") : account.getString("idNo"),
                    "bankName", account == null ? "" : account.getString("bank"), "applyMoney", money,
                    "shouldMoney", money.subtract(money.multiply(rate)).setScale(2, BigDecimal.ROUND_HALF_UP));
            insert("withdraws", w);
            addMoney(me, money, false, "提现", 20);
            return true;
        });
        memberPath("withdraw/list", ledger("withdraws", "totalPrice=applyMoney"));
    }

    private static JSONObject obj(Object... keysAndValues) {
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        for (int i = 0; i < keysAndValues.length; i += 2) o.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    private static JSONObject present(int gold, String reason) {
        JSONObject p = obj("gold", gold, "gradeValue", 0, "reason", reason);
        return p;
    }

    /** Whether a value is one of a filter's items or within one of its ranges ("2," or "11-30,50-100,"); an empty filter holds all. */
    private static boolean among(String filter, double value) {
        if (filter.isEmpty()) return true;
        for (String item : filter.split(",")) {
            String[] range = item.split("-");
            if (!item.isEmpty() && value >= Double.parseDouble(range[0]) && value <= Double.parseDouble(range[range.length - 1])) return true;
        }
        return false;
    }

    /** The rows whose fields, joined as the list they open matches them, hold the keyword. */
    private static int count(List<JSONObject> rows, String keyword, String... fields) {
        int n = 0;
        for (JSONObject r : rows) {
            List<String> text = new ArrayList<>();
            for (String field : fields) text.add(String.valueOf(r.get(field)));
            if (!keyword.isEmpty() && String.join(" ", text).contains(keyword)) n++;
        }
        return n;
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            byte[] body = readAll(ex.getRequestBody());
            if (path.startsWith("/res/") || path.startsWith("/im/")) {
                serveFile(ex, URLDecoder.decode(path.substring(path.indexOf('/', 1) + 1), "UTF-8"));
            } else if (path.startsWith("/web/")) {
                servePage(ex, path.substring(5), ex.getRequestURI().getQuery());
            } else {
                serveApi(ex, path.replaceFirst("^/(api/)?", ""), body);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void serveApi(HttpExchange ex, String path, byte[] body) throws IOException {
        Req q = new Req();
        parseParams(q, ex.getRequestURI().getRawQuery());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/")) {
            parseMultipart(q, body, type);
        } else if (body.length > 0) {
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                q.json = JSON.parseObject(text);
                for (Map.Entry<String, Object> e : q.json.entrySet()) {
                    Object v = e.getValue();
                    q.p.put(e.getKey(), v == null ? "" : v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            } else {
                parseParams(q, text);
            }
        }
        String host = ex.getRequestHeaders().getFirst("Host");
        q.base = "http://" + (host != null ? host : "127.0.0.1:" + port()) + "/";
        String token = ex.getRequestHeaders().getFirst("x-auth-token");
        q.token = token == null ? "" : token.trim();
        JSONObject reply = new JSONObject(new LinkedHashMap<>());
        synchronized (this) {
            String memberId = tokens.get(q.token);
            q.me = memberId == null ? null : find("members", memberId);
            Object data = null;
            int code = 200;
            String ecode = "", message = "success";
            try {
                Route route = routes.get(path);
                if (route == null) throw new Fail(404, "NOT_FOUND", "接口不存在: " + path);
                if (memberOnly.contains(path)) q.me();
                data = route.run(q);
            } catch (Fail f) {
                code = f.code;
                ecode = f.ecode;
                message = f.getMessage();
            } catch (Exception e) {
                e.printStackTrace();
                code = 500;
                ecode = "SYSTEM_EXCEPTION";
                message = "服务器错误: " + e;
            }
            reply.putAll(obj("code", code, "message", message, "ecode", ecode, "data", data,
                    "presents", code == 200 ? q.presents : new JSONArray()));
        }
        byte[] out = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8);
        send(ex, 200, "application/json;charset=UTF-8", out);
    }

    private static void parseParams(Req q, String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
            q.p.put(decode(key), decode(value));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /** multipart/form-data: text parts become parameters, file parts uploads. */
    private static void parseMultipart(Req q, byte[] body, String type) {
        String boundary = "--" + type.replaceAll("(?i).*boundary=\"?([^\";]+)\"?.*", "$1");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(java.util.regex.Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = head.replaceAll("(?is).*\\bname=\"([^\"]*)\".*", "$1");
            if (head.contains("filename=\"")) {
                Upload u = new Upload();
                u.name = name;
                u.filename = new String(head.replaceAll("(?is).*filename=\"([^\"]*)\".*", "$1")
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                u.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                q.uploads.add(u);
            } else {
                q.p.put(new String(name.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8),
                        new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    /** Keeps an uploaded file; its path is relative to resUrl. */
    private String store(Upload u, String folder) {
        String name = u.filename == null ? "" : u.filename;
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg";
        String path = "upload/" + folder + "/" + newId() + ext;
        files.put(path, u.bytes);
        return path;
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(path);
        }
        String lower = path.toLowerCase();
        boolean image = lower.endsWith(".png") || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".gif");
        if (bytes == null && image) bytes = placeholderPng(path);
        if (bytes == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = lower.endsWith(".png") ? "image/png" : image ? "image/jpeg" : lower.endsWith(".pdf")
                ? "application/pdf" : "application/octet-stream";
        send(ex, 200, type, bytes);
    }

    private void servePage(HttpExchange ex, String path, String query) throws IOException {
        JSONArray page = pages.getJSONArray(path);
        String title = page == null ? path : page.getString(0);
        String text = page == null ? "" : page.getString(1);
        if (query != null) text += "<p>" + query.replace("<", "&lt;") + "</p>";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + text + "</body></html>";
        send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) ex.getResponseBody().write(bytes);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- images

    /** 3x5 dot patterns of the digits, so the captcha needs no fonts. */
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private byte[] captchaPng(String text) throws IOException {
        BufferedImage img = new BufferedImage(120, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(235, 240, 250));
        g.fillRect(0, 0, 120, 48);
        for (int i = 0; i < 6; i++) {
            g.setColor(new java.awt.Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(120), random.nextInt(48), random.nextInt(120), random.nextInt(48));
        }
        for (int c = 0; c < text.length(); c++) {
            String dots = DIGITS[text.charAt(c) - '0'];
            g.setColor(new java.awt.Color(30 + random.nextInt(80), 30 + random.nextInt(80), 120 + random.nextInt(100)));
            int x0 = 10 + c * 27, y0 = 6 + random.nextInt(8);
            for (int d = 0; d < 15; d++) if (dots.charAt(d) == '1') g.fillRect(x0 + (d % 3) * 6, y0 + (d / 3) * 6, 6, 6);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A small solid-colour image for seed pictures that have no file. */
    private static byte[] placeholderPng(String path) throws IOException {
        BufferedImage img = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(java.awt.Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.35f, 0.85f));
        g.fillRect(0, 0, 64, 48);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
