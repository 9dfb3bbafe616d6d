package com.app.bfb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.app.bfb.R;

/**
 * Asks the user to accept the user agreement and the privacy policy before signing in. The two
 * links report urlType 0 (agreement) and 1 (privacy policy); the dialog stays open for them.
 */
public class CheckAgreePrivacyDialog extends Dialog {
    private final Listener listener;

    public CheckAgreePrivacyDialog(Context context, Listener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_check_agree_privacy);
        findViewById(R.id.tv_agreement).setOnClickListener(v -> listener.onLinkClick(0));
        findViewById(R.id.tv_privacy).setOnClickListener(v -> listener.onLinkClick(1));
        findViewById(R.id.tv_disagree).setOnClickListener(v -> listener.onDisagree(this));
        findViewById(R.id.tv_agree).setOnClickListener(v -> listener.onAgree(this));
    }

    public interface Listener {
        void onLinkClick(int urlType);

        void onAgree(Dialog dialog);

        void onDisagree(Dialog dialog);
    }
}
