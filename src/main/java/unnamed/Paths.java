package unnamed;

import android.os.Environment;

import com.app.bfb.MainApplication;

/**
 * Folders the app writes images to.
 */
public class Paths {
    /**
     * Downloaded start-up ads, one file per img_id.
     */
    public static final String imageCacheDir = MainApplication.instance.getCacheDir() + "/image";
    /**
     * Images saved to be shared.
     */
    public static final String SHARE_CACHE_DIR = MainApplication.instance.getCacheDir() + "/share";
    /**
     * Images saved for the user to keep.
     */
    public static final String ALBUM_DIR = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getPath();
}
