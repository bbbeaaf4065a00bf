/*
 * Sends form-encoded POST requests built with a fluent Request. execute may show a loading dialog
 * on the main thread and queues the send on one background thread, so requests go out strictly one
 * after another. The answer is parsed on the main thread: non-200 status, IO failure, bad JSON,
 * non-zero code or success each reach a different Callback hook. awaitQueuedRequests lets callers
 * wait until everything queued so far has been sent.
 */
package com.eltator.gamesdk.net.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.eltator.game.sdk.TWSDK;
import com.eltator.game.sdk.utils.TWHttpUtils;
import com.eltator.gamesdk.net.status.TwBaseInfo;
import com.eltator.gamesdk.utils.JsonUtils;
import com.eltator.gamesdk.widget.TwLoadingDialog;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

/**
 * 表单 POST：在后台线程按顺序发送，回调在主线程
 */
public class TwHttpUtils {
    /**
     * Endpoint for the action-style requests made through postBASE_URL, where each action is
     * chosen by the do parameter; serverUrl can replace its scheme and host when the request is
     * sent.
     */
    public static final String BASE_URL = "https://api.gamesdk.example/api.php";
    public static final String DATAS_URL = "https://api.gamesdk.example/datas.php";
    public static final String URL_ORDER_URL = "https://api.gamesdk.example/pay/getOrderID";
    public static final String URL_GETTOKEN = "https://api.gamesdk.example/user/getToken";
    private static TwHttpUtils instance;
    /**
     * Bound to the main looper, so the loading dialog and every Callback method run on the UI
     * thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One worker thread keeps requests in submission order and never runs two at once. It is a
     * daemon thread, so a pending request does not keep the process alive.
     */
    private static final ExecutorService requestExecutor = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "eltator-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    private TwHttpUtils() {
    }

    public static TwHttpUtils getInstance() {
        if (instance == null) {
            instance = new TwHttpUtils();
        }
        return instance;
    }

    /**
     * meta-data ELTATOR_SERVER 有值时替换地址的协议和主机
     */
    public static String serverUrl(String url) {
        // Uses the SDK's stored context when there is one, and the Application otherwise.
        Context context = TwBaseInfo.gContext != null ? TwBaseInfo.gContext : TWSDK.getInstance().getApplication();
        String server = TWHttpUtils.getStringFromMateData(context, "ELTATOR_SERVER");
        return server.isEmpty() ? url : url.replaceFirst("^\\w+://[^/]+", server);
    }

    /**
     * 等待已排队的请求发送完，最多 timeoutMillis 毫秒
     */
    public static void awaitQueuedRequests(long timeoutMillis) {
        // An empty task queued behind the pending ones finishes only after all of them, because
        // there is a single worker. Waiting on it therefore waits for the queue.
        try {
            requestExecutor.submit(new Runnable() {
                @Override
                public void run() {
                }
            }).get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            Log.e("eltator", "awaitQueuedRequests:" + e.getMessage());
        }
    }

    /**
     * Each call creates a new Request, so parameters never leak between requests.
     */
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

    /**
     * 一个请求：地址、表单参数、是否显示加载框
     */
    public static class Request {
        private String url;
        /**
         * Parameters accumulate as URL-encoded key=value pairs in call order; adding the same key
         * twice sends it twice.
         */
        private StringBuilder form = new StringBuilder();
        private boolean isShowDialog;
        private Activity activity;
        private String dialogMsg;

        public Request url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 参数 do
         */
        public Request addDo(String doName) {
            return addParams("do", doName);
        }

        public Request addParams(String key, String value) {
            // Example: addDo("login").addParams("uname", "a b") gives "do=login&uname=a+b"; the
            // separator goes in only before the second and later pairs.
            if (form.length() > 0) {
                form.append('&');
            }
            // A null value is sent as an empty value rather than the text "null".
            form.append(encode(key)).append('=').append(encode(value == null ? "" : value));
            return this;
        }

        /**
         * isShow 为 true 时，请求期间显示加载框
         */
        public Request isShowprogressDia(boolean isShow, Activity activity, String msg) {
            this.isShowDialog = isShow;
            this.activity = activity;
            this.dialogMsg = msg;
            return this;
        }

        /**
         * Returns the same object; nothing is copied or checked.
         */
        public Request build() {
            return this;
        }

        /**
         * Fire-and-forget: the answer is dropped, and the loading dialog is closed only if
         * isShowprogressDia enabled it.
         */
        public void execute() {
            execute(null);
        }

        public <T> void execute(final Callback<T> callback) {
            // The show is posted before the request is queued, and the close is posted only after
            // the answer, so on the main looper the dialog always opens before it closes.
            if (isShowDialog) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        TwLoadingDialog.showDialogForLoading(activity, dialogMsg, true);
                    }
                });
            }
            // Everything that follows runs on the worker thread, in turn behind any requests
            // queued earlier.
            requestExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    send(callback);
                }
            });
        }

        private <T> void send(final Callback<T> callback) {
            // The server override is resolved when the request is sent, not when it is built.
            final String requestUrl = serverUrl(url);
            Runnable answer;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(requestUrl).openConnection();
                // Connect and read timeouts of 10 seconds each; hitting either one surfaces as an
                // IOException and so as onError(-1, ...).
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                connection.getOutputStream().write(form.toString().getBytes("UTF-8"));
                final int status = connection.getResponseCode();
                // Any status other than 200, including other 2xx codes, goes to onErrorReportCode
                // with the status and its reason phrase; the body is not read.
                if (status != 200) {
                    final String statusMsg = connection.getResponseMessage();
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            callback.onErrorReportCode(status, statusMsg);
                        }
                    };
                } else {
                    // The body is read in full on the worker, and only parsing and dispatch are
                    // left for the main thread.
                    final String body = readBody(connection.getInputStream());
                    answer = new Runnable() {
                        @Override
                        public void run() {
                            reply(callback, requestUrl, body);
                        }
                    };
                }
            } catch (final IOException e) {
                // Network or IO failures map to code -1 with the exception message, which is
                // "null" when the exception has no message.
                answer = new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(-1, String.valueOf(e.getMessage()));
                    }
                };
            }
            // Copied into a final local so the anonymous Runnable below can capture it.
            final Runnable callbackAnswer = answer;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    // 有回调的请求一到答复就关闭加载框（也关调用方自己打开的，如注销、启动支付）
                    if (isShowDialog || callback != null) {
                        TwLoadingDialog.cancelDialogForLoading();
                    }
                    if (callback != null) {
                        callbackAnswer.run();
                    }
                }
            });
        }
    }

    /**
     * UTF-8 is a charset every Java platform must support, so the checked exception is wrapped as
     * unchecked instead of being passed up.
     */
    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Collects every byte before decoding, so a multibyte UTF-8 character split across two
     * 4096-byte reads still decodes correctly.
     */
    private static String readBody(InputStream input) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = input.read(buffer)) != -1) {
            output.write(buffer, 0, count);
        }
        return output.toString("UTF-8");
    }

    /**
     * code 不为 0 走 onError，解析失败走 onErrorData(-2, ...)
     */
    static <T> void reply(Callback<T> callback, String url, String body) {
        int code;
        String msg;
        T data = null;
        try {
            JsonObject json = JsonParser.parseString(body).getAsJsonObject();
            code = json.get("code").getAsInt();
            // A missing "msg" becomes an empty string instead of failing the parse.
            msg = json.has("msg") ? json.get("msg").getAsString() : "";
            if (code == 0) {
                // The body is parsed into T only when code is 0; error replies are never parsed
                // into the data type.
                data = JsonUtils.fromJson(body, callback.clazz);
            }
        } catch (RuntimeException e) {
            callback.onErrorData(-2, String.valueOf(e.getMessage()), url, body);
            return;
        }
        // The callbacks are called after the try block, so a RuntimeException thrown by onNext or
        // onError is not mistaken for a bad response and does not trigger onErrorData.
        if (code != 0) {
            callback.onError(code, msg);
        } else {
            callback.onNext(data);
        }
    }
}
