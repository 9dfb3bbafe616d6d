package com.app.bfb.activity.fragmentActivity;

import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.StoreIndentInfo;
import com.app.bfb.fragment.newFragment.NewIndentFragment;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

/**
 * Result handler for the store order request. A null teamId only updates the title arrow. A
 * non-null teamId refreshes the fragment on the visible page.
 */
class StoreIndentFragmentActivity$6 implements ApiCallback<StoreIndentInfo> {
    final /* synthetic */ StoreIndentFragmentActivity activity;
    final /* synthetic */ String teamId;

    StoreIndentFragmentActivity$6(StoreIndentFragmentActivity storeIndentFragmentActivity, String str) {
        this.activity = storeIndentFragmentActivity;
        this.teamId = str;
    }

    @Override
    public void onSuccess(StoreIndentInfo storeIndentInfo) {
        // The dialog is dismissed first in both callbacks, so it closes on success, on an error
        // code and on a failed request.
        this.activity.loadingDialog.dismiss();
        // Any code other than 200 shows the server message and leaves storeIndentInfo and the
        // counts unchanged.
        if (storeIndentInfo.code == 200) {
            this.activity.storeIndentInfo = storeIndentInfo;
            if (this.teamId == null) {
                // Show the dropdown arrow on the title when there are several teams to pick from
                if (storeIndentInfo.data.mallteam.size() > 2) {
                    Drawable drawable = ContextCompat.getDrawable(this.activity, R.drawable.bottom_top_btn);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    this.activity.title.setCompoundDrawables(null, null, drawable, null);
                }
            } else {
                ((NewIndentFragment) this.activity.pagerAdapter.getFragments().get(this.activity.mViewPager.getCurrentItem())).refresh();
            }
            // The counts are passed in the order all, wait, finish, invalid, on both the teamId
            // branches.
            this.activity.setIndentCounts(storeIndentInfo.data.count.all, storeIndentInfo.data.count.wait, storeIndentInfo.data.count.finish, storeIndentInfo.data.count.invalid);
            return;
        }
        ToastHelper.showToast(storeIndentInfo.msg);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.activity.loadingDialog.dismiss();
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
    }
}
