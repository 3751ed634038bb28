// Stands in for the app's server: the GameBox API that app.net.api.ApiService calls, plus the
// images, APK files and H5 pages its answers point at. Plain com.sun.net.httpserver, state in
// memory, fixed data (secret, config items, games, preset avatars) read from gamebox-server.json.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Start with {@link #start(int)} (0 = a free port) or run {@link #main(String[])}. Every API answer
 * is the envelope {"code":1,"msg":..,"data":..}; a failure is code 0 with a message and data "".
 * State is static so tests can read SMS codes, captcha codes and device logs and {@link #reset()} it.
 */
public final class GameBoxServer {
    static { System.setProperty("java.awt.headless", "true"); }

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Object LOCK = new Object();
    /**
     * Loaded once, lazily, by data(); reset() leaves it in place.
     */
    private static JsonObject data;

    /**
     * Insertion order matters: byId and byMobile return the oldest matching account.
     */
    private static final Map<String, Account> ACCOUNTS = new LinkedHashMap<>();   // username -> account
    private static final Map<String, String> TOKENS = new HashMap<>();            // token -> username
    /**
     * SMS holds codes still open and is spent by useSms; LAST_SMS keeps every issued code for
     * lastSmsCode(). CAPTCHAS and LAST_CAPTCHAS split the same way.
     */
    private static final Map<String, String> SMS = new HashMap<>();               // phone -> open code
    private static final Map<String, String> LAST_SMS = new HashMap<>();          // phone -> last code issued
    private static final Map<String, String> CAPTCHAS = new HashMap<>();          // gvid -> image code
    private static final Map<String, String> LAST_CAPTCHAS = new HashMap<>();
    private static final Map<String, String> SESSIONS = new HashMap<>();          // withdraw session -> username
    private static final Map<String, byte[]> UPLOADS = new HashMap<>();           // file name -> bytes
    private static final List<Map<String, String>> LOGS = new ArrayList<>();
    private static int nextUserId = 10001;
    private static int nextAddressId = 1;

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;

    /**
     * mobile starts as "" so byMobile can compare without a null check. password stays null for
     * accounts made by SMS, and /sdk/login then refuses them.
     */
    private static final class Account {
        String userId, username, password, nickname, avatar, mobile = "", birthday, introduction, payPwd;
        int gender, level;
        long createdAt = System.currentTimeMillis() / 1000;
        final Map<String, Integer> vip = new LinkedHashMap<>();
        final List<Map<String, Object>> addresses = new ArrayList<>();
    }

    /** An answer with code 0 and this message. */
    private static final class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        Fail(String msg) { this(msg, 200); }
        Fail(String msg, int status) { super(msg); this.status = status; }
    }

    /**
     * data() runs first so a missing data file fails before a port is bound. Only loopback is
     * bound, and with port 0 base is built from the port actually chosen.
     */
    private GameBoxServer(int port) throws IOException {
        data();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        // Daemon threads do not keep the JVM alive by themselves.
        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "gamebox-server"); t.setDaemon(true); return t; });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        http.start();
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public static GameBoxServer start(int port) {
        try {
            return new GameBoxServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the GameBox server on port " + port, e);
        }
    }

    public String baseUrl() { return base; }

    public void stop() {
        // No grace period; shutdownNow then interrupts handlers still running.
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) {
        GameBoxServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("GameBox server at " + server.baseUrl());
    }

    // ---- helpers for tests ----

    /** Clears accounts, tokens, codes, uploads and logs. */
    public static void reset() {
        // Counters go back to their start values, so ids repeat after a reset.
        synchronized (LOCK) {
            ACCOUNTS.clear(); TOKENS.clear(); SMS.clear(); LAST_SMS.clear(); CAPTCHAS.clear(); LAST_CAPTCHAS.clear();
            SESSIONS.clear(); UPLOADS.clear(); LOGS.clear();
            nextUserId = 10001;
            nextAddressId = 1;
        }
    }

    /** The last SMS code issued for a phone (what the user would read on the phone), or null. */
    public static String lastSmsCode(String phone) {
        synchronized (LOCK) { return LAST_SMS.get(phone); }
    }

    /** The code drawn into the image captcha with this gvid, or null. */
    public static String captchaCode(String gvid) {
        synchronized (LOCK) { return LAST_CAPTCHAS.get(gvid); }
    }

    /** The device logs received on /sdk/loginLog, /sdk/registerLog or /sdk/activeLog (kind = "loginLog" ...). */
    public static List<Map<String, String>> deviceLogs(String kind) {
        synchronized (LOCK) {
            List<Map<String, String>> out = new ArrayList<>();
            // Copies are returned so callers cannot change the stored logs.
            for (Map<String, String> log : LOGS) if (log.get("log").equals(kind)) out.add(new LinkedHashMap<>(log));
            return out;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            // The body is always read in full, even for file paths that never use it.
            byte[] body = ex.getRequestBody().readAllBytes();
            // A missing header becomes the string "null", so the startsWith checks below never see
            // null.
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            Map<String, String> p = new HashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            // The form body is parsed after the query, so a key in both takes the body's value.
            if (type.startsWith("application/x-www-form-urlencoded")) parseForm(new String(body, StandardCharsets.UTF_8), p);
            if (serveFile(ex, path, p)) return;
            Object payload;
            // Every API call runs under LOCK, which serialises all access to the maps and
            // counters.
            synchronized (LOCK) { payload = api(path, p, ex.getRequestHeaders().getFirst("token"), type, body); }
            send(ex, 200, "application/json; charset=utf-8", envelope(1, "success", GSON.toJsonTree(payload)));
        } catch (Fail f) {
            send(ex, f.status, "application/json; charset=utf-8", envelope(0, f.getMessage(), GSON.toJsonTree("")));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "application/json; charset=utf-8", envelope(0, "服务器错误: " + e, GSON.toJsonTree("")));
        }
    }

    private static byte[] envelope(int code, String msg, JsonElement payload) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", payload);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        // A length of 0 makes HttpServer switch to chunked encoding, which still delivers an empty
        // body.
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static void parseForm(String s, Map<String, String> into) {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without '=' gives the key with value "". URLDecoder also turns '+' into a
            // space.
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** Static images, APKs, uploads, H5 pages and the withdraw page; false for API paths. */
    private boolean serveFile(HttpExchange ex, String path, Map<String, String> p) throws IOException {
        // Paths must match the data file exactly: first the image list, then the game download
        // URLs.
        if (path.startsWith("/static/")) {
            for (JsonElement e : data().getAsJsonArray("images")) {
                JsonObject img = e.getAsJsonObject();
                if (img.get("path").getAsString().equals(path)) {
                    send(ex, 200, "image/png", png(img.get("width").getAsInt(), img.get("height").getAsInt(),
                            Color.decode(img.get("color").getAsString()), img.get("text").getAsString(), false));
                    return true;
                }
            }
            for (JsonElement e : data().getAsJsonArray("games")) {
                JsonObject g = e.getAsJsonObject();
                if (g.get("url").getAsString().equals(path)) {
                    String text = "GameBox stand-in package " + g.get("app_name").getAsString() + " v" + g.get("version_code").getAsInt();
                    send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
                    return true;
                }
            }
            throw new Fail("文件不存在", 404);
        }
        if (path.startsWith("/uploads/")) {
            String name = path.substring("/uploads/".length());
            byte[] bytes;
            synchronized (LOCK) { bytes = UPLOADS.get(name); }
            if (bytes == null) throw new Fail("文件不存在", 404);
            String lower = name.toLowerCase();
            send(ex, 200, lower.endsWith(".png") ? "image/png" : lower.endsWith(".jpg") || lower.endsWith(".jpeg") ? "image/jpeg"
                    : "application/octet-stream", bytes);
            return true;
        }
        if (path.equals("/h5") || path.startsWith("/h5/")) {
            // "/h5" and "/h5/" both give index.html; "/h5/a.html" gives "a.html".
            String name = path.length() <= 4 ? "index.html" : path.substring(4);
            JsonElement page = data().getAsJsonObject("pages").get(name);
            if (page == null) throw new Fail("页面不存在", 404);
            send(ex, 200, "text/html; charset=utf-8", page.getAsString().getBytes(StandardCharsets.UTF_8));
            return true;
        }
        if (path.equals("/withdraw")) {
            String user;
            // A missing session parameter looks up null, finds nothing and gets the 403 page.
            synchronized (LOCK) { user = SESSIONS.get(p.get("session")); }
            String html = user == null ? "<!DOCTYPE html><html><body><h1>会话无效</h1></body></html>"
                    : "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>提现</title></head><body><h1>提现</h1><p>账号: "
                    + user.replace("<", "&lt;") + "</p><p>暂无可提现余额</p></body></html>";
            send(ex, user == null ? 403 : 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return true;
        }
        return false;
    }

    // ---- API ----

    private Object api(String path, Map<String, String> p, String token, String contentType, byte[] body) {
        switch (path) {
            case "/sdk/register": {
                String name = need(p, "username"), pwd = need(p, "password");
                if (ACCOUNTS.containsKey(name)) throw new Fail("用户名已存在");
                // The username doubles as the first nickname.
                Account a = newAccount(name, name);
                a.password = pwd;
                return loginResult(a, newToken(a));
            }
            case "/sdk/login": {
                Account a = ACCOUNTS.get(need(p, "username"));
                if (a == null || a.password == null || !a.password.equals(need(p, "password"))) throw new Fail("用户名或密码错误");
                return loginResult(a, newToken(a));
            }
            case "/sdk/registerByCaptcha": {
                String phone = need(p, "username");
                // The code is spent before any lookup, so a wrong code fails without touching
                // accounts.
                useSms(phone, p.get("captcha"));
                // Lookup order: the account with this bound mobile, then one whose username is the
                // phone, else a new one. For 13800001234 the new nickname is 用户1234; a phone under
                // 4 digits is used whole.
                Account a = byMobile(phone);
                if (a == null) a = ACCOUNTS.get(phone);
                if (a == null) a = newAccount(phone, "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                if (a.mobile.isEmpty()) a.mobile = phone;
                return loginResult(a, newToken(a));
            }
            case "/sdk/enterBox":
                return loginResult(user(token), token);
            case "/sdk/getRefreshToken": {
                // A token parameter overrides the header. The old token is dropped before the new
                // one is issued.
                String old = p.getOrDefault("token", token);
                Account a = user(old);
                if (p.get("user_id") != null && !p.get("user_id").equals(a.userId)) throw new Fail("用户与令牌不符");
                TOKENS.remove(old);
                return loginResult(a, newToken(a));
            }
            case "/sdk/logout":
                // Checked first so an unknown token fails rather than logging out silently.
                user(token);
                TOKENS.remove(token);
                return "";
            case "/sdk/getCaptcha": {
                String phone = need(p, "phone_number"), ctime = need(p, "ctime");
                if (!phone.matches("1\\d{10}")) throw new Fail("手机号格式不正确");
                // sign must be the lowercase hex HMAC-SHA256 of phone + ctime keyed with
                // appSecret, compared case-sensitively.
                if (!hmacHex(phone + ctime, data().get("appSecret").getAsString()).equals(need(p, "sign"))) throw new Fail("签名错误");
                // %06d keeps leading zeros, e.g. 42 becomes "000042". A new code replaces any
                // still open for the phone.
                String code = String.format("%06d", RANDOM.nextInt(1_000_000));
                SMS.put(phone, code);
                LAST_SMS.put(phone, code);
                System.out.println("SMS code for " + phone + ": " + code);
                return "";
            }
            case "/sdk/verifyPhoneCaptcha":
                useSms(need(p, "mobile"), p.get("captcha"));
                return "";
            case "/common/vcode": {
                // The alphabet leaves out I, O, i, l, o, 0 and 1.
                String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghjkmnpqrstuvwxyz23456789", code = "";
                for (int i = 0; i < 4; i++) code += alphabet.charAt(RANDOM.nextInt(alphabet.length()));
                // 16 random bytes give a 32-character gvid.
                String gvid = randomHex(16);
                CAPTCHAS.put(gvid, code);
                LAST_CAPTCHAS.put(gvid, code);
                System.out.println("Image code for " + gvid + ": " + code);
                return map("gvid", gvid, "imagebase64", Base64.getEncoder().encodeToString(png(100, 40, new Color(0xF0F0F0), code, true)));
            }
            case "/sdk/verifyName": {
                // remove() makes each gvid single-use, even when the answer is wrong. The
                // comparison ignores case.
                String code = CAPTCHAS.remove(need(p, "gvid")), vcode = p.get("vcode");
                if (code == null || vcode == null || !code.equalsIgnoreCase(vcode.trim())) throw new Fail("图形验证码错误");
                Account a = ACCOUNTS.get(need(p, "username"));
                if (a == null) throw new Fail("用户不存在");
                // Gives "" when no phone is bound.
                return map("mobile", a.mobile);
            }
            case "/sdk/resetPwd": {
                Account a = ACCOUNTS.get(need(p, "username"));
                if (a == null) throw new Fail("用户不存在");
                a.password = need(p, "password");
                return "";
            }
            case "/sdk/loginLog": case "/sdk/registerLog": case "/sdk/activeLog": {
                Map<String, String> log = new LinkedHashMap<>();
                log.put("log", path.substring("/sdk/".length()));
                log.putAll(p);
                LOGS.add(log);
                return "";
            }
            case "/sdk/getUserLevel":
                return map("level", byId(p.get("user_id")).level);
            case "/sdk/getSessionIdUrl": {
                Account a = user(token);
                String session = randomHex(16);
                SESSIONS.put(session, a.username);
                return map("redirect_url", base + "withdraw?session=" + session);
            }
            case "/game/playGameInfo": {
                List<Object> list = new ArrayList<>();
                // Results follow the order of the requested ids; a repeated id is listed twice and
                // blank ids are skipped.
                for (String id : p.getOrDefault("game_id", "").split(",")) {
                    for (JsonElement e : data().getAsJsonArray("games")) {
                        // The deep copy keeps abs() from rewriting the shared data.
                        JsonObject g = e.getAsJsonObject().deepCopy();
                        if (!id.trim().isEmpty() && g.get("game_id").getAsString().equals(id.trim())) {
                            g.addProperty("avatar", abs(g.get("avatar").getAsString()));
                            g.addProperty("url", abs(g.get("url").getAsString()));
                            list.add(g);
                        }
                    }
                }
                return map("list", list);
            }
            case "/user/getUserInfo": {
                Account a = byId(p.get("user_id"));
                // map() turns null fields into "".
                return map("avatar", a.avatar, "birthday", a.birthday, "collect_count", 0, "fans_count", 0, "follow_count", 0,
                        "gender", a.gender, "level", a.level, "nickname", a.nickname, "user_id", a.userId,
                        "username", a.username, "introduction", a.introduction);
            }
            case "/user/updateUserBaseInfo": {
                Account a = user(token);
                // Only fields that are sent change; a nickname is trimmed and a blank one is
                // refused.
                if (p.get("nickname") != null) {
                    if (p.get("nickname").trim().isEmpty()) throw new Fail("昵称不能为空");
                    a.nickname = p.get("nickname").trim();
                }
                if (p.get("birthday") != null) a.birthday = p.get("birthday");
                if (p.get("introduction") != null) a.introduction = p.get("introduction");
                if (p.get("gender") != null) a.gender = toInt(p.get("gender"), "gender");
                return "";
            }
            case "/user/setAvatar":
                user(token).avatar = need(p, "url");
                return "";
            case "/user/getAvatar": {
                // Defaults: 20 items of sys_type 1. A number of 0 or less gives an empty list.
                int number = p.get("number") == null ? 20 : toInt(p.get("number"), "number");
                int sysType = p.get("sys_type") == null ? 1 : toInt(p.get("sys_type"), "sys_type");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : data().getAsJsonArray("avatars")) {
                    JsonObject av = e.getAsJsonObject();
                    if (list.size() < number && av.get("sys_type").getAsInt() == sysType)
                        list.add(map("id", av.get("id").getAsInt(), "sys_key", av.get("sys_key").getAsString(),
                                "sys_value", abs(av.get("sys_value").getAsString())));
                }
                return map("list", list);
            }
            case "/user/uploadAvatar": {
                Account a = user(token);
                Object[] file = filePart(body, contentType, "FILE_DATA");
                if (file == null || ((byte[]) file[1]).length == 0) throw new Fail("没有收到文件 FILE_DATA");
                // Keeps an extension of up to five letters or digits, lowercased: "Me.JPG" gives
                // ".jpg". Without one the stored name has no extension.
                Matcher ext = Pattern.compile("(\\.[A-Za-z0-9]{1,5})$").matcher((String) file[0]);
                String name = randomHex(12) + (ext.find() ? ext.group(1).toLowerCase() : "");
                UPLOADS.put(name, (byte[]) file[1]);
                a.avatar = base + "uploads/" + name;
                return map("imageUrl", a.avatar, "fileName", name);
            }
            case "/user/addAndUpdateUserAddress": {
                Account a = user(token);
                Map<String, Object> addr = null;
                String id = p.get("id");
                if (id != null && !id.isEmpty()) {
                    for (Map<String, Object> x : a.addresses) if (x.get("id").equals(id)) addr = x;
                    if (addr == null) throw new Fail("地址不存在");
                } else {
                    addr = new LinkedHashMap<>();
                    // Ids come from one counter shared by all users and are stored as strings,
                    // matching the string id sent back by the client.
                    addr.put("id", String.valueOf(nextAddressId++));
                    a.addresses.add(addr);
                }
                for (String k : new String[]{"user_name", "phone", "province", "city", "area", "address", "gate_number"})
                    addr.put(k, p.getOrDefault(k, addr.containsKey(k) ? (String) addr.get(k) : ""));
                if (((String) addr.get("user_name")).isEmpty() || ((String) addr.get("phone")).isEmpty()) throw new Fail("请填写收货人和电话");
                int def = p.get("user_default") == null ? 0 : toInt(p.get("user_default"), "user_default");
                // Setting a default first clears the flag on every address of the user, so at most
                // one stays default.
                if (def == 1) for (Map<String, Object> x : a.addresses) x.put("user_default", 0);
                addr.put("user_default", def);
                addr.put("user_status", p.get("user_status") == null ? 1 : toInt(p.get("user_status"), "user_status"));
                return "";
            }
            case "/user/getUserAddress": {
                // The sort runs on a copy so stored order is kept; being stable, it lists the
                // default first and the rest in insertion order.
                List<Map<String, Object>> list = new ArrayList<>(user(token).addresses);
                list.sort(Comparator.comparing(x -> -(Integer) x.get("user_default")));
                return map("list", list);
            }
            case "/user/bindPhone": {
                Account a = user(token);
                String phone = need(p, "phone_number");
                // The code is spent before the conflict check, so it is used up even when the
                // phone belongs to another account.
                useSms(phone, p.get("captcha"));
                Account other = byMobile(phone);
                if (other != null && other != a) throw new Fail("该手机号已绑定其他账号");
                a.mobile = phone;
                return "";
            }
            case "/user/isSetPayPwd":
                return map("flat", user(token).payPwd != null);
            case "/user/upPayPwd":
                user(token).payPwd = need(p, "pay_pwd");
                return "";
            case "/user/getConfData": {
                JsonElement items = data().getAsJsonObject("config").get(need(p, "type"));
                if (items == null) throw new Fail("未知的配置类型");
                List<Object> list = new ArrayList<>();
                for (JsonElement e : items.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject().deepCopy();
                    item.addProperty("c_val", abs(item.get("c_val").getAsString()));
                    item.addProperty("c_url", abs(item.get("c_url").getAsString()));
                    list.add(item);
                }
                return map("list", list);
            }
            case "/goods/getIntegral": {
                Account a = user(token);
                Map<String, Object> vip = new LinkedHashMap<>(a.vip);
                // Seconds since 1970 fit in an int until 2038.
                vip.put("created_at", (int) a.createdAt);
                vip.put("user_id", a.userId);
                vip.put("username", a.username);
                return map("list", vip);
            }
            default:
                throw new Fail("接口不存在: " + path, 404);
        }
    }

    private Account newAccount(String username, String nickname) {
        JsonObject init = data().getAsJsonObject("initialUser");
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        a.username = username;
        a.nickname = nickname;
        // The first preset avatar is the default.
        a.avatar = abs(data().getAsJsonArray("avatars").get(0).getAsJsonObject().get("sys_value").getAsString());
        a.level = init.get("level").getAsInt();
        a.gender = init.get("gender").getAsInt();
        a.birthday = init.get("birthday").getAsString();
        a.introduction = init.get("introduction").getAsString();
        for (String k : new String[]{"acc_state", "copper", "copper_freeze", "diamond", "diamond_freeze", "grow_point", "shop_vip"})
            a.vip.put(k, init.get(k).getAsInt());
        ACCOUNTS.put(username, a);
        return a;
    }

    private static String newToken(Account a) {
        // 32 bytes give a 64-character token. Older tokens of the same user stay valid.
        String token = randomHex(32);
        TOKENS.put(token, a.username);
        return token;
    }

    private static Map<String, Object> loginResult(Account a, String token) {
        return map("avatar", a.avatar, "created_at", String.valueOf(a.createdAt), "nickname", a.nickname, "token", token,
                "token_expire", String.valueOf(System.currentTimeMillis() / 1000 + 7 * 24 * 3600), "user_id", a.userId,
                "username", a.username, "uname", a.username, "uid", a.userId,
                "mobile", a.mobile, "is_set_second_p", a.payPwd != null);
    }

    /** The user the token header names. */
    private static Account user(String token) {
        if (token == null || token.isEmpty()) throw new Fail("请先登录");
        String name = TOKENS.get(token);
        if (name == null) throw new Fail("登录已失效，请重新登录");
        return ACCOUNTS.get(name);
    }

    private static Account byId(String userId) {
        // A null or unknown id matches nothing and fails with 用户不存在.
        for (Account a : ACCOUNTS.values()) if (a.userId.equals(userId)) return a;
        throw new Fail("用户不存在");
    }

    private static Account byMobile(String phone) {
        for (Account a : ACCOUNTS.values()) if (a.mobile.equals(phone)) return a;
        return null;
    }

    /** Checks and spends the SMS code issued for the phone. */
    private static void useSms(String phone, String code) {
        String issued = SMS.get(phone);
        // The code is trimmed and spent only on success, so a wrong try leaves it open.
        if (issued == null || code == null || !issued.equals(code.trim())) throw new Fail("验证码错误");
        SMS.remove(phone);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        // An empty value counts as missing.
        if (v == null || v.isEmpty()) throw new Fail("缺少参数 " + key);
        return v;
    }

    private static int toInt(String v, String key) {
        try {
            // A bad number becomes a Fail, so the client gets code 0 rather than a 500.
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Fail("参数 " + key + " 不是整数");
        }
    }

    /** A path starting with "/" becomes an absolute URL on this server. */
    private String abs(String s) { return s.startsWith("/") ? base + s.substring(1) : s; }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments come as key, value pairs; a null value is stored as "".
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
        return m;
    }

    private static String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        // Two hex digits per byte, so the string is twice the byte count.
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    /**
     * Package-private, so code in the same package can compute the sign expected by
     * /sdk/getCaptcha.
     */
    static String hmacHex(String message, String key) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte x : mac.doFinal(message.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** {file name, bytes} of the multipart part with this name, or null. */
    private static Object[] filePart(byte[] body, String contentType, String field) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!contentType.startsWith("multipart/form-data") || !b.find()) return null;
        // ISO-8859-1 maps each byte to one char and back, so binary file content survives the
        // string handling.
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote("--" + b.group(1)))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            // The leading ';' or whitespace keeps filename="..." from matching as name.
            Matcher name = Pattern.compile("[;\\s]name=\"([^\"]*)\"").matcher(headers);
            if (!name.find() || !name.group(1).equals(field)) continue;
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            String content = part.substring(head + 4);
            // Drops the CRLF that precedes the next boundary. A part without filename gives name
            // "".
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            return new Object[]{file.find() ? file.group(1) : "", content.getBytes(StandardCharsets.ISO_8859_1)};
        }
        return null;
    }

    /** A PNG filled with bg and the text drawn on it; noisy = captcha style (lines, coloured tilted letters). */
    private static byte[] png(int w, int h, Color bg, String text, boolean noisy) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(bg);
        g.fillRect(0, 0, w, h);
        try {
            // Size is min(2/3 of height, width*3/(2n+1)) but at least 12. The 100x40 captcha with
            // 4 letters gets min(26, 33) = 26.
            g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, Math.max(12, Math.min(h * 2 / 3, w * 3 / (2 * Math.max(1, text.length()) + 1)))));
            if (noisy) {
                for (int i = 0; i < 6; i++) {
                    g.setColor(new Color(RANDOM.nextInt(0xFFFFFF)));
                    g.setStroke(new BasicStroke(1));
                    g.drawLine(RANDOM.nextInt(w), RANDOM.nextInt(h), RANDOM.nextInt(w), RANDOM.nextInt(h));
                }
                // For the captcha, step = 100/5 = 20, so letters sit at x = 14, 34, 54, 74.
                int step = w / (text.length() + 1);
                for (int i = 0; i < text.length(); i++) {
                    // Channels stay below 0x80 so letters are dark against the light background.
                    g.setColor(new Color(RANDOM.nextInt(0x80), RANDOM.nextInt(0x80), RANDOM.nextInt(0x80)));
                    // At most ±0.3 rad.
                    double angle = (RANDOM.nextDouble() - 0.5) * 0.6;
                    int x = step / 2 + i * step + 4, y = h * 3 / 4;
                    g.rotate(angle, x, y);
                    g.drawString(String.valueOf(text.charAt(i)), x, y);
                    // Rotating back keeps the tilt from accumulating onto later letters.
                    g.rotate(-angle, x, y);
                }
            } else {
                g.setColor(Color.WHITE);
                int tw = g.getFontMetrics().stringWidth(text);
                g.drawString(text, (w - tw) / 2, h / 2 + g.getFontMetrics().getAscent() / 3);
            }
        } catch (Throwable noFonts) {
            // without fonts the image stays plain
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- data file ----

    private static synchronized JsonObject data() {
        if (data == null) {
            Path file = locateData();
            try {
                data = JsonParser.parseString(Files.readString(file, StandardCharsets.UTF_8)).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + file, e);
            }
        }
        return data;
    }

    /** -Dgamebox.server.data, else stubs/server/gamebox-server.json above the working dir or this class's location. */
    private static Path locateData() {
        String prop = System.getProperty("gamebox.server.data");
        // The system property wins without checking that the file exists.
        if (prop != null) return Paths.get(prop);
        List<Path> starts = new ArrayList<>();
        starts.add(Paths.get("").toAbsolutePath());
        try {
            starts.add(Paths.get(GameBoxServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
        } catch (Exception | Error ignored) {
            // no code source: the working dir must do
        }
        // The working directory is tried before the class location. Each directory up to the root
        // is checked for stubs/server/gamebox-server.json, then gamebox-server.json.
        for (Path dir : starts) {
            for (Path d = dir; d != null; d = d.getParent()) {
                for (Path c : new Path[]{d.resolve("stubs/server/gamebox-server.json"), d.resolve("gamebox-server.json")})
                    if (Files.isRegularFile(c)) return c;
            }
        }
        throw new IllegalStateException("gamebox-server.json not found; set -Dgamebox.server.data=<path>");
    }
}
