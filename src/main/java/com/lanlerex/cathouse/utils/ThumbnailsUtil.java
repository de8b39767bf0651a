package com.lanlerex.cathouse.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * 内存缓存
 */

public class ThumbnailsUtil {
    /**
     * Process-wide static map from position to string. It lives until clear() is called or the
     * process dies, and it has no size bound.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

    /**
     * Returns vauel when the position is absent. A position that was stored with a null value
     * still returns null.
     */
    public static String MapgetHashValue(int positions, String vauel) {
        if (hash != null && hash.containsKey(positions)) {
            return hash.get(positions);
        }
        return vauel;
    }

    public static void put(Integer positions, String vauel) {
        hash.put(positions, vauel);
    }

    public static void clear() {
        hash.clear();
    }
}
