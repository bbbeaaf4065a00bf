package com.eltator.game.sdk.order;

import android.app.Activity;
import com.eltator.game.sdk.TWPayParams;
import com.eltator.game.sdk.utils.TWEncryptUtils;
import com.eltator.game.sdk.verify.TwUser;
import com.eltator.gamesdk.net.status.TwBaseInfo;

public class TWOrderUtils {
    // 下单签名：字段直接拼接加 appKey，money 为分；空的商品、区服与所发的一样按 ""
    public static String generateSign(Activity a, TwUser u, TWPayParams p) {
        return TWEncryptUtils.md5("userID=" + u.getUserID() + "productID=" + java.util.Objects.toString(p.getProductId(), "")
                + "money=" + p.getPrice() * 100 + "roleID=" + p.getRoleId() + "serverID=" + java.util.Objects.toString(p.getServerId(), "")
                + "extension=" + p.getExtension() + TwBaseInfo.gAppKey).toLowerCase();
    }
}
