/*
 * Shows ClassifyInnerFragment in the fl container under a search entry and a back button. The
 * launch mode "form" arrives as an Intent extra and is kept for the activity's lifetime. getForm
 * makes it available to code holding this activity, and the search tap passes it on to
 * SeekActivity. start is the entry point that packs both extras.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.fragment.ClassifyInnerFragment;

import unnamed.ActivityHelper;

public class CouponActivity extends BaseActivity {
    /**
     * Read from the "form" extra in onCreate, defaulting to 1 when the extra is absent.
     */
    private int form;
    @BindView(R.id.seek)
    TextView seek;

    /**
     * Launches this screen. deleteOperatePath is placed in the Intent alongside form under the key
     * "deleteOperatePath".
     */
    public static void start(Context context, int form, boolean deleteOperatePath) {
        Intent intent = new Intent(context, CouponActivity.class);
        intent.putExtra("form", form);
        intent.putExtra("deleteOperatePath", deleteOperatePath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        View statusBar = ActivityHelper.findStatusBarView(getWindow().getDecorView());
        if (statusBar != null) {
            // API 23 and later use the theme-aware getColor; older versions pick a different
            // colour resource.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                statusBar.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
            } else {
                statusBar.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        ActivityHelper.setStatusBarLightMode(this, true);
        // The default of 1 applies when the screen is opened without going through start.
        form = getIntent().getIntExtra("form", 1);

        ClassifyInnerFragment fragment = new ClassifyInnerFragment();

        // A plain commit is fine here because state has not been saved yet during onCreate. A
        // recreated activity keeps the restored fragment.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl, fragment).commit();
        }
    }

    /**
     * Exposes the launch mode to fragments or other code that has a reference to this activity.
     */
    public int getForm() {
        return form;
    }

    @OnClick({R.id.backBtn, R.id.seek})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.seek:
                // Opens search in the same mode with an empty string as its third argument.
                SeekActivity.start(CouponActivity.this, form, "");
                break;
        }
    }
}
