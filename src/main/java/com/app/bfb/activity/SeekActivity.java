/*
 * Lets the user enter a keyword, pick a shop tab or reuse a past search, then opens the results
 * page. form holds the chosen shop. It comes from the intent (default 1), changes on tab selection
 * or on an IntStringPair event, and is read when a search starts. The history lives in
 * DataRepository and is redrawn on each resume, so an entry added before leaving shows on return.
 * The EventBus subscription lasts from onCreate to onDestroy.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.view.TabTitle2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.DataRepository;
import unnamed.IntStringPair;
import unnamed.ToastHelper;

/**
 * The search input: a keyword box, the shop tabs and the search history. A search is kept in the
 * history and opens the results for the shop (form) picked, at first the one this page was
 * started with. Back from the results, it shows their keyword and shop.
 */
public class SeekActivity extends BaseActivity {
    private int form;
    private EditText etSeek;
    private LinearLayout llHistory;
    private TabTitle2 tabTitle;

    public static void start(Context context, int form, String keyword) {
        Intent intent = new Intent(context, SeekActivity.class);
        intent.putExtra("form", form);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek);
        // Defaults to 1 when the intent has no "form".
        form = getIntent().getIntExtra("form", 1);
        etSeek = findViewById(R.id.et_seek);
        llHistory = findViewById(R.id.ll_history);
        // A missing keyword extra gives null, which TextView shows as empty text.
        etSeek.setText(getIntent().getStringExtra("keyword"));
        tabTitle = findViewById(R.id.tab_title);
        tabTitle.setForm(form);
        tabTitle.setOnTabSelectListener(new TabTitle2.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position, int tabId) {
                // The tab id becomes form as is, so tab ids must match the form values passed to
                // the results page.
                form = tabId;
            }
        });
        etSeek.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled; returning false leaves other
                // actions to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    seek(etSeek.getText().toString());
                    return true;
                }
                return false;
            }
        });
        findViewById(R.id.btn_seek).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                seek(etSeek.getText().toString());
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.tv_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataRepository.getInstance().clearSearchHistory();
                // Redrawn at once because onResume will not run after clearing.
                showHistory();
            }
        });
        // Paired with unregister in onDestroy; EventBus throws if the same subscriber registers
        // twice.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // Posted by the results page on back: its shop and keyword.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEventSeekBack(IntStringPair pair) {
        // pair.code carries the shop and pair.message the keyword; ThreadMode.MAIN keeps these
        // view updates on the UI thread.
        form = pair.code;
        tabTitle.setForm(form);
        etSeek.setText(pair.message);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first display of the history happens here.
        showHistory();
    }

    private void showHistory() {
        // Cleared first so each redraw replaces the rows instead of adding to them.
        llHistory.removeAllViews();
        for (final String keyword : DataRepository.getInstance().getSearchHistory()) {
            TextView item = new TextView(this);
            item.setText(keyword);
            item.setTextSize(14);
            item.setTextColor(getResources().getColor(R.color._666666));
            item.setPadding(0, 20, 0, 20);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // keyword is final, so each row's listener keeps its own entry.
                    seek(keyword);
                }
            });
            llHistory.addView(item);
        }
    }

    private void seek(String text) {
        String keyword = text.trim();
        // Blank or whitespace-only text shows a prompt and neither saves nor searches.
        if (keyword.isEmpty()) {
            ToastHelper.showToast("请输入搜索内容");
            return;
        }
        // The keyword is saved before the results open; the two false arguments are passed through
        // as they are.
        DataRepository.getInstance().addSearchHistory(keyword);
        SeekCommodityResultActivity.start(this, form, keyword, false, false);
    }
}
