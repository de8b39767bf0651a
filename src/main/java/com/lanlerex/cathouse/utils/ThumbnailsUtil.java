package com.lanlerex.cathouse.utils;

import android.annotation.SuppressLint;

import java.util.HashMap;

/**
 * 内存缓存
 */

public class ThumbnailsUtil {
    /**
     * Process-wide static map from image id to path. It lives until clear() is called or the
     * process dies, and it has no size bound.
     */
    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> hash = new HashMap<Integer, String>();

    /**
     * Returns path when the image id is absent. An image id that was stored with a null value
     * still returns null.
     */
    public static String MapgetHashValue(int imageId, String path) {
        if (hash != null && hash.containsKey(imageId)) {
            return hash.get(imageId);
        }
        return path;
    }

    public static void put(Integer imageId, String path) {
        hash.put(imageId, path);
    }

    public static void clear() {
        hash.clear();
    }
}
