/*
 * Checks search, the results with their shop tabs, sorting and filters, and the hot-sale, nine,
 * promotion-shop, coupon and flash-sale lists under Robolectric against the test server's 18
 * goods. Screens are started with start, tapped through their views, and polled with waitFor until
 * the list shows the expected titles. titles forces a very tall layout so that every row of a
 * RecyclerView is bound, then reads each row's name; rowText reads one view of one bound row.
 * Search history is cleared before each test, because the first test asserts its full contents.
 */
package com.app.bfb.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.DataRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods search, the goods lists and a category's coupons against the server stand-in: 18 goods,
 * six in each shop, two per category (1 服饰, 2 美食, 3 数码).
 */
@RunWith(RobolectricTestRunner.class)
public class GoodsListsTest extends ServerTest {
    @Before
    public void clearHistory() {
        DataRepository.getInstance().clearSearchHistory();
    }

    @Test
    public void searchKeywordsShopsSortAndFilter() {
        // A keyword of a single space must be refused like an empty one, and no results page may
        // start.
        SeekActivity seek = start(SeekActivity.class, new Intent().putExtra("form", 1).putExtra("keyword", " "));
        seek.findViewById(R.id.btn_seek).performClick();
        assertEquals("请输入搜索内容", toast());
        assertNull(shadowOf(seek).getNextStartedActivity());

        ((EditText) seek.findViewById(R.id.et_seek)).setText("耳机");
        seek.findViewById(R.id.btn_seek).performClick();
        // The results screen is built from the intent the search page started.
        SeekCommodityResultActivity result = start(SeekCommodityResultActivity.class, shadowOf(seek).getNextStartedActivity());
        RecyclerView list = result.findViewById(R.id.recyclerView);
        // The first shop tab is selected at the start.
        waitFor(() -> titles(list).equals(Arrays.asList("无线蓝牙耳机 降噪 超长续航")));
        assertEquals("¥149", rowText(list, 0, R.id.tv_price));
        assertEquals("¥50", rowText(list, 0, R.id.tv_coupon_price));
        assertEquals("¥199", rowText(list, 0, R.id.tv_original_price));
        assertEquals("已售4300件", rowText(list, 0, R.id.statistics_tv));

        // The shop tabs run Taobao, Pinduoduo, JD.
        ViewGroup tabs = result.findViewById(R.id.tab_title);
        tabs.getChildAt(1).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("有线耳机 入耳式 带麦")));
        tabs.getChildAt(2).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("蓝牙耳机 半入耳式 运动款")));

        // The second keyword, from the search page that the title opens, on JD.
        result.findViewById(R.id.tv_title).performClick();
        Intent again = shadowOf(result).getNextStartedActivity();
        // After the JD tab is chosen, the search page opened from the title carries form 2.
        assertEquals(2, again.getIntExtra("form", 0));
        seek = start(SeekActivity.class, again);
        ViewGroup history = seek.findViewById(R.id.ll_history);
        // The first keyword now heads the history.
        assertEquals("耳机", ((TextView) history.getChildAt(0)).getText().toString());
        ((EditText) seek.findViewById(R.id.et_seek)).setText("纯");
        seek.findViewById(R.id.btn_seek).performClick();
        // The results screen is reused: the new keyword arrives through onNewIntent, and the same
        // list view is refreshed.
        result.onNewIntent(shadowOf(seek).getNextStartedActivity());
        waitFor(() -> titles(list).size() == 2);

        // Price ascending, then descending, then sales; then a price range of 10 to 100.
        ViewGroup bar = result.findViewById(R.id.filterBar);
        // Child 2 of the filter bar sorts by price, and a second tap reverses the order. Child 1
        // sorts by sales.
        bar.getChildAt(2).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("纯棉袜子 男女 10双装", "纯牛奶 250ml*24盒 整箱")));
        assertEquals("¥8.9", rowText(list, 0, R.id.tv_price));
        bar.getChildAt(2).performClick();
        waitFor(() -> titles(list).equals(Arrays.asList("纯牛奶 250ml*24盒 整箱", "纯棉袜子 男女 10双装")));
        bar.getChildAt(1).performClick();
        waitFor(() -> titles(list).get(0).startsWith("纯棉袜子"));

        // Child 3 opens a popup. In it, child 0 is the coupon check box, children 1 and 2 are the
        // lowest and highest price, and child 4 confirms; child 3 must be visible.
        bar.getChildAt(3).performClick();
        ViewGroup filter = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, filter.getChildAt(3).getVisibility());
        ((EditText) filter.getChildAt(1)).setText("10");
        ((EditText) filter.getChildAt(2)).setText("100");
        filter.getChildAt(4).performClick();
        // With a range of 10 to 100, the socks at ¥8.9 fall below the lower bound.
        waitFor(() -> titles(list).equals(Arrays.asList("纯牛奶 250ml*24盒 整箱")));

        // Only goods with a coupon: 数据线 (no coupon) drops out of the Taobao results.
        SeekActivity third = start(SeekActivity.class, new Intent().putExtra("form", 1).putExtra("keyword", "数据线"));
        third.findViewById(R.id.btn_seek).performClick();
        result.onNewIntent(shadowOf(third).getNextStartedActivity());
        // Without the coupon filter, the Taobao results hold the single matching goods.
        waitFor(() -> titles(list).size() == 1);
        bar.getChildAt(3).performClick();
        filter = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((CheckBox) filter.getChildAt(0)).setChecked(true);
        filter.getChildAt(4).performClick();
        // With no goods left, the list is taken out of the view tree, so the test waits for it to
        // lose its parent.
        waitFor(() -> list.getParent() == null);
        // History lists each keyword once, newest first. The blank keyword was never stored.
        assertEquals(Arrays.asList("数据线", "纯", "耳机"), DataRepository.getInstance().getSearchHistory());
    }

    @Test
    public void backFromResultsTheSearchPageShowsTheirKeywordAndShop() {
        SeekActivity seek = start(SeekActivity.class, new Intent().putExtra("form", 1).putExtra("keyword", "耳机"));
        seek.findViewById(R.id.btn_seek).performClick();
        SeekCommodityResultActivity result = start(SeekCommodityResultActivity.class, shadowOf(seek).getNextStartedActivity());
        // Another keyword, from the search page that the title opens; then the JD tab.
        result.findViewById(R.id.tv_title).performClick();
        SeekActivity again = start(SeekActivity.class, shadowOf(result).getNextStartedActivity());
        ((EditText) again.findViewById(R.id.et_seek)).setText("纯");
        again.findViewById(R.id.btn_seek).performClick();
        result.onNewIntent(shadowOf(again).getNextStartedActivity());
        ((ViewGroup) result.findViewById(R.id.tab_title)).getChildAt(2).performClick();
        // Running the main looper lets the JD tab's switch complete before leaving.
        shadowOf(Looper.getMainLooper()).idle();
        // Going back must carry the latest keyword and shop to the search page that opened the
        // results.
        result.findViewById(R.id.back_btn).performClick();
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("纯", ((EditText) seek.findViewById(R.id.et_seek)).getText().toString());
        seek.findViewById(R.id.btn_seek).performClick();
        Intent next = shadowOf(seek).getNextStartedActivity();
        assertEquals(2, next.getIntExtra("form", 0));
        // SEEK carries the keyword on to the next results page.
        assertEquals("纯", next.getStringExtra("SEEK"));
    }

    @Test
    public void hotSaleAndNineListsLeftBeforeTheirGoodsArriveDropThem() throws Exception {
        // Both screens are built and destroyed while the test holds the server's monitor. The test
        // relies on this holding back the replies until both screens are gone.
        synchronized (server) {
            Robolectric.buildActivity(HotSaleListActivity.class).setup().pause().stop().destroy();
            Robolectric.buildActivity(NineActivity.class).setup().pause().stop().destroy();
        }
        // There are no asserts: the test passes if settle finishes with the late replies arriving
        // after both screens have been destroyed.
        settle();
    }

    @Test
    public void hotSaleNineAndPromotionShopLists() {
        HotSaleListActivity hot = start(HotSaleListActivity.class, new Intent());
        ViewPager hotPager = hot.findViewById(R.id.viewPager);
        // A pager page's fragment may not have a view yet. list then gives null and titles an
        // empty list, so the wait simply goes on.
        waitFor(() -> titles(list(page(hotPager, 0))).size() == 6);
        // Best sellers first.
        assertEquals("数据线 快充 1米 两条装", titles(list(page(hotPager, 0))).get(0));
        assertEquals("¥9.9", rowText(list(page(hotPager, 0)), 0, R.id.tv_price));
        assertEquals("已售5.2万件", rowText(list(page(hotPager, 0)), 0, R.id.statistics_tv));
        // Moving to page 2 makes the pager create that page and load its goods.
        hotPager.setCurrentItem(2);
        waitFor(() -> titles(list(page(hotPager, 2))).size() == 6);
        assertEquals("纯棉袜子 男女 10双装", titles(list(page(hotPager, 2))).get(0));

        NineActivity nine = start(NineActivity.class, new Intent());
        ViewPager ninePager = nine.findViewById(R.id.viewPager);
        waitFor(() -> titles(list(page(ninePager, 0))).size() == 2);
        assertTrue(titles(list(page(ninePager, 0))).contains("手工红糖 老姜红糖块 500g"));
        ninePager.setCurrentItem(1);
        waitFor(() -> titles(list(page(ninePager, 1))).size() == 2);
        assertTrue(titles(list(page(ninePager, 1))).contains("手机支架 桌面 可折叠"));

        // An empty group holds every goods: ten on the first page, the other eight on the next.
        PromotionShopActivity shop = start(PromotionShopActivity.class, new Intent().putExtra("cid", "").putExtra("name", "全部"));
        assertEquals("全部", ((TextView) shop.findViewById(R.id.title_text)).getText().toString());
        RecyclerView list = shop.findViewById(R.id.recyclerView);
        // The first page holds ten goods.
        waitFor(() -> titles(list).size() == 10);
        // Pulling past the footer asks for the next page, which holds the other eight.
        pullUp(shop.findViewById(R.id.refreshLayout), list);
        waitFor(() -> titles(list).size() == 18);

        // Price after the coupon, lowest first.
        ((ViewGroup) shop.findViewById(R.id.filterBar)).getChildAt(2).performClick();
        // A new sort starts again from the first page, so only ten rows show.
        waitFor(() -> titles(list).size() == 10 && titles(list).get(0).equals("手机支架 桌面 可折叠"));
        assertEquals("¥6.8", rowText(list, 0, R.id.tv_price));
    }

    @Test
    public void couponsOfACategory() throws Exception {
        // Recreated before its categories arrive, the page keeps the one list it restores.
        CouponActivity coupons;
        synchronized (server) {
            // The screen is built and recreated while the server's monitor is held, so its
            // categories can only arrive after the restored fragment is back.
            coupons = Robolectric.buildActivity(CouponActivity.class, new Intent().putExtra("form", 2)).setup().recreate().get();
        }
        assertEquals(1, coupons.getSupportFragmentManager().getFragments().size());
        ViewPager pager = coupons.findViewById(R.id.viewPager);
        // There are three categories, and the first one shows its two goods.
        waitFor(() -> pager.getAdapter().getCount() == 3 && titles(current(coupons)).size() == 2);
        assertEquals(Arrays.asList("商务休闲衬衫 男 长袖 免烫", "纯棉袜子 男女 10双装"), titles(current(coupons)));
        assertEquals("¥99", rowText(current(coupons), 0, R.id.tv_price));

        // The category menu picks 数码.
        coupons.findViewById(R.id.iv_switch).performClick();
        ViewGroup grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.gridLayout);
        assertEquals("数码", ((TextView) grid.getChildAt(2)).getText().toString());
        grid.getChildAt(2).performClick();
        // Picking the third category moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
        waitFor(() -> titles(current(coupons)).contains("移动电源 20000毫安 快充"));

        coupons.findViewById(R.id.seek).performClick();
        Intent seek = shadowOf(coupons).getNextStartedActivity();
        assertEquals(SeekActivity.class.getName(), seek.getComponent().getClassName());
        // The search page opened from here inherits this screen's form value.
        assertEquals(2, seek.getIntExtra("form", 0));
        // Lets ButterKnife take clicks again.
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Sale i lists the Taobao goods i and i + 3; the stand-in's sale on now is never the first.
    @Test
    public void flashSaleHighlightsTheSaleItListsAndLoadsEachTappedTab() {
        // Index i holds the title start of sale i's first goods, and index i + 3 that of its
        // second.
        String[] taobao = {"纯棉短袖T恤", "高腰阔腿牛仔裤", "每日坚果", "手工红糖", "无线蓝牙耳机", "数据线"};
        FlashSaleActivity sale = start(FlashSaleActivity.class, new Intent());
        TabLayout tabs = sale.findViewById(R.id.tabLayout);
        RecyclerView list = sale.findViewById(R.id.recyclerView);
        waitFor(() -> tabs.getTabCount() == 3 && titles(list).size() == 2);
        // The tab selected at the start marks the sale that is on now.
        int on = tabs.getSelectedTabPosition();
        assertTrue(on > 0);
        assertTrue(titles(list).get(0).startsWith(taobao[on]) && titles(list).get(1).startsWith(taobao[on + 3]));
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Tapping the first tab loads that sale's goods into the same list.
        waitFor(() -> titles(list).get(0).startsWith(taobao[0]) && titles(list).get(1).startsWith(taobao[3]));
    }

    private static RecyclerView list(Fragment page) {
        // Returns null while the fragment has no view.
        return page.getView() == null ? null : (RecyclerView) page.getView().findViewById(R.id.recyclerView);
    }

    private static RecyclerView current(CouponActivity activity) {
        Fragment inner = activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        // Among the pages inside the fragment held in fl, the one with the user-visible hint is on
        // screen. null is returned if no page has the hint.
        for (Fragment page : inner.getChildFragmentManager().getFragments()) {
            if (page.getUserVisibleHint()) {
                return list(page);
            }
        }
        return null;
    }

    /**
     * The goods names the list shows, without the shop mark before each.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        if (list == null) {
            return titles;
        }
        // Measuring and laying out at exactly 1080 by 20000 px binds every row of these short
        // lists, so each position has a view holder. Rows beyond 20000 px would not be bound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // substring(1) drops the one-character shop mark in front of each name.
            titles.add(rowText(list, i, R.id.tv_name).substring(1));
        }
        return titles;
    }

    private static String rowText(RecyclerView list, int position, int id) {
        // A row that has not been laid out has no view holder here, so callers lay the list out
        // first.
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return ((TextView) row.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Drags the list's end up past the refresh layout's footer, which asks for the next page.
     */
    private static void pullUp(SmartRefreshLayout layout, RecyclerView list) {
        // Scrolling to the last row first puts the list at its end, where pulling up reaches the
        // footer.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        long now = SystemClock.uptimeMillis();
        // step is 100 dp in pixels. At density 1 the touch goes down at y 300, then moves to 200,
        // 100 and 0.
        float step = 100 * layout.getResources().getDisplayMetrics().density;
        float y = 3 * step;
        // Every event shares the same time stamp, so the layout sees one quick drag.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, y, 0));
        for (int i = 1; i <= 3; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100, y - i * step, 0));
        }
        // Lifting the finger past the footer is what asks for the next page.
        layout.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100, 0, 0));
    }
}
