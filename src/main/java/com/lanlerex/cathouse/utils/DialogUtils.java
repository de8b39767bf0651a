/*
 * Builds a title-less dialog whose content is a vertical, centred layout with a spinner above a
 * text message, and the caller shows and dismisses it.
 */
package com.lanlerex.cathouse.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the loading dialog: a spinner with a message.
 */
public class DialogUtils {

    public static Dialog createProgressDiaolg(Context context, String msg, boolean cancelable) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Converts sixteen density-independent pixels to pixels: at a density of 2.0 this is 32,
        // and the cast drops any fraction.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView msgTv = new TextView(context);
        msgTv.setText(msg);
        layout.addView(msgTv);

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // Outside touches follow the same flag, so a non-cancelable dialog stays up until it is
        // dismissed in code.
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }
}
