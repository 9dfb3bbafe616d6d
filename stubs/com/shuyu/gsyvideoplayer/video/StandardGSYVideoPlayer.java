// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video), which no
// registry serves here: a video view playing one URL through the engine from PlayerFactory
// (android.media.MediaPlayer) onto a TextureView, fitted to keep the video's shape. It shows the
// thumbnail until playback starts, a spinner while preparing, a play icon while stopped; a tap
// plays or pauses, and a failed video is retried by the next tap.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class StandardGSYVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private static final int WRAP = LayoutParams.WRAP_CONTENT;
    private final TextureView texture;
    private final FrameLayout thumb;
    private final ProgressBar loading;
    private final ImageView startIcon;
    private final ImageView backButton;
    private final TextView titleView;
    private final ImageView fullscreenButton;
    private String url;
    private SystemPlayerManager manager;
    private Surface surface;
    private boolean prepared;
    /** The user wants it playing; the activity may still hold it paused. */
    private boolean wanted;
    private boolean pausedByActivity;
    private boolean autoFullWithSize;
    private int videoWidth;
    private int videoHeight;

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        texture = new TextureView(context);
        texture.setSurfaceTextureListener(this);
        addView(texture, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        addView(loading, new LayoutParams(WRAP, WRAP, Gravity.CENTER));
        startIcon = new ImageView(context);
        startIcon.setImageResource(android.R.drawable.ic_media_play);
        addView(startIcon, new LayoutParams(WRAP, WRAP, Gravity.CENTER));

        LinearLayout top = new LinearLayout(context);
        top.setGravity(Gravity.CENTER_VERTICAL);
        backButton = new ImageView(context);
        backButton.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        backButton.setVisibility(GONE);
        top.addView(backButton);
        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        top.addView(titleView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, WRAP, Gravity.TOP));
        fullscreenButton = new ImageView(context);
        fullscreenButton.setImageResource(android.R.drawable.ic_menu_crop);
        addView(fullscreenButton, new LayoutParams(WRAP, WRAP, Gravity.BOTTOM | Gravity.END));

        setOnClickListener(v -> {
            if (player() == null) {
                startPlayLogic();
            } else {
                wanted = !wanted;
                update();
            }
        });
    }

    /** cacheWithPlay is not used: MediaPlayer streams the URL itself. */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        titleView.setText(title);
        return true;
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public ImageView getBackButton() {
        return backButton;
    }

    public ImageView getFullscreenButton() {
        return fullscreenButton;
    }

    /** With this on, a video taller than wide stays in portrait when going full screen. */
    public void setAutoFullWithSize(boolean autoFullWithSize) {
        this.autoFullWithSize = autoFullWithSize;
    }

    public boolean isVerticalFullByVideoSize() {
        return autoFullWithSize && videoHeight > videoWidth;
    }

    /** This player has no swipe gestures (seek, volume, brightness), which is what false asks for. */
    public void setIsTouchWiget(boolean touchWidget) {
    }

    /** This player reports no events to callbacks; the app only clears them with null. */
    public void setVideoAllCallBack(Object callBack) {
    }

    /** Releases whatever was playing and starts preparing this URL; it plays once prepared. */
    public void startPlayLogic() {
        manager = PlayerFactory.getPlayManager();
        GSYVideoManager.setCurrent(manager);
        prepared = false;
        wanted = true;
        MediaPlayer player = manager.getMediaPlayer();
        player.setOnPreparedListener(p -> {
            prepared = true;
            update();
        });
        player.setOnVideoSizeChangedListener((p, width, height) -> {
            videoWidth = width;
            videoHeight = height;
            fit();
        });
        player.setOnCompletionListener(p -> {
            wanted = false;
            update();
        });
        player.setOnErrorListener((p, what, extra) -> {
            fail();
            return true;
        });
        if (surface != null) {
            player.setSurface(surface);
        }
        try {
            player.setDataSource(url);
            player.prepareAsync();
            update();
        } catch (Exception e) {
            fail();
        }
    }

    public void onVideoPause() {
        pausedByActivity = true;
        update();
    }

    public void onVideoResume() {
        pausedByActivity = false;
        update();
    }

    private MediaPlayer player() {
        return manager == null ? null : manager.getMediaPlayer();
    }

    /** Plays exactly when prepared, wanted and not paused by the activity, and shows which. */
    private void update() {
        MediaPlayer player = player();
        boolean play = player != null && prepared && wanted && !pausedByActivity;
        if (player != null && prepared) {
            if (play && !player.isPlaying()) {
                player.start();
            } else if (!play && player.isPlaying()) {
                player.pause();
            }
        }
        if (play) {
            thumb.setVisibility(GONE);
        }
        boolean preparing = player != null && !prepared;
        loading.setVisibility(preparing ? VISIBLE : GONE);
        startIcon.setVisibility(play || preparing ? GONE : VISIBLE);
    }

    private void fail() {
        if (manager != null) {
            manager.release();
            manager = null;
        }
        prepared = false;
        update();
        Toast.makeText(getContext(), "The video could not be played", Toast.LENGTH_SHORT).show();
    }

    /** Scales the video into the view, keeping its shape. */
    private void fit() {
        float width = texture.getWidth();
        float height = texture.getHeight();
        if (videoWidth == 0 || videoHeight == 0 || width == 0 || height == 0) {
            return;
        }
        float scale = Math.min(width / videoWidth, height / videoHeight);
        Matrix matrix = new Matrix();
        matrix.setScale(videoWidth * scale / width, videoHeight * scale / height, width / 2, height / 2);
        texture.setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        MediaPlayer player = player();
        if (player != null) {
            player.setSurface(surface);
        }
        fit();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        fit();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        MediaPlayer player = player();
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
