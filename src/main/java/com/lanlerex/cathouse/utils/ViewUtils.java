/*
 * Thickens a TextView's text by faking bold in its paint.
 */
package com.lanlerex.cathouse.utils;

import android.widget.TextView;

public class ViewUtils {

    public static void setTextBold(TextView textView) {
        textView.getPaint().setFakeBoldText(true);
    }
}
