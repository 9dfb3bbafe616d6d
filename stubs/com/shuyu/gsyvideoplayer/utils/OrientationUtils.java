// Stand-in for GSYVideoPlayer's OrientationUtils (com.shuyu.gsyvideoplayer.utils): turns the
// player's activity between portrait and landscape, by the fullscreen button or by turning the
// device, until releaseListener(). A player that fills the screen upright stays in portrait.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final StandardGSYVideoPlayer player;
    private final OrientationEventListener listener;
    private int screenType = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    public OrientationUtils(Activity activity, StandardGSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity) {
            @Override
            public void onOrientationChanged(int angle) {
                if (angle > 240 && angle < 300) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else if (angle > 60 && angle < 120) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                } else if (angle >= 0 && (angle < 30 || angle > 330)) {
                    turn(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        };
        listener.enable();
    }

    private void turn(int type) {
        if (type == screenType
                || (type != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT && player.isVerticalFullByVideoSize())) {
            return;
        }
        screenType = type;
        activity.setRequestedOrientation(type);
    }

    /** Portrait goes to landscape, landscape back to portrait. */
    public void resolveByClick() {
        turn(screenType == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** An ActivityInfo.SCREEN_ORIENTATION_ value: PORTRAIT (1), LANDSCAPE (0) or REVERSE_LANDSCAPE. */
    public int getScreenType() {
        return screenType;
    }

    public void releaseListener() {
        listener.disable();
    }
}
