/*
 * Drives the message centre, the message list and the customer-service entry for a signed-in user,
 * against the server ServerTest provides. Rows of both lists are RecyclerView children that are
 * clicked and long-pressed directly. A long press opens a popup window whose content view is read
 * back through the shadow application. Deletes and mutes go to the server, so results are checked
 * by awaiting the list counts rather than at once.
 */
package com.app.bfb.fragment;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.MessageCentre;
import com.app.bfb.activity.MessageList;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.qiyukf.unicorn.api.Unicorn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.CustomerServiceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Messages and customer service of user 10001 (小满, 13800000001) against the server stand-in.
 * Its messages of type 2 (收益) are m3 and m4.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberTest extends ServerTest {
    @Test
    public void messagesAreListedByTypeAndDeleted() throws Exception {
        login("13800000001", "10001");
        MessageCentre centre = Robolectric.buildActivity(MessageCentre.class).setup().get();
        RecyclerView types = centre.findViewById(R.id.recyclerView);
        // Three message types come back, and index 1 is type 2.
        await(() -> types.getChildCount() == 3);
        assertEquals("收益", text(types.getChildAt(1), R.id.tv_type));
        types.getChildAt(1).performClick();
        // The type reaches the list as the String extra "2", not as an int.
        assertEquals("2", open(MessageList.class).getIntent().getStringExtra("type"));
        // Type 2 opened as deletable
        MessageList.start(RuntimeEnvironment.getApplication(), "2", "收益", true);
        MessageList list = open(MessageList.class);
        assertEquals("收益", text(list.getWindow().getDecorView(), R.id.title_text));
        RecyclerView messages = list.findViewById(R.id.recyclerView);
        // Type 2 holds two messages, so two rows.
        await(() -> messages.getChildCount() == 2);
        assertEquals("您有一笔订单已付款，预估收益3.99元", text(messages.getChildAt(0), R.id.tv_title));
        messages.getChildAt(0).performLongClick();
        // Clicking the popup's content view deletes the long-pressed message.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().performClick();
        await(() -> messages.getChildCount() == 1);
        // The server no longer lists it either
        MessageList.start(RuntimeEnvironment.getApplication(), "2", "收益", true);
        // A fresh list reloads from the server, so a single row shows the delete was kept there
        // and not only removed locally.
        RecyclerView again = open(MessageList.class).findViewById(R.id.recyclerView);
        await(() -> again.getChildCount() == 1);
        assertEquals("订单T2002已结算，收益4.68元已入账", text(again.getChildAt(0), R.id.tv_title));
    }

    @Test
    public void aTypeIsMutedAndDeletedWhole() throws Exception {
        login("13800000001", "10001");
        RecyclerView types = Robolectric.buildActivity(MessageCentre.class).setup().get().findViewById(R.id.recyclerView);
        await(() -> types.getChildCount() == 3);
        // Platform notices (type 1) can't be deleted
        assertEquals(View.GONE, menu(types.getChildAt(0)).findViewById(R.id.delete).getVisibility());
        // menu is called afresh each time because each long press opens a new popup.
        menu(types.getChildAt(1)).findViewById(R.id.noDisturbing).performClick();
        // The summary comes back muted, so its menu offers to unmute
        await(() -> text(menu(types.getChildAt(1)), R.id.noDisturbing).equals("取消免打扰"));
        menu(types.getChildAt(1)).findViewById(R.id.delete).performClick();
        await(() -> types.getChildCount() == 2);
        // Deleting type 2 removes the middle row, so the former third type moves up to index 1.
        assertEquals("团队", text(types.getChildAt(1), R.id.tv_type));
    }

    // Long-presses a message type and returns its menu
    static View menu(View type) {
        type.performLongClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    @Test
    public void customerServiceOpensWithTheUsersProfile() throws Exception {
        login("13800000001", "10001");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The progress HUD is handed to the helper for its request; the chat screen starts only
        // after the answer, hence the wait that follows.
        CustomerServiceHelper.fetchAndOpenService(activity, KProgressHUD.create(activity));
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity chat = open(Unicorn.ServiceActivity.class);
        String shown = ((TextView) ((ViewGroup) chat.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
        // The shown text begins with the user id line, followed by labelled profile fields.
        assertTrue(shown, shown.startsWith("10001\nreal_name: 林小满\nmobile_phone: 13800000001"));
        assertTrue(shown, shown.contains("支付宝账号: xiaoman@example.com\n余额: 128.50元"));
    }
}
