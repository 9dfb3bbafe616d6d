package com.app.bfb.activity;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.MemberUserInfo;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

/**
 * Fetches one user's details and opens UserInfoV2 with the name the lookup was started for.
 */
class SeekXiaJiUser$7 implements ApiCallback<MemberUserInfo> {
    final SeekXiaJiUser this$0;
    final String val$userName;

    SeekXiaJiUser$7(SeekXiaJiUser seekXiaJiUser, String str) {
        this.this$0 = seekXiaJiUser;
        this.val$userName = str;
    }

    @Override
    public void onSuccess(MemberUserInfo memberUserInfo) {
        // The dialog is dismissed before branching, so it closes on error codes too.
        this.this$0.loadingDialog.dismiss();
        if (memberUserInfo.code == 200) {
            // Opens only on code 200. Any other code just shows the server's message.
            UserInfoV2.start(this.this$0, this.val$userName, memberUserInfo.data);
        } else {
            ToastHelper.showToast(memberUserInfo.msg);
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.this$0.loadingDialog.dismiss();
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
    }
}
