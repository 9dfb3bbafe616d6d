/*
 * Shows the user's authorizations and starts new ones. On create it fetches specialAuth and
 * relationAuth. specialAuth strings become a grid of at most 20 cells, four per row, and
 * relationAuth picks between the share-authorization button and the already-open label. Both
 * buttons call requestAuth with tag "1" or "2", which fetches an auth URL, requires an Alibc
 * login, then opens TbAuthActivity with request code 1. onActivityResult posts AuthSuccessEvent on
 * success, refreshes according to authTag, and logs out of Alibc whatever the result.
 */
package com.app.bfb.activity;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.app.bfb.web_view.TbAuthActivity;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.ActivityHelper;
import unnamed.ApiCallback;
import unnamed.AuthSuccessEvent;
import unnamed.ClickListener;
import unnamed.DataRepository;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;

public class AccreditManagement extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    @BindView(R.id.add_shopping_authorization)
    TextView addShoppingAuthorization;
    @BindView(R.id.open_share_authorization)
    TextView openShareAuthorization;
    @BindView(R.id.shoppingAuthorizationLayout)
    LinearLayout shoppingAuthorizationLayout;
    @BindView(R.id.alreadyOpenTv)
    TextView alreadyOpenTv;
    @BindView(R.id.authorise_hint)
    TextView authoriseHint;
    /**
     * Last fetched user details; null until loadUserInfo succeeds, and showSpecialAuths trims its
     * list in place.
     */
    private UsersInfoReal userInfo;

    /**
     * Remembers which flow is pending, because the result comes back later in onActivityResult.
     * "1" refetches user details; "2" only flips the views to the opened state.
     */
    private String authTag;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accredit_management);
        ActivityHelper.setStatusBarLightMode(this, true);
        View statusBarView = ActivityHelper.findStatusBarView(getWindow().getDecorView());
        // The status bar view may not be found; it is coloured white on API 23 and above and black
        // below.
        if (statusBarView != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBarView.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
            } else {
                statusBarView.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        // Binding must follow setContentView so the views exist, and precede initViews, which uses
        // openShareAuthorization.
        ButterKnife.bind(this);

        initViews();
        loadUserInfo();
    }

    private void initViews() {
        initTitle(true, getString(R.string.accredit_management), false, false);
        openShareAuthorization.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                authTag = "2";
                requestAuth("2");
            }
        });
    }

    /**
     * Implemented with an empty body, so checked changes do nothing here.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    }

    @OnClick({R.id.add_shopping_authorization})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_shopping_authorization:
                authTag = "1";
                requestAuth("1");
                break;
        }
    }

    private void updateAuthViews(String authStatus) {
        // Only "1" counts as opened; any other status shows the share button, and the hint is
        // hidden either way.
        if (authStatus.equals("1")) {
            alreadyOpenTv.setVisibility(View.VISIBLE);
            openShareAuthorization.setVisibility(View.GONE);
            authoriseHint.setVisibility(View.GONE);
        } else {
            alreadyOpenTv.setVisibility(View.GONE);
            openShareAuthorization.setVisibility(View.VISIBLE);
            authoriseHint.setVisibility(View.GONE);
        }
    }

    private void showSpecialAuths() {
        if (!userInfo.specialAuth.isEmpty()) {
            shoppingAuthorizationLayout.removeAllViews();
            // subList(...).clear() removes the extra entries from userInfo's own list; for example
            // 23 entries become 20.
            if (userInfo.specialAuth.size() > 20) {
                userInfo.specialAuth.subList(20, userInfo.specialAuth.size()).clear();
            }
            // Width 0 with weight 1 against the row's weightSum of 4 gives each cell a quarter of
            // the row. One params object is shared by every cell.
            LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams
                    (0, DisplayUtils.dpToPx(this, 33.0f), 1.0f);
            cellParams.setMargins(DisplayUtils.dpToPx(this, 2.5f), DisplayUtils.dpToPx(this, 2.5f),
                    DisplayUtils.dpToPx(this, 2.5f), DisplayUtils.dpToPx(this, 2.5f));
            // viewIndex runs across all rows and serves as both the list index and the cell's view
            // id.
            int viewIndex = 0;
            // For example, 10 entries give lineNum 2 and lastNum 2: two full rows of four, then a
            // row of two. The weightSum of 4 keeps those last two cells quarter-width instead of
            // stretching them.
            int lineNum = userInfo.specialAuth.size() / 4;
            int lastNum = userInfo.specialAuth.size() % 4;
            for (int i = 0; i < lineNum; i++) {
                LinearLayout linear = new LinearLayout(this);
                linear.setOrientation(LinearLayout.HORIZONTAL);
                linear.setWeightSum(4);
                for (int j = 0; j < 4; j++) {
                    addAuthView(userInfo.specialAuth.get(viewIndex), cellParams, linear, viewIndex);
                    viewIndex++;
                }
                shoppingAuthorizationLayout.addView(linear);
            }
            if (lastNum != 0) {
                LinearLayout lastRow = new LinearLayout(this);
                lastRow.setOrientation(LinearLayout.HORIZONTAL);
                lastRow.setWeightSum(4);
                for (int j = 0; j < lastNum; j++) {
                    addAuthView(userInfo.specialAuth.get(viewIndex), cellParams, lastRow, viewIndex);
                    viewIndex++;
                }
                shoppingAuthorizationLayout.addView(lastRow);
            }
            shoppingAuthorizationLayout.setVisibility(View.VISIBLE);

        } else {
            shoppingAuthorizationLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the one passed to TbAuthActivity.startForResult in requestAuth.
        if (requestCode == 1) {
            String msg = null;
            if (data != null) {
                msg = data.getStringExtra("DATA");
            }
            // Any result other than RESULT_CANCELED counts as success. On cancel only the optional
            // "DATA" message is shown.
            if (resultCode != RESULT_CANCELED) {
                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                AuthSuccessEvent authSuccessEvent = new AuthSuccessEvent();
                EventBus.getDefault().post(authSuccessEvent);
                if (TextUtils.equals(authTag, "1")) {
                    loadUserInfo();
                } else if (TextUtils.equals(authTag, "2")) {
                    updateAuthViews("1");
                }
            } else {
                if (!TextUtils.isEmpty(msg)) {
                    ToastHelper.showToast(msg);
                }
            }
            // Logout runs after every request-code-1 result, success or not; both callbacks are
            // empty.
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override
                public void onSuccess(int loginResult, String openId, String userNick) {

                }

                @Override
                public void onFailure(int code, String msg) {

                }
            });
        }
    }

    private void loadUserInfo() {
        // The dialog is dismissed in both callbacks, so every request path closes it.
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        // Asks the server only for the two fields this screen reads.
        params.put("fields", "specialAuth,relationAuth");
        DataRepository.getInstance().fetchUserDetails(params, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(BasicInfo<UsersInfoReal> info) {
                loadingDialog.dismiss();
                // Code 200 is success; any other code shows the server's msg and leaves userInfo
                // unchanged.
                if (info.code == 200) {
                    userInfo = info.data;
                    showSpecialAuths();
                    updateAuthViews(userInfo.relationAuth);
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    private void requestAuth(String tag) {
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("tag", tag);
        DataRepository.getInstance().fetchAuthUrl(params, new ApiCallback<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    // The URL in info.data is only opened after the Alibc login succeeds; a failed
                    // login shows auth_fail and opens nothing.
                    AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                        @Override
                        public void onSuccess(int loginResult, String openId, String nickName) {
                            TbAuthActivity.startForResult(AccreditManagement.this, info.data, 1);
                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                        }
                    });
                } else {
                    ToastHelper.showToast(info.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * authViewId becomes the view id, so cell ids run from 0 to 19 in list order.
     */
    private void addAuthView(String title, LinearLayout.LayoutParams layoutParams, LinearLayout linearLayout, int authViewId) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(SizeUtils.dp2px(5));
        drawable.setColor(ContextCompat.getColor(this, R.color._f7f7f7));
        TextView authView = new TextView(this);
        authView.setText(title);
        authView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        authView.setTextColor(ContextCompat.getColor(this, R.color._666666));
        authView.setBackground(drawable);
        authView.setLines(1);
        authView.setGravity(Gravity.CENTER);
        authView.setEllipsize(TextUtils.TruncateAt.END);
        authView.setId(authViewId);
        authView.setLayoutParams(layoutParams);

        linearLayout.addView(authView);
    }
}
