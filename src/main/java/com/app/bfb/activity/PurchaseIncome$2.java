package com.app.bfb.activity;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.entites.ShareAwardInfo;

import retrofit2.Call;

import unnamed.ApiCallback;
import unnamed.ToastHelper;

/**
 * Handles one PurchaseIncome request. val$type chooses how rows are applied: 0 sets initial data,
 * 1 appends, and 2 replaces.
 */
class PurchaseIncome$2 implements ApiCallback<ShareAwardInfo> {
  final PurchaseIncome this$0;
  final int val$type;
  
  PurchaseIncome$2(PurchaseIncome income, int type) { this.this$0 = income;
    this.val$type = type; }
  
  @Override
  public void onSuccess(ShareAwardInfo info) {
    this.this$0.loadingDialog.dismiss();
    this.this$0.refreshLayout.finishRefresh(0);
    this.this$0.refreshLayout.finishLoadMore(0);
    if (info.code == 200) {
      // updateLoadState receives the row count and type before the adapter changes.
      this.this$0.updateLoadState(info.data.data.size(), this.val$type);
      if (this.val$type == 0) {
        this.this$0.adapter.setInitialData(info.data.data);
      } else if (this.val$type == 1) {
        this.this$0.adapter.appendData(info.data.data);
      } else if (this.val$type == 2) {
        this.this$0.adapter.replaceData(info.data.data);
      } 
    } else {
      ToastHelper.showToast(info.msg);
      // Only a failed append (type 1) steps page back by one; types 0 and 2 leave it.
      if (this.val$type == 1) {
        this.this$0.page--;
      }
    } 
  }
  
  @Override
  public void onFailure(Call call, Throwable t) {
    this.this$0.loadingDialog.dismiss();
    // 8 is View.GONE. Unlike onSuccess, this path does not finish the refresh indicators.
    this.this$0.mListView.setVisibility(8);
    ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
  }
}
