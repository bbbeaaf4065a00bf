/*
 * Hashes text as UTF-8 with MD5 and returns 32 lowercase hex characters.
 */
package com.eltator.game.sdk.utils;

import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 加密工具
 */
public class TWEncryptUtils {

    /**
     * md5，十六进制；失败时为 ""
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            // BigInteger drops leading zero bytes; %032x pads the result back to 32 digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
