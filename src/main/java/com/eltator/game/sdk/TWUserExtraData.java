package com.eltator.game.sdk;

public class TWUserExtraData {
    private int dataType;
    private String roleID, roleName, roleLevel, serverID, serverName, moneyNum;

    public int getDataType() { return dataType; } public void setDataType(int v) { dataType = v; }
    public String getRoleID() { return roleID; } public void setRoleID(String v) { roleID = v; }
    public String getRoleName() { return roleName; } public void setRoleName(String v) { roleName = v; }
    public String getRoleLevel() { return roleLevel; } public void setRoleLevel(String v) { roleLevel = v; }
    public String getServerID() { return serverID; } public void setServerID(String v) { serverID = v; }
    public String getServerName() { return serverName; } public void setServerName(String v) { serverName = v; }
    public String getMoneyNum() { return moneyNum; } public void setMoneyNum(String v) { moneyNum = v; }
}
