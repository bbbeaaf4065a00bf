package com.eltator.game.sdk;

public class TWPayParams {
    private int price;
    private String orderID, productId, productName, productDesc, payInfo, roleId, roleName, roleLevel, serverId, serverName, extension;

    public int getPrice() { return price; } public void setPrice(int v) { price = v; }
    public String getOrderID() { return orderID; } public void setOrderID(String v) { orderID = v; }
    public String getProductId() { return productId; } public void setProductId(String v) { productId = v; }
    public String getProductName() { return productName; } public void setProductName(String v) { productName = v; }
    public String getProductDesc() { return productDesc; } public void setProductDesc(String v) { productDesc = v; }
    public String getPayInfo() { return payInfo; } public void setPayInfo(String v) { payInfo = v; }
    public String getRoleId() { return roleId; } public void setRoleId(String v) { roleId = v; }
    public String getRoleName() { return roleName; } public void setRoleName(String v) { roleName = v; }
    public String getRoleLevel() { return roleLevel; } public void setRoleLevel(String v) { roleLevel = v; }
    public String getServerId() { return serverId; } public void setServerId(String v) { serverId = v; }
    public String getServerName() { return serverName; } public void setServerName(String v) { serverName = v; }
    public String getExtension() { return extension; } public void setExtension(String v) { extension = v; }
}
