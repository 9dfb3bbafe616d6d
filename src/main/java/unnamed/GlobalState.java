package unnamed;

import android.Manifest;

/**
 * State the screens share while the app runs.
 */
public class GlobalState {
    /**
     * The signed-in user's grade, as the personal center last showed it.
     */
    public static int userGrade;

    public static class Permissions {
        public static final String[] STORAGE_READ_WRITE_PERMISSION = {
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }
}
