/*
 * Shows the account's phone number and whether WeChat and QQ are bound, and routes each tap. The
 * number row opens ChangeMobile for a result, a bound platform opens UnbindThirdParty, and an
 * unbound one runs that platform's sign-in through UMShareAPI and sends the profile to
 * bindQuickLogin. loadBindings loads the binding state on every onResume and after each bind
 * attempt, and keeps it in binding, which the platform taps read. When ChangeMobile reports
 * RESULT_OK, the new number is fetched and written back into this screen's own intent extras, so
 * later taps pass on the current number.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.BindingInfo;
import com.app.bfb.entites.ResultMessageInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.RefreshDataEvent;
import unnamed.ToastHelper;

/**
 * The account's bindings: the phone number (changed on ChangeMobile), and WeChat and QQ, bound
 * through their sign-in or unbound on UnbindThirdParty. Extras: filter_mobile, mobile, area_code.
 */
public class BindingActivity extends BaseActivity {
    private TextView mobileTv;
    private TextView wechatTv;
    private TextView qqTv;
    /**
     * The last binding state the server returned; it is null until the first load succeeds, and
     * platform taps do nothing until then.
     */
    private BindingInfo binding;

    public static void start(Context context, String filterMobile, String mobile, String areaCode) {
        context.startActivity(new Intent(context, BindingActivity.class).putExtra("filter_mobile", filterMobile)
                .putExtra("mobile", mobile).putExtra("area_code", areaCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding);
        initTitle(true, "账号绑定", false, false);
        final Intent intent = getIntent();
        mobileTv = findViewById(R.id.binding_mobile);
        mobileTv.setText("手机号  " + intent.getStringExtra("filter_mobile"));
        // ChangeMobile takes the same extras, and ends with RESULT_OK once a number is bound.
        mobileTv.setOnClickListener(v -> startActivityForResult(new Intent(this, ChangeMobile.class).putExtras(intent), 2));
        wechatTv = findViewById(R.id.binding_wechat);
        qqTv = findViewById(R.id.binding_qq);
        wechatTv.setOnClickListener(v -> onPlatformClicked("wechat"));
        qqTv.setOnClickListener(v -> onPlatformClicked("qq"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 2, the ChangeMobile launch above, with RESULT_OK leads to a refetch; a
        // cancelled change keeps the old number.
        if (requestCode != 2 || resultCode != RESULT_OK) {
            return;
        }
        // The new number, as the server masks it.
        Map<String, String> params = new TreeMap<>();
        params.put("fields", "mobile,filter_mobile,area_code");
        DataRepository.getInstance().fetchUserDetails(params, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(BasicInfo<UsersInfoReal> info) {
                if (info.code == 200) {
                    // The new values replace the intent extras because the number row and the
                    // unbind screen both read them from this intent later.
                    getIntent().putExtra("mobile", info.data.mobile).putExtra("filter_mobile", info.data.filter_mobile)
                            .putExtra("area_code", info.data.area_code);
                    mobileTv.setText("手机号  " + info.data.filter_mobile);
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on each resume picks up changes made on UnbindThirdParty once the user comes
        // back.
        loadBindings();
    }

    private void loadBindings() {
        // checkBinding is sent with no parameters. On a non-200 code the labels keep their last
        // text.
        DataRepository.getInstance().checkBinding(new TreeMap<>(), new ApiCallback<BasicInfo<BindingInfo>>() {
            @Override
            public void onSuccess(BasicInfo<BindingInfo> info) {
                if (info.code == 200) {
                    binding = info.data;
                    wechatTv.setText("微信  " + (bound(binding.wechat) ? "已绑定" : "未绑定"));
                    qqTv.setText("QQ  " + (bound(binding.qq) ? "已绑定" : "未绑定"));
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    /**
     * An id counts as bound only when it is neither empty nor "0". For example, null, "" and "0"
     * all show as unbound, while "123" shows as bound.
     */
    private static boolean bound(String id) {
        return !TextUtils.isEmpty(id) && !id.equals("0");
    }

    /**
     * type is "wechat" or "qq" and is passed on unchanged as putThirdParty's platform, so for "qq"
     * the QQ branch there takes webid from uid.
     */
    private void onPlatformClicked(final String type) {
        if (binding == null) {
            return;
        }
        if (bound(type.equals("qq") ? binding.qq : binding.wechat)) {
            // Unbinding happens on its own screen, which gets the masked number and area code from
            // this screen's extras.
            UnbindThirdParty.start(this, type, getIntent().getStringExtra("filter_mobile"), getIntent().getStringExtra("area_code"), 1);
            return;
        }
        UMShareAPI.get(this).getPlatformInfo(this, type.equals("qq") ? SHARE_MEDIA.QQ : SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                Map<String, String> params = new HashMap<>();
                // putThirdParty turns the platform's profile map from the sign-in into the
                // server's fields.
                BindPhoneActivity.putThirdParty(params, type, data);
                DataRepository.getInstance().bindQuickLogin(params, new ApiCallback<BasicResult<ResultMessageInfo>>() {
                    @Override
                    public void onSuccess(BasicResult<ResultMessageInfo> result) {
                        // The toast shows either the success message or the server's error. Only a
                        // success tells other screens to refresh, with a RefreshDataEvent.
                        ToastHelper.showToast(result.meta.code == 200 ? result.results.message : result.meta.msg);
                        if (result.meta.code == 200) {
                            EventBus.getDefault().post(new RefreshDataEvent());
                        }
                        // Bindings are reloaded whatever the code, so the labels follow the
                        // server.
                        loadBindings();
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        ToastHelper.showToast(getString(R.string.connected_error));
                    }
                });
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // A failed sign-in shows a toast; a cancel is left silent.
                ToastHelper.showToast("授权失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }
}
