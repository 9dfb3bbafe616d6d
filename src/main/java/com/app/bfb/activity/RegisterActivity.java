package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Registration with an invite code: the phone sign-in, whose invite screen for a new number
 * starts with this code.
 */
public class RegisterActivity extends LoginActivity {

    public static void start(Context context, String inviteCode) {
        context.startActivity(new Intent(context, RegisterActivity.class).putExtra("invite_code", inviteCode));
    }
}
