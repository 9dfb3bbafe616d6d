/*
 * Turns an OperationBaseBean, taken from an intent extra, a scheme URI or a push-open intent, into
 * a destination screen, and then closes this page. onCreate resolves the bean and openByChoose
 * dispatches on bean.choose: some choices open a screen at once, while others first need login
 * (startLoginForResult), a server call (checkAuthThenOpen, fetchAndOpen, checkVersion), or both,
 * and their callbacks open the target and call finish(). onActivityResult resumes the flow after
 * login or the authorization screen. The bean field is the state these steps share, so it has to
 * be set before openByChoose runs.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.trade.biz.applink.adapter.AlibcFailModeType;
import com.alibaba.baichuan.trade.biz.context.AlibcTradeResult;
import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.app.bfb.MainApplication;
import com.app.bfb.PushMessageReceiver;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.OperationBaseBean;
import com.app.bfb.entites.PushInfo;
import com.app.bfb.entites.TaoAuthInfo;
import com.app.bfb.entites.VersionsInfo;
import com.app.bfb.service.MonitorObserver;
import com.app.bfb.web_view.TbAuthActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.google.gson.reflect.TypeToken;
import com.kepler.jd.login.KeplerApiManager;
import com.kepler.jd.sdk.bean.KeplerAttachParameter;
import com.kepler.jd.sdk.exception.KeplerBufferOverflowException;

import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.AuthSuccessEvent;
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;
import unnamed.GsonHolder;
import unnamed.DebugLog;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.ClipboardUtils;
import unnamed.SchemeParser;
import unnamed.ToastHelper;
import unnamed.UserPathTracker;
import unnamed.UserManager;
import unnamed.UpdateDialog;

public class MiddlePage extends BaseActivity {

    /**
     * The request being routed; read again by onActivityResult after a login or authorization
     * round trip.
     */
    private OperationBaseBean bean;

    /**
     * Starts MainActivity first when it is not in the activity stack, then starts this page with
     * the bean in the DATA extra. FLAG_ACTIVITY_NEW_TASK on both intents lets the call work when
     * context is not an Activity.
     */
    public static void start(Context context, OperationBaseBean bean) {
        if (!ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
        Intent intent = new Intent(context, MiddlePage.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("DATA", bean);
        context.startActivity(intent);
    }

    /**
     * Resolves the bean from the DATA extra, then from the intent data or push payload, and routes
     * it; if no bean can be found the page closes without routing.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.middle_page);
        DebugLog.log("----------MiddlePage----------1");
        Bundle data = getIntent().getExtras();
        if (data != null) {
            DebugLog.log("----------MiddlePage----------2");
            bean = (OperationBaseBean) data.getSerializable("DATA");
        }

        // Without a DATA bean, loadBeanIfMissing tries the scheme data and then the push payload.
        if (bean == null) {
            loadBeanIfMissing();
            if (bean == null) {
                DebugLog.log("----------MiddlePage----------5");
                finish();
            } else {
                // When MainActivity is absent the page relaunches itself after starting
                // MainActivity, carrying the recovered bean in DATA, and finishes; the new
                // instance then takes the DATA branch below, where it routes at once.
                if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                    DebugLog.log("----------MiddlePage----------6");
                    openByChoose();
                } else {
                    DebugLog.log("----------MiddlePage----------7");
                    startActivity(new Intent(this, MainActivity.class));
                    Intent intent = new Intent(this, MiddlePage.class);
                    intent.putExtra("DATA", bean);
                    startActivity(intent);
                    finish();
                }
            }
        } else {
            DebugLog.log("----------MiddlePage----------8");
            openByChoose();
        }

        // Runs after routing even if finish() was already called, and only for beans that are
        // PushInfo; push_type becomes the event label.
        if (bean instanceof PushInfo) {
            Analytics.trackEvent("Notification-Push", "Tab-Push", String.valueOf(((PushInfo) bean).push_type));
        }
    }

    /**
     * Tries two sources in order and keeps the first non-null result: parseBeanFromIntent on the
     * current intent, then PushMessageReceiver.handleOpenedIntent.
     */
    private void loadBeanIfMissing() {
        if (bean == null) {
            bean = parseBeanFromIntent(getIntent());
            DebugLog.log("----------MiddlePage----------3");
        }

        if (bean == null) {
            bean = PushMessageReceiver.handleOpenedIntent(this, getIntent());
            DebugLog.log("----------MiddlePage----------4");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10 and 12 are those openByChoose passes to startLoginForResult; 11 is the
        // code checkAuthThenOpen passes to TbAuthActivity. For login the result code is ignored
        // and UserManager is asked instead.
        switch (requestCode) {
            // back from login
            case 10:
            case 12:
                // Calling openByChoose again re-enters the same choice, which now passes its login
                // check; if the user is still logged out the page closes rather than opening login
                // again.
                if (UserManager.isLoggedIn()) {
                    openByChoose();
                } else {
                    finish();
                }
                break;

            // back from Taobao authorization
            case 11:
                // A cancel shows the authorization screen's DATA extra, if any, as the message and
                // closes the page. Success posts AuthSuccessEvent on the default EventBus and
                // re-runs checkAuthThenOpen, which goes on to fetchAndOpen when the server returns
                // neither a special nor a relation link.
                if (resultCode == RESULT_CANCELED) {
                    ToastHelper.showToast(data != null ? data.getStringExtra("DATA") : null);
                    finish();
                } else {
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                    EventBus.getDefault().post(new AuthSuccessEvent());
                    checkAuthThenOpen(bean);
                }
                // The Alibc session is logged out in both branches, after the branch has run; its
                // callbacks are empty, so the outcome is ignored.
                AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult, String openId, String userNick) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                break;
        }
    }

    /**
     * Dispatches on bean.choose, so bean must be non-null. Branches that hand off to login or a
     * network call do not finish here, leaving the page alive for onActivityResult or the callback
     * to continue; for example choose 6 while logged in calls checkAuthThenOpen and returns.
     */
    public void openByChoose() {
        switch (bean.choose) {
            case 1://内置URL
                WebViewActivity.start(this, bean.url);
                finish();
                break;
            case 4:
                GoodsActionHelper.openGoodsDetail(this, bean.goods_id, bean.source);
                break;
            case 10:
                break;
            case 12://跳转拼多多链接
                // The event id and URL are recorded before the external open; choices 9 and 13 and
                // the converted-link paths in fetchAndOpen do the same.
                UserPathTracker.addEventId("38");
                UserPathTracker.saveUserPath(bean.url, "2");
                // With the package installed the URL is opened through a view intent whose URI
                // comes from SchemeParser; otherwise the original URL loads in the in-app web
                // view.
                if (AppUtils.isAppInstalled(this, "com.xunmeng.pinduoduo")) {
                    startActivity(new Intent(Intent.ACTION_VIEW, SchemeParser.toPinduoduoUri(bean.url)));
                } else {
                    WebViewActivity.start(this, bean.url);
                }
                finish();
                break;
            case 11://拼多多跳转链接，转转链接
            case 6://淘宝跳转链接，转链接
            case 18://淘宝链接，转链接
                // Choices 6 and 18 run the authorization check first, while 11 goes straight to
                // link conversion. Logged-out users go to login with request code 12, whose result
                // calls this method again.
                if (UserManager.isLoggedIn()) {
                    if (bean.choose == 6 || bean.choose == 18)
                        checkAuthThenOpen(bean);
                    else
                        fetchAndOpen(bean);
                } else {
                    GoodsActionHelper.startLoginForResult(this, 12);
                }
                break;
            case 2:
            case 7:
            case 8://判断原始链接跳转京东
            case 17:
                // These choices only need login; fetchAndOpen asks the server to convert the link,
                // and the converted URL is what gets opened.
                if (UserManager.isLoggedIn()) {
                    fetchAndOpen(bean);
                } else {
                    GoodsActionHelper.startLoginForResult(this, 12);
                }
                break;
            case 5://app内部链接
                // parseRoute splits the internal link into a route name and a Bundle of
                // parameters; a route name not listed here opens nothing and the page just
                // finishes.
                Pair<String, Bundle> routePair = SchemeParser.parseRoute(bean.url);
                switch (routePair.first) {
                    case "coupon":
                        Bundle params = routePair.second;
                        // laiyuan has to be a numeric string, since Integer.parseInt throws
                        // NumberFormatException for null or non-numeric text; values other than 1,
                        // 2 and 3 open nothing.
                        int laiyuan = Integer.parseInt(params.getString("laiyuan"));
                        switch (laiyuan) {
                            case 1:
                                CouponActivity.start(this, 1, false);
                                break;
                            case 2:
                                CouponActivity.start(this, 2, false);
                                break;
                            case 3:
                                CouponActivity.start(this, 3, false);
                                break;
                        }
                        break;
                    case "flashSale":
                        startActivity(new Intent(this, FlashSaleActivity.class));
                        break;
                    case "99":
                        startActivity(new Intent(this, NineActivity.class));
                        break;
                    case "hotSaleList":
                        startActivity(new Intent(this, HotSaleListActivity.class));
                        break;
                    case "newUserGuide":
                        startActivity(new Intent(this, NewGuideActivityV2.class));
                        break;
                    case "unknown":
                        WebViewActivity.start(this, bean.url);
                        break;
                }
                finish();
                break;
            case 3://app内商品分类
                PromotionShopActivity.start(this, bean.cid, bean.cid_title, false);
                finish();
                break;
            case 9://淘口令
                UserPathTracker.addEventId("37");
                UserPathTracker.saveUserPath(bean.kl, "2");
                // The kl text is copied to the clipboard and the installed app is then launched by
                // package name; without the package only a toast is shown.
                if (AppUtils.isAppInstalled(this, "com.taobao.taobao")) {
                    ToastHelper.showToast("正在打开淘宝");
                    ClipboardUtils.copyText(MainApplication.instance, bean.kl);
                    ClipboardUtils.launchApp(this, "com.taobao.taobao");
                } else {
                    ToastHelper.showToast("请安装淘宝，如已经安装请进入设置-应用管理-示例应用，打开读取已安装应用列表。");
                }
                finish();
                break;
            case 13://支持所有淘宝链接跳转到原生淘宝APP
                UserPathTracker.addEventId("35");
                UserPathTracker.saveUserPath(bean.url, "2");
                if (AppUtils.isAppInstalled(this, "com.taobao.taobao")) {
                    AlibcShowParams showParams = new AlibcShowParams();
                    showParams.setOpenType(OpenType.Native);
                    showParams.setClientType("taobao");
                    showParams.setBackUrl("alisdk://");
                    showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
                    AlibcTrade.openByUrl(this, "", bean.url, null, new WebViewClient(), new WebChromeClient(), showParams, null, null, new AlibcTradeCallback() {
                        @Override
                        public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {
                            DebugLog.log("----------alibaba---------" + msg);
                        }
                    });
                } else {
                    WebViewActivity.start(this, bean.url);
                }
                finish();
                break;
            case 15://跳转至消息列表
                // Message type ids 1, 2 and 3 open MessageList; any other id shows the
                // please-update toast. Logged-out users go to login with request code 10, whose
                // result calls this method again.
                if (UserManager.isLoggedIn()) {
                    switch (bean.msg_list_type_id) {
                        case "1":
                        case "2":
                        case "3":
                            MessageList.start(this, bean.msg_list_type_id, bean.msg_list_title, bean.deletable);
                            break;
                        default:
                            ToastHelper.showToast("版本过低，请更新至最新版本");
                    }
                    finish();
                } else {
                    GoodsActionHelper.startLoginForResult(this, 10);
                }
                break;
            case 16:
                // The page is finished later, by checkVersion's callbacks or by the update
                // dialog's listeners.
                checkVersion();
                break;
            // Any choose value without a case gets the please-update toast and closes the page.
            default://当不属于以上枚举
                ToastHelper.showToast("版本过低，请更新至最新版本");
                finish();
        }
    }

    /**
     * Reads a PushInfo from JSON in one of two places: with no extras, the schemeData query
     * parameter of the intent's data URI; with extras, a schemeData extra. With extras present but
     * no schemeData key it returns null without looking at the URI.
     */
    private OperationBaseBean parseBeanFromIntent(Intent intent) {
        DebugLog.log("----------MiddlePage----------" + intent);
        DebugLog.log("----------MiddlePage----------" + intent.getExtras());
        DebugLog.log("----------MiddlePage----------" + Arrays.toString(intent.getStringArrayExtra("schemeData")));
        DebugLog.log("----------MiddlePage----------" + intent.getData());
        if (intent == null || intent.getExtras() == null) {
            if (intent == null || intent.getData() == null) {
                return null;
            }
            Uri uri = intent.getData();
            String scheme = uri.getQueryParameter("schemeData");
            DebugLog.log("----------MiddlePage----------" + scheme);
            // A missing query parameter turns into the text "null" through String.valueOf before
            // it is parsed.
            return GsonHolder.getGson().fromJson(String.valueOf(scheme), new TypeToken<PushInfo>() {
            }.getType());
        }
        DebugLog.log("----------MiddlePage----------" + intent.getExtras());
        Bundle extras = intent.getExtras();
        // Keys are scanned only to find schemeData, other entries are just logged; the cast throws
        // ClassCastException if that entry is not a String.
        for (String key : extras.keySet()) {
            DebugLog.log("----------MiddlePage----------" + key);
            Object value = extras.get(key);
            DebugLog.log("----------MiddlePage----------" + value);
            if (key.equals("schemeData")) {
                String schemeData = (String) extras.get(key);
                return GsonHolder.getGson().fromJson(schemeData, new TypeToken<PushInfo>() {
                }.getType());
            }
        }
        return null;
    }

    /**
     * Asks the server for the user's authorization state before a link is converted. A non-empty
     * special link takes priority over relation; either one opens Alibc login and then
     * TbAuthActivity with request code 11, and the method returns without converting. With both
     * empty it goes on to fetchAndOpen; a non-200 code, a failed Alibc login or a network failure
     * shows a message and closes the page.
     */
    private void checkAuthThenOpen(final OperationBaseBean bean) {
        loadingDialog.show();
        DataRepository.getInstance().fetchTaoAuthInfo(new ApiCallback<BasicInfo<TaoAuthInfo>>() {
            @Override
            public void onSuccess(BasicInfo<TaoAuthInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    if (!TextUtils.isEmpty(info.data.special)) {
                        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                // The link is read from the captured response; the result of the
                                // authorization screen comes back through onActivityResult case
                                // 11.
                                TbAuthActivity.startForResult(MiddlePage.this, info.data.special, 11);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                                finish();
                            }
                        });
                        return;
                    } else if (!TextUtils.isEmpty(info.data.relation)) {
                        AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                            @Override
                            public void onSuccess(int loginResult, String openId, String userNick) {
                                TbAuthActivity.startForResult(MiddlePage.this, info.data.relation, 11);
                            }

                            @Override
                            public void onFailure(int code, String msg) {
                                ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                                finish();
                            }
                        });
                        return;
                    }
                    fetchAndOpen(bean);
                } else {
                    ToastHelper.showToast(info.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                finish();
            }
        });
    }

    /**
     * Builds the conversion request: type is the choose value in every case, and the other keys
     * depend on it. For example choose 6 sends {logo, scene_id, text, type}, choose 17 sends
     * scene_id plus url only when url is non-empty, and choose 2, 7, 8 or 18 sends url. A TreeMap
     * keeps the keys in name order.
     */
    private void fetchAndOpen(OperationBaseBean bean) {
        loadingDialog.show();
        Map<String, String> map = new TreeMap<>();
        map.put("type", String.valueOf(bean.choose));
        switch (bean.choose) {
            case 17:
                map.put("scene_id", bean.scene_id);
                if (!TextUtils.isEmpty(bean.url)) {
                    map.put("url", bean.url);
                }
                break;
            case 11:
                map.put("scene_id", bean.scene_id);
                break;
            case 6:
                map.put("scene_id", bean.scene_id);
                map.put("logo", bean.logo);
                map.put("text", bean.text);
                break;
            case 7:
            case 8:
                map.put("url", bean.url);
                break;
            case 2:
                map.put("url", bean.url);
                break;
            case 18:
                map.put("url", bean.url);
        }
        DataRepository.getInstance().convertLink(map, new ApiCallback<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> info) {
                loadingDialog.dismiss();
                // On code 200 info.data holds the converted URL, opened according to the same
                // choose value; finish() runs after both a 200 and a non-200 response.
                if (info.code == 200) {
                    switch (bean.choose) {
                        case 2:
                            WebViewActivity.start(MiddlePage.this, info.data);
                            break;
                        //拼多多转链接
                        case 17:
                        // Choices 17, 11 and 7 follow the same path as choice 12 in openByChoose,
                        // on the converted link.
                        case 11:
                        case 7:
                            UserPathTracker.addEventId("38");
                            UserPathTracker.saveUserPath(info.data, "2");
                            if (AppUtils.isAppInstalled(MiddlePage.this, "com.xunmeng.pinduoduo")) {
                                Intent intent = new Intent(Intent.ACTION_VIEW, SchemeParser.toPinduoduoUri(info.data));
                                startActivity(intent);
                            } else {
                                WebViewActivity.start(MiddlePage.this, info.data);
                            }
                            break;
                        //淘宝转链接
                        case 18:
                        case 6:
                            UserPathTracker.addEventId("35");
                            UserPathTracker.saveUserPath(info.data, "2");
                            // Same native open as choice 13 in openByChoose, on the converted
                            // link; here the install check uses the application context.
                            if (AppUtils.isAppInstalled(MainApplication.instance, "com.taobao.taobao")) {
                                AlibcShowParams showParams = new AlibcShowParams();
                                showParams.setOpenType(OpenType.Native);
                                showParams.setClientType("taobao");
                                showParams.setBackUrl("alisdk://");
                                showParams.setNativeOpenFailedMode(AlibcFailModeType.AlibcNativeFailModeNONE);
                                AlibcTrade.openByUrl(MiddlePage.this, "", info.data, null, new WebViewClient(), new WebChromeClient(), showParams, null, null, new AlibcTradeCallback() {
                                    @Override
                                    public void onTradeSuccess(AlibcTradeResult alibcTradeResult) {

                                    }

                                    @Override
                                    public void onFailure(int code, String msg) {
                                        DebugLog.log("----------alibaba---------" + msg);
                                    }
                                });
                            } else {
                                WebViewActivity.start(MiddlePage.this, info.data);
                            }
                            break;
                        case 8:
                            UserPathTracker.addEventId("36");
                            UserPathTracker.saveUserPath(info.data, "2");
                            // Choice 8 opens the converted link through the Kepler web view
                            // service with the user's customer info attached; either checked
                            // exception from that call falls back to the in-app web view.
                            try {
                                KeplerAttachParameter keplerAttachParameter = new KeplerAttachParameter();
                                keplerAttachParameter.setCustomerInfo(UserManager.getCustomerInfo());
                                KeplerApiManager.getWebViewService().openJDUrlPage(info.data, keplerAttachParameter, MiddlePage.this, null, 15);
                            } catch (KeplerBufferOverflowException e) {
                                e.printStackTrace();
                                WebViewActivity.start(MiddlePage.this, info.data);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                WebViewActivity.start(MiddlePage.this, info.data);
                            }
                            break;
                    }
                } else {
                    ToastHelper.showToast(info.msg);
                }
                finish();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                finish();
            }
        });
    }

    /**
     * Sends the installed version name to the server. On 200 it enqueues a task for slot 1 of the
     * application's shared otherQueue, and the task shows the update dialog, whose three listeners
     * each finish this page. On code -30001 it resets the stored update check time to 0, and on
     * other codes or a network failure it skips the dialog; these paths call markSlotReady(1) in
     * place of queueing, then toast and finish.
     */
    private void checkVersion() {
        loadingDialog.show();
        String version = AppUtils.getVersionName(this);
        Map<String, String> map = new TreeMap<>();
        map.put("version", version);
        DataRepository.getInstance().getVersionInfo(map, new ApiCallback<BasicInfo<VersionsInfo>>() {
            @Override
            public void onSuccess(BasicInfo<VersionsInfo> info) {
                loadingDialog.dismiss();
                if (info.code == 200) {
                    VersionsInfo versionsInfo = info.data;
                    MainApplication.instance.getMonitorObserver().otherQueue.enqueue(1, new MonitorObserver.DismissableTask() {
                        @Override
                        public void run() {
                            UpdateDialog dialog = new UpdateDialog(MiddlePage.this, versionsInfo).setListener(new UpdateDialog.UpdateDialogListener() {
                                @Override
                                public void onConfirm() {
                                    finish();
                                }

                                @Override
                                public void onCancel() {
                                    finish();
                                }

                                @Override
                                public void onClose() {
                                    finish();
                                }
                            });
                            // finishCurrent is tied to dismissal, not to a button, so it also runs
                            // when the dialog closes by another route.
                            dialog.setOnDismissListener(d -> MainApplication.instance.getMonitorObserver().otherQueue.finishCurrent());
                            dialog.show();
                        }

                        @Override
                        public void dismissDialog() {

                        }
                    });
                } else if (info.code == -30001) {
                    UserManager.setUpdateCheckTime(0L);
                    MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                    ToastHelper.showToast(getString(R.string.new_versions));
                    finish();
                } else {
                    MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                    ToastHelper.showToast(info.msg);
                    finish();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                MainApplication.instance.getMonitorObserver().otherQueue.markSlotReady(1);
                loadingDialog.dismiss();
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                finish();
            }
        });
    }
}
