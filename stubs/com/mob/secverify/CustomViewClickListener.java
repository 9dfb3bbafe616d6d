// Stand-in for SecVerify's listener for the app's own views on the auth page (com.mob.secverify.CustomViewClickListener).
package com.mob.secverify;

import android.view.View;

public interface CustomViewClickListener {
    void onClick(View view);
}
