/*
 * Builds the MD5 signature sent when placing an order, from the logged-in TwUser, the TWPayParams
 * and the app key.
 */
package com.eltator.game.sdk.order;

import android.app.Activity;

import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.status.TwBaseInfo;

import java.util.Objects;

/**
 * 下单工具
 */
public class TWOrderUtils {

    /**
     * 下单签名：各字段直接拼接后加 appKey，取小写 md5；money 单位为分，空的商品、区服按 "" 计
     */
    public static String generateSign(Activity activity, TwUser user, TWPayParams params) {
        StringBuilder sb = new StringBuilder();
        // Example: user U, price 6, gem60, r1, s1 and game-order-1 give
        // userID=UproductID=gem60money=600roleID=r1serverID=s1extension=game-order-1, followed by
        // the app key. A price above 21474836 overflows the int product.
        sb.append("userID=").append(user.getUserID())
                .append("productID=").append(Objects.toString(params.getProductId(), ""))
                .append("money=").append(params.getPrice() * 100)
                .append("roleID=").append(params.getRoleId())
                .append("serverID=").append(Objects.toString(params.getServerId(), ""))
                .append("extension=").append(params.getExtension())
                .append(TwBaseInfo.gAppKey);
        return TWEncryptUtils.md5(sb.toString()).toLowerCase();
    }
}
