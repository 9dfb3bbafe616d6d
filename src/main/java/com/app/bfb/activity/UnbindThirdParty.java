/*
 * A two-step SMS form for unbinding a third-party login. Clicks go to onViewClicked, which sends
 * either step through request. request checks the fields, builds params with the typed mobile
 * number and the intent's area code, shows the loading dialog and calls sendSmsCode, or for the
 * unbind step checkSmsCode with the code and the platform added. One callback serves both steps: a
 * successful send starts the code button's 60-second countdown, and a successful unbind posts a
 * RefreshDataEvent before finishing.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.view.CountDownTextView;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.RefreshDataEvent;
import unnamed.ToastHelper;

/**
 * Unbinds WeChat or QQ (extra "type": "wechat" or "qq") from the account, once the account's
 * phone number and an SMS code sent to it are given. Ends with RESULT_OK after an unbinding.
 */
public class UnbindThirdParty extends BaseActivity {
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.titleHintText)
    TextView titleHintText;
    @BindView(R.id.tv_mobile_hint)
    TextView tvMobileHint;
    @BindView(R.id.et_mobile)
    EditText etMobile;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.layout_code)
    LinearLayout layoutCode;
    @BindView(R.id.btn_get_code)
    CountDownTextView btnGetCode;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.areaCodeLl)
    LinearLayout areaCodeLl;
    @BindView(R.id.areaCodeTv)
    TextView areaCodeTv;

    /**
     * filterMobile is only shown in the hint; areaCode is shown and sent with every request.
     */
    public static void start(Activity activity, String type, String filterMobile, String areaCode, int requestCode) {
        activity.startActivityForResult(new Intent(activity, UnbindThirdParty.class).putExtra("type", type)
                .putExtra("filter_mobile", filterMobile).putExtra("area_code", areaCode), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_form);
        ButterKnife.bind(this);
        // Any type other than "qq", including a missing one, is titled as WeChat.
        String name = "qq".equals(getIntent().getStringExtra("type")) ? "QQ" : "微信";
        titleText.setText("解绑" + name);
        titleHintText.setText("解绑后将不能再用" + name + "登录");
        tvMobileHint.setText("请输入账号绑定的手机号 " + getIntent().getStringExtra("filter_mobile"));
        areaCodeTv.setText("+" + getIntent().getStringExtra("area_code"));
    }

    @OnClick({R.id.btn_get_code, R.id.btn_submit, R.id.areaCodeLl, R.id.back_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.btn_get_code:
                request(false);
                break;
            case R.id.btn_submit:
                request(true);
                break;
            default:
                // areaCodeLl: the area code is the bound number's own; there is none to pick.
                break;
        }
    }

    /** Sends the SMS code, or with unbind the unbinding checked by that code. */
    private void request(final boolean unbind) {
        String mobile = etMobile.getText().toString().trim();
        String code = etCode.getText().toString().trim();
        // The mobile number is needed for both steps, the code only for unbinding; with both empty
        // the number is asked for first.
        if (TextUtils.isEmpty(mobile) || (unbind && TextUtils.isEmpty(code))) {
            ToastHelper.showToast(TextUtils.isEmpty(mobile) ? "请输入手机号" : "请输入验证码");
            return;
        }
        Map<String, String> params = new TreeMap<>();
        params.put("mobile", mobile);
        params.put("area_code", getIntent().getStringExtra("area_code"));
        // Shared by both requests; the unbind flag captured here decides what a code of 200 leads
        // to.
        ApiCallback<BasicInfo<String>> callback = new ApiCallback<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> info) {
                loadingDialog.dismiss();
                // A code of 200 shows the server's data string, any other code its msg.
                ToastHelper.showToast(info.code == 200 ? info.data : info.msg);
                if (info.code == 200 && unbind) {
                    // Posted before finish so subscribers can refresh the account's bindings.
                    EventBus.getDefault().post(new RefreshDataEvent());
                    setResult(RESULT_OK);
                    finish();
                } else if (info.code == 200) {
                    // The countdown starts only after the server accepted the send, not when the
                    // button is tapped.
                    btnGetCode.start(60);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        };
        // Shown once for either request; both callback paths dismiss it.
        loadingDialog.show();
        if (unbind) {
            params.put("code", code);
            // The code check names the platform (web) to unbind.
            params.put("web", getIntent().getStringExtra("type"));
            DataRepository.getInstance().checkSmsCode(params, callback);
        } else {
            DataRepository.getInstance().sendSmsCode(params, callback);
        }
    }
}
