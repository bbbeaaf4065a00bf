package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static java.nio.charset.StandardCharsets.UTF_8;

/** 表单 POST，后台线程发送，回调在主线程 */
public class TwHttpUtils {
    public static final String BASE_URL = "https://api.gamesdk.example/api.php";
    public static final String DATAS_URL = "https://api.gamesdk.example/datas.php";
    public static final String URL_ORDER_URL = "https://api.gamesdk.example/pay/getOrderID";
    public static final String URL_GETTOKEN = "https://api.gamesdk.example/user/getToken";
    private static TwHttpUtils instance;
    private static final Handler H = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "eltator-http");
        t.setDaemon(true);
        return t;
    });

    public static TwHttpUtils getInstance() {
        if (instance == null) {
            instance = new TwHttpUtils();
        }
        return instance;
    }

    /** meta-data ELTATOR_SERVER 替换协议和主机 */
    public static String serverUrl(String url) {
        Context c = TwBaseInfo.gContext != null ? TwBaseInfo.gContext : TWSDK.getInstance().getApplication();
        String s = TWHttpUtils.getStringFromMateData(c, "ELTATOR_SERVER");
        return s.isEmpty() ? url : url.replaceFirst("^\\w+://[^/]+", s);
    }

    public Request post() {
        return new Request();
    }

    public Request postBASE_URL() {
        return post().url(BASE_URL);
    }

    public Request postDATAS_URL() {
        return post().url(DATAS_URL);
    }

    public Request postURL_ORDER_URL() {
        return post().url(URL_ORDER_URL);
    }

    public Request postURL_GETTOKEN() {
        return post().url(URL_GETTOKEN);
    }

    public static class Request {
        private String url, msg;
        private final StringBuilder form = new StringBuilder();
        private boolean dia;
        private Activity act;

        public Request url(String url) {
            this.url = url;
            return this;
        }

        public Request addDo(String d) {
            return addParams("do", d);
        }

        public Request addParams(String k, String v) {
            form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(k, UTF_8))
                    .append('=').append(URLEncoder.encode(v == null ? "" : v, UTF_8));
            return this;
        }

        public Request isShowprogressDia(boolean show, Activity activity, String msg) {
            dia = show;
            act = activity;
            this.msg = msg;
            return this;
        }

        public Request build() {
            return this;
        }

        public void execute() {
            execute(null);
        }

        public <T> void execute(final Callback<T> cb) {
            if (dia) H.post(() -> TwLoadingDialog.showDialogForLoading(act, msg, true));
            POOL.execute(() -> send(cb));
        }

        private <T> void send(Callback<T> cb) {
            String u = serverUrl(url);
            Runnable r;
            try {
                HttpURLConnection c = (HttpURLConnection) new URL(u).openConnection();
                c.setConnectTimeout(10000);
                c.setReadTimeout(10000);
                c.setDoOutput(true);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                c.getOutputStream().write(form.toString().getBytes(UTF_8));
                int st = c.getResponseCode();
                if (st != 200) {
                    String m = c.getResponseMessage();
                    r = () -> cb.onErrorReportCode(st, m);
                } else {
                    String b = new String(c.getInputStream().readAllBytes(), UTF_8);
                    r = () -> reply(cb, u, b);
                }
            } catch (IOException e) {
                r = () -> cb.onError(-1, String.valueOf(e.getMessage()));
            }
            Runnable f = r;
            H.post(() -> {
                // 有回调的请求一到答复就关闭加载框（也关调用方自己打开的，如注销、启动支付）
                if (dia || cb != null) TwLoadingDialog.cancelDialogForLoading();
                if (cb != null) f.run();
            });
        }
    }

    // code 非 0 走 onError，解析失败走 onErrorData(-2, ...)
    static <T> void reply(Callback<T> cb, String u, String b) {
        int code;
        String msg;
        T t = null;
        try {
            JsonObject o = JsonParser.parseString(b).getAsJsonObject();
            code = o.get("code").getAsInt();
            msg = o.has("msg") ? o.get("msg").getAsString() : "";
            if (code == 0) t = JsonUtils.fromJson(b, cb.clazz);
        } catch (RuntimeException e) {
            cb.onErrorData(-2, String.valueOf(e.getMessage()), u, b);
            return;
        }
        if (code != 0) cb.onError(code, msg);
        else cb.onNext(t);
    }
}
