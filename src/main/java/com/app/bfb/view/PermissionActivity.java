/*
 * Runs a runtime permission request in its own activity and gives the outcome to the caller
 * through onActivityResult. start() puts the permissions in the "permissions" extra, onCreate asks
 * for them, and the answer callback sets the result and finishes.
 */
package com.app.bfb.view;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * Asks for the given permissions and finishes with result 0 when all are granted, 1 otherwise.
 */
public class PermissionActivity extends Activity {
    public static final int PERMISSIONS_GRANTED = 0;
    public static final int PERMISSIONS_DENIED = 1;

    public static void start(Activity activity, int requestCode, String... permissions) {
        Intent intent = new Intent(activity, PermissionActivity.class);
        intent.putExtra("permissions", permissions);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is skipped when the activity is recreated, so a rotation does not ask a
        // second time while the first dialog is open.
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra("permissions"), 0);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        int result = PERMISSIONS_GRANTED;
        // Any single refusal gives PERMISSIONS_DENIED; an empty grantResults, which happens when
        // the request is interrupted, gives PERMISSIONS_GRANTED.
        for (int grant : grantResults) {
            if (grant != PackageManager.PERMISSION_GRANTED) {
                result = PERMISSIONS_DENIED;
            }
        }
        setResult(result);
        finish();
    }
}
