package com.app.bfb.activity;

import android.os.Bundle;
import android.view.View;

import unnamed.DataRepository;

/**
 * Changing the referrer of an account with no phone number: binds a number, checked by an SMS
 * code, and then sets the referrer.
 */
public class ChangeReferrerBindingMobile extends ChangeMobile {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("修改推荐人");
        hintText.setText("请先绑定手机号");
        etInput1.setVisibility(View.VISIBLE);
        etInput1.setHint("新推荐人的邀请码");
    }

    @Override
    protected void submit() {
        loadingDialog.show();
        DataRepository.getInstance().bindMobile(form(), onResult(this::updateReferrer));
    }
}
