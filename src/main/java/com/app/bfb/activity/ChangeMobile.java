/*
 * Lays out an SMS form and wires its send-code and submit buttons. form() reads the number, code
 * and area code from the form, and sendCode and submit send them through DataRepository.
 * Subclasses reuse the form and its fields, override submit, and may call useMobile to fix the
 * number or updateReferrer to follow on. Every request shows the loading dialog and answers
 * through onInfo or onResult, which dismiss it and run the next step only on code 200, usually
 * done().
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.view.CountDownTextView;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.RefreshDataEvent;
import unnamed.SmsCodeEventHandler;
import unnamed.ToastHelper;

/**
 * Binds a new phone number to the account, checked by an SMS code sent to that number. Extras:
 * mobile, filter_mobile and area_code of the number bound now. The other SMS-checked account
 * forms (referrer, Alipay) build on this one.
 */
public class ChangeMobile extends BaseActivity {
    /**
     * These fields are protected so the subclasses can relabel, show and read them.
     */
    protected TextView titleText;
    protected TextView hintText;
    protected TextView areaCodeTv;
    protected EditText etMobile;
    protected EditText etCode;
    protected EditText etInput1;
    protected EditText etInput2;
    private CountDownTextView btnGetCode;

    public static void start(Context context, String mobile, String filterMobile, String areaCode) {
        context.startActivity(new Intent(context, ChangeMobile.class).putExtra("mobile", mobile)
                .putExtra("filter_mobile", filterMobile).putExtra("area_code", areaCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_form);
        titleText = findViewById(R.id.title_text);
        hintText = findViewById(R.id.tv_mobile_hint);
        areaCodeTv = findViewById(R.id.areaCodeTv);
        etMobile = findViewById(R.id.et_mobile);
        etCode = findViewById(R.id.et_code);
        etInput1 = findViewById(R.id.et_input1);
        etInput2 = findViewById(R.id.et_input2);
        btnGetCode = findViewById(R.id.btn_get_code);
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        btnGetCode.setOnClickListener(v -> sendCode());
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
        setAreaCode(getIntent().getStringExtra("area_code"));
        titleText.setText("更换手机号");
        String filterMobile = getIntent().getStringExtra("filter_mobile");
        // A masked number of "0" is treated as none, as in BindingActivity, and leaves the hint
        // unset.
        if (!TextUtils.isEmpty(filterMobile) && !filterMobile.equals("0")) {
            hintText.setText("当前手机号：" + filterMobile);
        }
    }

    protected void setAreaCode(String areaCode) {
        // The shown text always begins with "+", which form() strips off again.
        areaCodeTv.setText("+" + (TextUtils.isEmpty(areaCode) ? SmsCodeEventHandler.countryCode : areaCode));
    }

    /** Shows the code to be sent to the given number, which is not typed in then. */
    protected void useMobile(String mobile, String filterMobile) {
        // The number is still put in the field and hidden with its row, so form() sends it as if
        // it had been typed.
        etMobile.setText(mobile);
        ((View) etMobile.getParent()).setVisibility(View.GONE);
        hintText.setText("验证码将发送至 " + filterMobile);
    }

    protected Map<String, String> form() {
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", etMobile.getText().toString().trim());
        params.put("code", etCode.getText().toString().trim());
        // substring(1) drops the "+" that setAreaCode adds, so "+86" is sent as "86".
        params.put("area_code", areaCodeTv.getText().toString().substring(1));
        return params;
    }

    private void sendCode() {
        Map<String, String> params = form();
        // Only an empty number is caught here; its format is left to the server.
        if (TextUtils.isEmpty(params.get("mobile"))) {
            ToastHelper.showToast("请输入手机号");
            return;
        }
        // A send-code request carries no code, so only mobile and area_code go.
        params.remove("code");
        loadingDialog.show();
        DataRepository.getInstance().sendSmsCode(params, onInfo(() -> {
            ToastHelper.showToast("验证码已发送");
            // The button's countdown starts from 60, and only after the server accepts the
            // request.
            btnGetCode.start(60);
        }));
    }

    protected void submit() {
        loadingDialog.show();
        // Binds the typed number with its code. The bind reply keeps its code in a meta block, so
        // onResult reads it.
        DataRepository.getInstance().bindMobile(form(), onResult(() -> done("手机号已绑定")));
    }

    /** Sets the referrer to the invite code (or mobile) typed in the first field. */
    protected void updateReferrer() {
        Map<String, String> params = new TreeMap<>();
        params.put("tjr", etInput1.getText().toString().trim());
        loadingDialog.show();
        // tjr is the key the server takes for the new referrer.
        DataRepository.getInstance().updateReferrer(params, onInfo(() -> done("推荐人已修改")));
    }

    protected void done(String message) {
        ToastHelper.showToast(message);
        EventBus.getDefault().post(new RefreshDataEvent());
        // RESULT_OK is what BindingActivity waits for before it refetches the number.
        setResult(RESULT_OK);
        finish();
    }

    /**
     * For replies that carry code and msg at the top level, as BasicInfo does.
     */
    protected ApiCallback<BasicInfo<String>> onInfo(final Runnable next) {
        return new ApiCallback<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> info) {
                answer(info.code, info.msg, next);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // A failed request maps to code 0, which is never 200, so next is skipped and the
                // connection error is shown.
                answer(0, getString(R.string.connected_error), next);
            }
        };
    }

    /**
     * For replies whose code and message sit in meta, as BasicResult's do.
     */
    protected ApiCallback<BasicResult<String>> onResult(final Runnable next) {
        return new ApiCallback<BasicResult<String>>() {
            @Override
            public void onSuccess(BasicResult<String> result) {
                answer(result.meta.code, result.meta.msg, next);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                answer(0, getString(R.string.connected_error), next);
            }
        };
    }

    /** Goes on with next after code 200, else shows the message. */
    private void answer(int code, String message, Runnable next) {
        loadingDialog.dismiss();
        if (code == 200) {
            next.run();
        } else {
            ToastHelper.showToast(message);
        }
    }
}
