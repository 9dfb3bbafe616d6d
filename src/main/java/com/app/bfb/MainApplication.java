package com.app.bfb;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;

import com.app.bfb.entites.MyObjectBox;
import com.app.bfb.service.MonitorObserver;
import com.blankj.utilcode.util.NetworkUtils;
import com.mob.pushsdk.MobPush;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.HttpUrl;
import unnamed.ActivityStack;
import unnamed.AppForegroundMonitor;
import unnamed.BaseUrls;
import unnamed.BoolSwitch;
import unnamed.DataRepository;
import unnamed.DefaultOperations;
import unnamed.MobPushMessageReceiver;

/**
 * The app: sets up what the screens expect before the first one opens, and holds the state that
 * they share.
 */
public class MainApplication extends Application {
    public static MainApplication instance;
    /**
     * Password of the IM account that PushAccountManager signs the user in with.
     */
    public static String pushKey = "bfb_im";
    /**
     * Whether the user has ticked the agreement on the sign-in page.
     */
    public boolean agreementChecked;
    /**
     * Whether the goods lists' replies let the commission be shown (their if_see is 1).
     */
    private boolean commissionVisible;
    private MonitorObserver monitorObserver;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(AppForegroundMonitor.getInstance());
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this).imageDownloader(new BaseImageDownloader(this) {
            // An image of a host that has a base URL set (BaseUrls) is fetched there, as ApiService2's
            // requests to fixed hosts are.
            @Override
            protected HttpURLConnection createConnection(String url, Object extra) throws IOException {
                HttpUrl image = HttpUrl.parse(url);
                String baseUrl = image == null ? null : BaseUrls.get(image.host());
                if (baseUrl != null) {
                    url = BaseUrls.rebase(image, HttpUrl.get(baseUrl)).toString();
                }
                return super.createConnection(url, extra);
            }
        }).build());
        DefaultOperations.boxStore = MyObjectBox.builder().androidContext(this).build();
        DataRepository.getInstance().init(this);
        monitorObserver = new MonitorObserver();
        MobPush.addPushReceiver(new MobPushMessageReceiver());
        // Tells the screens of each change of connection (StartLoginPage's no-network banner).
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBus.getDefault().post(new BoolSwitch(NetworkUtils.isConnected()));
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public MonitorObserver getMonitorObserver() {
        return monitorObserver;
    }

    public boolean isCommissionVisible() {
        return commissionVisible;
    }

    public void setCommissionVisible(boolean commissionVisible) {
        this.commissionVisible = commissionVisible;
    }

    /**
     * Image options with the given placeholder (0 for none) while loading, on an empty URI and on
     * failure, cached in memory and on disk.
     */
    public static DisplayImageOptions createImageOptions(int placeholderRes) {
        return imageOptions(placeholderRes).build();
    }

    /**
     * Like createImageOptions, with the image faded in once loaded.
     */
    public static DisplayImageOptions createFadeImageOptions(int placeholderRes) {
        return imageOptions(placeholderRes).displayer(new FadeInBitmapDisplayer(300)).build();
    }

    private static DisplayImageOptions.Builder imageOptions(int placeholderRes) {
        return new DisplayImageOptions.Builder()
                .showImageOnLoading(placeholderRes)
                .showImageForEmptyUri(placeholderRes)
                .showImageOnFail(placeholderRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .bitmapConfig(Bitmap.Config.RGB_565);
    }
}
