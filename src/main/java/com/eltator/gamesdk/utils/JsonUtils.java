/*
 * Thin wrapper around one shared Gson instance for parsing and serialising JSON.
 */
package com.eltator.gamesdk.utils;

import com.google.gson.Gson;

/**
 * JSON 工具（Gson）
 */
public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        // A null json string yields null, and malformed JSON makes Gson throw JsonSyntaxException.
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object object) {
        return gson.toJson(object);
    }
}
