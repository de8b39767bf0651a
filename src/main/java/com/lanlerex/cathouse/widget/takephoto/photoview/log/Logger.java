/*
 * Declares a leveled logging contract from verbose to error, where each level takes a tag and
 * message, optionally a throwable, and returns an int.
 */
package com.lanlerex.cathouse.widget.takephoto.photoview.log;

public interface Logger {
    int v(String tag, String msg);

    int v(String tag, String msg, Throwable e);

    int d(String tag, String msg);

    int d(String tag, String msg, Throwable e);

    int i(String tag, String msg);

    int i(String tag, String msg, Throwable e);

    int w(String tag, String msg);

    int w(String tag, String msg, Throwable e);


    int e(String tag, String msg);

    int e(String tag, String msg, Throwable e);
}
