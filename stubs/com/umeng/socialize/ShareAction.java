// Stand-in for Umeng's share request (com.umeng.socialize.ShareAction). No platform app is reached
// through Umeng: share hands the images to the system share sheet.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.ArrayList;

public class ShareAction {
    private final Activity activity;
    SHARE_MEDIA platform;
    private UMImage[] medias = new UMImage[0];

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedias(UMImage... medias) {
        this.medias = medias;
        return this;
    }

    /**
     * The platform from setPlatform and each image's thumbnail are ignored here, unlike Umeng,
     * which shares to that platform.
     */
    public void share() {
        ArrayList<Uri> uris = new ArrayList<>();
        for (UMImage media : medias) {
            uris.add(Uri.fromFile(media.file));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
