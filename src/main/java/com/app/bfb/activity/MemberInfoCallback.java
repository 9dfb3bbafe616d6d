/*
 * Handles the reply to a member-detail request made from a friend-list row. It dismisses the
 * loading dialog owned by the adapter's activity in every case. A code 200 opens UserInfoV2 with
 * the stored name and the returned data. Any other code, or a network failure, shows a toast.
 */
package com.app.bfb.activity;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.MemberUserInfo;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

class MemberInfoCallback implements ApiCallback<MemberUserInfo> {

    final CircleOfFriendsActivity.CircleOfFriendsAdapter adapter;
    /**
     * The display name captured when the request was made; it is forwarded unchanged to
     * UserInfoV2.
     */
    final String name;

    MemberInfoCallback(CircleOfFriendsActivity.CircleOfFriendsAdapter adapter, String name) {
        this.adapter = adapter;
        this.name = name;
    }

    @Override
    public void onSuccess(MemberUserInfo response) {
        adapter.activity.loadingDialog.dismiss();
        if (response.code == 200) {
            // Uses the adapter's context, not the activity field, to start the detail screen.
            UserInfoV2.start(adapter.context, name, response.data);
        } else {
            ToastHelper.showToast(response.msg);
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        adapter.activity.loadingDialog.dismiss();
        // Transport failures show the generic connection-error string instead of a server message.
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
    }
}
