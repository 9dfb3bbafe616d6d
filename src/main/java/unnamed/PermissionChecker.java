/*
 * Checks runtime permissions against the context given at construction, one by one, stopping at
 * the first that is not granted.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionChecker {
    private final Context context;

    public PermissionChecker(Context context) {
        this.context = context;
    }

    /**
     * True when any of the permissions is not granted.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                // Returns at the first missing permission; an empty argument list gives false.
                return true;
            }
        }
        return false;
    }
}
