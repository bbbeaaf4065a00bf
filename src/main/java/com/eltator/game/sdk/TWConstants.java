package com.eltator.game.sdk;

public class TWConstants {
    public static boolean ISUPDATA_ACCOUNT;
}
