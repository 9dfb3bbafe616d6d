// Stand-in for androidx.core's ViewCompat, the one member that flexbox 3.0.0's FlexboxLayout calls
// when it lays out. The served androidx.core AAR can't be taken: its res clashes with support-compat's
// under aapt (attributes defined twice with other formats).
package androidx.core.view;

import android.view.View;

public class ViewCompat {
    public static int getLayoutDirection(View view) {
        return view.getLayoutDirection();
    }
}
