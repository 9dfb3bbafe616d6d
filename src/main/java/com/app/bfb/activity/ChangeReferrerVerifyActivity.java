package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import unnamed.DataRepository;

/**
 * Changes the referrer once an SMS code sent to the account's bound number is given. Extras:
 * mobile, filter_mobile and area_code of that number.
 */
public class ChangeReferrerVerifyActivity extends ChangeMobile {

    public static void start(Context context, String mobile, String filterMobile, String areaCode) {
        context.startActivity(new Intent(context, ChangeReferrerVerifyActivity.class).putExtra("mobile", mobile)
                .putExtra("filter_mobile", filterMobile).putExtra("area_code", areaCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("修改推荐人");
        useMobile(getIntent().getStringExtra("mobile"), getIntent().getStringExtra("filter_mobile"));
        etInput1.setVisibility(View.VISIBLE);
        etInput1.setHint("新推荐人的邀请码");
    }

    @Override
    protected void submit() {
        loadingDialog.show();
        DataRepository.getInstance().checkSmsCode(form(), onInfo(this::updateReferrer));
    }
}
