package com.lanlerex.cathouse.utils;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Parses the server's JSON answers; a malformed answer throws JsonSyntaxException to the caller.
 */
public class GsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T parseJSON(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
