/*
 * Shows the caller's invite code at once, then fetches the register link. The link text and the
 * copyable share text only exist after that request succeeds.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.InviteRegisterUrlInfo;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ClipboardUtils;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * The invite page: the user's invite code and the register link from the server, with the share
 * text to copy.
 */
public class ShareRegisterActivity extends BaseActivity {
    private InviteRegisterUrlInfo info;

    /**
     * The code is carried as the "code" extra and shown through the invitation_code format string.
     */
    public static void start(Context context, String code) {
        context.startActivity(new Intent(context, ShareRegisterActivity.class).putExtra("code", code));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_register);
        initTitle(true, getString(R.string.invite_friends), false, false);
        ((TextView) findViewById(R.id.tv_code)).setText(getString(R.string.invitation_code, getIntent().getStringExtra("code")));
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // info is null until the request returns code 200, so copying before then, or after a
            // failure, does nothing.
            if (info != null) {
                ClipboardUtils.copyText(this, info.kl_text);
                ToastHelper.showToast("复制成功");
            }
        });
        loadingDialog.show();
        DataRepository.getInstance().fetchInviteRegisterUrl(new ApiCallback<BasicResult<InviteRegisterUrlInfo>>() {
            @Override
            public void onSuccess(BasicResult<InviteRegisterUrlInfo> result) {
                loadingDialog.dismiss();
                // This response nests its status in meta and its payload in results, unlike the
                // flat code field of BasicInfo.
                if (result.meta.code == 200) {
                    info = result.results;
                    ((TextView) findViewById(R.id.tv_link)).setText(info.h5_register_url);
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                // On a network failure info stays null and the link view is never filled.
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }
}
