/*
 * Plays one video full screen from a URL, with a cover image and a title, all passed in by
 * `start`. `onCreate` removes the window title and status bar, selects the player backend and
 * calls `initPlayer`. That method sets up the player, the thumbnail, the back button and an
 * `OrientationUtils` helper, then starts playback. Pause and resume follow the activity lifecycle,
 * and `onDestroy` releases all players and the orientation listener. Back in landscape is routed
 * to the hidden fullscreen button; otherwise it clears the player callbacks and leaves.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class VideoPlayActivity extends BaseActivity {
    /**
     * Created in `initPlayer`. It is shared by the fullscreen button's listener and by
     * `onBackPressed`, which reads the current screen type from it.
     */
    private OrientationUtils orientationUtils;
    @BindView(R.id.video_player)
    StandardGSYVideoPlayer videoPlayer;

    /**
     * @param url   视频地址
     * @param image 图片地址
     * @param title 视频播放页显示标题
     */
    public static void start(Activity activity, String url, String image, String title) {
        Intent intent = new Intent(activity, VideoPlayActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("image", image);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this runs before
        // `setContentView` and the base class's `onCreate`.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = this.getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);
        ButterKnife.bind(this);
        // The backend is chosen before `initPlayer` calls `setUp`, so this video uses the
        // library's system player manager.
        PlayerFactory.setPlayManager(SystemPlayerManager.class);
        initPlayer();
    }

    private void initPlayer() {
        Intent intent = getIntent();
        videoPlayer.setUp(intent.getStringExtra("url"), true, intent.getStringExtra("title"));
        // The thumbnail view is created here and loaded asynchronously, with a banner placeholder
        // shown until the image arrives.
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        videoPlayer.setThumbImageView(imageView);
        ImageLoader.getInstance().displayImage(intent.getStringExtra("image"), imageView, MainApplication.createImageOptions(R.mipmap.img_holder_banner));
        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);
        videoPlayer.getBackButton().setVisibility(View.VISIBLE);
        orientationUtils = new OrientationUtils(this, videoPlayer);
        videoPlayer.setAutoFullWithSize(true);
        // The button is hidden but still given a listener, because `onBackPressed` triggers it
        // with `performClick`, which runs the listener whatever the view's visibility.
        videoPlayer.getFullscreenButton().setVisibility(View.GONE);
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orientationUtils.resolveByClick();
            }
        });

        videoPlayer.setIsTouchWiget(false);
        // The player's own back button goes through `onBackPressed`, so it gets the same landscape
        // handling as the system back key.
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Playback starts only after the thumbnail, listeners and orientation helper are all in
        // place.
        videoPlayer.startPlayLogic();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing here stops playback while the activity is not in the foreground; `onResume`
        // continues it.
        videoPlayer.onVideoPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        videoPlayer.onVideoResume();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the library's shared player state. The null check covers the case where
        // `initPlayer` never assigned the orientation helper.
        GSYVideoManager.releaseAllVideos();
        if (orientationUtils != null)
            orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // While the screen is landscape, back goes through the fullscreen button, which calls
        // orientationUtils.resolveByClick(), and the activity stays open.
        if (orientationUtils.getScreenType() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }
        // Clearing the callbacks first keeps player events from reaching the player's callbacks
        // while the activity closes.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }


}
