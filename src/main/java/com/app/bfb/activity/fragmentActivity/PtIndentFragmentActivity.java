package com.app.bfb.activity.fragmentActivity;

/**
 * Pinduoduo orders of the current month, built as the Taobao screen with tag 3. Its replies carry
 * no counts, so the tabs show none.
 */
public class PtIndentFragmentActivity extends TbIndentFragmentActivity {

    @Override
    void initViews(int tag, String titleText) {
        super.initViews(3, "拼多多订单");
    }

    @Override
    void loadCounts() {
    }
}
