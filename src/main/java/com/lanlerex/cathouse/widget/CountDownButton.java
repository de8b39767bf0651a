package com.lanlerex.cathouse.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * The SMS code button: start() counts down 60 seconds, during which it is disabled and shows the
 * seconds left; isFinish() is true when no countdown runs.
 */
public class CountDownButton extends Button {
    private static final long TOTAL_MILLIS = 60 * 1000;
    private CountDownTimer timer;
    private CharSequence idleText;

    public CountDownButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        idleText = getText();
    }

    public boolean isFinish() {
        return timer == null;
    }

    public void start() {
        setEnabled(false);
        timer = new CountDownTimer(TOTAL_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "秒后重新获取");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
        timer.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
        }
        reset();
    }

    private void reset() {
        timer = null;
        setEnabled(true);
        setText(idleText);
    }
}
