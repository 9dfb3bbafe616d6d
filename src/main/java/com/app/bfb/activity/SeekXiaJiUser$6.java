package com.app.bfb.activity;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.SeekXiaJiInfo;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

// Load mode 1 appends the next page, load mode 2 reloads the results
class SeekXiaJiUser$6 implements ApiCallback<SeekXiaJiInfo> {
    /**
     * Holds the outer screen and the load mode captured when the request was made.
     */
    final SeekXiaJiUser this$0;
    final int val$loadMode;

    SeekXiaJiUser$6(SeekXiaJiUser seekXiaJiUser, int i) {
        this.this$0 = seekXiaJiUser;
        this.val$loadMode = i;
    }

    @Override
    public void onSuccess(SeekXiaJiInfo seekXiaJiInfo) {
        // The dialog and both refresh indicators are closed on every outcome, whichever mode
        // started the request.
        this.this$0.loadingDialog.dismiss();
        this.this$0.refreshLayout.finishRefresh(0);
        this.this$0.refreshLayout.finishLoadMore(0);
        if (seekXiaJiInfo.code == 200) {
            this.this$0.seekInfo = seekXiaJiInfo;
            if (this.val$loadMode == 2) {
                // In mode 2 with showingMore set, results are merged through addResults instead of
                // being rebuilt.
                if (this.this$0.adapter.showingMore) {
                    this.this$0.addResults(seekXiaJiInfo, this.val$loadMode);
                } else {
                    this.this$0.resultList.clear();
                    // The count is the sum of the four group sizes, e.g. 3 + 0 + 2 + 1 = 6. All
                    // four groups must be non-null.
                    this.this$0.setResultCount(seekXiaJiInfo.data.haoyou.data.size() + seekXiaJiInfo.data.ddusername.data.size() + seekXiaJiInfo.data.webname.data.size() + seekXiaJiInfo.data.uidcode.data.size(), this.this$0.searchType);
                    this.this$0.showResults(seekXiaJiInfo);
                }
            } else if (this.val$loadMode == 1) {
                this.this$0.addResults(seekXiaJiInfo, this.val$loadMode);
            }
            this.this$0.adapter.notifyDataSetChanged();
        } else {
            ToastHelper.showToast(seekXiaJiInfo.msg);
            this.this$0.setResultCount(0, this.this$0.searchType);
            // A failed append steps page back so the next load-more requests the same page again.
            if (this.val$loadMode == 1) {
                SeekXiaJiUser seekXiaJiUser = this.this$0;
                seekXiaJiUser.page--;
            }
        }
    }

    @Override
    public void onFailure(Call call, Throwable th) {
        this.this$0.loadingDialog.dismiss();
        this.this$0.refreshLayout.finishRefresh(0);
        this.this$0.refreshLayout.finishLoadMore(0);
        this.this$0.setResultCount(0, this.this$0.searchType);
        ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
        if (this.val$loadMode == 1) {
            SeekXiaJiUser seekXiaJiUser = this.this$0;
            seekXiaJiUser.page--;
        }
    }
}
