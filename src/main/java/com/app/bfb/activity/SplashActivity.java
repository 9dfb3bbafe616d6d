package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.AdvertisementInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.ConfigurationInfo;

import java.io.File;
import java.util.TreeMap;

import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.ConfigCache;
import unnamed.DataRepository;
import unnamed.DownloadListener;
import unnamed.GsonHolder;
import unnamed.Paths;
import unnamed.UserManager;

/**
 * The launcher: goes on to the introduction on the first run, to a start-up ad when one is
 * cached, else to the main screen; and keeps the server's configuration and ads.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        AdvertisementInfo.ImageBean ad = cachedAd();
        refreshConfig();
        refreshAds();
        if (!UserManager.isGuideShown()) {
            // The first run shows the introduction, which goes on to the main screen.
            UserManager.setGuideShown();
            startActivity(new Intent(this, GuideActivity.class));
        } else if (ad != null) {
            Advertisement.start(this, ad);
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    private static SharedPreferences prefs() {
        return MainApplication.instance.getSharedPreferences("advertisement", Context.MODE_PRIVATE);
    }

    /**
     * The first stored ad whose image is downloaded and that was shown fewer than 3 times, or
     * null.
     */
    private static AdvertisementInfo.ImageBean cachedAd() {
        AdvertisementInfo info = GsonHolder.getGson().fromJson(prefs().getString("ads", "{}"), AdvertisementInfo.class);
        for (AdvertisementInfo.ImageBean bean : info.image) {
            if (new File(Paths.imageCacheDir, bean.img_id).exists() && UserManager.getAdShowCount(bean.img_id) < 3) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Fetches the whole configuration and keeps it for the screens.
     */
    private static void refreshConfig() {
        DataRepository.getInstance().getConfiguration(new TreeMap<String, String>(), new ApiCallback<BasicResult<ConfigurationInfo>>() {
            @Override
            public void onSuccess(BasicResult<ConfigurationInfo> result) {
                if (result.meta.code == 200 && result.results != null) {
                    ConfigCache.save(result.results);
                }
            }

            @Override
            public void onFailure(Call<BasicResult<ConfigurationInfo>> call, Throwable throwable) {
            }
        });
    }

    /**
     * Stores the server's ads and downloads each image not yet in Paths.imageCacheDir, named by
     * its img_id.
     */
    private static void refreshAds() {
        DataRepository.getInstance().getAdvertisement(new ApiCallback<BasicResult<AdvertisementInfo>>() {
            @Override
            public void onSuccess(BasicResult<AdvertisementInfo> result) {
                if (result.results == null) {
                    return;
                }
                prefs().edit().putString("ads", GsonHolder.getGson().toJson(result.results)).apply();
                for (AdvertisementInfo.ImageBean bean : result.results.image) {
                    final File file = new File(Paths.imageCacheDir, bean.img_id);
                    if (!file.exists()) {
                        // Written under another name first, so that a file under img_id is whole.
                        DataRepository.getInstance().download(bean.img, Paths.imageCacheDir, bean.img_id + ".part", new DownloadListener() {
                            @Override
                            public void onProgress(long done, long total) {
                            }

                            @Override
                            public void onSuccess(File downloaded) {
                                downloaded.renameTo(file);
                            }

                            @Override
                            public void onFailure(Throwable throwable) {
                            }
                        });
                    }
                }
            }

            @Override
            public void onFailure(Call<BasicResult<AdvertisementInfo>> call, Throwable throwable) {
            }
        });
    }
}
