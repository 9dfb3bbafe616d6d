// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer), which no registry serves
// here: keeps the one player that is playing, so that starting or leaving a video releases it.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.player.SystemPlayerManager;

public class GSYVideoManager {
    private static SystemPlayerManager current;

    /** Releases the player that was playing and makes manager the current one. */
    public static void setCurrent(SystemPlayerManager manager) {
        releaseAllVideos();
        current = manager;
    }

    public static void releaseAllVideos() {
        if (current != null) {
            current.release();
            current = null;
        }
    }
}
