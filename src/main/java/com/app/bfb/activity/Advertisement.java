/*
 * Shows a cached start-up ad image with a three-second skip countdown, then moves to MainActivity.
 * start passes an ImageBean as "DATA". onCreate reads it, starts CountdownHandler ticking each
 * second, and loads the image from the cache directory by img_id. With no bean or no cached file
 * it goes straight to MainActivity. Tapping the image opens MiddlePage with the ad's info, tapping
 * skip goes to main, and a finished countdown increments the ad's show count.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.AdvertisementInfo;
import com.bumptech.glide.Glide;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.ActivityHelper;
import unnamed.Analytics;
import unnamed.Paths;
import unnamed.UserManager;

public class Advertisement extends BaseActivity {
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.skipTv)
    TextView skipTv;
    private Handler countdownHandler;

    private AdvertisementInfo.ImageBean imageBean;

    public static void start(Context context, AdvertisementInfo.ImageBean imageBean) {
        Intent intent = new Intent(context, Advertisement.class);
        intent.putExtra("DATA", imageBean);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.advertisement);
        ButterKnife.bind(this);
        ActivityHelper.setStatusBarLightMode(this, true);

        // Null when the activity was started without the "DATA" extra.
        imageBean = (AdvertisementInfo.ImageBean) getIntent().getSerializableExtra("DATA");
        if (imageBean != null) {
            countdownHandler = new CountdownHandler(this, imageBean.img_id, skipTv);
            countdownHandler.sendEmptyMessageDelayed(0, 1000);

            File cacheFile = new File(Paths.imageCacheDir, imageBean.img_id);
            if (cacheFile.exists()) {
                Glide.with(this).load(cacheFile).into(imageView);
            } else {
                // The countdown is already queued at this point; goToMain calls finish, which
                // removes that pending tick.
                goToMain();
            }
        } else {
            goToMain();
        }
    }

    @OnClick({R.id.imageView, R.id.skipTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView:
                // Both the image tap and the skip tap store a show count of 3 for this img_id.
                UserManager.setAdShowCount(imageBean.img_id, 3);
                MiddlePage.start(this, imageBean.info);
                finish();
                Analytics.trackEvent("Start-advertising", "Type", "Click");
                break;
            case R.id.skipTv:
                UserManager.setAdShowCount(imageBean.img_id, 3);
                goToMain();
                Analytics.trackEvent("Start-advertising", "Type", "Skip");
                break;
        }
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * Removing queued ticks stops a late countdown tick from starting MainActivity a second time
     * after a click or skip. The handler's own exit also passes through here.
     */
    @Override
    public void finish() {
        super.finish();
        if (countdownHandler != null) {
            countdownHandler.removeMessages(0);
        }
    }

    /**
     * Holds its references weakly so a queued message does not keep a finished activity alive.
     */
    static class CountdownHandler extends Handler {
        WeakReference<Activity> activityRef;
        WeakReference<String> imgIdRef;
        WeakReference<TextView> skipViewRef;

        /**
         * Counts down once per second: 2 at 1 s, 1 at 2 s, and 0 at 3 s, when it increments the
         * show count and leaves for MainActivity.
         */
        int countdown = 3;

        CountdownHandler(Activity activity, String imgId, TextView skipView) {
            this.activityRef = new WeakReference<>(activity);
            this.imgIdRef = new WeakReference<>(imgId);
            this.skipViewRef = new WeakReference<>(skipView);
        }

        @Override
        public void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // Once the activity is collected the tick stops without rescheduling.
            if (activity == null) {
                return;
            }
            switch (msg.what) {
                case 0:
                    countdown--;
                    if (countdown <= 0) {
                        // Read-then-write increment of the stored show count for this image.
                        int count = UserManager.getAdShowCount(imgIdRef.get());
                        UserManager.setAdShowCount(imgIdRef.get(), count + 1);

                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
                    } else {
                        sendEmptyMessageDelayed(0, 1000);
                    }
                    // Runs on every tick, including the last one, so the label ends at "0 跳过" as
                    // the activity closes.
                    skipViewRef.get().setText(String.format("%s 跳过", countdown));
                    break;
            }
        }
    }
}
