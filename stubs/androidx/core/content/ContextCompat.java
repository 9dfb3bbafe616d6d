// Stand-in for androidx.core's ContextCompat, the one member utilcode 1.30.7's PermissionUtils calls
// to tell whether a permission is granted (see ../view/ViewCompat.java for why the AAR is not taken).
package androidx.core.content;

import android.content.Context;
import android.os.Process;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, Process.myPid(), Process.myUid());
    }
}
