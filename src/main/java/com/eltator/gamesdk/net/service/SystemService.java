/*
 * Lazily created singleton that posts log lines to the SDK server's datas endpoint with do=log.
 */
package com.eltator.gamesdk.net.service;

import com.eltator.gamesdk.net.http.TwHttpUtils;

/**
 * 日志上报到 SDK 服务器
 */
public class SystemService {

    private static SystemService instance;

    private SystemService() {
    }

    public static SystemService getInstance() {
        if (instance == null) {
            instance = new SystemService();
        }
        return instance;
    }

    /**
     * Builds one request carrying tag and msg as form parameters and executes it without a
     * callback, so the result is not observed here.
     */
    public void upInfoToServer(String tag, String msg) {
        TwHttpUtils.getInstance().postDATAS_URL().addDo("log")
                .addParams("tag", tag)
                .addParams("msg", msg)
                .build().execute();
    }

    /**
     * Both this method and the error variant delegate straight to upInfoToServer on the caller's
     * thread, so info and error reports go out identically.
     */
    public void upInfoToServerThread(String tag, String msg) {
        upInfoToServer(tag, msg);
    }

    public void upErrorToServerThread(String tag, String msg) {
        upInfoToServer(tag, msg);
    }
}
