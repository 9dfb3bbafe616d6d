// Stand-in for androidx's FragmentActivity, which blankj utilcode 1.30 (an androidx build) names in
// ActivityUtils; the app's screens use the support library's, so none is one of these.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
