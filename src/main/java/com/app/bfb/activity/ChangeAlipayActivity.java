/*
 * Reuses ChangeMobile's SMS form with two extra fields, for the account and the real name. On open
 * it fetches the bound number, the area code and the masked current Alipay account, and useMobile
 * makes the code go to that number. submit() adds the two fields to form() and sends them with the
 * code to checkSmsCode, and a 200 reply finishes through done().
 */
package com.app.bfb.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.app.bfb.R;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.UsersInfoReal;

import java.util.Map;
import java.util.TreeMap;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.ToastHelper;

/**
 * Sets the Alipay account (and its real name) that withdrawals go to: the check of an SMS code sent
 * to the account's bound number carries them (alipay, realname).
 */
public class ChangeAlipayActivity extends ChangeMobile {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleText.setText("修改支付宝");
        etInput1.setVisibility(View.VISIBLE);
        etInput1.setHint("支付宝账号");
        etInput2.setVisibility(View.VISIBLE);
        etInput2.setHint("真实姓名");
        Map<String, String> params = new TreeMap<>();
        params.put("fields", "mobile,filter_mobile,area_code,filter_alipay");
        loadingDialog.show();
        // If this fetch fails, the number row stays visible and the area code stays as set from
        // the extras, so the user types the number in.
        DataRepository.getInstance().fetchUserDetails(params, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(BasicInfo<UsersInfoReal> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    setAreaCode(info.data.area_code);
                    useMobile(info.data.mobile, info.data.filter_mobile);
                    // The masked account is shown only when one is set.
                    if (!TextUtils.isEmpty(info.data.filter_alipay)) {
                        hintText.append("\n当前支付宝：" + info.data.filter_alipay);
                    }
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    @Override
    protected void submit() {
        Map<String, String> params = form();
        // Both values are sent trimmed; empty ones are not checked here.
        params.put("alipay", etInput1.getText().toString().trim());
        params.put("realname", etInput2.getText().toString().trim());
        loadingDialog.show();
        DataRepository.getInstance().checkSmsCode(params, onInfo(() -> done("支付宝已修改")));
    }
}
