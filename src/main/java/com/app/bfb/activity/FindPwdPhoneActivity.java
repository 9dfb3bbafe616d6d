package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;

/**
 * Lost password: sends an SMS code to the account's phone and opens the new-password screen.
 */
public class FindPwdPhoneActivity extends LoginActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FindPwdPhoneActivity.class));
    }

    @Override
    protected void onCodeSent(String mobile) {
        InputNewPwdActivity.start(this, mobile, REQUEST_NEXT);
    }
}
