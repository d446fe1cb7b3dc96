package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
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

/**
 * Stand-in for the app's backend (the real server is not part of the project).
 * A small HTTP server on 127.0.0.1 answering the paths of ApiUrls with the reply envelope
 * {"code","apiStatus","msg","data"}, every value a JSON string. State is kept in memory and starts
 * from backend/seed.json (stages, grades, accounts, areas and schools, splash ad, app version).
 * Verification codes are "sent" by printing them to stdout; tests read them with codeSentTo.
 */
public class BackendServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** Profile fields of a user, as /v1/user and /v1/user-info give them. */
    private static final List<String> PROFILE = Arrays.asList("user_id", "group_id", "username", "nickname",
            "telephone", "email", "avatar", "rating", "grade", "invite_code", "pwsafety", "profile",
            "characteristics", "area_id", "area_name", "school_id", "schoolname");

    private final HttpServer http;
    private final ExecutorService pool = Executors.newFixedThreadPool(8);
    private final Random random = new Random();
    final Map<String, Object> seed;
    private final Map<String, Object> version;
    /** user_id -> profile fields plus "password" and "im_token". */
    final Map<String, Map<String, String>> users = new LinkedHashMap<>();
    /** access_token -> user_id */
    private final Map<String, String> tokens = new HashMap<>();
    /** telephone or email -> last code sent there */
    private final Map<String, String> codes = new HashMap<>();
    /** "user_id address" pairs whose code the user has just checked, waiting for a bind or change. */
    private final Set<String> verified = new HashSet<>();
    private int lastUserId;
    /** user_id -> coin trade records, newest first: remark, nums, label, order_id, createtime, type, order_type. */
    private final Map<String, List<Map<String, Object>>> trades = new HashMap<>();
    /** user_id -> system messages, newest first: id, reg_date, message, status ("0" unread). */
    final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private int lastOrder;
    private int lastMessage;
    /** Each area's endpoints, asked in turn for the paths the core does not answer. */
    final List<Endpoints> areas = new ArrayList<>();
    /** Upload tokens and the files uploaded through them (POST /upload, served at /files/). */
    final UploadStore uploads = new UploadStore();

    /** The endpoints of one area of the app; answer gives null for a path that the area does not serve. */
    interface Endpoints {
        /** me is the logged-in user, or null when the request carries no valid access_token. */
        Map<String, Object> answer(String path, Map<String, String> p, Map<String, String> me, String host);
    }

    @SuppressWarnings("unchecked")
    private BackendServer(int port) throws IOException {
        try (Reader in = new InputStreamReader(
                BackendServer.class.getClassLoader().getResourceAsStream("backend/seed.json"), StandardCharsets.UTF_8)) {
            seed = GSON.fromJson(in, Map.class);
        }
        version = new LinkedHashMap<>((Map<String, Object>) seed.get("version"));
        for (Map<String, Object> u : list(seed, "users")) {
            addUser((Map<String, String>) (Map<String, ?>) u);
        }
        // each area's endpoints, one line an area
        areas.add(new MoneyEndpoints(this));
        areas.add(new MicroEndpoints(this));
        areas.add(new VipEndpoints(this));
        areas.add(new QuestionEndpoints(this));
        areas.add(new LiveEndpoints(this));
        areas.add(new OldEndpoints(this));
        areas.add(new SquareEndpoints(this));
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
    }

    /** Starts a server with fresh state from the seed. */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in cannot start on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 18686;
        start(port);
        System.out.println("backend stand-in on http://127.0.0.1:" + port);
    }

    /** The last verification code sent by SMS or email to that address, or null. */
    public synchronized String codeSentTo(String telephoneOrEmail) {
        return codes.get(telephoneOrEmail);
    }

    /** Publishes a new app version number. */
    public synchronized void setVersion(String versionNumber) {
        version.put("version_number", versionNumber);
    }

    /** Publishes a new app version whose file is announced with this MD5 (a wrong one stands for a damaged file). */
    public synchronized void setVersion(String versionNumber, String fileMd5) {
        setVersion(versionNumber);
        version.put("filemd5", fileMd5);
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            byte[] body;
            String type = "application/json; charset=utf-8";
            int status = 200;
            if (path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                body = uploads.file(name);
                if (body == null) {
                    body = file(name);
                }
                type = URLConnection.guessContentTypeFromName(name);
                if (type == null) {
                    type = "application/octet-stream";
                }
                if (body == null) {
                    status = 404;
                    body = new byte[0];
                }
            } else if (path.equals("/upload")) {
                UploadStore.Reply reply = uploads.upload(ex.getRequestBody().readAllBytes(),
                        ex.getRequestHeaders().getFirst("Content-Type"));
                status = reply.status;
                body = GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8);
            } else {
                Map<String, Object> reply;
                try {
                    Map<String, String> params = params(ex);
                    synchronized (this) {
                        reply = answer(path, params, ex.getRequestHeaders().getFirst("Host"));
                    }
                } catch (RuntimeException e) {
                    reply = fail("400", "请求格式错误");
                }
                body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
            }
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
            ex.getResponseBody().write(body);
        } finally {
            ex.close();
        }
    }

    /** The bytes uploaded under that key, or null. */
    public byte[] uploaded(String key) {
        return uploads.file(key);
    }

    /** Query parameters and the fields of a JSON body, all as strings. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    p.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (text.startsWith("{")) {
            for (Map.Entry<String, JsonElement> e : GSON.fromJson(text, JsonObject.class).entrySet()) {
                JsonElement v = e.getValue();
                if (!v.isJsonNull()) {
                    p.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        }
        return p;
    }

    /** The published version; an empty filemd5 in the seed is the MD5 of the file that version_url serves. */
    private Map<String, Object> versionInfo() {
        Map<String, Object> v = new LinkedHashMap<>(version);
        if ("".equals(v.get("filemd5"))) {
            try {
                v.put("filemd5", md5(file(v.get("version_url").toString().substring("/files/".length()))));
            } catch (IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
        return v;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** A file under backend/files, from the classpath or else from the stubs folder. */
    private static byte[] file(String name) throws IOException {
        if (name.isEmpty() || name.contains("/")) {
            return null;
        }
        try (InputStream in = BackendServer.class.getClassLoader().getResourceAsStream("backend/files/" + name)) {
            if (in != null) {
                return in.readAllBytes();
            }
        }
        Path local = Paths.get("stubs", "backend", "files", name);
        return Files.isRegularFile(local) ? Files.readAllBytes(local) : null;
    }

    // ---- API ----

    private Map<String, Object> answer(String path, Map<String, String> p, String host) {
        String tel = p.getOrDefault("telephone", "");
        switch (path) {
            case "/v1/top-adver": {
                List<Object> ads = new ArrayList<>();
                for (Map<String, Object> ad : list(seed, "adverts")) {
                    Map<String, Object> a = new LinkedHashMap<>(ad);
                    if (a.get("android").toString().startsWith("/")) {
                        a.put("android", "http://" + host + a.get("android"));
                    }
                    ads.add(a);
                }
                return ok(ads);
            }
            case "/v1/adver": {
                List<Object> banners = new ArrayList<>();
                for (Map<String, Object> banner : list(seed, "banners")) {
                    banners.add(map("id", banner.get("id"), "image_url", "http://" + host + banner.get("image_url")));
                }
                return ok(map("indexBottom", banners));
            }
            case "/v1/stages":
                return ok(withSubjects("stages"));
            case "/v1/grades":
                return ok(withSubjects("grades"));
            case "/v1/version":
                return ok(versionInfo());
            case "/v1/server-time":
                return ok(map("time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())));
            case "/oauth2/token":
                return login(p);
            case "/v1/reg-stu-sms":
                if (!isPhone(tel)) {
                    return fail("400", "手机号格式不正确");
                }
                if (userBy("telephone", tel) != null) {
                    return fail("400", "该手机号已注册");
                }
                send(tel);
                return ok("");
            case "/v1/reg-stu-check-name":
                return userBy("username", p.getOrDefault("username", "")) != null ? refuse("该用户名已被注册") : ok("");
            case "/v1/reg-stu-ver-code":
                return codeMatches(tel, p.get("ver_code")) ? ok("") : refuse("验证码错误");
            case "/v1/reg-stu":
                return register(p);
            case "/v1/back-sms": {
                Map<String, String> u = userBy("telephone", tel);
                if (u == null) {
                    return refuse("该手机号未注册");
                }
                send(tel);
                return ok(map("user_id", u.get("user_id")));
            }
            case "/v1/back": {
                Map<String, String> u = users.get(p.get("user_id"));
                if (u == null || !u.get("telephone").equals(tel)) {
                    return refuse("用户不存在");
                }
                if (!codeMatches(tel, p.get("ver_code"))) {
                    return refuse("验证码错误");
                }
                if (p.getOrDefault("password", "").isEmpty()) {
                    return refuse("密码不能为空");
                }
                u.put("password", p.get("password"));
                u.put("pwsafety", p.getOrDefault("pwsafety", ""));
                return ok("");
            }
            case "/v1/area-lists": {
                String parent = p.getOrDefault("parent_id", "");
                List<Object> areas = new ArrayList<>();
                for (Map<String, Object> province : list(seed, "provinces")) {
                    if (parent.isEmpty()) {
                        areas.add(map("id", province.get("id"), "name", province.get("name")));
                    } else if (parent.equals(province.get("id"))) {
                        for (Map<String, Object> city : list(province, "cities")) {
                            areas.add(map("id", city.get("id"), "name", city.get("name")));
                        }
                    }
                }
                return ok(areas);
            }
            case "/v1/school-search": {
                String level = p.getOrDefault("level", "");
                String key = p.getOrDefault("key", "");
                List<Object> found = new ArrayList<>();
                Map<String, Object> city = find(cities(), p.get("area_id"));
                for (Map<String, Object> school : city == null ? new ArrayList<Map<String, Object>>() : list(city, "schools")) {
                    if ((level.isEmpty() || level.equals(school.get("level"))) && school.get("name").toString().contains(key)) {
                        found.add(map("id", school.get("id"), "name", school.get("name")));
                    }
                }
                return ok(found);
            }
            default:
                break;
        }
        Map<String, String> me = users.get(tokens.get(p.get("access_token")));
        for (Endpoints area : areas) {
            Map<String, Object> reply = area.answer(path, p, me, host);
            if (reply != null) {
                return reply;
            }
        }
        if (!path.startsWith("/v1/")) {
            return fail("404", "接口不存在");
        }
        if (me == null) {
            return fail("401", "请先登录");
        }
        String id = me.get("user_id");
        String key = path.contains("email") ? "email" : "telephone";
        String address = p.getOrDefault(key, "");
        switch (path) {
            case "/v1/user-info": {
                Map<String, Object> data = profile(me);
                data.put("netease_im", map("accid", "im" + id, "token", me.get("im_token")));
                return ok(data);
            }
            case "/v1/user":
                return ok(profile(me));
            case "/v1/user/nickname":
                if (p.getOrDefault("nickname", "").trim().isEmpty()) {
                    return fail("400", "昵称不能为空");
                }
                me.put("nickname", p.get("nickname"));
                return ok("");
            case "/v1/user/profile":
                me.put("profile", p.getOrDefault("profile", ""));
                return ok("");
            case "/v1/user/tch-feature":
                me.put("characteristics", p.getOrDefault("characteristics", ""));
                return ok("");
            case "/v1/user/area": {
                Map<String, Object> city = find(cities(), p.get("area_id"));
                if (city == null) {
                    return fail("404", "地区不存在");
                }
                if (!city.get("id").equals(me.get("area_id"))) {
                    // the school belongs to the old area
                    me.put("school_id", "");
                    me.put("schoolname", "");
                }
                me.put("area_id", city.get("id").toString());
                me.put("area_name", city.get("name").toString());
                return ok("");
            }
            case "/v1/user/school": {
                Map<String, Object> school = find(schools(), p.get("school_id"));
                if (school == null) {
                    return fail("404", "学校不存在");
                }
                me.put("school_id", school.get("id").toString());
                me.put("schoolname", school.get("name").toString());
                return ok("");
            }
            case "/v1/check-mobile":
            case "/v1/check-email":
            case "/v1/check-email-alt": {
                String error = notFree(me, key, address);
                return error == null ? ok("") : fail("400", error);
            }
            case "/v1/send-code":
            case "/v1/send-code-alt":
            case "/v1/send-email-code-alt":
                // codes to the address the account holds now
                if (address.isEmpty() || !address.equals(me.get(key))) {
                    return fail("400", key.equals("email") ? "邮箱与当前账号不符" : "手机号与当前账号不符");
                }
                send(address);
                return ok("");
            case "/v1/send-code-third":
            case "/v1/send-email-code":
            case "/v1/send-email-code-third": {
                // codes to a new address
                String error = notFree(me, key, address);
                if (error != null) {
                    return fail("400", error);
                }
                send(address);
                return ok("");
            }
            case "/v1/check-code":
            case "/v1/check-code-alt":
            case "/v1/check-code-third":
            case "/v1/check-email-code":
            case "/v1/check-email-code-alt":
            case "/v1/check-email-code-third":
                if (!codeMatches(address, p.get("VerificationCode"))) {
                    return fail("400", "验证码错误");
                }
                verified.add(id + " " + address);
                return ok("");
            case "/v1/user/bind-mobile":
            case "/v1/user/bind-email":
            case "/v1/user/bind-email-alt": {
                String error = notFree(me, key, address);
                if (error != null) {
                    return fail("400", error);
                }
                if (!verified.remove(id + " " + address)) {
                    return fail("400", "请先完成验证码验证");
                }
                me.put(key, address);
                return ok("");
            }
            case "/v1/user/change-password":
                if (p.getOrDefault("password", "").isEmpty()) {
                    return fail("400", "密码不能为空");
                }
                if (!verified.remove(id + " " + me.get("telephone"))) {
                    return fail("400", "请先完成验证码验证");
                }
                me.put("password", p.get("password"));
                return ok("");
            default:
                return fail("404", "接口不存在");
        }
    }

    /** OAuth2 password grant; the username may also be the telephone. */
    private Map<String, Object> login(Map<String, String> p) {
        if (!"password".equals(p.get("grant_type"))) {
            return fail("400", "不支持的登录方式");
        }
        String name = p.getOrDefault("username", "");
        Map<String, String> u = userBy("username", name);
        if (u == null) {
            u = userBy("telephone", name);
        }
        if (u == null || !u.get("password").equals(p.get("password"))) {
            return fail("400", "用户名或密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("user_id"));
        return ok(map("access_token", token, "token_type", "Bearer", "user_id", u.get("user_id"), "grade", u.get("grade")));
    }

    /** Student registration: free username and telephone, and the code last sent to that telephone. */
    private Map<String, Object> register(Map<String, String> p) {
        String name = p.getOrDefault("username", "").trim();
        String tel = p.getOrDefault("telephone", "");
        if (name.isEmpty() || p.getOrDefault("password", "").isEmpty()) {
            return fail("400", "用户名和密码不能为空");
        }
        if (userBy("username", name) != null) {
            return fail("400", "该用户名已被注册");
        }
        if (userBy("telephone", tel) != null) {
            return fail("400", "该手机号已注册");
        }
        if (!codeMatches(tel, p.get("ver_code"))) {
            return fail("400", "验证码错误");
        }
        String id = String.valueOf(lastUserId + 1);
        Map<String, String> u = new HashMap<>();
        u.put("user_id", id);
        u.put("group_id", "1");
        u.put("username", name);
        u.put("nickname", name);
        u.put("password", p.get("password"));
        u.put("telephone", tel);
        u.put("pwsafety", p.getOrDefault("pwsafety", ""));
        u.put("invite_code", String.format("V%05d", lastUserId + 1));
        u.put("invited_by", p.getOrDefault("invite_code", ""));
        u.put("created_at", now());
        addUser(u);
        return ok(map("user_id", id));
    }

    // ---- coins and messages, shared by the areas ----

    /** What the areas answer for a path asked on behalf of me, for an area that lists another area's items; or null. */
    Map<String, Object> askAreas(String path, Map<String, String> p, Map<String, String> me, String host) {
        for (Endpoints area : areas) {
            Map<String, Object> reply = area.answer(path, p, me, host);
            if (reply != null) {
                return reply;
            }
        }
        return null;
    }

    /** The user's coin balance. */
    int coins(Map<String, String> user) {
        return Integer.parseInt(user.getOrDefault("coin", "0").isEmpty() ? "0" : user.getOrDefault("coin", "0"));
    }

    /**
     * Takes coins for an order and records the trade; returns null, or the refusal when the balance is too low.
     * orderType: "0" question, "7" micro lesson, as the trade filter sends it; others as their callers name them.
     */
    String pay(Map<String, String> user, int amount, String remark, String label, String orderId, String orderType) {
        if (coins(user) < amount) {
            return "余额不足,请充值";
        }
        user.put("coin", String.valueOf(coins(user) - amount));
        trade(user, amount, remark, label, orderId, orderType, "支出");
        return null;
    }

    /** Adds coins (recharge, card, reward, earnings) and records the trade. */
    void credit(Map<String, String> user, int amount, String remark, String label, String orderId) {
        user.put("coin", String.valueOf(coins(user) + amount));
        trade(user, amount, remark, label, orderId, "", "收入");
    }

    private void trade(Map<String, String> user, int amount, String remark, String label, String orderId,
                       String orderType, String type) {
        trades.computeIfAbsent(user.get("user_id"), k -> new ArrayList<>()).add(0, map("remark", remark,
                "nums", String.valueOf(amount), "label", label, "order_id", orderId, "createtime", now(),
                "type", type, "order_type", orderType));
    }

    /** The user's trade records, newest first. */
    List<Map<String, Object>> trades(Map<String, String> user) {
        return trades.getOrDefault(user.get("user_id"), new ArrayList<>());
    }

    /** A new order number. */
    String nextOrderId() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", ++lastOrder);
    }

    /** Leaves a system message for the user. */
    void message(String userId, String text) {
        messages.computeIfAbsent(userId, k -> new ArrayList<>()).add(0, map("id", String.valueOf(++lastMessage),
                "reg_date", now(), "message", text, "status", "0"));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- helpers ----

    private void addUser(Map<String, String> fields) {
        Map<String, String> u = new LinkedHashMap<>();
        for (String k : PROFILE) {
            u.put(k, "");
        }
        u.putAll(fields);
        u.put("im_token", UUID.randomUUID().toString().replace("-", ""));
        // the chat account's name on the chat server (NIM stand-in) is the username
        com.netease.nimlib.sdk.LocalNimServer.get().setNick("im" + u.get("user_id"), u.get("username"));
        users.put(u.get("user_id"), u);
        lastUserId = Math.max(lastUserId, Integer.parseInt(u.get("user_id")));
    }

    static Map<String, Object> profile(Map<String, String> u) {
        Map<String, Object> data = new LinkedHashMap<>();
        for (String k : PROFILE) {
            data.put(k, u.get(k));
        }
        return data;
    }

    Map<String, String> userBy(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (Map<String, String> u : users.values()) {
            if (value.equals(u.get(field))) {
                return u;
            }
        }
        return null;
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    /** Why the address cannot be bound to this user, or null when it can. */
    private String notFree(Map<String, String> me, String key, String address) {
        boolean email = key.equals("email");
        if (email ? !address.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") : !isPhone(address)) {
            return email ? "邮箱格式不正确" : "手机号格式不正确";
        }
        Map<String, String> owner = userBy(key, address);
        if (owner != null && owner != me) {
            return email ? "该邮箱已被其他账号绑定" : "该手机号已被其他账号绑定";
        }
        return null;
    }

    /** "Sends" a new 6-digit code by SMS or email. */
    private void send(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(address, code);
        System.out.println((address.contains("@") ? "EMAIL to " : "SMS to ") + address + ": 验证码 " + code);
    }

    private boolean codeMatches(String address, String code) {
        return code != null && !code.isEmpty() && code.equals(codes.get(address));
    }

    /** Stages or grades with their subject ids replaced by the subjects. */
    private List<Object> withSubjects(String name) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> entry : list(seed, name)) {
            Map<String, Object> e = new LinkedHashMap<>(entry);
            List<Object> subjects = new ArrayList<>();
            for (Object subjectId : (List<?>) entry.get("subjects")) {
                subjects.add(find(list(seed, "subjects"), "subjects_id", subjectId.toString()));
            }
            e.put("subjects", subjects);
            out.add(e);
        }
        return out;
    }

    private List<Map<String, Object>> cities() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> province : list(seed, "provinces")) {
            all.addAll(list(province, "cities"));
        }
        return all;
    }

    private List<Map<String, Object>> schools() {
        List<Map<String, Object>> all = new ArrayList<>();
        for (Map<String, Object> city : cities()) {
            all.addAll(list(city, "schools"));
        }
        return all;
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String id) {
        return find(items, "id", id);
    }

    static Map<String, Object> find(List<Map<String, Object>> items, String field, String value) {
        for (Map<String, Object> item : items) {
            if (item.get(field).equals(value)) {
                return item;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> owner, String name) {
        return (List<Map<String, Object>>) owner.get(name);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            m.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return m;
    }

    static Map<String, Object> ok(Object data) {
        return map("code", "200", "apiStatus", "200", "msg", "成功", "data", data);
    }

    static Map<String, Object> fail(String code, String msg) {
        return map("code", code, "apiStatus", code, "msg", msg, "data", "");
    }

    /** A refusal where the caller reads success as data "" and shows data.msg otherwise. */
    static Map<String, Object> refuse(String msg) {
        return ok(map("msg", msg));
    }
}
