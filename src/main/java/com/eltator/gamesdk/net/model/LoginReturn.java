package com.eltator.gamesdk.net.model;

/** 登录返回，isrealname 1 为已实名 */
public class LoginReturn {
    private int uid;
    private String uname, sessionid;
    private int isrealname;

    public int getUid() { return uid; }
    public String getUname() { return uname; }
    public String getSessionid() { return sessionid; }
    public int getIsrealname() { return isrealname; }
    public void setIsrealname(int v) { isrealname = v; }
}
