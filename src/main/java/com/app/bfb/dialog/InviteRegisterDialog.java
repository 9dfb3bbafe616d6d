package com.app.bfb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.app.bfb.R;

import unnamed.DialogListener;

/**
 * Shows an invite code found on the clipboard. Registering calls listener.onShow, closing calls
 * listener.onDismiss; the listener dismisses the dialog.
 */
public class InviteRegisterDialog extends Dialog {

    public InviteRegisterDialog(Activity activity, String inviteCode, final DialogListener listener) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_invite_register);
        setCancelable(false);
        ((TextView) findViewById(R.id.tv_invite_code)).setText(inviteCode);
        findViewById(R.id.tv_invite_register).setOnClickListener(v -> listener.onShow(this));
        findViewById(R.id.iv_invite_close).setOnClickListener(v -> listener.onDismiss(this));
    }
}
