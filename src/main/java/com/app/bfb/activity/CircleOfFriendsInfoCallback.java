/*
 * Handles the reply to a friend-list request for CircleOfFriendsActivity, working directly on that
 * activity's shared fields: page, circleInfo, adapter, the refresh layout and the empty view.
 * loadType picks what happens to the list. 0 stores the response and builds a new adapter, 1
 * appends a page, and 2 replaces the rows after a pull-to-refresh. Types 1 and 2 edit circleInfo's
 * row list in place, so a type 0 load must have succeeded first. For a load-more that fails or is
 * rejected, page is stepped back by one.
 */
package com.app.bfb.activity;

import android.view.View;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.CircleOfFriendsInfoV2;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

class CircleOfFriendsInfoCallback implements ApiCallback<CircleOfFriendsInfoV2> {

    final CircleOfFriendsActivity activity;
    /**
     * 0 is the first load, 1 is load-more and 2 is refresh. Any other value only stops the
     * indicators and updates the load-more state.
     */
    final int loadType;

    CircleOfFriendsInfoCallback(CircleOfFriendsActivity activity, int loadType) {
        this.activity = activity;
        this.loadType = loadType;
    }

    @Override
    public void onSuccess(CircleOfFriendsInfoV2 response) {
        // The dialog and both refresh indicators are stopped before the response is examined, so
        // they end on every success-path outcome, including a non-200 code.
        activity.loadingDialog.dismiss();
        activity.refreshLayout.finishRefresh(0);
        activity.refreshLayout.finishLoadMore(0);
        if (response.code == 200) {
            // With no friends at all, the list is hidden and the empty view is shown. Pure scroll
            // mode turns off refresh and load-more, and the early return skips every loadType
            // branch.
            if (response.data.haoyou.total == 0) {
                activity.contentLayout.setVisibility(View.GONE);
                activity.emptyView.setVisibility(View.VISIBLE);
                activity.refreshLayout.setEnablePureScrollMode(true);
                return;
            } else {
                // Assumes 10 rows per page. For example, with total 25 and page 2, 25 - 20 = 5 so
                // load-more stays on; with page 3, 25 - 30 = -5 so it is turned off.
                if (response.data.haoyou.total - (activity.page * 10) <= 0) {
                    activity.refreshLayout.setEnableLoadMore(false);
                } else {
                    activity.refreshLayout.setEnableLoadMore(true);
                }
            }

            if (loadType == 1) {
                // If no adapter exists yet, the page is dropped silently rather than added to a
                // list that is not displayed.
                if (null != activity.adapter) {
                    activity.circleInfo.data.haoyou.data.addAll(response.data.haoyou.data);
                    activity.adapter.notifyDataSetChanged();
                    activity.refreshLayout.finishLoadMore(0);
                }
            } else if (loadType == 2) {
                // Makes the list visible again, since an earlier empty reply may have hidden it.
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyView.setVisibility(View.GONE);
                activity.circleInfo.data.haoyou.data.clear();
                activity.adapter.notifyDataSetChanged();
                activity.circleInfo.data.haoyou.data.addAll(response.data.haoyou.data);
                activity.adapter.notifyDataSetChanged();
                activity.refreshLayout.finishRefresh(0);
            } else if (loadType == 0) {
                activity.circleInfo = response;
                // An inner-class adapter that is bound to this activity instance and backed by the
                // response's own row list, which later appends and refreshes change in place.
                activity.adapter = activity.new CircleOfFriendsAdapter(activity, activity.circleInfo.data.haoyou.data);
                activity.recyclerView.setAdapter(activity.adapter);
            }
        } else {
            // A non-200 reply shows the server message and leaves the existing rows untouched.
            ToastHelper.showToast(response.msg);
            if (loadType == 1) {
                activity.page -= 1;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        activity.loadingDialog.dismiss();
        activity.refreshLayout.finishRefresh(0);
        activity.refreshLayout.finishLoadMore(0);
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
        if (loadType == 1) {
            activity.page -= 1;
        }
    }
}
