/*
 * Plain holder for one purchase request. The game fills it, it travels through EltatorPay to the
 * channel IPay plugin, and TWOrderUtils.generateSign builds the order signature from some of its
 * fields.
 */
package com.eltator.game.sdk;

/**
 * 支付参数，price 单位为元
 */
public class TWPayParams {
    /**
     * Whole yuan only; the signature uses price * 100, so 6 becomes money=600.
     */
    private int price;
    /**
     * Not part of the order signature; GameActivity never sets it.
     */
    private String orderID;
    /**
     * May be null: the signature then uses an empty string for it, as it does for serverId.
     */
    private String productId;
    private String productName;
    private String productDesc;
    private String payInfo;
    /**
     * Appended to the signature as-is, so a null here would appear as the text null.
     */
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * Signed as well; the example game puts its own order reference here (game-order-1).
     */
    private String extension;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public void setPayInfo(String payInfo) {
        this.payInfo = payInfo;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
