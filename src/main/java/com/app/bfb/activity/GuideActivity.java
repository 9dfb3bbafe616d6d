/*
 * Shows the guide layout. When its start button is tapped, it opens MainActivity and finishes
 * itself, so Back from the main screen does not return to the guide.
 */
package com.app.bfb.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

/**
 * The introduction page; its button goes on to the main screen.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.guide_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(GuideActivity.this, MainActivity.class));
                finish();
            }
        });
    }
}
