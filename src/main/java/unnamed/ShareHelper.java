/*
 * Hands a list of image URIs to one named app in a single multiple-send intent, or launches that
 * app; the two share methods differ only in the package they pass.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;

/**
 * Hands images to WeChat or QQ, and opens WeChat.
 */
public class ShareHelper {

    public static void shareToWeChat(Activity activity, ArrayList<Uri> uris) {
        shareTo(activity, uris, "com.tencent.mm");
    }

    public static void shareToQQ(Activity activity, ArrayList<Uri> uris) {
        shareTo(activity, uris, "com.tencent.mobileqq");
    }

    public static void openWeChat(Activity activity) {
        ClipboardUtils.launchApp(activity, "com.tencent.mm");
    }

    private static void shareTo(Activity activity, ArrayList<Uri> uris, String packageName) {
        // Setting the package skips the chooser, so if that app is not installed startActivity
        // throws ActivityNotFoundException.
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("image/*").setPackage(packageName);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        // Lets the receiving app read content URIs it could not otherwise open.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(intent);
    }
}
