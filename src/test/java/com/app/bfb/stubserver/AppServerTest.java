/*
 * Calls DataRepository's request methods directly against the server at base that ServerTest
 * provides; only two tests build a screen. The private await hands a callback to a request and
 * runs the main looper until it answers, returning the result or throwing an AssertionError when
 * onFailure fires. Error codes the server sends in a normal answer come back as results and are
 * asserted on. Signed-in tests first call login: it asks for an SMS code over raw OkHttp, signs in
 * with the code the server issued, and saves the session so later requests carry the token.
 */
package com.app.bfb.stubserver;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.FlashSaleActivity;
import com.app.bfb.activity.StartLoginPage;
import com.app.bfb.entites.BasicInfo;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.FlashSaleInfo;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.GoodsListInfo;
import com.app.bfb.entites.MsgListInfo;
import com.app.bfb.entites.SMSCodeInfo;
import com.app.bfb.entites.TeamMemberInfo;
import com.app.bfb.entites.UsersInfoReal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.DataRepository;
import unnamed.SessionManager;
import unnamed.UserManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app's calls through DataRepository, answered by the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AppServerTest extends ServerTest {
    /**
     * The mobile of user 10001, used for sign-in and SMS codes.
     */
    private static final String MOBILE = "13800000001";

    @Test
    public void goodsListPagesBySales() {
        // With pages of 4 over the hot plate, the six goods split into 4 then 2, and has_next
        // turns false on the second page.
        BasicResult<GoodsListInfo> first = await(l -> DataRepository.getInstance().getGoodsList(params(
                "plate", "hot", "item_source", "1", "page_no", "1", "page_size", "4"), l));
        BasicResult<GoodsListInfo> second = await(l -> DataRepository.getInstance().getGoodsList(params(
                "plate", "hot", "item_source", "1", "page_no", "2", "page_size", "4"), l));
        assertEquals(4, first.results.shop_info.size());
        assertTrue(first.meta.has_next);
        assertEquals(2, second.results.shop_info.size());
        assertFalse(second.meta.has_next);
        assertEquals("600106", first.results.shop_info.get(0).commodityID);
        // Goods are ordered by sales volume, highest first, across pages, so the last of page 1
        // sells at least as much as the first of page 2.
        assertTrue(Double.parseDouble(first.results.shop_info.get(3).saleVolume)
                >= Double.parseDouble(second.results.shop_info.get(0).saleVolume));
    }

    @Test
    public void searchFindsTheKeywordInOneShop() {
        BasicResult<GoodsListInfo> found = await(l -> DataRepository.getInstance().searchGoods(params(
                "keyword", "耳机", "source", "2", "page_no", "1"), l));
        assertEquals(1, found.results.shop_info.size());
        GoodsInfo goods = found.results.shop_info.get(0);
        assertTrue(goods.commodityName.contains("耳机"));
        assertEquals(2, goods.itemSource);
        assertEquals(129.0, goods.getUseCouponPrice(), 0.001);

        // Without a keyword the server still answers normally with meta.code 400, so await returns
        // rather than throwing.
        BasicResult<GoodsListInfo> none = await(l -> DataRepository.getInstance().searchGoods(params("source", "2"), l));
        assertEquals(400, none.meta.code);
    }

    @Test
    public void smsLoginTakesOnlyTheIssuedCode() throws Exception {
        sendCode(MOBILE);
        // 000000 is not the code just issued, so sign-in answers with code 50001.
        BasicInfo<SMSCodeInfo> wrong = await(l -> DataRepository.getInstance().quickLogin(params(
                "mobile", MOBILE, "code", "000000"), l));
        assertEquals(50001, wrong.code);

        BasicInfo<SMSCodeInfo> right = login(MOBILE);
        assertEquals(200, right.code);
        assertEquals("10001", right.data.user.id);
        BasicInfo<UsersInfoReal> info = DataRepository.getInstance()
                .fetchUsersInfo(params("fields", "id,filter_mobile")).blockingFirst();
        assertEquals("138****0001", info.data.filter_mobile);
        // Only id and filter_mobile were requested, so the plain mobile comes back empty while
        // filter_mobile is masked.
        assertEquals("", info.data.mobile);
    }

    @Test
    public void noticeMarkedReadLeavesTheList() throws Exception {
        login(MOBILE);
        BasicResult<List<MsgListInfo>> before = await(l -> DataRepository.getInstance().fetchNoticeList(l));
        String first = before.results.get(0).msg_id;
        BasicResult<String> read = await(l -> DataRepository.getInstance().markNoticeRead(params("msg_id", first), l));
        assertEquals(200, read.meta.code);
        BasicResult<List<MsgListInfo>> after = await(l -> DataRepository.getInstance().fetchNoticeList(l));
        // Marking one notice read takes exactly one notice out of the list.
        assertEquals(before.results.size() - 1, after.results.size());
        assertFalse(after.results.stream().anyMatch(m -> m.msg_id.equals(first)));
    }

    // 10002 has bought; 10003's only order is invalid.
    @Test
    public void subTeamFilterSplitsValidFromInvalid() throws Exception {
        login(MOBILE);
        // The filter splits the user's team members by whether they have a valid order.
        BasicResult<List<TeamMemberInfo>> valid = await(l -> DataRepository.getInstance().getTeamSublist(params(
                "filter", "valid", "page", "1"), l));
        BasicResult<List<TeamMemberInfo>> invalid = await(l -> DataRepository.getInstance().getTeamSublist(params(
                "filter", "invalid", "page", "1"), l));
        assertEquals(1, valid.results.size());
        assertEquals("10002", valid.results.get(0).uid);
        assertEquals(1, invalid.results.size());
        assertEquals("10003", invalid.results.get(0).uid);
    }

    // The Taobao goods take turns over the three sale times, all on the hour.
    @Test
    public void flashSaleShowsTheGoodsOfTheChosenTime() {
        FlashSaleActivity activity = Robolectric.buildActivity(FlashSaleActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.tabLayout);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // waitFor polls until the three sale-time tabs and the current time's two goods are
        // present.
        waitFor(() -> tabs.getTabCount() == 3 && list.getAdapter().getItemCount() == 2);
        // The third tab selects another sale time, whose goods replace the list.
        tabs.getTabAt(2).select();
        // title lays the list out before reading it, since rows are bound only during layout.
        waitFor(() -> title(list, 0).contains("每日坚果"));
        assertTrue(title(list, 1).contains("数据线"));

        // 09:30 is not on the hour, so no sale exists and the answer carries 404.
        BasicInfo<FlashSaleInfo> none = await(l -> DataRepository.getInstance().getFlashSale(params(
                "time", "09:30", "today", LocalDate.now().toString()), l));
        assertEquals(404, none.code);
    }

    @Test
    public void alipayTakesOnlyTheCodeOfTheUsersOwnMobile() throws Exception {
        login(MOBILE);
        // The code is issued for a different number than the signed-in one.
        sendCode("13800000002");
        BasicInfo<String> other = await(l -> DataRepository.getInstance().checkSmsCode(params("mobile", "13800000002",
                "code", server.smsCode("13800000002"), "alipay", "x@example.com", "realname", "某人"), l));
        assertEquals(400, other.code);
        // Reading the account back shows it unchanged after the refusal.
        assertEquals("xiaoman@example.com", DataRepository.getInstance()
                .fetchUsersInfo(params("fields", "alipay")).blockingFirst().data.alipay);
    }

    // The carrier's token carries the device's line number, which is 10001's.
    @Test
    public void oneClickSignsInTheDevicesNumber() {
        // Sets the test phone's line number to the user's mobile.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setLine1Number(MOBILE);
        StartLoginPage page = Robolectric.buildActivity(StartLoginPage.class).setup().get();
        // The click handler itself: ButterKnife's debounce may still be held by an earlier test's click.
        page.onViewClicked(page.findViewById(R.id.mobileTv));
        waitFor(UserManager::isLoggedIn);
        assertEquals("10001", UserManager.getUserId());
    }

    /**
     * Returns the sign-in answer so tests can check its code and user.
     */
    private BasicInfo<SMSCodeInfo> login(String mobile) throws Exception {
        sendCode(mobile);
        BasicInfo<SMSCodeInfo> info = await(l -> DataRepository.getInstance().quickLogin(params(
                "mobile", mobile, "code", server.smsCode(mobile)), l));
        // Saving the session stores the token, so later DataRepository calls are signed in.
        SessionManager.saveLogin(info.data.user.ddusername, info.data.user.id, info.data.token,
                RuntimeEnvironment.getApplication());
        return info;
    }

    // The sign-in screen's request for a code, sent as it would be.
    private void sendCode(String mobile) throws Exception {
        Request request = new Request.Builder().url(base + "/app/v1/send_vcode")
                .post(new FormBody.Builder().add("mobile", mobile).build()).build();
        // The response is closed at once, since only the server's side effect of issuing a code is
        // needed.
        new OkHttpClient().newCall(request).execute().close();
    }

    // The goods name of a row of the list, once laid out tall enough to show every row.
    private static String title(RecyclerView list, int position) {
        // An exact 1080 by 20000 pixel size is tall enough for every row of these short lists to
        // be bound. Without measure and layout, findViewHolderForAdapterPosition returns null and
        // title gives an empty string.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(position);
        return row == null ? "" : ((TextView) row.itemView.findViewById(R.id.tv_name)).getText().toString();
    }

    /**
     * Pairs must alternate key and value: an odd count throws at pairs[i + 1], and a repeated key
     * keeps its last value.
     */
    private static Map<String, String> params(String... pairs) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put(pairs[i], pairs[i + 1]);
        }
        return map;
    }

    // Runs the main looper until the listener hears back.
    @SuppressWarnings("unchecked")
    private static <T> T await(Consumer<ApiCallback<T>> request) {
        // Holds either the result or the Throwable. Null means no answer yet, so a null success
        // result looks the same as no answer.
        AtomicReference<Object> box = new AtomicReference<>();
        request.accept(new ApiCallback<T>() {
            @Override
            public void onSuccess(T result) {
                box.set(result);
            }

            @Override
            public void onFailure(Call<T> call, Throwable throwable) {
                box.set(throwable);
            }
        });
        // Ten-second deadline: on timeout the loop ends and whatever the box holds, null if
        // nothing came, is returned.
        long end = System.currentTimeMillis() + 10000;
        while (box.get() == null && System.currentTimeMillis() < end) {
            // Idling runs whatever the request has posted to the main looper, and Thread.yield
            // gives other threads a turn before the next check.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        if (box.get() instanceof Throwable) {
            // A failure becomes an AssertionError with the cause attached, so the test stops with
            // the request's own error.
            throw new AssertionError((Throwable) box.get());
        }
        return (T) box.get();
    }
}
