/*
 * Drives the member tab: the signed-in user's profile, balance, income estimates, a grid of app
 * icons and a rotating notice strip, or a logged-out placeholder when nobody is signed in.
 * onCreateView binds the views and onViewCreated registers with EventBus and paints the
 * placeholder. onResume then loads the user, income and app-list replies through RxJava into the
 * shared `loaders` container. Those replies are kept in the userInfo, incomeInfo and appList
 * fields, which decide what to reload and feed the click handlers. Icon and notice clicks all go
 * through handleOperation, which dispatches on the `choose` code to web pages, store apps, in-app
 * routes or a server-side link conversion, with Taobao authorization first for some codes. Logout
 * events and onDestroyView clear the cached fields so the next resume starts over.
 */
package com.app.bfb.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.bingoogolapple.badgeview.BGABadgeImageView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.AccreditManagement;
import com.app.bfb.activity.BindingActivity;
import com.app.bfb.activity.BrowseHistory;
import com.app.bfb.activity.ChangeAlipayActivity;
import com.app.bfb.activity.ChangeMobile;
import com.app.bfb.activity.CommandTransformActivity;
import com.app.bfb.activity.CouponActivity;
import com.app.bfb.activity.FlashSaleActivity;
import com.app.bfb.activity.HotSaleListActivity;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.MessageList;
import com.app.bfb.activity.MyIncome;
import com.app.bfb.activity.MyTeamActivity;
import com.app.bfb.activity.NewGuideActivityV2;
import com.app.bfb.activity.NineActivity;
import com.app.bfb.activity.OrderListActivity;
import com.app.bfb.activity.PromotionShopActivity;
import com.app.bfb.activity.RemainingSum;
import com.app.bfb.activity.SearchOrderActivity;
import com.app.bfb.activity.SettingActivity;
import com.app.bfb.activity.ShareRegisterActivity;
import com.app.bfb.activity.fragmentActivity.IncomeDetailV2;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.ConfigurationInfo;
import com.app.bfb.entites.LastMonthIncome;
import com.app.bfb.entites.MsgListInfo;
import com.app.bfb.entites.MyAppsBean;
import com.app.bfb.entites.OperationBaseBean;
import com.app.bfb.entites.TaoAuthInfo;
import com.app.bfb.entites.TeamSummaryInfo;
import com.app.bfb.entites.UsersInfoReal;
import com.app.bfb.entites.VersionsInfo;
import com.app.bfb.service.MonitorObserver;
import com.app.bfb.view.CustomFlipper;
import com.app.bfb.web_view.TbAuthActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexboxLayout;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.UpdateDialog;
import unnamed.CustomerServiceHelper;
import unnamed.MemberEvent;
import unnamed.LoginStateEvent;
import unnamed.VersionsInfoHolder;
import unnamed.RefreshDataEvent;
import unnamed.AuthSuccessEvent;
import unnamed.IndexedSelectionListener;
import unnamed.GoodsActionHelper;
import unnamed.ClipboardUtils;
import unnamed.DebugLog;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.SchemeParser;
import unnamed.DisplayUtils;
import unnamed.ToastHelper;
import unnamed.UserPathTracker;
import unnamed.TextMatcher;
import unnamed.UserManager;
import unnamed.GlobalState;
import unnamed.DefaultOperations;
import unnamed.DataRepository;
import unnamed.Options;

public class MemberFragment extends BaseFragment{
    @BindView(R.id.nick_name) TextView nickName;
    @BindView(R.id.user_id) TextView userId;
    @BindView(R.id.balance) TextView balance;
    @BindView(R.id.set_portrait) ImageView setPortrait;
    @BindView(R.id.iv_medal) ImageView ivMedal;
    @BindView(R.id.my_wecha) TextView myWecha;
    @BindView(R.id.extract) TextView extract;
    /**
     * This banner asks the user to bind an Alipay account. showUserInfo shows it only when
     * userInfo.alipay is empty or "0", and the bottom margin of llApps grows from 18dp to 67dp
     * while it is visible.
     */
    @BindView(R.id.alipayHint) RelativeLayout alipayHint;

    /**
     * showAppIcons rebuilds this container from scratch each time, either from the server's app
     * list or from DefaultOperations when logged out.
     */
    @BindView(R.id.fl_apps) FlexboxLayout flApps;
    @BindView(R.id.ll_apps) LinearLayout llApps;

    @BindView(R.id.tv_partake) TextView tvPartake;
    /**
     * The header background bound to view1. Its image and height switch between the 178dp and
     * 220dp variants according to the user grade in showUserInfo, and showLoggedOutState always
     * uses the 178dp variant.
     */
    @BindView(R.id.view1) View background;
    @BindView(R.id.tv_upgrade_title) TextView tvUpgradeTitle;

    @BindView(R.id.balanceConstraint) LinearLayout balanceConstraint;

    /**
     * This layout is visible only for user_grade 0 or 1. A click on it opens
     * userInfo.user_grade_url.
     */
    @BindView(R.id.upgradeConstraint) ConstraintLayout upgradeConstraint;
    @BindView(R.id.userIdLayout) LinearLayout userIdLayout;
    @BindView(R.id.constraintLayout) ConstraintLayout constraintLayout;
    @BindView(R.id.anchor_2) ConstraintLayout anchor_2;
    @BindView(R.id.anchor_4) LinearLayout anchor_4;
    @BindView(R.id.predictDayIncome) TextView predictDayIncome;
    @BindView(R.id.yesterdayMonthIncome) TextView yesterdayMonthIncome;
    @BindView(R.id.predictMonthIncome) TextView predictMonthIncome;
    @BindView(R.id.lastMonthEstimateTv) TextView lastMonthEstimateTv;
    @BindView(R.id.predictMonthEstimateIncome) TextView predictMonthEstimateIncome;
    @BindView(R.id.lastMonthIncomeEstimateTv) TextView lastMonthIncomeEstimateTv;

    @BindView(R.id.scrollView) ScrollView        scrollView;
    @BindView(R.id.refresh)    SmartRefreshLayout mRefreshLayout;
    /**
     * This flipper shows noticeList. loadNotices configures and starts it, and deleteNotice
     * shrinks it or hides it once the list is empty.
     */
    @BindView(R.id.customFlipper)   CustomFlipper customFlipper;

    /**
     * This is the same view as the set_img click target, looked up by hand in bindViews. The
     * sticky VersionsInfoHolder event puts a circle badge on it.
     */
    BGABadgeImageView badgeView;
    /**
     * Holds the ButterKnife binding created in onCreateView. onDestroyView calls unbind after the
     * loaders are cleared, so no pending reply reaches an unbound view.
     */
    Unbinder unbinder;
    // The replies of the user, income and app loaders, dropped when the view goes
    private final CompositeDisposable loaders = new CompositeDisposable();

    /**
     * Stays null until a user-info reply arrives with code 200 and non-null data. onResume reloads
     * it while it is null, and most click cases do nothing while it is null. onDestroyView and the
     * logout event set it back to null.
     */
    private UsersInfoReal userInfo;
    /**
     * Holds the whole reply, not just its data, because onResume checks the code and data of the
     * stored reply before deciding to reload. The two estimate-detail clicks read their title and
     * date from here.
     */
    private BasicInfo<LastMonthIncome> incomeInfo;
    /**
     * A null or empty list makes onResume fetch the app icons again.
     */
    private List<MyAppsBean> appList;
    /**
     * The notice list is shared by the flipper's view factory, its click listener and
     * deleteNotice. Each successful loadNotices replaces the list, and deleteNotice removes
     * entries from it by index.
     */
    private List<MsgListInfo> noticeList;
    private DisplayImageOptions imageOptions;

    /**
     * onResume resets this to false, and onStop dismisses the loading dialog only while it is
     * true.
     */
    private boolean dialogShowing;
    /**
     * The show_personal_center part of the configuration, stored by openPersonalLink. Once it is
     * set, the my_wecha click opens its wechat_qq_skip_url directly instead of fetching the
     * configuration again.
     */
    private ConfigurationInfo.ShowPersonalCenter personalCenterConfig;

    /**
     * These three codes select what authorizeTaobao does once no Taobao login is needed. 0 opens
     * the rank-5 personal link, 1 converts and opens the pending operation, and 2 opens
     * CommandTransformActivity.
     */
    private int actionNone = 0;
    private int actionOpenOperation = 1;// 正常逻辑
    private int actionCommandTransform = 2;// 命令转换
    /**
     * Written just before each authorizeTaobao call and read only when its reply arrives. The
     * callback therefore follows whatever value was set last, and nothing resets the field
     * afterwards.
     */
    private int actionType;

    /**
     * These rank codes pick which URL of the show_personal_center configuration openPersonalLink
     * opens. 1 is guide_teacher, 2 wechat_qq_skip_url, 3 apply_dividend_url, 4 team_data_url and 5
     * wechat_robot_url. As final fields with constant initializers they are constant expressions,
     * which is what lets them serve as case labels.
     */
    private final int rankOne = 1;
    private final int rankTwo = 2;
    private final int rankThree = 3;
    private final int rankFour = 4;
    private final int rankFive = 5;

    /**
     * A single handler serves every id listed in the annotation. The Intent is used only by the
     * two settings cases, which need startActivityForResult.
     */
    @OnClick({
            R.id.balanceConstraint, R.id.extract, R.id.bindingAlipay, R.id.inviteFriend,
            R.id.team_management, R.id.my_wecha, R.id.set_img, R.id.newGuide, R.id.tv_all_order,
            R.id.set_portrait, R.id.upgradeConstraint, R.id.todayIncomeLayout, R.id.yesterdayIncomeLayout,
            R.id.monthIncomeLayout, R.id.lastMonthIncomeLayout, R.id.monthIncomeEstimateLayout, R.id.lastMonthIncomeEstimateLayout,

            R.id.copyLayout, R.id.invitationTvLayout,
    })
    public void onViewClicked(View view) {
        Intent intent = new Intent();
        // Login is checked on every click. When the user is logged out, every listed id only opens
        // the login screen, and nothing else runs.
        if (UserManager.isLoggedIn()) {
            switch (view.getId()) {
                case R.id.balanceConstraint:
                    // The balance page opens only after the user info has loaded. Before that, a
                    // tap does nothing and logs no event.
                    if (userInfo != null) {
                        openActivity(RemainingSum.class);
                        Analytics.trackEvent("Balance", "sum", "count");
                    }
                    break;
                case R.id.bindingAlipay:
                    if (userInfo != null) {
                        // A mobile that is empty or equal to "0" counts as no phone bound. In that
                        // case the user is sent to ChangeMobile with the current mobile,
                        // filter_mobile and area_code instead of the Alipay page.
                        if (!TextUtils.isEmpty(userInfo.mobile) && !userInfo.mobile.equals("0")) {
                            openActivity(ChangeAlipayActivity.class);
                        } else {
                            ChangeMobile.start(context, userInfo.mobile, userInfo.filter_mobile, userInfo.area_code);
                            ToastHelper.showToast("请先绑定手机号码");
                        }
                    }
                    break;
                case R.id.copyLayout:
                    if (userInfo != null) {
                        // Copies userInfo.yaoqingma to the clipboard through the application
                        // context. The copy, its toast and its event happen only once the user
                        // info has loaded.
                        ClipboardUtils.copyText(MainApplication.instance, userInfo.yaoqingma);
                        ToastHelper.showToast("复制成功");
                        Analytics.trackEvent("PersonalInfo", "Type", "CopyCode");
                    }
                    break;
                case R.id.invitationTvLayout:
                    if (userInfo != null) {
                        ShareRegisterActivity.start(activity, userInfo.yaoqingma);
                        Analytics.trackEvent("PersonalInfo", "Type", "invitation");
                    }
                    break;
                case R.id.inviteFriend:
                    // This opens the same ShareRegisterActivity as invitationTvLayout, but here
                    // the analytics event below is sent even when userInfo is still null.
                    if (userInfo != null) {
                        ShareRegisterActivity.start(activity, userInfo.yaoqingma);
                    }
                    Analytics.trackEvent("VIPTool", "Index", "1");
                    break;
                case R.id.team_management:
                    openMyTeam();
                    Analytics.trackEvent("VIPTool", "Index", "2");
                    break;
                case R.id.my_wecha:
                    // If the configuration is already cached, the link opens with no request.
                    // Otherwise openPersonalLink fetches it first and opens the rank-2 URL, the
                    // literal 2 having the same value as rankTwo.
                    if (personalCenterConfig != null) {
                        WebViewActivity.start(activity, personalCenterConfig.wechat_qq_skip_url);
                    } else {
                        openPersonalLink(true, 2);
                    }
                    Analytics.trackEvent("PersonalInfo", "Type", "MyWeiXin");
                    break;
                case R.id.newGuide:
                    NewGuideActivityV2.start(context, false);
                    Analytics.trackEvent("VIPTool", "Index", "3");
                    break;
                case R.id.tv_all_order:
                    OrderListActivity.start(activity, 2);
                    break;

                // set_img and set_portrait share this path. onActivityResult handles the settings
                // reply by checking for resultCode 100 and a "bitmap" extra, not by checking
                // requestCode 100.
                case R.id.set_img:
                    intent.setClass(activity, SettingActivity.class);
                    startActivityForResult(intent, 100);
                    Analytics.trackEvent("PersonalInfo", "Type", "HeadPhoto");
                    break;
                case R.id.set_portrait:
                    intent.setClass(activity, SettingActivity.class);
                    startActivityForResult(intent, 100);
                    Analytics.trackEvent("PersonalInfo", "Type", "HeadPhoto");
                    break;

                // showLoggedOutState hides this layout, and showUserInfo shows it only for grades
                // 0 and 1, so taps reach it only in those states.
                case R.id.upgradeConstraint:
                    WebViewActivity.start(activity, userInfo.user_grade_url);
                    break;
                case R.id.lastMonthIncomeLayout:
                    // The int passed to MyIncome picks the period: 3 for the preceding month, 2
                    // for the current month, 1 for yesterday and 0 for today. The analytics label
                    // beside each call names the same period.
                    MyIncome.start(activity, 3);
                    Analytics.trackEvent("Income", "Type", "PrecedingMonthForcast");
                    break;
                case R.id.monthIncomeLayout:
                    MyIncome.start(activity, 2);
                    Analytics.trackEvent("Income", "Type", "CurrentMonthForcast");
                    break;
                case R.id.yesterdayIncomeLayout:
                    MyIncome.start(activity, 1);
                    Analytics.trackEvent("Income", "Type", "YesterdayForcast");
                    break;
                case R.id.todayIncomeLayout:
                    MyIncome.start(activity, 0);
                    Analytics.trackEvent("Income", "Type", "ToadyForcast");
                    break;
                case R.id.monthIncomeEstimateLayout:
                    // The detail page opens only when the income reply and both its title and date
                    // are present, but the event is logged either way. Both estimate layouts pass
                    // 0 and differ only in which month's title and date they send.
                    if (incomeInfo != null && incomeInfo.data != null && incomeInfo.data.month_income_estimate_title != null && incomeInfo.data.month_income_estimate_date != null) {
                        IncomeDetailV2.start(activity, 0, incomeInfo.data.month_income_estimate_title, incomeInfo.data.month_income_estimate_date);
                    }
                    Analytics.trackEvent("Income", "Type", "CurrentMonth-jiesuanyugu");
                    break;
                case R.id.lastMonthIncomeEstimateLayout:
                    if (incomeInfo != null && incomeInfo.data != null && incomeInfo.data.last_month_income_estimate_title != null && incomeInfo.data.last_month_income_estimate_date != null) {
                        IncomeDetailV2.start(activity, 0, incomeInfo.data.last_month_income_estimate_title, incomeInfo.data.last_month_income_estimate_date);
                    }
                    Analytics.trackEvent("Income", "Type", "PrecedingMonth-jiesuanyugu");
                    break;
                default:
                    break;

            }
        } else {
            // This is the logged-out branch for every id in the list.
            GoodsActionHelper.startLogin(context);
        }
    }


    /**
     * Creates the view from member_layout2 and binds it. When the user is logged in, it also
     * prefetches the personal-center configuration with openActivity false, which sets
     * personalCenterConfig and the my_wecha visibility without opening a page.
     */
    @Override public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.member_layout2, container, false);
        // ButterKnife must run before bindViews, because initRefresh calls methods on the injected
        // mRefreshLayout.
        unbinder = ButterKnife.bind(this, rootView);
        bindViews(rootView);
        if (UserManager.isLoggedIn()) {
            openPersonalLink(false, rankOne);
        }
        return rootView;
    }


    @Override public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are already bound in onCreateView, so the sticky VersionsInfoHolder delivered
        // during registration finds badgeView set. Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        // The placeholder is painted even for a logged-in user. onResume then finds all three
        // cache fields null on a fresh view and loads each part, and every reply overwrites its
        // own part of the placeholder.
        showLoggedOutState();
    }

    @Override public void onResume() {
        super.onResume();
        // Because this reset happens on every resume, onStop dismisses the dialog only if the flag
        // was raised since then.
        dialogShowing = false;
        if (UserManager.isLoggedIn()) {
            // Resume uses cache mode 3, while pull-to-refresh and RefreshDataEvent use 2. Only
            // the missing or failed parts are fetched, so returning to the tab does not reload
            // what is already shown.
            Options options = new Options.Builder().setCacheMode(3).setSaveToCache(1).build();
            // The three parts load independently. A failure or a non-200 reply leaves that part's
            // field unchanged, so the next resume retries only that part.
            if (userInfo == null) {
                loadUserInfo(options);
            }
            // loadIncomeInfo stores a reply only when its code is 200 and its data is not null. A
            // stored reply therefore normally passes this check, and only a null field triggers a
            // reload.
            if (incomeInfo == null || incomeInfo.code != 200 || incomeInfo.data == null) {
                loadIncomeInfo(options);
            }
            if (appList == null || appList.isEmpty()) {
                loadAppList(options);
            }

        } else {
            // Logged-out users get the default icon set again on each resume, replacing whatever
            // the grid showed before.
            showAppIcons(DefaultOperations.getDefaultApps());
        }
    }

    @Override public void onStop() {
        super.onStop();
        // The dialog is closed only when the flag says it was raised after the last resume and the
        // dialog exists.
        if (loadingDialog != null && dialogShowing) {
            loadingDialog.dismiss();
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // clear disposes every pending user, income and app subscription and still lets new ones
        // be added later. The subscriber lambdas therefore cannot reach views after they are
        // unbound below.
        loaders.clear();
        // The next view starts logged out, so onResume loads every part again.
        userInfo = null;
        incomeInfo = null;
        appList = null;
        // Unbinding comes last because the steps above may still rely on bound fields being
        // present.
        unbinder.unbind();
    }

    /**
     * Being sticky, the event is delivered at register time in onViewCreated even if it was posted
     * earlier. It is delivered on the main thread, so touching badgeView here is allowed.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN) public void onReceiveEventNewVersion(VersionsInfoHolder holder) {
        badgeView.showCirclePointBadge();
    }

    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one authorizeTaobao passes to TbAuthActivity. A cancel shows the
        // "DATA" extra as a toast, or null when no Intent came back. Any other result shows
        // auth_success and posts AuthSuccessEvent. In both cases the Alibaba trade login session
        // is then logged out with callbacks that do nothing.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_CANCELED) {
                ToastHelper.showToast(data == null ? null : data.getStringExtra("DATA"));
            } else {
                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                EventBus.getDefault().post(new AuthSuccessEvent());
            }
            // 退出登录淘宝SDK
            AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                @Override public void onSuccess(int loginResult, String openId, String userNick) {}

                @Override public void onFailure(int code, String msg) {}
            });

        } else if (resultCode == 100) {
            Bitmap bm = data.getParcelableExtra("bitmap");
            if (bm != null) {
                setPortrait.setImageBitmap(bm);
            }
        }

    }


    private void bindViews(View rootView) {
        // These image options are used only for the avatar, which showUserInfo loads through
        // Universal Image Loader. The medal and app icons go through Glide instead.
        imageOptions = MainApplication.createImageOptions(0);
        // The badge view is looked up by the set_img id rather than through @BindView.
        badgeView = rootView.findViewById(R.id.set_img);

        initRefresh();
    }

    private void initRefresh() {
        // The page has no paging, so only pull-down refresh is enabled.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (UserManager.isLoggedIn()) {
                    // Unlike onResume, a pull reloads all three parts whether or not they are
                    // already loaded. Each reply calls finishRefresh(0), so the first reply to
                    // arrive, success or error, ends the spinner.
                    Options options = new Options.Builder().setCacheMode(2).setSaveToCache(1).build();
                    loadUserInfo(options);
                    loadIncomeInfo(options);
                    loadAppList(options);
                } else {
                    // When logged out, the spinner is ended at once and nothing is fetched.
                    refreshLayout.finishRefresh(0);
                }
            }
        });
    }

    /**
     * App icons and notice clicks both end up here. The `choose` code picks the action, and any
     * code that is not listed shows the "version too low, please update" toast. For example,
     * choose 3 opens PromotionShopActivity with cid and cid_title, while choose 10 does nothing.
     */
    private void handleOperation(OperationBaseBean data) {
        switch (data.choose) {
            case 1:
                WebViewActivity.start(context, data.url);
                break;
            case 3:
                PromotionShopActivity.start(context, data.cid, data.cid_title, false);
                break;
            case 4: {
                // Goods detail needs the hosting MainActivity. The cast assumes that host, and a
                // null activity after detach skips the call.
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    GoodsActionHelper.openGoodsDetail(activity, data.goods_id, data.source);
                }
                break;
            }
            case 9:
                // This case puts data.kl on the clipboard and then starts the Taobao package
                // directly. When that package is not found, it only shows a toast, and the
                // clipboard is left untouched.
                UserPathTracker.addEventId("37");
                UserPathTracker.saveUserPath(data.kl, "2");
                if (AppUtils.isAppInstalled(context, "com.taobao.taobao")) {
                    ToastHelper.showToast("正在打开淘宝");
                    ClipboardUtils.copyText(MainApplication.instance, data.kl);
                    // 复制好淘口令之后，要立即打开手淘
                    ClipboardUtils.launchApp(context, "com.taobao.taobao");
                } else {
                    ToastHelper.showToast("请安装淘宝，如已经安装请进入设置-应用管理-爱客宝，打开读取已安装应用列表。");
                }
                break;
            case 16:
                checkVersion();
                break;
            case 12:
                // 拼多多链接
                UserPathTracker.addEventId("38");
                UserPathTracker.saveUserPath(data.url, "2");
                // If the Pinduoduo package is installed, the URL is turned into an app URI by
                // SchemeParser.toPinduoduoUri and opened with ACTION_VIEW. Otherwise the unchanged
                // URL opens in WebViewActivity.
                boolean pinduoduoAPPIsInst = AppUtils.isAppInstalled(context, "com.xunmeng.pinduoduo");
                if (pinduoduoAPPIsInst) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, SchemeParser.toPinduoduoUri(data.url));
                    startActivity(intent);
                } else {
                    // H5的拼多多
                    WebViewActivity.start(context, data.url);
                }
                break;
            case 13:
                // 淘宝地址链接
                UserPathTracker.addEventId("35");
                UserPathTracker.saveUserPath(data.url, "2");
                if (AppUtils.isAppInstalled(context, "com.taobao.taobao")) {
                    AlibcShowParams alibcShowParams = new AlibcShowParams();
                    alibcShowParams.setOpenType(OpenType.Native);
                    alibcShowParams.setClientType("taobao");
                    alibcShowParams.setBackUrl("alisdk://");
                    alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
                    // 打开手机淘宝
                    AlibcTrade.openByUrl(context, "",
                            data.url, null, new WebViewClient(), new WebChromeClient(),
                            alibcShowParams, null, null, new AlibcTradeCallback() {
                                @Override
                                public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                    // 交易成功
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    DebugLog.log("----------alibaba---------" + msg);
                                }
                            });
                } else {
                    // 没有安装淘宝客户端，使用H5打开
                    WebViewActivity.start(context, data.url);
                }
                break;
            // Code 10 is accepted but does nothing, which sets it apart from unknown codes that
            // show the update toast.
            case 10:
                break;
            case 15:
                // 消息列表
                if (UserManager.isLoggedIn()) {
                    int noticeType;
                    // Only type ids "1", "2" and "3" open the message list. The mapped noticeType
                    // is used for nothing except that check, and any other id shows the update
                    // toast instead.
                    switch (data.msg_list_type_id) {
                        case "1":
                            noticeType = 0;
                            break;
                        case "2":
                            noticeType = 1;
                            break;
                        case "3":
                            noticeType = 2;
                            break;
                        default:
                            noticeType = -1;
                            break;
                    }
                    if (noticeType == 0 || noticeType == 1 || noticeType == 2) {
                        MessageList.start(context, data.msg_list_type_id, data.msg_list_title, data.deletable);
                    } else {
                        ToastHelper.showToast("版本过低，请更新至最新版本");
                    }
                } else {
                    // A logged-out user is sent to login with request code 10, while the other
                    // login-gated branches use plain startLogin.
                    GoodsActionHelper.startLoginForResult(activity, 10);
                }
                break;
            case 2:
            case 6:
            case 7:
            case 8:
            case 11:
            case 17:
            case 18:
                if (UserManager.isLoggedIn()) {
                    // Codes 6 and 18 need Taobao authorization first. actionType is set so that,
                    // once no login is required, authorizeTaobao calls openOperationUrl with this
                    // same data. The other codes in this group go straight to link conversion.
                    if (data.choose == 6 || data.choose == 18) {
                        // 先走淘宝授权
                        actionType = actionOpenOperation;
                        authorizeTaobao(data);
                    } else {
                        openOperationUrl(data);
                    }
                } else {
                    GoodsActionHelper.startLogin(context);
                }
                break;
            case 5:
                Bundle bundle;
                // parseRoute returns a route name and a Bundle of its parameters. The name is
                // matched exactly. "unknown" shows the update toast, and a name with no case here
                // does nothing.
                Pair<String, Bundle> bundlePair = SchemeParser.parseRoute(data.url);
                // Parse scheme
                bundle = bundlePair.second;
                switch (bundlePair.first) {
                    case "99":
                        startActivity(new Intent(context, NineActivity.class));
                        break;
                    case "hotSaleList":
                        startActivity(new Intent(context, HotSaleListActivity.class));
                        break;
                    case "flashSale":
                        startActivity(new Intent(context, FlashSaleActivity.class));
                        break;
                    case "newUserGuide":
                        startActivity(new Intent(context, NewGuideActivityV2.class));
                        break;
                    case "coupon":
                        // The laiyuan parameter is parsed as an int, and values 1 to 3 open
                        // CouponActivity with that same value. Any other number opens nothing.
                        switch (Integer.parseInt(bundle.getString("laiyuan"))) {
                            case 1:
                                CouponActivity.start(context, 1, false);
                                break;
                            case 2:
                                CouponActivity.start(context, 2, false);
                                break;
                            case 3:
                                CouponActivity.start(context, 3, false);
                                break;
                        }
                        break;
                    case "authorizationManagement":
                        startActivity(new Intent(context, AccreditManagement.class));
                        break;
                    case "browseHistory":
                        startActivity(new Intent(context, BrowseHistory.class));
                        break;
                    case "commandTransform":
                        // 进入授权逻辑
                        actionType = actionCommandTransform;
                        // Only the commandTransform route passes null here. The data argument is read
                        // only on the actionOpenOperation path, and this call sets actionCommandTransform.
                        authorizeTaobao(null);
                        break;
                    case "customerService":
                        // The helper receives this fragment's loadingDialog and so can show and
                        // hide it during its own request.
                        CustomerServiceHelper.fetchAndOpenService(context, loadingDialog);
                        break;
                    case "findMyOrder":
                        // The search opens with the current month formatted as yyyy-MM under the
                        // China locale: a four-digit year, a dash and a two-digit month.
                        SearchOrderActivity.start(activity, new SimpleDateFormat("yyyy-MM", Locale.CHINA).format(Calendar.getInstance().getTime()));
                        break;
                    case "quickLogin":
                        // 一键登录 1.mobile 2.filter_mobile 3.area_code
                        String mobile = bundle.getString("mobile");
                        String filter_mobile = bundle.getString("filter_mobile");
                        String area_code = bundle.getString("area_code");
                        // The scheme's own mobile, filter_mobile and area_code are used only when
                        // all three are non-empty. Otherwise the loaded userInfo supplies them,
                        // and when that is null as well, bindAlipayInfo fetches them.
                        if (!TextUtils.isEmpty(mobile) && !TextUtils.isEmpty(filter_mobile) && !TextUtils.isEmpty(area_code)) {
                            BindingActivity.start(context, filter_mobile, mobile, area_code);
                        } else {
                            if (userInfo != null) {
                                BindingActivity.start(context, userInfo.filter_mobile, userInfo.mobile, userInfo.area_code);
                            } else {
                                bindAlipayInfo();
                            }
                        }
                        break;
                    case "unknown":
                        ToastHelper.showToast("版本过低，请更新至最新版本");
                        break;
                }
                break;
            default:
                ToastHelper.showToast("版本过低，请更新至最新版本");
                break;
        }
    }

    /**
     * Fetches only mobile, filter_mobile and area_code, then opens BindingActivity with them in
     * the order filter_mobile, mobile, area_code. The loading dialog covers the request and is
     * dismissed on both success and failure.
     */
    private void bindAlipayInfo() {
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("fields", "mobile,filter_mobile,area_code");
        DataRepository.getInstance().fetchUserDetails(params, new ApiCallback<BasicInfo<UsersInfoReal>>() {
            @Override
            public void onSuccess(BasicInfo<UsersInfoReal> result) {
                loadingDialog.dismiss();
                // A non-200 reply shows the server message and opens nothing.
                if (result.code == 200) {
                    BindingActivity.start(context, result.data.filter_mobile, result.data.mobile, result.data.area_code);
                } else {
                    ToastHelper.showToast(result.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Fetches the listed user fields with the given cache options on an io thread and handles the
     * reply on the main thread. The subscription joins loaders so onDestroyView can drop it. A
     * success with data stores userInfo, paints it and then starts loadNotices, so notices are
     * requested only after user info arrives.
     */
    private void loadUserInfo(Options options) {
        Map<String, String> requestDataParams = new TreeMap<>();
        requestDataParams.put("fields",
                "id,filter_ddusername,mobile,filter_mobile,alipay,filter_alipay,realname," +
                        "filter_realname,nickName,yaoqingma,if_fans,fans_day,period," +
                        "withdraw_money,user_grade,role_img,user_grade_url,avatar,team_management_wechat,area_code");
        loaders.add(DataRepository.getInstance().fetchUserInfo(options, requestDataParams)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basicInfo -> {
                    // Every reply, including error codes and null data, ends the pull-to-refresh
                    // spinner.
                    mRefreshLayout.finishRefresh(0);
                    if (basicInfo.code == 200) {
                        if (basicInfo.data != null) {
                            // A null yesterday_estimate is replaced by "0" before the object is
                            // stored.
                            if (basicInfo.data.yesterday_estimate == null) {
                                basicInfo.data.yesterday_estimate = "0";
                            }
                            userInfo = basicInfo.data;
                            showUserInfo();
                            loadNotices();
                        }
                    } else {
                        ToastHelper.showToast(basicInfo.msg);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mRefreshLayout.finishRefresh(0);
                }));
    }

    /**
     * Same io-to-main pattern as loadUserInfo. A reply with code 200 but null data shows nothing
     * and leaves the previous incomeInfo in place.
     */
    private void loadIncomeInfo(Options options) {
        loaders.add(DataRepository.getInstance().fetchLastMonthIncome(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basicInfo -> {
                    mRefreshLayout.finishRefresh(0);
                    if (basicInfo.code == 200) {
                        if (basicInfo.data != null) {
                            // The whole reply is kept because onResume and the estimate-detail
                            // clicks read its code and nested data.
                            incomeInfo = basicInfo;
                            if (incomeInfo.data.yesterday_estimate == null) {
                                incomeInfo.data.yesterday_estimate = "0";
                            }
                            showIncomeInfo();
                        }
                    } else {
                        ToastHelper.showToast(basicInfo.msg);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mRefreshLayout.finishRefresh(0);
                }));
    }

    /**
     * Loads the app icon list and, on success, rebuilds the icon grid from it through
     * showAppIcons.
     */
    private void loadAppList(Options options) {
        loaders.add(DataRepository.getInstance().fetchMyApps(options)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(basicInfo -> {
                    mRefreshLayout.finishRefresh(0);
                    // This endpoint reports its status in meta.code and its list in results,
                    // unlike the user and income replies, which use code and data.
                    if (basicInfo.meta.code == 200) {
                        if (basicInfo.results != null) {
                            appList = basicInfo.results;
                            showAppIcons(appList);
                        }
                    } else {
                        ToastHelper.showToast(basicInfo.meta.msg);
                    }
                }, throwable -> {
                    throwable.printStackTrace();
                    mRefreshLayout.finishRefresh(0);
                }));
    }

    /**
     * Uses a plain callback rather than an Rx subscription, so nothing in loaders cancels it. The
     * getView check drops replies that arrive after the view is gone.
     */
    private void loadNotices() {
        DataRepository.getInstance().fetchNoticeList(new ApiCallback<BasicResult<List<MsgListInfo>>>() {
            @Override public void onSuccess(BasicResult<List<MsgListInfo>> result) {
                if (getView() == null) {
                    return;
                }
                // The flipper is stopped before being configured again, so a repeated load does
                // not start a second cycle.
                customFlipper.stop();
                if (result.meta.code == 200) {
                    noticeList = result.results;
                    if (noticeList.isEmpty()) {
                        customFlipper.setVisibility(View.GONE);
                    } else {
                        // The flipper rotates with interval 3000, and each item is 37dp tall. The
                        // factory inflates item_notice and renders msg_type and msg_content as
                        // HTML.
                        customFlipper
                                .setInterval(3000)
                                .setItemSize(100, DisplayUtils.dpToPxAppContext(37))
                                .setViewFactory(new CustomFlipper.ViewFactory() {
                                    @Override public View createView(ViewGroup container) {
                                        return LayoutInflater.from(container.getContext()).inflate(R.layout.item_notice, container, false);
                                    }

                                    @Override public int getCount() {
                                        // The count is read from noticeList at call time, so after
                                        // deleteNotice removes an entry and calls refresh, the
                                        // flipper sees the shorter list.
                                        return noticeList.size();
                                    }

                                    @Override public void bindView(View view, int position) {
                                        TextView tvType = view.findViewById(R.id.tv_type);
                                        TextView tvTitle = view.findViewById(R.id.tv_title);
                                        tvType.setText(Html.fromHtml(noticeList.get(position).msg_type));
                                        tvTitle.setText(Html.fromHtml(noticeList.get(position).msg_content));
                                    }
                                })
                                .setOnItemClickListener(new CustomFlipper.OnItemClickListener() {
                                    @Override public void onItemClick(int position) {
                                        // A tap first runs the notice's operation, then marks the
                                        // notice read and removes it, then logs its type id with
                                        // source PersonalCenter.
                                        handleOperation(noticeList.get(position).info);
                                        // The removal happens only in the reply callback, so
                                        // noticeList.get(position) just below still sees the
                                        // tapped notice.
                                        deleteNotice(position);
                                        HashMap<String, String> properties = new HashMap<>();
                                        properties.put("Tab-Notification", noticeList.get(position).msg_list_type_id);
                                        properties.put("Source", "PersonalCenter");
                                        Analytics.trackEvent("Notification-Speaker", properties);
                                    }
                                });
                        customFlipper.setVisibility(View.VISIBLE);
                        customFlipper.start();
                    }
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
            }
        });
    }

    /**
     * Marks the notice at the given index as read on the server. The local entry is removed only
     * after a 200 reply, and a failed request leaves it shown.
     */
    private void deleteNotice(final int position) {
        Map<String, String> params = new TreeMap<>();
        params.put("msg_id", noticeList.get(position).msg_id);
        DataRepository.getInstance().markNoticeRead(params, new ApiCallback<BasicResult<String>>() {
            @Override public void onSuccess(BasicResult<String> result) {
                if (result.meta.code == 200) {
                    // The bounds check keeps a stale index from removing past the end. For
                    // example, with 2 notices left and position 2, nothing is removed.
                    if (noticeList.size() > position) {
                        noticeList.remove(position);
                        customFlipper.refresh();
                    }
                    // When the last notice is gone, the flipper stops and hides, the same as when
                    // a load returns an empty list.
                    if (noticeList.size() <= 0) {
                        customFlipper.stop();
                        customFlipper.setVisibility(View.GONE);
                    }
                }
            }

            @Override public void onFailure(Call call, Throwable error) {}
        });
    }

    /**
     * A RecyclerView adapter for the item_notice layout that loops endlessly. With more than one
     * notice it reports Integer.MAX_VALUE items and folds each position back into the list.
     */
    public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {
        private List<MsgListInfo> notices;

        private IndexedSelectionListener<MsgListInfo> itemClickListener;

        @Override
        @NonNull
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notice, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // Positions wrap modulo the list size. With 3 notices, position 7 binds notice 7 % 3 =
            // 1.
            int index = position % notices.size();
            holder.bind(notices.get(index), index);
        }

        @Override
        public int getItemCount() {
            // A null list gives 0 items, and a single notice gives exactly 1, so only lists of two
            // or more loop.
            if (notices == null) {
                return 0;
            }
            // 多于一条时无限循环
            return notices.size() > 1 ? Integer.MAX_VALUE : notices.size();
        }

        public void setOnItemClickListener(IndexedSelectionListener<MsgListInfo> itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
            @BindView(R.id.tv_type)  TextView tvType;
            @BindView(R.id.tv_title) TextView tvTitle;

            private int        position;
            private MsgListInfo notice;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                itemView.setOnClickListener(this);
            }

            /**
             * The holder keeps the folded list index, not the adapter position, so the listener
             * receives an index valid for the notice list.
             */
            public void bind(MsgListInfo notice, int position) {
                this.notice = notice;
                this.position = position;
                tvType.setText(notice.msg_type);
                tvTitle.setText(notice.msg_content);
            }

            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener has been set.
                if (itemClickListener != null) {
                    itemClickListener.onSelected(position, notice);
                }
            }
        }
    }

    /**
     * Paints the loaded userInfo: the avatar, a global copy of the grade, the invitation code and
     * balance through string resources, the name, the grade-dependent header and the Alipay
     * banner. It runs only from loadUserInfo after userInfo is assigned.
     */
    @SuppressLint("DefaultLocale")
    private void showUserInfo() {
        ImageLoader.getInstance().displayImage(userInfo.avatar, setPortrait, imageOptions);
        // GlobalState.userGrade is written here, so other screens see the grade of the last user
        // info painted.
        GlobalState.userGrade = userInfo.user_grade;
        nickName.setVisibility(View.VISIBLE);
        userIdLayout.setVisibility(View.VISIBLE);
        extract.setVisibility(View.VISIBLE);
        userId.setText(String.format(getString(R.string.invitation_code), userInfo.yaoqingma));
        balance.setText(String.format(getString(R.string.Rmb), userInfo.withdraw_money));
        // The name is re-anchored 10dp below the portrait's top and above the ID row. The
        // logged-out state instead pins its top and bottom to the portrait's edges to center it.
        connectConstraint(nickName, ConstraintSet.TOP, setPortrait, ConstraintSet.TOP, SizeUtils.dp2px(10));
        connectConstraint(nickName, ConstraintSet.BOTTOM, userIdLayout, ConstraintSet.TOP, 0);
        if (!TextUtils.isEmpty(userInfo.nickName)) {
            // Names containing Chinese characters are cut at 10 characters and others at 15, with
            // "..." appended. A 12-character Chinese name shows its first 10 plus "...", while a
            // 12-letter Latin name is shown whole.
            if (TextMatcher.containsChinese(userInfo.nickName)) {
                nickName.setText(userInfo.nickName.length() > 10 ? userInfo.nickName.substring(0, 10) + "..." : userInfo.nickName);
            } else {
                nickName.setText(userInfo.nickName.length() > 15 ? userInfo.nickName.substring(0, 15) + "..." : userInfo.nickName);
            }

        } else {
            // When nickName is empty, filter_ddusername is shown instead, cut at 15 characters
            // with the same rule.
            if (userInfo.filter_ddusername.length() > 15) {
                nickName.setText(userInfo.filter_ddusername.substring(0, 15) + "...");
            } else {
                nickName.setText(userInfo.filter_ddusername);
            }
        }

        // The top margin is reset to 0 first, so a previously applied 15dp margin does not linger
        // for grades below 2.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) balanceConstraint.getLayoutParams();
        layoutParams.topMargin = DisplayUtils.dpToPxAppContext(0);
        balanceConstraint.setLayoutParams(layoutParams);

        upgradeConstraint.setEnabled(true);

        // Grades 0 and 1 show the upgrade layout. Grade 2 and above use img_member_bg2 at 178dp
        // with a 15dp balance margin. Any grade below 2, negatives included, uses img_member_bg at
        // 220dp.
        upgradeConstraint.setVisibility((userInfo.user_grade == 0 || userInfo.user_grade == 1) ? View.VISIBLE : View.GONE);
        if (userInfo.user_grade >= 2) {
            background.setBackgroundResource(R.mipmap.img_member_bg2);
            ConstraintLayout.LayoutParams backgroundParams = (ConstraintLayout.LayoutParams) background.getLayoutParams();
            backgroundParams.height = DisplayUtils.dpToPxAppContext(178);
            background.setLayoutParams(backgroundParams);
            ConstraintLayout.LayoutParams balanceParams = (ConstraintLayout.LayoutParams) balanceConstraint.getLayoutParams();
            balanceParams.topMargin = DisplayUtils.dpToPxAppContext(15);
            balanceConstraint.setLayoutParams(balanceParams);
        } else {
            background.setBackgroundResource(R.mipmap.img_member_bg);
            ConstraintLayout.LayoutParams backgroundParams = (ConstraintLayout.LayoutParams) background.getLayoutParams();
            backgroundParams.height = DisplayUtils.dpToPxAppContext(220);
            background.setLayoutParams(backgroundParams);
        }

        // An Alipay value that is non-empty and not "0" counts as bound, which hides the banner
        // and uses an 18dp bottom margin under the apps. Otherwise the banner shows and the margin
        // grows to 67dp.
        if (!TextUtils.isEmpty(userInfo.alipay) && !userInfo.alipay.equals("0")) {
            alipayHint.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llApps.getLayoutParams();
            params.bottomMargin = SizeUtils.dp2px(18);
            llApps.setLayoutParams(params);
        } else {
            alipayHint.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) llApps.getLayoutParams();
            params.bottomMargin = SizeUtils.dp2px(67);
            llApps.setLayoutParams(params);
        }

        // The medal is loaded with Glide against the activity. showLoggedOutState hides it again.
        ivMedal.setVisibility(View.VISIBLE);
        Glide.with(activity).load(userInfo.role_img).into(ivMedal);
    }

    /**
     * Copies the six estimate strings into their views unchanged. Only yesterday_estimate was
     * defaulted to "0" beforehand, so the others show whatever the server sent.
     */
    private void showIncomeInfo() {
        predictDayIncome.setText(incomeInfo.data.today_estimate);
        yesterdayMonthIncome.setText(incomeInfo.data.yesterday_estimate);
        predictMonthIncome.setText(incomeInfo.data.month_estimate);
        lastMonthEstimateTv.setText(incomeInfo.data.last_month_estimate);
        predictMonthEstimateIncome.setText(incomeInfo.data.month_income_estimate);
        lastMonthIncomeEstimateTv.setText(incomeInfo.data.last_month_income_estimate);
    }

    private void showAppIcons(final List<MyAppsBean> apps) {
        // Clearing first makes each call a full rebuild, so switching between the default and
        // server lists never mixes icons.
        flApps.removeAllViews();
        for (int i = 0; i < apps.size(); i++) {
            ImageView imageView = new ImageView(activity);
            // WRAP_CONTENT for both sides. A flex basis of 0.3333 gives each icon a third of
            // the row, so 7 apps fill rows of 3, 3 and 1.
            FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setFlexBasisPercent(0.3333f);
            imageView.setAdjustViewBounds(true);
            imageView.setLayoutParams(params);

            Glide.with(imageView).load(apps.get(i).img).into(imageView);
            // Each icon stores its list index under R.id.image_tag. The click reads that index
            // back and dispatches the matching entry of the list captured for this build.
            imageView.setTag(R.id.image_tag, i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked at tap time, so icons built while logged in still send a
                    // user who has since logged out to the login screen.
                    if (UserManager.isLoggedIn()) {
                        int index = (int) v.getTag(R.id.image_tag);
                        handleOperation(apps.get(index));
                    } else {
                        GoodsActionHelper.startLogin(context);
                    }
                }
            });

            flApps.addView(imageView);
        }
    }

    /**
     * Resets every user-specific view to the placeholder: default portrait, login prompt text,
     * zero balance and six zero income fields. It hides the ID row, medal, my_wecha, extract,
     * upgrade layout, Alipay banner and notice flipper, and uses the same 178dp header and 15dp
     * margin as grade 2 and above.
     */
    @SuppressLint("SetTextI18n")
    private void showLoggedOutState() {
        setPortrait.setImageResource(R.mipmap.ic_bfb_member);
        userIdLayout.setVisibility(View.GONE);
        ivMedal.setVisibility(View.GONE);

        nickName.setVisibility(View.VISIBLE);
        myWecha.setVisibility(View.GONE);
        nickName.setText(R.string.login_and_registration);
        balance.setText("0");
        extract.setVisibility(View.GONE);

        upgradeConstraint.setVisibility(View.GONE);
        background.setBackgroundResource(R.mipmap.img_member_bg2);
        ConstraintLayout.LayoutParams backgroundParams = (ConstraintLayout.LayoutParams) background.getLayoutParams();
        backgroundParams.height = DisplayUtils.dpToPxAppContext(178);
        background.setLayoutParams(backgroundParams);
        ConstraintLayout.LayoutParams balanceParams = (ConstraintLayout.LayoutParams) balanceConstraint.getLayoutParams();
        balanceParams.topMargin = DisplayUtils.dpToPxAppContext(15);
        balanceConstraint.setLayoutParams(balanceParams);

        // The name's top and bottom are tied to the portrait so it sits vertically centered beside
        // it while no ID row is shown.
        connectConstraint(nickName, ConstraintSet.TOP, setPortrait, ConstraintSet.TOP, 0);
        connectConstraint(nickName, ConstraintSet.BOTTOM, setPortrait, ConstraintSet.BOTTOM, 0);

        setPortrait.setImageResource(R.mipmap.ic_bfb_member);
        alipayHint.setVisibility(View.GONE);
        // 预估利润
        predictDayIncome.setText("0");
        yesterdayMonthIncome.setText("0");
        predictMonthIncome.setText("0");
        lastMonthEstimateTv.setText("0");
        predictMonthEstimateIncome.setText("0");
        lastMonthIncomeEstimateTv.setText("0");
        customFlipper.stop();
        customFlipper.setVisibility(View.GONE);
        // Shows the default icons so the grid is not empty while logged out.
        showAppIcons(DefaultOperations.getDefaultApps());
    }

    /**
     * Each call clones the current constraints of constraintLayout, changes one connection by view
     * id and applies the whole set back. Both views are addressed by id within that layout.
     */
    private void connectConstraint(View sourceView, int startSide, View endView, int endSide, int margin) {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        constraintSet.connect(sourceView.getId(), startSide, endView.getId(), endSide, margin);
        constraintSet.applyTo(constraintLayout);
    }

    // 淘宝授权，已授权时按 actionType 继续
    private void authorizeTaobao(final OperationBaseBean data) {
        // Asks the server for the Taobao authorization state. A non-empty special URL is checked
        // first, then relation. Either one leads to an Alibaba login and then TbAuthActivity with
        // request code 1. Only when both are empty does the pending actionType continue.
        loadingDialog.show();

        DataRepository.getInstance().fetchTaoAuthInfo(new ApiCallback<BasicInfo<TaoAuthInfo>>() {
            @Override
            public void onSuccess(final BasicInfo<TaoAuthInfo> basicInfo) {
                loadingDialog.dismiss();
                if (basicInfo.code == 200) {
                    // With a special URL present, the relation URL is not looked at. A failed
                    // Alibaba login shows auth_fail and opens nothing.
                    if (!TextUtils.isEmpty(basicInfo.data.special)) {
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                TbAuthActivity.start(MemberFragment.this, basicInfo.data.special, 1);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                            }
                        });
                    } else if (!TextUtils.isEmpty(basicInfo.data.relation)) {
                        // This branch is reached only when special is empty. It runs the same
                        // login-then-TbAuthActivity flow with the relation URL.
                        AlibcLogin alibcLogin = AlibcLogin.getInstance();
                        alibcLogin.showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                TbAuthActivity.start(MemberFragment.this, basicInfo.data.relation, 1);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                            }
                        });
                    } else {
                        // No authorization is needed in this branch. actionNone opens the rank-5
                        // wechat_robot_url, actionOpenOperation converts the data that was passed
                        // in, and actionCommandTransform opens the command transform page.
                        if (actionType == actionNone) {
                            openPersonalLink(true, 5);
                        } else if (actionType == actionOpenOperation) {
                            // 已授权
                            openOperationUrl(data);
                        } else if (actionType == actionCommandTransform) {
                            // 进入命令转换
                            openActivity(CommandTransformActivity.class);
                        }
                    }
                } else {
                    ToastHelper.showToast(basicInfo.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    // 拉取个人中心配置，需要时打开对应链接
    private void openPersonalLink(boolean openActivity, int rank) {
        // Fetches the configuration named show_personal_center and caches it in
        // personalCenterConfig, updating my_wecha visibility as it does. A page opens only when
        // openActivity is true, at the URL chosen by rank.
        loadingDialog.show();
        Map<String, String> params = new TreeMap<>();
        params.put("name", "show_personal_center");
        DataRepository.getInstance().getConfiguration(params, new ApiCallback<BasicResult<ConfigurationInfo>>() {
            @Override
            public void onSuccess(BasicResult<ConfigurationInfo> result) {
                loadingDialog.dismiss();
                // The dialog is dismissed before this check, so it closes even when the reply
                // arrives after the view is gone.
                if (getView() == null) {
                    return;
                }
                if (result.meta.code == 200) {
                    // The cache is overwritten on every successful fetch, including the silent
                    // ones from onCreateView and the login event.
                    personalCenterConfig = result.results.show_personal_center;
                    updateWechatVisibility();
                    if (openActivity) {
                        // A rank outside 1 to 5 opens nothing, although the configuration is still
                        // cached.
                        switch (rank) {
                            // A rank code from 1 to 5.
                            case rankOne:
                                WebViewActivity.start(MemberFragment.this.activity, result.results.show_personal_center.guide_teacher);
                                break;
                            case rankTwo:
                                WebViewActivity.start(MemberFragment.this.activity, result.results.show_personal_center.wechat_qq_skip_url);
                                break;
                            case rankThree:
                                WebViewActivity.start(MemberFragment.this.activity, result.results.show_personal_center.apply_dividend_url);
                                break;
                            case rankFour:
                                WebViewActivity.start(MemberFragment.this.activity, result.results.show_personal_center.team_data_url);
                                break;
                            case rankFive:
                                WebViewActivity.start(MemberFragment.this.activity, result.results.show_personal_center.wechat_robot_url);
                                break;
                        }
                    }
                } else {
                    // If the configuration cannot be read, my_wecha is shown, so the entry stays
                    // reachable and its click retries the fetch.
                    myWecha.setVisibility(View.VISIBLE);
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                loadingDialog.dismiss();
                // On a network failure after the view is gone, nothing is touched except the
                // dialog.
                if (getView() == null) {
                    return;
                }
                myWecha.setVisibility(View.VISIBLE);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Visibility follows the configuration's my_wechat_num flag. While no configuration is cached,
     * the current visibility is left unchanged.
     */
    private void updateWechatVisibility() {
        // 微信号是否显示由配置决定
        if (personalCenterConfig != null) {
            if (personalCenterConfig.my_wechat_num) {
                myWecha.setVisibility(View.VISIBLE);
            } else {
                myWecha.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The team summary is fetched first and passed whole to MyTeamActivity. A non-200 reply or a
     * network error shows a toast and opens nothing.
     */
    private void openMyTeam() {
        loadingDialog.show();
        DataRepository.getInstance().fetchTeamSummary(new ApiCallback<BasicResult<TeamSummaryInfo>>() {
            @Override
            public void onSuccess(BasicResult<TeamSummaryInfo> result) {
                loadingDialog.dismiss();
                if (result.meta.code == 200) {
                    MyTeamActivity.start(activity, result.results);
                } else {
                    ToastHelper.showToast(result.meta.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                loadingDialog.dismiss();
                ToastHelper.showToast(getString(R.string.connected_error));
            }
        });
    }

    // 按 choose 类型转换链接后，用网页、手机淘宝、拼多多或京东打开
    private void openOperationUrl(final OperationBaseBean data) {
        // Sends the choose code as "type" along with the fields that code needs, then opens the
        // converted link returned in result.data with the app or page that matches the code. A
        // code that has no case in the reply switch only dismisses the dialog.
        loadingDialog.show();
        Map<String, String> requestParams = new TreeMap<>();
        // The parameters depend on the code. 2, 7, 8 and 18 send url. 6 sends scene_id, logo and
        // text. 11 sends scene_id. For example, choose 11 with scene_id s yields the sorted map
        // {scene_id=s, type=11}.
        requestParams.put("type", String.valueOf(data.choose));
        switch (data.choose) {
            case 2:
                requestParams.put("url", data.url);
                break;
            case 6:
                requestParams.put("scene_id", data.scene_id);
                requestParams.put("logo", data.logo);
                requestParams.put("text", data.text);
                break;
            // For code 17, scene_id is always sent, while url is added only when it is non-empty.
            case 17:
                requestParams.put("scene_id", data.scene_id);
                if (!TextUtils.isEmpty(data.url)) {
                    requestParams.put("url", data.url);
                }
                break;
            case 18:
                requestParams.put("url", data.url);
                break;
            case 11:
                requestParams.put("scene_id", data.scene_id);
                break;
            case 7:
            case 8:
                requestParams.put("url", data.url);
                break;
        }
        DataRepository.getInstance().convertLink(requestParams, new ApiCallback<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> result) {
                loadingDialog.dismiss();
                if (result.code == 200) {
                    // The converted link is routed by code: 2 to the web view, 6 and 18 to the
                    // Taobao client, 7, 11 and 17 to the Pinduoduo app, and 8 to the JD Kepler
                    // SDK. Each falls back to WebViewActivity when its app or SDK route is not
                    // available.
                    switch (data.choose) {
                        case 2:
                            WebViewActivity.start(context, result.data);
                            break;
                        case 6:
                        case 18:
                            // 打开手机淘宝
                            UserPathTracker.addEventId("35");
                            UserPathTracker.saveUserPath(result.data, "2");
                            // The installed-app check uses the application instance here, while
                            // handleOperation uses the fragment's context for the same check.
                            if (AppUtils.isAppInstalled(MainApplication.instance, "com.taobao.taobao")) {
                                AlibcShowParams alibcShowParams = new AlibcShowParams();
                                alibcShowParams.setOpenType(OpenType.Native);
                                alibcShowParams.setClientType("taobao");
                                alibcShowParams.setBackUrl("alisdk://");
                                alibcShowParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
                                // 打开手机淘宝
                                AlibcTrade.openByUrl(context, "",
                                        result.data, null, new WebViewClient(), new WebChromeClient(),
                                        alibcShowParams, null, null, new AlibcTradeCallback() {
                                            @Override
                                            public void onTradeSuccess(AlibcTradeResult tradeResult) {
                                                // 交易成功
                                            }

                                            @Override
                                            public void onFailure(int code, String msg) {
                                                DebugLog.log("----------alibaba---------" + msg);
                                            }
                                        });
                            } else {
                                WebViewActivity.start(activity, result.data);
                            }
                            break;
                        case 7:
                        case 11:
                        case 17:
                            // 打开拼多多
                            UserPathTracker.addEventId("38");
                            UserPathTracker.saveUserPath(result.data, "2");
                            // The converted link gets the same app-or-web choice as
                            // handleOperation's case 12, but the fallback uses getActivity()
                            // instead of context.
                            boolean pinduoduoAPPIsInst = AppUtils.isAppInstalled(context, "com.xunmeng.pinduoduo");
                            if (pinduoduoAPPIsInst) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, SchemeParser.toPinduoduoUri(result.data));
                                startActivity(intent);
                            } else {
                                // H5的拼多多
                                WebViewActivity.start(getActivity(), result.data);
                            }
                            break;
                        case 8:
                            // 打开京东
                            UserPathTracker.addEventId("36");
                            UserPathTracker.saveUserPath(result.data, "2");
                            // The Kepler page gets the stored customer info attached. If the SDK
                            // throws either of its checked exceptions, the stack trace is printed
                            // and the link opens in WebViewActivity instead.
                            try {
                                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                                keplerAttachParameter.setCustomerInfo(UserManager.getCustomerInfo());
                                KeplerApiManager.getWebViewService().openJDUrlPage(result.data, keplerAttachParameter, activity, null, 15);
                            } catch (KeplerBufferOverflowException e) {
                                e.printStackTrace();
                                WebViewActivity.start(activity, result.data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WebViewActivity.start(activity, result.data);
                            }
                            break;
                    }
                } else {
                    ToastHelper.showToast(result.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    /**
     * Sends the running version name to the server. A 200 reply queues an UpdateDialog in slot 1
     * of the monitor observer's otherQueue. Every other outcome, network failure included, calls
     * markSlotReady(1) and shows a toast, so the queue is released either way.
     */
    private void checkVersion() {
        loadingDialog.show();
        // The current version comes from AppUtils.getVersionName, and it is the only parameter of
        // the check request.
        final String currentVersion = AppUtils.getVersionName(context);
        Map<String, String> params = new TreeMap<>();
        params.put("version", currentVersion);
        DataRepository.getInstance().getVersionInfo(params, new ApiCallback<BasicInfo<VersionsInfo>>() {
            @Override
            public void onSuccess(BasicInfo<VersionsInfo> result) {
                loadingDialog.dismiss();
                if (result.code == 200) {
                    // 弹出版本检测
                    final VersionsInfo updateData = result.data;
                    // The dialog is not shown directly but queued as a task in slot 1. The queue
                    // decides when the task's run method shows it.
                    MainApplication.instance.getMonitorObserver().otherQueue.enqueue(1, new MonitorObserver.DismissableTask() {
                        @Override
                        public void run() {
                            UpdateDialog dialog = new UpdateDialog(context, updateData);
                            // Dismissing the dialog calls finishCurrent, which hands otherQueue
                            // its next task. Without it the queue would stay on this dialog.
                            dialog.setOnDismissListener(d -> MainApplication.instance.getMonitorObserver().otherQueue.finishCurrent());
                            dialog.show();
                        }

                        @Override
                        public void dismissDialog() {

                        }
                    });
                } else if (result.code == -30001) {
                    // Code -30001 resets the update check time to 0 and shows new_versions.
                    UserManager.setUpdateCheckTime(0L);
                    MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                    ToastHelper.showToast(getString(R.string.new_versions));
                } else {
                    // Any other code releases slot 1 the same way as -30001 and shows the server
                    // message instead of new_versions.
                    MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                    ToastHelper.showToast(result.msg);
                }
            }

            @Override
            public void onFailure(Call call, Throwable error) {
                // The slot is released before the dialog is dismissed and the connection-error
                // toast is shown.
                MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
            }
        });
    }

    // 接受刷新Usersinfo
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventRefreshData(RefreshDataEvent data) {
        // This event reloads only the user info, which then reloads the notices, with the same
        // options as a pull. Income and apps are left untouched.
        loadUserInfo(new Options.Builder().setCacheMode(2).setSaveToCache(1).build());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventRefreshData(MemberEvent data) {
    }


    /**
     * 回到顶部并刷新
     */
    public void scrollToTopAndRefresh() {
        // Both fields are checked for null because ButterKnife clears bound fields on unbind, and
        // callers outside the fragment may invoke this while no view exists.
        if (scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
        if (mRefreshLayout != null) {
            // autoRefresh fires the listener set in initRefresh, which reloads all three parts
            // when the user is logged in.
            mRefreshLayout.autoRefresh();
        }
    }

    // 登录状态
    @Subscribe(threadMode = ThreadMode.MAIN) public void onLoginStateChange(LoginStateEvent event) {
        // A login event only refreshes the cached configuration and my_wecha silently. The
        // profile, income and apps are fetched by the next onResume or pull, since their fields
        // are still null.
        if (event.loggedIn) {
            // 已登录
            openPersonalLink(false, rankOne);
        } else {
            // 退出登陆
            userInfo = null;
            incomeInfo = null;
            appList = null;
            // Clearing the three fields makes the next onResume load each part again for whichever
            // user logs in next.
            showLoggedOutState();
        }
    }
}
