package com.app.bfb.web_view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

/**
 * A web page: loads the "url" extra in a WebViewFragment; the page's title fills the title bar.
 * The "id" extra names the goods the page shows, so that its own link is not opened again.
 */
public class WebViewActivity extends BaseActivity {
    public TextView titleText;
    public ImageView imgClose;

    public static void start(Context context, String url) {
        openGoodsUrl(context, url, null);
    }

    public static void openUrl(Context context, String url) {
        start(context, url);
    }

    public static void start(Context context, String url, String id) {
        openGoodsUrl(context, url, id);
    }

    public static void openGoodsUrl(Context context, String url, String id) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("id", id);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initTitle(true, "", false, true);
        titleText = findViewById(R.id.title_text);
        imgClose = findViewById(R.id.title_right_image);
        imgClose.setImageResource(R.drawable.web_close);
        imgClose.setOnClickListener(v -> finish());
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.web_container, new WebViewFragment()).commit();
        }
    }

    /** The permission page answers the activity; the page's fragment waits for it. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            getSupportFragmentManager().findFragmentById(R.id.web_container).onActivityResult(requestCode, resultCode, data);
        }
    }
}
