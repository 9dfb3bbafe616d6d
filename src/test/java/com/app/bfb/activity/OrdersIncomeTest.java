/*
 * Signs user 10001 in before each test, then opens the orders, income, shop-order and balance
 * screens and waits until their views show the expected rows, counts and text. In setUp, a code is
 * requested over HTTP and read back from server. That code is passed to quickLogin, and the
 * returned user and token are saved so that later activities run as this user. Each test then
 * starts an activity and waits on a condition read from its views. The rows and text helpers give
 * fixed answers for a fragment with no view yet, so those conditions can be polled before the view
 * exists.
 */
package com.app.bfb.activity;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.fragmentActivity.IncomeDetailV2;
import com.app.bfb.activity.fragmentActivity.PtIndentFragmentActivity;
import com.app.bfb.activity.fragmentActivity.StoreIndentFragmentActivity;
import com.app.bfb.activity.fragmentActivity.TbIndentFragmentActivity;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.SMSCodeInfo;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The orders and income screens of user 10001, served by the server stand-in. Its orders: T2001
 * (Taobao, paid, today), J3001 (JD, paid, yesterday), P4001 (Pinduoduo, invalid, 2 days ago) and
 * T2002 (Taobao, settled, 35 days ago).
 */
@RunWith(RobolectricTestRunner.class)
public class OrdersIncomeTest extends ServerTest {
    @Before
    public void setUp() throws Exception {
        // This is user 10001's number, and every order named in the class comment belongs to that
        // user.
        String mobile = "13800000001";
        // The code has to be requested first so that server.smsCode(mobile) has a code to return.
        // The response is only closed, because its body is not needed.
        new OkHttpClient().newCall(new Request.Builder().url(base + "/app/v1/send_vcode")
                .post(new FormBody.Builder().add("mobile", mobile).build()).build()).execute().close();
        // A final holder lets the anonymous callback hand its result out to the wait below.
        AtomicReference<BasicInfo<SMSCodeInfo>> login = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("code", server.smsCode(mobile));
        DataRepository.getInstance().quickLogin(params, new ApiCallback<BasicInfo<SMSCodeInfo>>() {
            @Override
            public void onSuccess(BasicInfo<SMSCodeInfo> result) {
                login.set(result);
            }

            // A failure leaves login empty, so the condition at the wait below never becomes true.
            @Override
            public void onFailure(Call call, Throwable throwable) {
            }
        });
        waitFor(() -> login.get() != null);
        // The session is saved only after the login has answered, because every screen started by
        // the tests depends on this user and token.
        SessionManager.saveLogin(login.get().data.user.ddusername, login.get().data.user.id, login.get().data.token,
                RuntimeEnvironment.getApplication());
    }

    @Test
    public void ordersOfTodayByShopAndStatus() {
        OrderListActivity activity = start(OrderListActivity.class, new Intent().putExtra("tabPosition", 0));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 0 should show one row: T2001 is the only order placed today, since J3001 is from
        // yesterday.
        waitFor(() -> pager.getAdapter() != null && rows(page(pager, 0)) == 1);
        // With no right image the category text stays at the right edge, clear of the back button.
        assertTrue(activity.findViewById(R.id.title_right_text).getLeft() >= activity.findViewById(R.id.title_back).getRight());

        // JD has no order today: the empty view takes the list's place.
        activity.findViewById(R.id.title_right_text).performClick();
        // The category choices are in the popup window opened by the click above. Child 1 of its
        // grid is the shop whose name then appears in the title.
        ViewGroup grid = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.gridLayout);
        grid.getChildAt(1).performClick();
        assertEquals("京东", ((TextView) activity.findViewById(R.id.title_right_text)).getText().toString());
        // A value of -1, not 0, means the empty view has replaced the list.
        waitFor(() -> rows(page(pager, 0)) == -1);

        activity.findViewById(R.id.title_right_text).performClick();
        // Child 0 brings back the one row that was shown before the JD filter.
        grid.getChildAt(0).performClick();
        waitFor(() -> rows(page(pager, 0)) == 1);
        // With child 0 chosen, page 3 shows its empty view and page 1 shows one row.
        pager.setCurrentItem(3);
        waitFor(() -> rows(page(pager, 3)) == -1);
        pager.setCurrentItem(1);
        waitFor(() -> rows(page(pager, 1)) == 1);
    }

    @Test
    public void incomeByPeriodAndShop() throws Exception {
        MyIncome activity = start(MyIncome.class, new Intent().putExtra("position", 0));
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Page 0 counts only T2001, so Taobao shows 1 order and 3.99, and JD shows 0.
        waitFor(() -> "1".equals(text(page(pager, 0), R.id.tv_tbMyIncome_orderCount)));
        assertEquals("3.99", text(page(pager, 0), R.id.tv_tbMyIncome));
        assertEquals("0", text(page(pager, 0), R.id.tv_jdMyIncome_orderCount));
        // Its view made again asks again, and is gone again before the answer; made once more, it shows it.
        FragmentManager manager = activity.getSupportFragmentManager();
        // All three commits run while this thread holds the lock on server. That way the request
        // made by the reattached view is started inside the block, and the view is detached again
        // before the lock is let go.
        synchronized (server) {
            manager.beginTransaction().detach(page(pager, 0)).commitNow();
            manager.beginTransaction().attach(page(pager, 0)).commitNow();
            manager.beginTransaction().detach(page(pager, 0)).commitNow();
        }
        // settle() runs after the lock is released, while the page has no view. The final attach
        // must still end with the count of 1.
        settle();
        manager.beginTransaction().attach(page(pager, 0)).commitNow();
        waitFor(() -> "1".equals(text(page(pager, 0), R.id.tv_tbMyIncome_orderCount)));

        pager.setCurrentItem(1);
        // Page 1 counts only yesterday's J3001: JD shows 1 and Taobao shows 0.
        waitFor(() -> "1".equals(text(page(pager, 1), R.id.tv_jdMyIncome_orderCount)));
        assertEquals("0", text(page(pager, 1), R.id.tv_tbMyIncome_orderCount));

        page(pager, 0).getView().findViewById(R.id.tvTaobao).performClick();
        // Lets ButterKnife's debounce re-enable clicks for the tests after this one.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity also consumes the intent, so it can be read only once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // The defaults, 0 for source and -1 for tabPosition, are chosen so that each assertion
        // passes only if the extra was actually put there.
        assertEquals(1, next.getIntExtra("source", 0));
        assertEquals(0, next.getIntExtra("tabPosition", -1));
    }

    @Test
    public void shopOrderScreensOfThisMonth() {
        TbIndentFragmentActivity tb = start(TbIndentFragmentActivity.class, new Intent());
        waitFor(() -> rows(page(tb.findViewById(R.id.parallax), 0)) == 1);
        MagicIndicator indicator = tb.findViewById(R.id.magic_indicator);
        // T2002 was settled 35 days ago. Months have at most 31 days, so it always falls before
        // this month, and the settled tab counts 0.
        assertEquals("全部(1)", ((TextView) indicator.getNavigator().getPagerTitleView(0)).getText().toString());
        assertEquals("已结算(0)", ((TextView) indicator.getNavigator().getPagerTitleView(2)).getText().toString());

        // No store order is invalid: that tab shows its empty view.
        StoreIndentFragmentActivity store = start(StoreIndentFragmentActivity.class, new Intent());
        ViewPager storePager = store.findViewById(R.id.parallax);
        // Tab 3 is the invalid tab, as its title checked below shows.
        storePager.setCurrentItem(3);
        waitFor(() -> page(storePager, 3).getView() != null
                && page(storePager, 3).getView().findViewById(R.id.no_network1).getVisibility() == View.VISIBLE);
        MagicIndicator storeTabs = store.findViewById(R.id.magic_indicator);
        assertEquals("已失效(0)", ((TextView) storeTabs.getNavigator().getPagerTitleView(3)).getText().toString());

        // P4001 is invalid and counts for this month unless it fell in the last one.
        boolean thisMonth = LocalDate.now().minusDays(2).getMonth() == LocalDate.now().getMonth();
        PtIndentFragmentActivity pt = start(PtIndentFragmentActivity.class, new Intent());
        ViewPager ptPager = pt.findViewById(R.id.parallax);
        ptPager.setCurrentItem(3);
        waitFor(() -> page(ptPager, 3).getView() != null && (thisMonth
                ? rows(page(ptPager, 3)) == 1
                : page(ptPager, 3).getView().findViewById(R.id.no_network1).getVisibility() == View.VISIBLE));
    }

    @Test
    public void balanceIncomeDetailsSearchAndPurchaseIncome() throws Exception {
        RemainingSum sum = start(RemainingSum.class, new Intent());
        // Both conditions are polled, because the balance and the month rows arrive after the
        // activity has started.
        waitFor(() -> "¥128.50".equals(((TextView) sum.findViewById(R.id.balance)).getText().toString()));
        waitFor(() -> ((ViewGroup) sum.findViewById(R.id.monthLayout)).getChildCount() == 3);

        // Today: T2001 of 10001 and T2003 of 10002, a member of the team.
        IncomeDetailV2 detail = start(IncomeDetailV2.class, new Intent().putExtra("title", "今日")
                .putExtra("date", LocalDate.now().toString()));
        // Two rows are expected: the team's income includes 10002's T2003 as well as 10001's own
        // T2001.
        waitFor(() -> ((ListView) detail.findViewById(R.id.list_item)).getCount() == 2);

        SearchOrderActivity search = start(SearchOrderActivity.class, new Intent().putExtra("date", ""));
        ((EditText) search.findViewById(R.id.et_order)).setText("J3001");
        search.findViewById(R.id.btn_search).performClick();
        // A search for J3001 matches that single order.
        waitFor(() -> ((RecyclerView) search.findViewById(R.id.recyclerView)).getAdapter().getItemCount() == 1);

        // 10001 has 11 share awards: a page of 10, and the 11th when the list is pulled up at its end.
        PurchaseIncome income = start(PurchaseIncome.class, new Intent());
        waitFor(() -> income.mListView.getCount() == 10);
        assertEquals(View.GONE, income.noData.getVisibility());
        // Offline, a failed pull-up keeps the rows and ends its indicator; the next asks for the same page.
        offline();
        pullUp(income.refreshLayout);
        await(() -> income.mListView.getTranslationY() == 0);
        assertEquals(View.VISIBLE, income.mListView.getVisibility());
        // point(base) is called before the second pull-up, which must load the 11th row.
        point(base);
        pullUp(income.refreshLayout);
        waitFor(() -> income.mListView.getCount() == 11);
    }

    // Lays the layout out tall enough to show every row, then drags it up by 400 pixels.
    private static void pullUp(View layout) {
        // Measuring 1080 by 20000 exactly lays out enough height for all ten rows, so the list is
        // already at its end when the drag starts.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 1080, 20000);
        // Every event shares this down time and is stamped one millisecond after the one before
        // it, with x fixed at 500.
        long time = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] ys = {1000, 900, 100, 100};
        for (int i = 0; i < actions.length; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(time, time + i, actions[i], 500, ys[i], 0));
        }
    }

    /**
     * The rows a list page shows, or -1 when its empty view has taken the list's place.
     */
    private static int rows(Fragment page) {
        // A value of -2 keeps a page that has no view yet apart from -1, so a wait for the empty
        // view cannot pass too early.
        if (page.getView() == null) {
            return -2;
        }
        View list = page.getView().findViewById(R.id.recyclerView);
        if (list == null) {
            // Some pages hold their list under registerTime. The cast below assumes that view is
            // also a RecyclerView.
            list = page.getView().findViewById(R.id.registerTime);
        }
        if (list == null || list.getVisibility() != View.VISIBLE) {
            return -1;
        }
        return ((RecyclerView) list).getAdapter().getItemCount();
    }

    private static String text(Fragment page, int id) {
        // Returning null while the view is absent makes "1".equals(...) stay false instead of
        // throwing.
        return page.getView() == null ? null : ((TextView) page.getView().findViewById(id)).getText().toString();
    }
}
