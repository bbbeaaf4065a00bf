/*
 * Session data from SDK account login. The uid, name and session id are read-only. The real-name
 * flag is the only field with a setter, so code holding the session can update it after login.
 */
package com.eltator.gamesdk.net.model;

/**
 * SDK 帐号登录的返回，isrealname 为 1 时已实名
 */
public class LoginReturn {
    private int uid;
    private String uname;
    private String sessionid;
    private int isrealname;

    public int getUid() {
        return uid;
    }

    public String getUname() {
        return uname;
    }

    public String getSessionid() {
        return sessionid;
    }

    public int getIsrealname() {
        return isrealname;
    }

    public void setIsrealname(int isrealname) {
        this.isrealname = isrealname;
    }
}
