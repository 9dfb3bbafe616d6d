package com.app.bfb.activity.fragmentActivity;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.TBIndentInfo;
import com.app.bfb.view.MyIndentPagerTitleView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

/**
 * Result handler for the Tb order counts. On success it writes the four counts straight into the
 * indicator's tab titles.
 */
class TbIndentFragmentActivity$5 implements ApiCallback<TBIndentInfo> {
    final /* synthetic */ TbIndentFragmentActivity activity;

    TbIndentFragmentActivity$5(TbIndentFragmentActivity tbIndentFragmentActivity) {
        this.activity = tbIndentFragmentActivity;
    }

    @Override
    public void onSuccess(TBIndentInfo tBIndentInfo) {
        // Dismissed before the result is checked, so the dialog closes on every outcome.
        this.activity.loadingDialog.dismiss();
        if (tBIndentInfo.code == 200) {
            // The navigator must be a CommonNavigator whose tabs 0 to 3 are
            // MyIndentPagerTitleView, in the order all, wait, finish, invalid. Counts arrive as
            // numeric strings, e.g. "12" becomes 12.
            CommonNavigator commonNavigator = (CommonNavigator) this.activity.mMagicIndicator.getNavigator();
            ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(0)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.all));
            ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(1)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.wait));
            ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(2)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.finish));
            ((MyIndentPagerTitleView) commonNavigator.getPagerTitleView(3)).setTvNumber(Integer.parseInt(tBIndentInfo.data.count.invalid));
            return;
        }
        ToastHelper.showToast(tBIndentInfo.msg);
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.activity.loadingDialog.dismiss();
        // A failed request shows the generic connection error, not a server message.
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
    }
}
