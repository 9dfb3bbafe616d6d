package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

/**
 * The new user's guide: how to get a rebate, step by step.
 */
public class NewGuideActivityV2 extends BaseActivity {

    /**
     * showBack: whether the title bar shows its back arrow.
     */
    public static void start(Context context, boolean showBack) {
        Intent intent = new Intent(context, NewGuideActivityV2.class);
        intent.putExtra("showBack", showBack);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_guide);
        initTitle(getIntent().getBooleanExtra("showBack", true), getString(R.string.new_guide_title), false, false);
    }
}
