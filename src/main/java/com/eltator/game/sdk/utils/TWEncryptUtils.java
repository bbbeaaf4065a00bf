package com.eltator.game.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

public class TWEncryptUtils {
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            return "";
        }
    }
}
