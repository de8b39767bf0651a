/*
 * Implements the Logger interface by passing each call straight to android.util.Log with the same
 * tag, message and optional throwable, and returns Log's int result unchanged. Each of the five
 * levels has a two-argument form and a form with a Throwable, so callers can switch Logger
 * implementations without changing call sites.
 */
package com.lanlerex.cathouse.widget.takephoto.photoview.log;

import android.util.Log;

/**
 * The default Logger: writes to android.util.Log.
 */
public class LoggerDefault implements Logger {

    @Override
    public int v(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int v(String tag, String msg, Throwable e) {
        return Log.v(tag, msg, e);
    }

    @Override
    public int d(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int d(String tag, String msg, Throwable e) {
        return Log.d(tag, msg, e);
    }

    @Override
    public int i(String tag, String msg) {
        return Log.i(tag, msg);
    }

    @Override
    public int i(String tag, String msg, Throwable e) {
        return Log.i(tag, msg, e);
    }

    @Override
    public int w(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int w(String tag, String msg, Throwable e) {
        return Log.w(tag, msg, e);
    }

    @Override
    public int e(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int e(String tag, String msg, Throwable e) {
        return Log.e(tag, msg, e);
    }
}
