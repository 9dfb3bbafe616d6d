/*
 * Hosts a WebView inside the fragment's FrameLayout, configures it, and loads the "url" extra of
 * the host activity's intent unless handleDeepLink recognizes it as a product link and opens a
 * native goods-detail screen instead. The WebViewClient routes every navigation: payment and app
 * schemes become Intents, product links go through the same extract and handle methods, app-host
 * routes dispatch to native screens, and only http, https and file URLs load in the view. The
 * chrome client handles progress, title, fullscreen views, file choosing and geolocation. File and
 * geolocation callbacks are stored in fields and completed later in onActivityResult by request
 * code: 0 for a file pick, 1 for an auth result and 10 for permissions.
 */
package com.app.bfb.web_view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.ShareRegisterActivity;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.base.BaseFragment;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.view.PermissionActivity;
import com.orhanobut.logger.Logger;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.UMShareAPI;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

import unnamed.AuthSuccessEvent;
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;
import unnamed.JsBridge;
import unnamed.DebugLog;
import unnamed.PermissionChecker;
import unnamed.ResultListener;
import unnamed.SchemeParser;
import unnamed.TextMatcher;
import unnamed.ToastHelper;
import unnamed.UserPathTracker;

public class WebViewFragment extends BaseFragment {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    /**
     * The layout id R.id.webView refers to a FrameLayout container; initWebView adds the WebView,
     * and any fullscreen custom view, into it in code.
     */
    @BindView(R.id.webView)
    FrameLayout frameLayout;
    /**
     * Set in onCreateView and released in onDestroyView, which nulls both bound views.
     */
    Unbinder unbinder;
    /**
     * Null until initWebView runs; onDestroyView destroys the WebView but leaves this field set.
     */
    public WebView webView;
    /**
     * The "id" extra of the host intent. A product link whose extracted id equals it stays in the
     * WebView instead of reopening a detail screen for the same item.
     */
    private String itemId;
    /**
     * Pending callback from the older file-chooser entry point, answered and cleared in
     * onActivityResult for request 0.
     */
    private ValueCallback<Uri> uploadMessage;
    /**
     * Pending callback from onShowFileChooser, answered and cleared the same way so the page is
     * not answered twice.
     */
    private ValueCallback<Uri[]> uploadMessageArray;
    /**
     * Geolocation is granted only when neither of these two permissions is missing.
     */
    private static final String[] LOCATION_PERMISSIONS = new String[]{
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Saved with geolocationOrigin when the page asks for location, so case 10 of onActivityResult
     * can grant it after the permission screen returns.
     */
    private GeolocationPermissionsCallback geolocationCallback;
    private String geolocationOrigin;
    /**
     * Starts as the intent URL and is replaced by each URL reported to onPageFinished.
     */
    private String pageUrl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.web_fragment, container, false);
        unbinder = ButterKnife.bind(this, fragmentView);
        // initWebView uses the bound frameLayout and progressBar, so the bind must run first.
        initWebView();
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // On every resume the intent's url extra is searched again, and any h5 id TextMatcher
        // finds is recorded with UserPathTracker, so one page can be recorded several times.
        String h5Id = TextMatcher.findH5Id(activity.getIntent().getStringExtra("url"));
        if (h5Id != null) {
            UserPathTracker.addEventId(h5Id);
        }
        // Closes the base class's loading dialog if it is still showing, such as one opened by
        // fetchAuthResult.
        loadingDialog.dismiss();
    }

    private void initWebView() {
        // Called before the WebView is constructed, so this instance uses the system WebView core
        // rather than the X5 core.
        QbSdk.forceSysWebView();
        webView = new WebView(context);
        frameLayout.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        initProgressBar();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    DebugLog.log("---------url--------" + url);
                    // This pay scheme is handed to the system through ACTION_VIEW; if nothing can
                    // handle it, startActivity throws and the catch below returns false.
                    if (url.startsWith("weixin://wap/pay?")) {//微信支付
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);
                        return true;
                    }
                    if (TextMatcher.isJdLink(url)) {
                        // When the extracted id is empty or equals itemId, handleSkuLink returns
                        // false and the page loads in the WebView.
                        return handleSkuLink(url);
                    }
                    if (url.startsWith("intent://")) {
                        return true;
                    }
                    if (TextMatcher.isTmallLink(url)) {
                        return handleItemLink(url);
                    }
                    // If some activity resolves the pay URL, it is started and the host activity
                    // finishes. Otherwise the toast asks the user to install the payment app, and
                    // false lets the WebView attempt the URL itself.
                    if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                        if (resolves.size() > 0) {
                            activity.startActivityIfNeeded(intent, -1);
                            activity.finish();
                            return true;
                        } else {
                            ToastHelper.showToast("请安装支付宝");
                        }
                        return false;
                    }
                    // This scheme is consumed without loading or launching anything.
                    if (url.startsWith("pinduoduo://")) {
                        return true;
                    }
                    if (TextMatcher.isPddLink(url)) {
                        return handleGoodsLink(url);
                    }
                    // App-host URLs are split by SchemeParser into a route name and a Bundle.
                    // Every branch returns true, so these URLs never load in the WebView; an
                    // unknown route only shows a toast asking the user to update.
                    if (url.startsWith("https://www.shopapp.example")) {
                        Pair<String, Bundle> found = SchemeParser.parseRoute(url);
                        if (TextUtils.equals(found.first, "goods_detail")) {
                            Bundle bundle = found.second;
                            String laiyuan = bundle.getString("laiyuan");
                            String id = bundle.getString("id");
                            // Integer.parseInt throws if laiyuan is missing or not numeric; the
                            // outer catch then makes the method return false.
                            GoodsActionHelper.openGoodsDetail((BaseActivity) activity, id, Integer.parseInt(laiyuan));
                        } else if (TextUtils.equals(found.first, "taobaoAuth")) {
                            Bundle bundle = found.second;
                            final String authUrl = bundle.getString("url");
                            // Login comes first. On success TbAuthActivity starts with request
                            // code 1, so its result arrives in case 1 of onActivityResult. On
                            // failure a toast is shown and the host activity finishes.
                            AlibcLogin.getInstance().showLogin(new AlibcLoginCallback() {
                                @Override
                                public void onSuccess(int loginResult, String openId, String userNick) {
                                    TbAuthActivity.start(WebViewFragment.this, authUrl, 1);
                                }

                                @Override
                                public void onFailure(int code, String msg) {
                                    ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_fail));
                                    activity.finish();
                                }
                            });
                        } else if (TextUtils.equals(found.first, "shareRegister")) {
                            Bundle bundle = found.second;
                            String code = bundle.getString("code");
                            ShareRegisterActivity.start(activity, code);
                        } else {
                            ToastHelper.showToast("版本过低，请更新至最新版本");
                        }
                        return true;
                    }
                    // Other third-party schemes are launched only if an activity resolves them,
                    // and they are consumed either way.
                    if (SchemeParser.isThirdPartyScheme(url)) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        List<ResolveInfo> resolves = activity.getPackageManager().queryIntentActivities(intent, 0);
                        if (!resolves.isEmpty()) {
                            startActivity(intent);
                        }
                        return true;
                    }
                    // Only http, https and file URLs reach the WebView here. For example,
                    // "tel:123" returns true and is not loaded.
                    return !(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return false;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load, so a page with a certificate error is not shown.
                handler.cancel();
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                try {
                    pageUrl = url;
                    if (url != null) {
                        if (activity instanceof WebViewActivity) {
                            WebViewActivity webViewActivity = (WebViewActivity) activity;
                            // The close button is hidden on these three listed pages and shown on
                            // all others.
                            if (url.startsWith("https://so.m.jd.com/ware/search.action?") || url.startsWith("http://www.partner-shop.example/app/taolist/") || url.startsWith("https://m.partner-shop.example/wap/common/helpList")) {
                                webViewActivity.imgClose.setVisibility(View.INVISIBLE);
                            } else {
                                webViewActivity.imgClose.setVisibility(View.VISIBLE);
                            }
                        }
                        // Reaching this auth page calls fetchAuthResult, which sets the activity
                        // result and finishes the activity.
                        if (url.startsWith("https://other.app-host.example/taoaccredit")) {
                            fetchAuthResult();
                        }
                    }
                    if (activity instanceof MainActivity) {
                        MainActivity mainActivity = (MainActivity) activity;
                        // After each page, MainActivity's back button is shown only while the
                        // WebView has history to go back to.
                        if (webView.canGoBack()) {
                            mainActivity.binding.imgBack.setVisibility(View.VISIBLE);
                        } else {
                            mainActivity.binding.imgBack.setVisibility(View.GONE);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            // The fullscreen view supplied by the page, held between onShowCustomView and
            // onHideCustomView.
            View customView;

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden at 100 and otherwise shows the value directly, which matches
                // the max of 100 set in initProgressBar.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                    progressBar.setProgress(newProgress);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
                super.onReceivedTitle(webView, title);
                if (title != null) {
                    String url = webView.getUrl();
                    // A title that is part of the current URL is not put in the header, as when a
                    // page reports its address as its title.
                    if (!url.contains(title)) {
                        if (activity instanceof WebViewActivity) {
                            ((WebViewActivity) activity).titleText.setText(title);
                        }
                    }
                }
            }

            @Override
            public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
                // The WebView is hidden while the custom view fills the container, and
                // onHideCustomView reverses both steps.
                webView.setVisibility(View.GONE);
                customView = view;
                frameLayout.addView(customView);
                super.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                webView.setVisibility(View.VISIBLE);
                frameLayout.removeView(customView);
                customView = null;
                super.onHideCustomView();
            }

            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                // The callback is answered in onActivityResult for request 0. Returning true tells
                // the WebView that the app will call it.
                uploadMessageArray = filePathCallback;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    0);
                return true;
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // The older chooser entry point uses the same request code 0 and is answered
                // through uploadMessage.
                uploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                startActivityForResult(
                    Intent.createChooser(intent, "File Browser"),
                    0);
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
                Logger.i("onGeolocationPermissionsShowPrompt == " + origin);
                geolocationOrigin = origin;
                geolocationCallback = callback;
                // If either location permission is missing, PermissionActivity starts with request
                // 10 and the stored callback waits for onActivityResult. Otherwise the origin is
                // allowed at once and the decision is retained.
                PermissionChecker permissionChecker = new PermissionChecker(context);
                boolean check = permissionChecker.lacksPermissions(LOCATION_PERMISSIONS);
                if (check) {
                    PermissionActivity.start(activity, 10, LOCATION_PERMISSIONS);
                } else {
                    callback.invoke(origin, true, true);
                }
            }
        });
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // A wide viewport together with overview mode fits the page to the screen width.
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // JavaScript must be enabled for the JsBridge added below to be reachable from the page.
        settings.setJavaScriptEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        // The cache, database and geolocation stores live in private app directories.
        settings.setAppCachePath(activity.getDir("appcache", Context.MODE_PRIVATE).getPath());
        settings.setDatabasePath(activity.getDir("databases", Context.MODE_PRIVATE).getPath());
        settings.setGeolocationDatabasePath(activity.getDir("geolocation", Context.MODE_PRIVATE)
            .getPath());
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // never allow mixed content
            settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The marker appended to the system user agent lets pages tell that they are running
        // inside the app.
        String userAgent = settings.getUserAgentString() + "; app/apphost_Android";
        settings.setUserAgent(userAgent);

        JsBridge jsBridge = new JsBridge(this, activity);
        // Page scripts reach JsBridge as the global AndroidWebView object.
        webView.addJavascriptInterface(jsBridge, "AndroidWebView");
        Intent intent = activity.getIntent();
        String url = intent.getStringExtra("url");
        pageUrl = url;
        itemId = intent.getStringExtra("id");
        // If the start URL is a product link that opens a native detail screen, it is never loaded
        // in the WebView.
        boolean handled = handleDeepLink(url);
        if (!handled) {
            webView.loadUrl(url);
        }

        CookieSyncManager.createInstance(activity);
        CookieSyncManager.getInstance().sync();
    }

    private void initProgressBar() {
        // A max of 100 matches the 0–100 scale of newProgress.
        progressBar.setMax(100);
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.color_progressbar));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls progressBar and frameLayout before the WebView's children are removed and
        // the WebView is destroyed.
        unbinder.unbind();
        if (webView != null) {
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Every result goes to the share SDK first, including request codes the switch below does
        // not handle.
        UMShareAPI.get(context).onActivityResult(requestCode, resultCode, intent);
        switch (requestCode) {
            //响应文件上传返回
            case 0:
                // On success both pending callbacks receive the picked Uri, which is null when no
                // intent came back. The array callback still gets a one-element array even when
                // that Uri is null.
                if (resultCode == Activity.RESULT_OK) {
                    switch (requestCode) {
                        case 0:
                            if (uploadMessage != null) {
                                Uri result = intent == null ? null : intent.getData();
                                uploadMessage.onReceiveValue(result);
                                uploadMessage = null;
                            }
                            if (uploadMessageArray != null) {
                                Uri result = intent == null ? null : intent.getData();
                                uploadMessageArray.onReceiveValue(new Uri[]{result});
                                uploadMessageArray = null;
                            }
                            break;
                        case 1:
                            String path = intent.getData().getPath();
                            break;
                    }

                } else if (resultCode == Activity.RESULT_CANCELED) {
                    // On cancel, null is delivered so the page can open its chooser again; any
                    // other result code leaves the callbacks pending.
                    if (uploadMessage != null) {
                        uploadMessage.onReceiveValue(null);
                        uploadMessage = null;
                    }
                    if (uploadMessageArray != null) {
                        uploadMessageArray.onReceiveValue(null);
                        uploadMessageArray = null;
                    }
                }

                break;
            case 1:
                // The cancel reason comes from the "DATA" extra set by fetchAuthResult; with no
                // intent, a null reason is shown. Any other result counts as success: a toast is
                // shown, AuthSuccessEvent is posted on EventBus and the page reloads.
                if (resultCode == Activity.RESULT_CANCELED) {
                    String reason = null;
                    if (intent != null) {
                        reason = intent.getStringExtra("DATA");
                    }
                    ToastHelper.showToast(reason);
                    activity.finish();
                } else {
                    ToastHelper.showToast(MainApplication.instance.getString(R.string.auth_success));
                    EventBus.getDefault().post(new AuthSuccessEvent());
                    if (webView != null)
                        webView.reload();
                }
                // The login session is ended after either outcome; both callbacks ignore the
                // result.
                AlibcLogin.getInstance().logout(new AlibcLoginCallback() {
                    @Override
                    public void onSuccess(int loginResult, String openId, String userNick) {

                    }

                    @Override
                    public void onFailure(int code, String msg) {

                    }
                });
                break;
            case 10:
                // Location is granted only when permissions were granted; otherwise the stored
                // callback is never invoked.
                if (resultCode == PermissionActivity.PERMISSIONS_GRANTED) {
                    if (geolocationCallback != null) {
                        geolocationCallback.invoke(geolocationOrigin, true, true);
                    }
                }
                break;
        }
    }

    /**
     * Used for the start URL only. isJdLink, isTmallLink and isPddLink are tested in that order
     * and the first match decides; any other URL returns false.
     */
    private boolean handleDeepLink(String url) {
        if (TextMatcher.isJdLink(url)) {
            return handleSkuLink(url);
        } else if (TextMatcher.isTmallLink(url)) {
            return handleItemLink(url);
        } else if (TextMatcher.isPddLink(url)) {
            return handleGoodsLink(url);
        }
        return false;
    }

    /**
     * Opens a detail screen with source 2 only when the id is non-empty and differs from itemId.
     */
    private boolean handleSkuLink(String url) {
        String skuId = extractSkuId(url);
        if (!TextUtils.isEmpty(skuId) && !TextUtils.equals(itemId, skuId)) {
            GoodsActionHelper.openGoodsDetail((BaseActivity) activity, skuId, 2);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Three patterns are tried in order and the first one found wins; the first run of digits is
     * then taken from the match. For example, ".../100012345.html?sku=9" gives "/100012345.html"
     * and then "100012345", and "?wareId=77&x=1" gives "?wareId=77" and then "77". With no match,
     * "" is returned.
     */
    public static String extractSkuId(String url) {
        String sku = "";
        Pattern htmlPattern = Pattern.compile("/\\d+\\.html");
        Matcher htmlMatcher = htmlPattern.matcher(url);
        if (htmlMatcher.find()) {
            sku = htmlMatcher.group();
        } else {
            Pattern skuPattern = Pattern.compile("[?&]sku=\\d+");
            Matcher skuMatcher = skuPattern.matcher(url);
            if (skuMatcher.find()) {
                sku = skuMatcher.group();
            } else {
                Pattern wareIdPattern = Pattern.compile("[?&]wareId=\\d+");
                Matcher wareIdMatcher = wareIdPattern.matcher(url);
                if (wareIdMatcher.find()) {
                    sku = wareIdMatcher.group();
                }
            }
        }
        // This second pass strips the "/", "sku=" or "wareId=" text around the number.
        if (!sku.isEmpty()) {
            Pattern skuNumPattern = Pattern.compile("\\d+");
            Matcher skuNumMatcher = skuNumPattern.matcher(sku);
            if (skuNumMatcher.find()) {
                sku = skuNumMatcher.group();
            }
        }
        return sku;
    }

    /**
     * Same rule as handleSkuLink, with source 1.
     */
    private boolean handleItemLink(String url) {
        String itemId = extractItemId(url);
        if (!TextUtils.isEmpty(itemId) && !TextUtils.equals(this.itemId, itemId)) {
            GoodsActionHelper.openGoodsDetail((BaseActivity) activity, itemId, 1);
            return true;
        } else {
            return false;
        }
    }

    /**
     * item_id is preferred over id. For example, "?id=5&item_id=9" gives "9". Because of the
     * leading [?&], "?uid=3" does not match and "" is returned.
     */
    public static String extractItemId(String url) {
        String itemId = "";
        Pattern itemIdPattern = Pattern.compile("[?&]item_id=(\\d+)");
        Matcher itemIdMatcher = itemIdPattern.matcher(url);
        if (itemIdMatcher.find()) {
            itemId = itemIdMatcher.group(1);
        } else {
            Pattern idPattern = Pattern.compile("[?&]id=(\\d+)");
            Matcher idMatcher = idPattern.matcher(url);
            if (idMatcher.find()) {
                itemId = idMatcher.group(1);
            }
        }
        return itemId;
    }

    /**
     * Same rule as handleSkuLink, with source 3.
     */
    private boolean handleGoodsLink(String url) {
        String goodsId = extractGoodsId(url);
        if (!TextUtils.isEmpty(goodsId) && !TextUtils.equals(itemId, goodsId)) {
            GoodsActionHelper.openGoodsDetail((BaseActivity) activity, goodsId, 3);
            return true;
        } else {
            return false;
        }
    }

    /**
     * For example, "?goods_id=123&x=1" gives "123"; a URL without goods_id followed by digits
     * gives "".
     */
    public static String extractGoodsId(String url) {
        String goodsId = "";
        Pattern pattern = Pattern.compile("[?&]goods_id=(\\d+)");
        Matcher matcher = pattern.matcher(url);
        if (matcher.find()) {
            goodsId = matcher.group(1);
        }
        return goodsId;
    }

    /**
     * Code 200 gives RESULT_OK with result.data, any other code gives RESULT_CANCELED with
     * result.msg, and a request failure gives RESULT_CANCELED with a connection-error text. The
     * activity finishes in every case, so the caller's onActivityResult reads "DATA".
     */
    private void fetchAuthResult() {
        loadingDialog.show();
        DataRepository.getInstance().getTaobaoAuthResult(new ResultListener<BasicInfo<String>>() {
            @Override
            public void onSuccess(BasicInfo<String> result) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                if (result.code == 200) {
                    intent.putExtra("DATA", result.data);
                    activity.setResult(Activity.RESULT_OK, intent);
                } else {
                    intent.putExtra("DATA", result.msg);
                    activity.setResult(Activity.RESULT_CANCELED, intent);
                }
                activity.finish();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("DATA", MainApplication.instance.getString(R.string.connected_error));
                activity.setResult(Activity.RESULT_CANCELED, intent);
                activity.finish();
            }
        });
    }
}
