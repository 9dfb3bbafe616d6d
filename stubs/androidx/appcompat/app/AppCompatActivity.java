// Stand-in for androidx.appcompat's AppCompatActivity, the base class of utilcode 1.30.7's
// UtilsTransActivity, which loading PermissionUtils needs. The app's own activities use the support
// library's AppCompatActivity; androidx.appcompat's AAR would clash with it under aapt.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
