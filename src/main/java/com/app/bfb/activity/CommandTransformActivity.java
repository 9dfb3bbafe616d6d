/*
 * A screen that hosts one fragment at a time in fl_container. It starts with the input fragment
 * and swaps between input and result through the two public show methods. Commits use
 * commitAllowingStateLoss, so a swap requested after state is saved does not throw, but the change
 * can be lost if the activity is later recreated. The window and status bar are set up before the
 * content view is shown.
 */
package com.app.bfb.activity;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.fragment.CommandTransformInputFragment;
import com.app.bfb.fragment.CommandTransformResultFragment;

import unnamed.ActivityHelper;

public class CommandTransformActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_command_transform);
        ButterKnife.bind(this);
        ActivityHelper.setStatusBarLightMode(this, true);
        View statusBar = ActivityHelper.findStatusBarView(getWindow().getDecorView());
        if (statusBar != null) {
            // getColor(int, Theme) exists from API 23. Older versions use the single-argument form
            // and a different colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBar.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
            } else {
                statusBar.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        // Sets the title text "口令转换" (command conversion). The meaning of the boolean flags is
        // defined in BaseActivity.
        initTitle(true, "口令转换", false, false);

        // The input fragment is added once here, unless the activity is recreated with its
        // fragment restored. Later swaps use replace, so fl_container holds one fragment at a time.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_container, new CommandTransformInputFragment()).commitAllowingStateLoss();
        }
    }

    public void showInputFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, new CommandTransformInputFragment());
        ft.commitAllowingStateLoss();
    }

    /**
     * Replaces whatever fragment is showing with a result fragment created from id and miao. The
     * input fragment is not kept on the back stack.
     */
    public void showResultFragment(int id, String miao) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.fl_container, CommandTransformResultFragment.newInstance(id, miao));
        ft.commitAllowingStateLoss();
    }

    /**
     * Bound through the view binding, which debounces taps before calling this method.
     */
    @OnClick(R.id.back_btn)
    public void onClick(View view) {
        if (view.getId() == R.id.back_btn) {
            finish();
        }
    }
}
