/*
 * Checks the member tab (MemberFragment) hosted in a bare Robolectric FragmentActivity, against
 * the server that ServerTest supplies. Each test signs in with login, builds the tab, then polls
 * with await until the server's answers have filled the views, and only then asserts or clicks.
 * Started screens are read back from the shadow application, and dialogs from ShadowDialog. One
 * test captures RxJava errors while the fragment's view is torn down and rebuilt, then resets the
 * handler so later tests are unaffected.
 */
package com.app.bfb.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.AccreditManagement;
import com.app.bfb.activity.BindingActivity;
import com.app.bfb.activity.BrowseHistory;
import com.app.bfb.activity.ChangeAlipayActivity;
import com.app.bfb.activity.CommandTransformActivity;
import com.app.bfb.activity.CouponActivity;
import com.app.bfb.activity.FlashSaleActivity;
import com.app.bfb.activity.HotSaleListActivity;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.MessageList;
import com.app.bfb.activity.MyIncome;
import com.app.bfb.activity.MyTeamActivity;
import com.app.bfb.activity.NewGuideActivityV2;
import com.app.bfb.activity.NineActivity;
import com.app.bfb.activity.OrderListActivity;
import com.app.bfb.activity.RemainingSum;
import com.app.bfb.activity.SearchOrderActivity;
import com.app.bfb.activity.SettingActivity;
import com.app.bfb.activity.ShareRegisterActivity;
import com.app.bfb.activity.fragmentActivity.IncomeDetailV2;
import com.qiyukf.unicorn.api.Unicorn;

import cn.bingoogolapple.badgeview.BGABadgeTextView;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.NotificationMessage;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal center tab of user 10001 (小满) against the server stand-in, whose my_apps are:
 * two links, the type 2 message list, the version check and ten of the app's own routes.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTabTest extends ServerTest {
    @Test
    public void tabShowsTheUserAndOpensEachShortcut() throws Exception {
        // Signing in before showTab lets the fragment's first requests carry the session, so the
        // profile, balance and personal apps load.
        login("13800000001", "10001");
        View tab = showTab();
        TextView nick = tab.findViewById(R.id.nick_name);
        // The nickname is set only when the profile answer arrives on the main looper, so it is
        // awaited rather than read at once.
        await(() -> nick.getText().toString().equals("小满"));
        assertEquals("邀请码：LXM001", text(tab, R.id.user_id));
        assertEquals("¥128.50", text(tab, R.id.balance));
        // The day's income estimate shows "0" until its own answer comes, apart from the
        // profile's.
        await(() -> !text(tab, R.id.predictDayIncome).equals("0"));
        ViewGroup apps = tab.findViewById(R.id.fl_apps);
        // 14 is this user's my_apps count: 2 links + 1 message list + 1 version check + 10 routes.
        // The flipper turns visible once its items arrive, and both must be ready before the title
        // check and the clicks below.
        await(() -> apps.getChildCount() == 14 && tab.findViewById(R.id.customFlipper).getVisibility() == View.VISIBLE);
        assertEquals("新人专享：首单返利翻倍", text(tab, R.id.tv_title));
        // Each pair is a click target and the activity it must start. The small numbers 2 and 4 to
        // 13 skip positions 0, 1 and 3, which hold the links and the version check and start none
        // of these screens.
        Object[][] shortcuts = {{R.id.balanceConstraint, RemainingSum.class}, {R.id.inviteFriend, ShareRegisterActivity.class},
                {R.id.newGuide, NewGuideActivityV2.class}, {R.id.tv_all_order, OrderListActivity.class},
                {R.id.set_img, SettingActivity.class}, {R.id.todayIncomeLayout, MyIncome.class},
                {R.id.monthIncomeEstimateLayout, IncomeDetailV2.class}, {R.id.bindingAlipay, ChangeAlipayActivity.class},
                {R.id.team_management, MyTeamActivity.class}, {2, MessageList.class}, {4, AccreditManagement.class},
                {5, BindingActivity.class}, {6, CommandTransformActivity.class}, {7, Unicorn.ServiceActivity.class},
                {8, BrowseHistory.class}, {9, SearchOrderActivity.class}, {10, NineActivity.class},
                {11, HotSaleListActivity.class}, {12, FlashSaleActivity.class}, {13, CouponActivity.class}};
        for (Object[] shortcut : shortcuts) {
            // Ids are a shortcut's view, small numbers an app's place in the row
            int id = (Integer) shortcut[0];
            (id < 100 ? apps.getChildAt(id) : tab.findViewById(id)).performClick();
            // Some shortcuts start their screen only after an answer, so the test waits on a peek,
            // which leaves the intent queued for next to read.
            await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
            assertEquals(((Class<?>) shortcut[1]).getName(), next().getComponent().getClassName());
        }
    }

    @Test
    public void defaultAppsOpenHistoryAndCustomerService() throws Exception {
        // Signed out, the tab shows the default apps: browse history, find my order, customer service
        ViewGroup apps = showTab().findViewById(R.id.fl_apps);
        // Signing in after the tab is built keeps the signed-out default apps on screen, while the
        // customer-service step still has a user to describe.
        login("13800000001", "10001");
        apps.getChildAt(0).performClick();
        // Browse history starts at once on the click, so no wait is needed; the customer-service
        // click below starts its screen later and is awaited.
        assertEquals(BrowseHistory.class.getName(), next().getComponent().getClassName());
        apps.getChildAt(2).performClick();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent service = next();
        assertEquals(Unicorn.ServiceActivity.class.getName(), service.getComponent().getClassName());
        // The role row shows the user's grade.
        ViewGroup chat = Robolectric.buildActivity(Unicorn.ServiceActivity.class, service).setup().get().findViewById(android.R.id.content);
        assertTrue(text(chat.getChildAt(0)).contains("角色: 运营商"));
    }

    @Test
    public void aNewerVersionRaisesTheUpdateDialog() throws Exception {
        // Lowering the installed versionName to 1.0.0 makes the server's 1.2.0 count as newer, so
        // the check opens the update dialog.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        login("13800000001", "10001");
        View tab = showTab();
        ViewGroup apps = tab.findViewById(R.id.fl_apps);
        await(() -> apps.getChildCount() == 14);
        // Position 3 of the 14 apps is the version check.
        apps.getChildAt(3).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 V1.2.0", ((TextView) update.findViewById(R.id.tv_version)).getText().toString());
        update.findViewById(R.id.tv_confirm).performClick();
        // Confirming starts a view intent on the download page under base.
        assertEquals(base + "/h5/download", next().getDataString());
        // The closed dialog freed its queue: a second check shows it again.
        apps.getChildAt(3).performClick();
        // The second dialog must be a different instance from update and carry the version view,
        // which shows the check ran again after the first dialog closed.
        await(() -> ShadowDialog.getLatestDialog() != update && ShadowDialog.getLatestDialog().findViewById(R.id.tv_version) != null);
    }

    @Test
    public void pushDotMarksTheTabAndASecondTapGoesBackToTheTop() throws Exception {
        login("13800000001", "10001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The last child of the tab bar is the member tab, the one the push marks.
        BGABadgeTextView tab = (BGABadgeTextView) main.binding.tabBar.getChildAt(main.binding.tabBar.getChildCount() - 1);
        NotificationMessage message = new NotificationMessage();
        message.notificationTitle = "系统消息";
        // show_dot set to 1 is what asks for the badge on the tab.
        message.notificationExtras = "{\"choose\":1,\"url\":\"" + base + "/h5/help\",\"show_dot\":1}";
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), message);
        assertTrue(tab.isShowBadge());
        // The first tap switches to the member tab and clears its badge.
        tab.performClick();
        assertFalse(tab.isShowBadge());

        ScrollView scroll = main.findViewById(R.id.scrollView);
        TextView nick = main.findViewById(R.id.nick_name);
        await(() -> nick.getText().toString().equals("小满"));
        // Idling lets the scroll view lay out its filled content, so scrollTo has room to move.
        idle();
        scroll.scrollTo(0, 100);
        assertTrue(scroll.getScrollY() > 0);
        // A tap on the tab that is already showing returns the scroll view to the top.
        tab.performClick();
        assertEquals(0, scroll.getScrollY());
    }

    @Test
    public void tabMadeAgainShowsTheUserAgain() throws Exception {
        login("13800000001", "10001");
        List<Throwable> errors = new ArrayList<>();
        // Errors RxJava cannot deliver, such as answers arriving for a destroyed view, go to this
        // list instead of crashing, and the test asserts the list stays empty.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            MemberFragment tab = new MemberFragment();
            host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
            await(() -> text(tab.getView(), R.id.nick_name).equals("小满"));
            // Its view goes once after the answers arrived, then once before they arrive.
            for (int i = 0; i < 2; i++) {
                // Detaching destroys the fragment's view while the fragment itself lives on;
                // attaching makes a new view that must be filled again.
                host.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
                settle();
                host.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
            }
            await(() -> text(tab.getView(), R.id.nick_name).equals("小满"));
            assertTrue(errors.toString(), errors.isEmpty());
        } finally {
            // The reset sits in finally so the error handler never leaks into later tests, even
            // when an assertion fails.
            RxJavaPlugins.reset();
        }
    }

    /**
     * Builds a new host on each call and adds a fresh MemberFragment with commitNow, so getView is
     * not null on return.
     */
    private static View showTab() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MemberFragment tab = new MemberFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return tab.getView();
    }
}
