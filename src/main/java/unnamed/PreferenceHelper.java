package unnamed;

import com.blankj.utilcode.util.EncryptUtils;

public class PreferenceHelper {

    /**
     * A file name for a URL: its MD5 in hex.
     */
    public static String toFileName(String url) {
        return EncryptUtils.encryptMD5ToString(url);
    }
}
