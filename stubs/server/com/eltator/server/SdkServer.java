/*
 * Stand-in for the SDK's sign-in and billing server (com.sun.net.httpserver, state in memory).
 * Form params (POST body and URL query) in, JSON {"code":0,"msg":"ok",...model fields} out; code 1 + msg on
 * error; unknown path -> 404.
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
 *               do=kefu        (GET) -> the customer-service page, HTML, not JSON
 * Every request (its "path" and params) is kept in REQUESTS.
 */
package com.eltator.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

/** SDK 服务端替身：登录、支付、上报等接口，数据存于内存 */
public class SdkServer {
    public static final List<Map<String, String>> REQUESTS = new CopyOnWriteArrayList<>();
    private static final Map<Integer, SdkServer> SERVERS = new HashMap<>();
    private static final Map<String, String> PLATFORM = new HashMap<>();
    private static final List<User> USERS = new ArrayList<>();
    private static final Gson GSON = new Gson();
    private static final String KEFU_PAGE = "<html><body><h1>客服中心</h1><p>请留言，我们会尽快回复</p></body></html>";
    private static int newsShow;
    private static int version = 1;
    private static int seq = 1000;
    private static String newsUrl;
    private static String versionUrl;
    private static boolean accountUp;
    private String appKey;

    static class User {
        int uid;
        String uname;
        String sessionid;
        int isrealname;
        transient String pwd;
        transient String openid;
    }

    /** 每个端口只启动一次；appKey 用于验签 */
    public static synchronized SdkServer start(int port, String appKey) throws IOException {
        SdkServer server = SERVERS.get(port);
        if (server == null) {
            server = new SdkServer(port);
            SERVERS.put(port, server);
        }
        server.appKey = appKey;
        return server;
    }

    private SdkServer(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                serve(exchange);
            }
        });
        http.start();
    }

    public static void setPlatform(String channel, String flag) {
        PLATFORM.put(channel, flag);
    }

    public static void setNews(int show, String url) {
        newsShow = show;
        newsUrl = url;
    }

    public static void setVersion(int version, String url) {
        SdkServer.version = version;
        versionUrl = url;
    }

    public static void setAccountUpgrade(boolean upgrade) {
        accountUp = upgrade;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
        Map<String, String> params = new HashMap<>();
        for (String pair : ((query == null ? "" : query) + "&" + body).split("&")) {
            String[] keyValue = pair.split("=", 2);
            if (keyValue.length == 2) {
                params.put(URLDecoder.decode(keyValue[0], UTF_8), URLDecoder.decode(keyValue[1], UTF_8));
            }
        }
        String path = exchange.getRequestURI().getPath();
        String key = path + (params.containsKey("do") ? "?" + params.get("do") : "");
        Map<String, String> request = new HashMap<>(params);
        request.put("path", path);
        REQUESTS.add(request);
        if ("/datas.php?kefu".equals(key)) {
            send(exchange, 200, "text/html; charset=utf-8", KEFU_PAGE);
            return;
        }
        JsonObject json = new JsonObject();
        int status = 200;
        try {
            Object model;
            synchronized (SdkServer.class) {
                model = handle(key, params);
            }
            if (model == null) {
                status = 404;
            } else {
                json.addProperty("code", 0);
                json.addProperty("msg", "ok");
                for (Map.Entry<String, JsonElement> entry : GSON.toJsonTree(model).getAsJsonObject().entrySet()) {
                    json.add(entry.getKey(), entry.getValue());
                }
            }
        } catch (RuntimeException e) {
            json.addProperty("code", 1);
            json.addProperty("msg", String.valueOf(e.getMessage()));
        }
        send(exchange, status, "application/json; charset=utf-8", status == 200 ? json.toString() : "not found");
    }

    private static void send(HttpExchange exchange, int status, String contentType, String text) throws IOException {
        byte[] bytes = text.getBytes(UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    /** key 为 路径?do，返回结果模型；未知接口返回 null */
    private Object handle(String key, Map<String, String> params) {
        String uid = params.get("uid");
        User user;
        switch (key) {
            case "/state.php?login":
            case "/state.php?pay":
                String platform = params.get("platform");
                boolean ownChannel = "1".equals(platform) || "67".equals(platform) || "68".equals(platform);
                return map("platform", PLATFORM.getOrDefault(platform, ownChannel ? "1" : "0"));
            case "/api.php?login":
                String name = params.get("uname");
                String pwd = params.get("pwd");
                if (name == null || name.isEmpty() || pwd == null || pwd.isEmpty()) {
                    throw new RuntimeException("账号或密码为空");
                }
                user = find(candidate -> name.equals(candidate.uname));
                if (user == null) {
                    user = addUser(name, pwd, null);
                }
                if (!pwd.equals(user.pwd)) {
                    throw new RuntimeException("密码错误");
                }
                user.sessionid = "s" + ++seq;
                return user;
            case "/api.php?accountUp":
                return map("state", accountUp && find(candidate -> (candidate.uid + "").equals(uid)) != null);
            case "/api.php?realname":
                String idcard = params.getOrDefault("idcard", "");
                if (params.getOrDefault("name", "").isEmpty() || !idcard.matches("\\d{17}[0-9Xx]")) {
                    throw new RuntimeException("身份信息不正确");
                }
                need(candidate -> (candidate.uid + "").equals(uid)).isrealname = 1;
                return map();
            case "/user/getToken":
                String channel = params.get("channelID");
                String extension = params.get("extension");
                checkSign("appID=" + params.get("appID") + "channelID=" + channel + "extension=" + extension, params);
                JsonObject extensionJson = JsonParser.parseString(extension).getAsJsonObject();
                if (extensionJson.has("sessionid")) {
                    String sessionid = extensionJson.get("sessionid").getAsString();
                    user = need(candidate -> sessionid.equals(candidate.sessionid));
                } else {
                    String openid = channel + "/" + extensionJson.get("openid").getAsString();
                    user = find(candidate -> openid.equals(candidate.openid));
                    if (user == null) {
                        user = addUser("u_" + extensionJson.get("openid").getAsString(), null, openid);
                    }
                    user.sessionid = "s" + ++seq;
                }
                return map("data", map("userID", user.uid, "username", user.uname, "token", user.sessionid,
                        "sdkUserID", user.uid + "", "sdkUserName", user.uname, "extension", GSON.toJson(user),
                        "suc", true));
            case "/pay/getOrderID":
                String orderExtension = URLDecoder.decode(params.getOrDefault("extension", ""), UTF_8);
                checkSign("userID=" + params.get("userID") + "productID=" + params.get("productID")
                        + "money=" + params.get("money") + "roleID=" + params.get("roleID")
                        + "serverID=" + params.get("serverID") + "extension=" + orderExtension, params);
                return map("data", map("orderID", "O" + ++seq, "extension", orderExtension));
            case "/datas.php?news":
                return map("show", newsShow, "url", newsUrl);
            case "/datas.php?version":
                return map("version", version, "url", versionUrl);
            case "/api.php?unlogin":
            case "/user/getUserInfo/":
            case "/datas.php?activate":
            case "/datas.php?report":
            case "/datas.php?log":
                return map();
        }
        return null;
    }

    /** md5(text + appKey) 须等于 sign 参数 */
    private void checkSign(String text, Map<String, String> params) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest((text + appKey).getBytes(UTF_8));
            if (!String.format("%032x", new BigInteger(1, digest)).equals(params.get("sign"))) {
                throw new RuntimeException("sign error");
            }
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    private static User addUser(String name, String pwd, String openid) {
        User user = new User();
        user.uid = ++seq;
        user.uname = name;
        user.pwd = pwd;
        user.openid = openid;
        USERS.add(user);
        return user;
    }

    private static User find(Predicate<User> filter) {
        return USERS.stream().filter(filter).findFirst().orElse(null);
    }

    private static User need(Predicate<User> filter) {
        return Objects.requireNonNull(find(filter), "用户不存在");
    }

    /** 由 键, 值, 键, 值... 组成有序 Map */
    private static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> result = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return result;
    }
}
