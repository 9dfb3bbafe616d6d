package com.app.bfb.view;

import android.content.Context;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * The "get code" button of the SMS forms: after a code is sent it is disabled and counts the
 * seconds down, then shows its own text again.
 */
public class CountDownTextView extends AppCompatTextView {

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(int seconds) {
        final CharSequence text = getText();
        setEnabled(false);
        new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisLeft) {
                setText((millisLeft + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                setText(text);
                setEnabled(true);
            }
        }.start();
    }
}
