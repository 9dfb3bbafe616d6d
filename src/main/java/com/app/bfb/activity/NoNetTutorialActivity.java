package com.app.bfb.activity;

import android.os.Bundle;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

/**
 * Tells the user how to turn the network on, from the sign-in page's no-network banner.
 */
public class NoNetTutorialActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_net_tutorial);
        initTitle(true, getTitle().toString(), false, false);
    }
}
