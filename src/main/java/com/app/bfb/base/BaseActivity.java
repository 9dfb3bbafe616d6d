package com.app.bfb.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.R;
import com.kaopiz.kprogresshud.KProgressHUD;

/**
 * Base of the app's screens: a loading dialog that subclasses show around their requests, and the
 * shared title bar (layout title_bar) that initTitle fills in.
 */
public class BaseActivity extends AppCompatActivity {
    public KProgressHUD loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadingDialog = KProgressHUD.create(this);
    }

    /**
     * Fills in the title bar that the screen's layout includes. showBack shows the back arrow,
     * which finishes the screen; showRightText and showRightImage show the bar's right-hand
     * action views.
     */
    protected void initTitle(boolean showBack, String title, boolean showRightText, boolean showRightImage) {
        View back = findViewById(R.id.title_back);
        back.setVisibility(showBack ? View.VISIBLE : View.INVISIBLE);
        back.setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.title_text)).setText(title);
        findViewById(R.id.title_right_text).setVisibility(showRightText ? View.VISIBLE : View.GONE);
        findViewById(R.id.title_right_image).setVisibility(showRightImage ? View.VISIBLE : View.GONE);
    }

    protected void openActivity(Class<?> cls) {
        startActivity(new android.content.Intent(this, cls));
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }
}
