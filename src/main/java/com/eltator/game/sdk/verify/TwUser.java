package com.eltator.game.sdk.verify;

public class TwUser {
    private int userID;
    private String username, token, sdkUserID, sdkUserName, extension;
    private boolean suc;

    public int getUserID() { return userID; } public void setUserID(int v) { userID = v; }
    public String getUsername() { return username; } public void setUsername(String v) { username = v; }
    public String getToken() { return token; } public void setToken(String v) { token = v; }
    public String getSdkUserID() { return sdkUserID; } public void setSdkUserID(String v) { sdkUserID = v; }
    public String getSdkUserName() { return sdkUserName; } public void setSdkUserName(String v) { sdkUserName = v; }
    public String getExtension() { return extension; } public void setExtension(String v) { extension = v; }
    public boolean isSuc() { return suc; } public void setSuc(boolean v) { suc = v; }
}
