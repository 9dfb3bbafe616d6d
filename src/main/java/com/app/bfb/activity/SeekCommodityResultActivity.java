/*
 * Shows a paged list of goods for either a search keyword or a category, and reloads it whenever
 * the platform tab, the filter bar, pull-to-refresh, a new intent or a login event changes the
 * query. Every reload goes through loadData, which calls loadSearch when no "name" extra was given
 * and loadCategory otherwise. Both build a TreeMap of request parameters from the shared filter
 * fields (form, sortType, hasCoupon, price bounds, onlyJdSelf) and the page counter. A load type
 * of 1 restarts at page 1 and replaces the list, while 2 appends the next page and rolls the
 * counter back if the request fails. Views must be bound and the intent parsed before the first
 * load, and EventBus registration in onCreate is paired with unregistering in onDestroy.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.adapter.SeekAdapter;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.view.FilterBar3;
import com.app.bfb.view.TabTitle2;
import com.app.bfb.web_view.WebViewActivity;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

import unnamed.ResultListener;
import unnamed.LoginStateEvent;
import unnamed.IntStringPair;
import unnamed.GoodsActionHelper;
import unnamed.Analytics;
import unnamed.AppUtils;
import unnamed.ToastHelper;
import unnamed.ActivityHelper;
import unnamed.DataRepository;

public class SeekCommodityResultActivity extends BaseActivity {
    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.tab_title)
    TabTitle2 mTabTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.filterBar)
    FilterBar3 mFilterBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Not bound by ButterKnife: inflated in onCreate and swapped in as the refresh layout's
     * content by updateEmptyView whenever goodsList is empty.
     */
    TextView emptyTextView;
    View emptyView;
    @BindView(R.id.top_btn)
    ImageView mTopBtn;

    /**
     * Platform selector set by the intent or a tab (1, 2 or 3); sourceCode and plateName treat any
     * other value like 1.
     */
    private int form;
    private String name;
    /**
     * True when the intent carries no "name" extra, which selects search mode over category mode
     * and shows keyword rather than name as the title.
     */
    private boolean nameEmpty;
    /**
     * In search mode this is the search text; in category mode it is sent as the "cid" parameter.
     */
    private String keyword = "";
    /**
     * The adapter is given this same list instance, so it is only ever changed in place and each
     * change is followed by an adapter notify call.
     */
    private final List<GoodsInfo> goodsList = new ArrayList<>();

    /**
     * The same code is read two ways: sortName for searches and orderBy plus sortBy for
     * categories; for example 5 becomes "price_asc" in a search but "price" with "asc" in a
     * category request.
     */
    public int sortType = 0;
    public boolean hasCoupon;
    /**
     * Empty strings mean no bound and are still sent as-is in search requests.
     */
    private String priceLow = "", priceHigh = "";
    public boolean onlyJdSelf;

    /**
     * Last page requested; the loaders pre-increment it, so resetting to 0 makes the next request
     * ask for page 1.
     */
    private int pageNo = 1;
    private SeekAdapter adapter;

    /**
     * Returned by each successful search and sent back as "list_id" only for form 3, so paging
     * continues the same result list.
     */
    private String listId;

    /**
     * Set only by the "is_precise" and "precise_content" extras written in startPrecise; when
     * true, loadSearch adds both to the request.
     */
    private boolean isPrecise;
    private String preciseContent;

    /**
     * Launches search mode: no "name" extra is written, so nameEmpty becomes true and loadSearch
     * handles every load.
     */
    public static void start(Context context, int form, String seek, boolean isSingle, boolean deleteOperatePath) {
        Intent intent = new Intent(context, SeekCommodityResultActivity.class);
        intent.putExtra("form", form);
        intent.putExtra("SEEK", seek);
        intent.putExtra("isSingle", isSingle);
        intent.putExtra("deleteOperatePath", deleteOperatePath);
        context.startActivity(intent);
    }

    /**
     * Same search-mode launch as start, plus the precise flag and content that loadSearch forwards
     * when the flag is true.
     */
    public static void startPrecise(Context context, int form, String seek, boolean isPrecise, String preciseContent, boolean deleteOperatePath) {
        Intent intent = new Intent(context, SeekCommodityResultActivity.class);
        intent.putExtra("form", form);
        intent.putExtra("SEEK", seek);
        intent.putExtra("is_precise", isPrecise);
        intent.putExtra("precise_content", preciseContent);
        intent.putExtra("deleteOperatePath", deleteOperatePath);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityHelper.prepareWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seek_commodity_result);
        ButterKnife.bind(this);
        View statusBar = ActivityHelper.findStatusBarView(getWindow().getDecorView());
        if (statusBar != null) {
            // The getColor overload that takes a Theme exists only from API 23, so older devices
            // use the single-argument form.
            if (Build.VERSION.SDK_INT >=
                    Build.VERSION_CODES.M) {
                statusBar.setBackgroundColor(getResources().getColor(R.color._F5F5F5,
                        null));
            } else {
                statusBar.setBackgroundColor(getResources().getColor(R.color._000000));
            }
        }
        ActivityHelper.setStatusBarLightMode(this, true);
        // Must come before the title, tab and filter-bar setup below, which all read form, name
        // and keyword.
        parseIntent(getIntent());

        // Inflated against mRefreshLayout for layout params but not attached; updateEmptyView
        // attaches it only when the list is empty.
        emptyView = LayoutInflater.from(this).inflate(R.layout.layout_no_commodity, mRefreshLayout, false);
        emptyView.setBackgroundColor(getResources().getColor(R.color._ffffff));
        emptyTextView = emptyView.findViewById(R.id.tv);
        emptyTextView.setText("没有找到相关的商品");
        emptyTextView.setTextColor(getResources().getColor(R.color._3F3F40));

        // Collapsing or expanding the app bar moves the filter bar on screen, so the popup's
        // available height is recomputed on every offset change.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.BaseOnOffsetChangedListener<AppBarLayout>() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                adjustPopupHeight();
            }
        });

        mTabTitle.setForm(form);
        // A tab switch resets all filters to defaults and empties the list at once, so rows from
        // the previous platform are not shown while the new first page loads.
        mTabTitle.setOnTabSelectListener(new TabTitle2.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position, int tabId) {
                form = tabId;
                mFilterBar.setForm(form);
                sortType = 0;
                hasCoupon = false;
                priceLow = "";
                priceHigh = "";
                onlyJdSelf = false;
                adapter.setForm(form);
                loadingDialog.show();
                goodsList.clear();
                adapter.notifyDataSetChanged();
                loadData(1);
                if (form == 1) {
                    Analytics.trackEvent("Search-All", "Goods-Type", "TaoBao");
                } else if (form == 2) {
                    Analytics.trackEvent("Search-All", "Goods-Type", "JD");
                } else {
                    Analytics.trackEvent("Search-All", "Goods-Type", "PinDuoDuo");
                }
                Analytics.trackEvent("Manual-Search", "Source", "Home");
            }
        });

        if (nameEmpty) {
            mTvTitle.setText(keyword);
        } else {
            mTvTitle.setText(name);
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(ContextCompat.getColor(this, R.color._ffffff));
        drawable.setShape(GradientDrawable.RECTANGLE);
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the two top corners are rounded by 12dp.
        drawable.setCornerRadii(new float[]{SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), SizeUtils.dp2px(12), 0, 0, 0, 0});
        mFilterBar.setCustomBackground(drawable);
        // Posted so it runs after layout; before then the bar's height is 0 and its screen
        // position is not final.
        mFilterBar.post(new Runnable() {
            @Override
            public void run() {
                adjustPopupHeight();
            }
        });
        mFilterBar.setForm(form);
        mFilterBar.setOnFilterChangeListener(new FilterBar3.OnFilterChangeListener() {
            @Override
            public void onFilterChange(int sortType, boolean hasCoupon, String priceLow, String priceHigh, boolean onlyJdSelf) {
                SeekCommodityResultActivity.this.sortType = sortType;
                SeekCommodityResultActivity.this.hasCoupon = hasCoupon;
                SeekCommodityResultActivity.this.priceLow = priceLow;
                SeekCommodityResultActivity.this.priceHigh = priceHigh;
                SeekCommodityResultActivity.this.onlyJdSelf = onlyJdSelf;
                loadingDialog.show();
                loadData(1);
            }
        });
        mRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData(1);
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                loadData(2);
            }
        });
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SeekAdapter(this, goodsList);
        adapter.setOnItemOperateListener(new SeekAdapter.OnItemOperateListener<GoodsInfo>() {
            @Override
            public void onItemOperate(int position, GoodsInfo bean) {
                if (bean.itemSource == 3) {
                    bean.is_pdd_customer_search = 1;
                }
                GoodsActionHelper.openGoodsDetail(SeekCommodityResultActivity.this, bean);
            }
        });
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // findFirstVisibleItemPosition returns -1 for an empty list, which keeps the
                // button hidden; it appears once the row at index 4 or later is the first visible.
                int firstVisibleItem = layoutManager == null ? 0 : layoutManager.findFirstVisibleItemPosition();
                if (firstVisibleItem >= 4) {
                    mTopBtn.setVisibility(View.VISIBLE);
                } else {
                    mTopBtn.setVisibility(View.INVISIBLE);
                }
            }
        });

        loadingDialog.show();
        loadData(1);
        EventBus.getDefault().register(this);
    }

    /**
     * Height left from the bottom of the filter bar to the bottom of the screen, minus a visible
     * navigation bar; for example a 1920px screen, bar top at 400 and bar height 120 give 1400, or
     * 1274 with a 126px navigation bar.
     */
    private void adjustPopupHeight() {
        int[] location = new int[2];
        mFilterBar.getLocationOnScreen(location);
        int height = ScreenUtils.getScreenHeight() - location[1] - mFilterBar.getHeight();
        if (BarUtils.isSupportNavBar() && BarUtils.isNavBarVisible(this)) {
            height -= BarUtils.getNavBarHeight();
        }
        mFilterBar.setPopupWindowHeight(height);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // Runs when an intent is delivered to this existing instance: it repeats the onCreate
        // setup from the new extras, resets filters and reloads page 1, keeping old rows until the
        // response arrives.
        super.onNewIntent(intent);
        parseIntent(intent);
        mTabTitle.setForm(form);
        if (nameEmpty) {
            mTvTitle.setText(keyword);
        } else {
            mTvTitle.setText(name);
        }
        mFilterBar.setForm(form);
        sortType = 0;
        hasCoupon = false;
        priceLow = "";
        priceHigh = "";
        onlyJdSelf = false;
        adapter.setForm(form);
        loadingDialog.show();
        loadData(1);
    }

    @Override
    public void onBackPressed() {
        // Hands the current platform and title text to EventBus subscribers before the activity
        // finishes.
        EventBus.getDefault().post(new IntStringPair(form, mTvTitle.getText().toString()));
        super.onBackPressed();
    }

    @OnClick({R.id.back_btn, R.id.tv_title, R.id.top_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_btn:
                onBackPressed();
                break;
            case R.id.tv_title:
                // Tapping the title opens SeekActivity with the current platform and text so the
                // query can be edited.
                SeekActivity.start(this, form, mTvTitle.getText().toString());
                break;
            case R.id.top_btn:
                scrollToTop();
                break;
        }
    }

    private void parseIntent(Intent intent) {
        // form falls back to 1 when the extra is absent; TextUtils.isEmpty below is true for both
        // a missing and an empty name.
        form = intent.getIntExtra("form", 1);
        keyword = intent.getStringExtra("SEEK");
        name = intent.getStringExtra("name");
        nameEmpty = TextUtils.isEmpty(name);
        isPrecise = intent.getBooleanExtra("is_precise", false);
        preciseContent = intent.getStringExtra("precise_content");
    }

    private void scrollToTop() {
        // Stops any refresh or load-more animation at once, then scrolls in a posted runnable so
        // it runs after pending layout, such as the list being cleared, and re-expands the app
        // bar.
        mRefreshLayout.finishRefresh(0);
        mRefreshLayout.finishLoadMore(0);
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.stopScroll();
                LinearLayoutManager layoutManager = (LinearLayoutManager) mRecyclerView.getLayoutManager();
                if (layoutManager != null) {
                    layoutManager.scrollToPositionWithOffset(0, 0);
                }
                mTopBtn.setVisibility(View.INVISIBLE);
                mAppBarLayout.setExpanded(true);
            }
        });
    }

    /**
     * loadType 1 fetches the first page and replaces the list; 2 fetches the next page and
     * appends.
     */
    private void loadData(final int loadType) {
        if (nameEmpty) {
            loadSearch(loadType);
        } else {
            loadCategory(loadType);
        }
    }

    private void loadSearch(final int loadType) {
        // TreeMap sends the parameters with their keys in sorted order.
        Map<String, String> map = new TreeMap<>();
        if (loadType == 1) {
            // Reset to 0 because the pre-increment below turns it into page 1; listId is cleared
            // so a fresh form 3 search sends no "list_id".
            pageNo = 0;
            listId = "";
        }
        map.put("has_coupon", String.valueOf(hasCoupon));
        // For example after page 2 has loaded, load-more sends 3; if that request fails, the
        // counter drops back to 2 so the next attempt asks for 3 again.
        map.put("page_no", String.valueOf(++pageNo));
        map.put("keyword", keyword);
        map.put("sort", sortName(sortType));
        map.put("source", sourceCode(form));
        if (isPrecise) {
            map.put("is_precise", String.valueOf(isPrecise));
            map.put("precise_content", TextUtils.isEmpty(preciseContent) ? "" : preciseContent);
        }
        // Form 3 searches carry extra fixed flags plus the list id from the previous page, if
        // there is one.
        if (form == 3) {
            map.put("is_pdd_customer_search", String.valueOf(true));
            if (!TextUtils.isEmpty(listId)) {
                map.put("list_id", listId);
            }
            map.put("check", "1");
        }
        map.put("price_low", priceLow);
        map.put("price_high", priceHigh);
        map.put("is_only_jd_self", String.valueOf(onlyJdSelf));
        DataRepository.getInstance().searchGoods(map, new ResultListener<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> result) {
                loadingDialog.dismiss();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                // Only code 200 touches the list; -10004 hands the user off to another app or
                // page, and any other code shows the server message.
                if (result.meta.code == 200) {
                    // The commission flag follows if_see on success. Every error path sets it to
                    // false.
                    MainApplication.instance.setCommissionVisible(result.results.if_see == 1);
                    listId = result.results.list_id;
                    if (loadType == 1) {
                        // The list is cleared only after a successful first-page response, so a
                        // failed refresh keeps the rows already shown.
                        scrollToTop();
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    goodsList.addAll(result.results.shop_info);
                    // The new rows are inserted at the end of the list.
                    adapter.notifyItemRangeInserted(goodsList.size() - result.results.shop_info.size(), result.results.shop_info.size());
                    // When has_next is false, further load-more is disabled until a refresh.
                    mRefreshLayout.setNoMoreData(!result.meta.has_next);
                } else if (result.meta.code == -10004) {
                    // Opens schema_url through ACTION_VIEW when the app with that package name is
                    // installed, otherwise mobile_url in the in-app web view; the list is left
                    // unchanged.
                    if (AppUtils.isAppInstalled(SeekCommodityResultActivity.this, "com.xunmeng.pinduoduo")) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result.results.schema_url)));
                    } else {
                        WebViewActivity.start(SeekCommodityResultActivity.this, result.results.mobile_url);
                    }
                    // Only appends roll back; a first-page load resets the counter anyway on its
                    // next call.
                    if (loadType == 2) {
                        --pageNo;
                    }
                } else {
                    MainApplication.instance.setCommissionVisible(false);
                    ToastHelper.showToast(result.meta.msg);
                    if (loadType == 2) {
                        --pageNo;
                    }
                }
                // Runs after every response outcome so the empty view reflects the list as it now
                // stands.
                updateEmptyView();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                MainApplication.instance.setCommissionVisible(false);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                updateEmptyView();
                if (loadType == 2) {
                    --pageNo;
                }
            }
        });
    }

    /**
     * default shares the case 1 branch, so any value other than 2 or 3 maps to "1".
     */
    private String sourceCode(int form) {
        switch (form) {
            default:
            case 1:
                return "1";
            case 2:
                return "2";
            case 3:
                return "3";
        }
    }

    /**
     * Category pages are fixed at 10 items, use keyword as the category id and send no price,
     * coupon or list-id filters.
     */
    private void loadCategory(final int loadType) {
        Map<String, String> map = new TreeMap<>();
        if (loadType == 1) {
            pageNo = 0;
        }
        map.put("page_no", String.valueOf(++pageNo));
        map.put("page_size", String.valueOf(10));
        map.put("plate", plateName(form));
        map.put("cid", keyword);
        // sortType is split into a field name and a direction here, while searches use the single
        // name from sortName.
        map.put("order_by", orderBy(sortType));
        map.put("sort_by", sortBy(sortType));
        DataRepository.getInstance().getGoodsList(map, new ResultListener<BasicResult<GoodsListInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsListInfo> result) {
                loadingDialog.dismiss();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                if (result.meta.code == 200) {
                    MainApplication.instance.setCommissionVisible(result.results.if_see == 1);
                    if (loadType == 1) {
                        scrollToTop();
                        goodsList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    goodsList.addAll(result.results.shop_info);
                    adapter.notifyItemRangeInserted(goodsList.size() - result.results.shop_info.size(), result.results.shop_info.size());
                    mRefreshLayout.setNoMoreData(!result.meta.has_next);
                } else {
                    MainApplication.instance.setCommissionVisible(false);
                    ToastHelper.showToast(result.meta.msg);
                    if (loadType == 2) {
                        --pageNo;
                    }
                }
                updateEmptyView();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                loadingDialog.dismiss();
                // Called before the refresh animations are stopped here, while the search failure
                // path calls it after; either way the list itself is unchanged.
                updateEmptyView();
                mRefreshLayout.finishRefresh(0);
                mRefreshLayout.finishLoadMore(0);
                MainApplication.instance.setCommissionVisible(false);
                ToastHelper.showToast(MainApplication.instance.getString(R.string.connected_error));
                if (loadType == 2) {
                    --pageNo;
                }
            }
        });
    }

    /**
     * Swaps the refresh layout's content between the empty view and the recycler, depending only
     * on whether goodsList has rows.
     */
    private void updateEmptyView() {
        if (goodsList.isEmpty()) {
            mRefreshLayout.setRefreshContent(emptyView);
        } else {
            mRefreshLayout.setRefreshContent(mRecyclerView);
        }
    }

    /**
     * Logging in reloads from page 1; logging out only redraws the existing rows without a
     * request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginStateChange(LoginStateEvent event) {
        if (event.loggedIn) {
            loadData(1);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * default shares case 1, so any value other than 2 or 3 maps to "quan".
     */
    private String plateName(int form) {
        switch (form) {
            default:
            case 1:
                return "quan";
            case 2:
                return "jd";
            case 3:
                return "pdd";
        }
    }

    /**
     * Codes are paired by field: 1 and 2 give "sell", 3 and 4 "quan_price", 5 and 6 "price", and 0
     * or any other code gives "sort".
     */
    private String orderBy(int sort) {
        switch (sort) {
            case 1:
            case 2:
                return "sell";
            case 3:
            case 4:
                return "quan_price";
            case 5:
            case 6:
                return "price";
            default:
                return "sort";
        }
    }

    /**
     * Even codes 0 to 6 give "desc" and odd ones "asc"; default shares the odd branch, so for
     * example 7 gives "asc".
     */
    private String sortBy(int sort) {
        switch (sort) {
            case 0:
            case 2:
            case 4:
            case 6:
                return "desc";
            default:
            case 1:
            case 3:
            case 5:
                return "asc";
        }
    }

    /**
     * Only the listed codes have names; 0, 3 and any other code send an empty "sort" value, while
     * for example 4 sends "coupon_desc".
     */
    private String sortName(int sort) {
        switch (sort) {
            case 10:
                return "commission_rate_desc";
            case 8:
                return "commission_desc";
            case 6:
                return "price_desc";
            case 5:
                return "price_asc";
            case 4:
                return "coupon_desc";
            case 2:
                return "sales_desc";
            case 1:
                return "sales_asc";
            default:
                return "";
        }
    }
}
