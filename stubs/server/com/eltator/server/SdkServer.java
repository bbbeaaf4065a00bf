/*
 * Stand-in for the SDK's sign-in and billing server (com.sun.net.httpserver, state in memory).
 * Form POST in, JSON {"code":0,"msg":"ok",...model fields} out; code 1 + msg on error; unknown path -> 404.
 *   /state.php  do=login|pay   (json, platform[, uname]) -> {platform}: "1" for 1,67,68 else "0" (setPlatform overrides)
 *   /api.php    do=login       (uname, pwd, isnew, device_id) -> {uid, uname, sessionid, isrealname}; new uname -> new user
 *               do=unlogin     -> {}
 *               do=accountUp   (type, phpsessid, uid) -> {state}: setAccountUpgrade flag, for a known uid
 *               do=realname    (uid, phpsessid, name, idcard) -> {} and the user verified
 *   /user/getToken             (appID, channelID, extension, sign) -> {data:TwUser}; extension has sessionid or openid
 *   /pay/getOrderID            (userID, productID, money, roleID, serverID, extension, sign, ...) -> {data:{orderID, extension}}
 *   /user/getUserInfo/         (role report) -> {}
 *   /datas.php  do=news        (device_id, uname) -> {show, url}      do=version (appid, version) -> {version, url}
 *               do=activate, do=report, do=log -> {}
 * Every request (its "path" and params) is kept in REQUESTS.
 */
package com.eltator.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public class SdkServer {
    public static final List<Map<String, String>> REQUESTS = new java.util.concurrent.CopyOnWriteArrayList<>();
    private static final Map<Integer, SdkServer> SERVERS = new HashMap<>();
    private static final Map<String, String> PLATFORM = new HashMap<>();
    private static final List<U> USERS = new ArrayList<>();
    private static final Gson G = new Gson();
    private static int newsShow, version = 1, seq = 1000;
    private static String newsUrl, versionUrl;
    private static boolean accountUp;
    private final HttpServer http;
    private String appKey;

    static class U {
        int uid;
        String uname, sessionid;
        int isrealname;
        transient String pwd, openid;
    }

    public static synchronized SdkServer start(int port, String appKey) throws IOException {
        SdkServer s = SERVERS.get(port);
        if (s == null) SERVERS.put(port, s = new SdkServer(port));
        s.appKey = appKey;
        return s;
    }

    private SdkServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    public void stop() {
        http.stop(0);
        synchronized (SdkServer.class) {
            SERVERS.values().remove(this);
        }
    }

    public static void setPlatform(String channel, String flag) { PLATFORM.put(channel, flag); }
    public static void setNews(int show, String url) { newsShow = show; newsUrl = url; }
    public static void setVersion(int v, String url) { version = v; versionUrl = url; }
    public static void setAccountUpgrade(boolean b) { accountUp = b; }

    private void serve(HttpExchange ex) throws IOException {
        Map<String, String> p = new HashMap<>();
        for (String kv : new String(ex.getRequestBody().readAllBytes(), UTF_8).split("&")) {
            String[] a = kv.split("=", 2);
            if (a.length == 2) p.put(URLDecoder.decode(a[0], UTF_8), URLDecoder.decode(a[1], UTF_8));
        }
        String path = ex.getRequestURI().getPath();
        Map<String, String> r = new HashMap<>(p);
        r.put("path", path);
        REQUESTS.add(r);
        JsonObject o = new JsonObject();
        int status = 200;
        try {
            Object m;
            synchronized (SdkServer.class) {
                m = handle(path + (p.containsKey("do") ? "?" + p.get("do") : ""), p);
            }
            if (m == null) status = 404;
            else {
                o.addProperty("code", 0);
                o.addProperty("msg", "ok");
                G.toJsonTree(m).getAsJsonObject().entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
            }
        } catch (RuntimeException e) {
            o.addProperty("code", 1);
            o.addProperty("msg", String.valueOf(e.getMessage()));
        }
        byte[] b = (status == 200 ? o.toString() : "not found").getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, b.length);
        ex.getResponseBody().write(b);
        ex.close();
    }

    private Object handle(String k, Map<String, String> p) {
        String uid = p.get("uid");
        switch (k) {
            case "/state.php?login":
            case "/state.php?pay":
                String c = p.get("platform");
                return m("platform", PLATFORM.getOrDefault(c, "1".equals(c) || "67".equals(c) || "68".equals(c) ? "1" : "0"));
            case "/api.php?login":
                String name = p.get("uname"), pwd = p.get("pwd");
                if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) throw new RuntimeException("账号或密码为空");
                U u = find(x -> name.equals(x.uname));
                if (u == null) u = user(name, pwd, null);
                if (!pwd.equals(u.pwd)) throw new RuntimeException("密码错误");
                u.sessionid = "s" + ++seq;
                return u;
            case "/api.php?accountUp":
                return m("state", accountUp && find(x -> (x.uid + "").equals(uid)) != null);
            case "/api.php?realname":
                String id = p.getOrDefault("idcard", "");
                if (p.getOrDefault("name", "").isEmpty() || !id.matches("\\d{17}[0-9Xx]")) throw new RuntimeException("身份信息不正确");
                need(x -> (x.uid + "").equals(uid)).isrealname = 1;
                return m();
            case "/user/getToken":
                String ch = p.get("channelID"), ext = p.get("extension");
                sign("appID=" + p.get("appID") + "channelID=" + ch + "extension=" + ext, p);
                JsonObject e = JsonParser.parseString(ext).getAsJsonObject();
                if (e.has("sessionid")) {
                    String sid = e.get("sessionid").getAsString();
                    u = need(x -> sid.equals(x.sessionid));
                } else {
                    String oid = ch + "/" + e.get("openid").getAsString();
                    u = find(x -> oid.equals(x.openid));
                    if (u == null) u = user("u_" + e.get("openid").getAsString(), null, oid);
                    u.sessionid = "s" + ++seq;
                }
                return m("data", m("userID", u.uid, "username", u.uname, "token", u.sessionid, "sdkUserID", u.uid + "",
                        "sdkUserName", u.uname, "extension", G.toJson(u), "suc", true));
            case "/pay/getOrderID":
                String x = URLDecoder.decode(p.getOrDefault("extension", ""), UTF_8);
                sign("userID=" + p.get("userID") + "productID=" + p.get("productID") + "money=" + p.get("money")
                        + "roleID=" + p.get("roleID") + "serverID=" + p.get("serverID") + "extension=" + x, p);
                return m("data", m("orderID", "O" + ++seq, "extension", x));
            case "/datas.php?news":
                return m("show", newsShow, "url", newsUrl);
            case "/datas.php?version":
                return m("version", version, "url", versionUrl);
            case "/api.php?unlogin":
            case "/user/getUserInfo/":
            case "/datas.php?activate":
            case "/datas.php?report":
            case "/datas.php?log":
                return m();
        }
        return null;
    }

    private void sign(String s, Map<String, String> p) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((s + appKey).getBytes(UTF_8));
            if (!String.format("%032x", new BigInteger(1, d)).equals(p.get("sign"))) throw new RuntimeException("sign error");
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static U user(String name, String pwd, String openid) {
        U u = new U();
        u.uid = ++seq;
        u.uname = name;
        u.pwd = pwd;
        u.openid = openid;
        USERS.add(u);
        return u;
    }

    private static U find(Predicate<U> f) {
        return USERS.stream().filter(f).findFirst().orElse(null);
    }

    private static U need(Predicate<U> f) {
        return Objects.requireNonNull(find(f), "用户不存在");
    }

    private static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }
}
