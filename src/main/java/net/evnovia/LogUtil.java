/*
 * Static wrappers over android.util.Log that print only when DEBUG_MODE is true. The Class
 * overloads use the simple class name as the tag. The e method drops messages with an empty tag or
 * message and splits long messages into several log lines.
 */
package net.evnovia;

import android.util.Log;

public class LogUtil {
    /**
     * Gates every method in this class, and as a static boolean it starts as false.
     */
    private static boolean DEBUG_MODE;

    public static void v(String TAG, String MSG) {
        if (DEBUG_MODE) {
            Log.v(TAG, MSG);
        }
    }

    public static void v(Class<?> cls, String MSG) {
        v(cls.getSimpleName(), MSG);
    }

    public static void d(String TAG, String MSG) {
        if (DEBUG_MODE) {
            Log.d(TAG, MSG);
        }
    }

    public static void d(Class<?> cls, String MSG) {
        d(cls.getSimpleName(), MSG);
    }

    public static void i(String TAG, String MSG) {
        if (DEBUG_MODE) {
            Log.i(TAG, MSG);
        }
    }

    public static void i(String TAG, Object o) {
        if (DEBUG_MODE) {
            // String.valueOf turns a null object into the text "null" instead of throwing.
            Log.i(TAG, String.valueOf(o));
        }
    }

    public static void i(Class<?> cls, String MSG) {
        i(cls.getSimpleName(), MSG);
    }

    public static void w(String TAG, String MSG) {
        if (DEBUG_MODE) {
            Log.w(TAG, MSG);
        }
    }

    public static void w(Class<?> cls, String MSG) {
        w(cls.getSimpleName(), MSG);
    }

    public static void e(String TAG, String MSG) {
        if (DEBUG_MODE) {

            // Only e silently drops a null or empty tag or message; the other levels pass them to
            // Log unchanged.
            if (TAG == null || TAG.length() == 0 || MSG == null || MSG.length() == 0) {
                return;
            }

            // Messages are split into 3072-character chunks; for example, a 7000-character message
            // prints as 3072, then 3072, then the remaining 856 characters.
            int segmentSize = 3 * 1024;
            long length = MSG.length();
            if (length <= segmentSize) {// 长度小于等于限制直接打印
                Log.e(TAG, MSG);
            } else {
                while (MSG.length() > segmentSize) {// 循环分段打印日志
                    String logContent = MSG.substring(0, segmentSize);
                    MSG = MSG.substring(segmentSize);
                    Log.e(TAG, logContent);
                }
                Log.e(TAG, MSG);// 打印剩余日志
            }


        }
    }

    public static void e(Class<?> cls, String MSG) {
        e(cls.getSimpleName(), MSG);
    }
}
