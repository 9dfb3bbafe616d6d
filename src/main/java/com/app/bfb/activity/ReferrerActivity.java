/*
 * Shows the user's current referrer, taken from the Intent, and lets them start changing it. start
 * packs the recommender, mobile, filter mobile and area code as extras. initView reads the first
 * three, and the change click chooses the next screen from filterMobile and then closes this one.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;

import unnamed.ActivityHelper;

public class ReferrerActivity extends BaseActivity {
  private String mobile;
  /**
   * An empty or "0" value is treated as no bound mobile in onViewClicked.
   */
  private String filterMobile;

  @BindView(R.id.tjrTv)
  TextView tjrTv;

  /**
   * The extra keys written here must match those that initView and onViewClicked read.
   */
  public static void start(Activity activity, String recommender, String mobile, String filterMobile, String areaCode) {
    Intent intent = new Intent(activity, ReferrerActivity.class);
    intent.putExtra("recommender", recommender);
    intent.putExtra("mobile", mobile);
    intent.putExtra("filter_mobile", filterMobile);
    intent.putExtra("area_code", areaCode);
    activity.startActivity(intent);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    ActivityHelper.prepareWindow(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.referrer);
    ButterKnife.bind(this);
    initView();
    // The status bar is white on API 23 and later, where getColor takes a theme, and black on
    // older versions.
    ActivityHelper.setStatusBarLightMode(this, true);
    View statusBar = ActivityHelper.findStatusBarView(getWindow().getDecorView());
    if (statusBar != null) {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        statusBar.setBackgroundColor(getResources().getColor(R.color._ffffff, null));
      } else {
        statusBar.setBackgroundColor(getResources().getColor(R.color._000000));
      }
    }
  }

  private void initView() {
    initTitle(true, getString(R.string.fill_in_referrer), false, false);
    Intent intent = getIntent();
    String recommender = intent.getStringExtra("recommender");
    mobile = intent.getStringExtra("mobile");
    filterMobile = intent.getStringExtra("filter_mobile");
    // Appends a fixed parenthesised suffix to the recommender; if the extra is missing, string
    // concatenation shows "null".
    tjrTv.setText(recommender + "(\u9ed8\u8ba4)");
  }

  @OnClick(R.id.change_referrer)
  public void onViewClicked() {
    // with a bound mobile the change must be verified first, otherwise a mobile has to be bound
    if (!TextUtils.isEmpty(filterMobile) && !filterMobile.equals("0")) {
      // area_code is read from the Intent only here and is not stored in a field.
      ChangeReferrerVerifyActivity.start(this, mobile, filterMobile, getIntent().getStringExtra("area_code"));
    } else {
      openActivity(ChangeReferrerBindingMobile.class);
    }
    // finish runs on both branches, so whichever screen opens replaces this one.
    finish();
  }
}
