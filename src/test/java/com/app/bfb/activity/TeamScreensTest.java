package com.app.bfb.activity;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.dialog.TeamManagementWeChatDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.TeamSummaryInfo;
import com.app.bfb.fragment.MemberFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.DataRepository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The team screens against the server stand-in. In its data 10001 heads the team: 10002 and 10003
 * are direct members, 10004 is 10002's member.
 */
@RunWith(RobolectricTestRunner.class)
public class TeamScreensTest extends ServerTest {
    @Test
    public void myTeamShowsItsSummaryAndLeadsOn() throws Exception {
        // 10004 sits two levels under 10001, so its screen has both a referrer (10002) and a
        // superior referrer (10001), which the masked mobiles below show.
        login("13800000004", "10004");
        AtomicReference<BasicResult<TeamSummaryInfo>> summary = new AtomicReference<>();
        // The summary is fetched here because MyTeamActivity.start takes its results; onSuccess
        // stores the result in the AtomicReference, which is written by the callback and read by
        // this thread, and onFailure stores nothing.
        DataRepository.getInstance().fetchTeamSummary(new ApiCallback<BasicResult<TeamSummaryInfo>>() {
            @Override
            public void onSuccess(BasicResult<TeamSummaryInfo> result) {
                summary.set(result);
            }

            @Override
            public void onFailure(Call<BasicResult<TeamSummaryInfo>> call, Throwable t) {
            }
        });
        // await(summary::get) polls until the reference holds a result, and that result's results
        // field is what the screen is started with.
        MyTeamActivity.start(RuntimeEnvironment.getApplication(), await(summary::get).results);
        MyTeamActivity team = open(MyTeamActivity.class);
        // Mobiles show with the middle four digits masked: 13800000002 becomes 138****0002.
        assertEquals("推荐人：138****0002", text(team, R.id.tv_recommend));
        assertEquals("上级推荐人：138****0001", text(team, R.id.tv_superior_recommend));
        // Each of the three entries starts its own activity; next() takes that intent before the
        // following click, so each assertion sees only its own start.
        team.findViewById(R.id.tv_search_member).performClick();
        assertEquals(SeekTeamMemberActivity.class.getName(), next().getComponent().getClassName());
        team.findViewById(R.id.tv_my_members).performClick();
        assertEquals(SubTeamListActivity.class.getName(), next().getComponent().getClassName());
        team.findViewById(R.id.tv_seek_xiaji).performClick();
        assertEquals(SeekXiaJiUser.class.getName(), next().getComponent().getClassName());
    }

    // 10002's referrer is 10001, whose team WeChat is xiaoman_team.
    @Test
    public void referrerRowOpensTheWeChatDialogWhoseCopyTakesTheId() throws Exception {
        login("13800000002", "10002");
        // MemberFragment is hosted in a bare FragmentActivity so its team_management entry can be
        // clicked without the main screen; the MyTeamActivity it starts is awaited with
        // waitForNext rather than read at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MemberFragment()).commitNow();
        host.findViewById(R.id.team_management).performClick();
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class, waitForNext()).setup().get();
        team.findViewById(R.id.tv_recommend).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Both checks are needed, since getLatestDialog also returns a dialog that has already
        // been dismissed.
        assertTrue(dialog instanceof TeamManagementWeChatDialog && dialog.isShowing());
        assertEquals("微信：xiaoman_team", ((TextView) dialog.findViewById(R.id.weChatTv)).getText().toString());
        // Copying puts only the id on the clipboard, without the 微信： prefix the dialog shows.
        dialog.findViewById(R.id.copyWeCate).performClick();
        ClipboardManager clipboard = (ClipboardManager) team.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("xiaoman_team", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void searchesMembersByKeywordOnEachTab() throws Exception {
        // As head of the team, 10001 lets tab 0 reach 10004 through 10002, while tab 1 covers only
        // 10002 and 10003.
        login("13800000001", "10001");
        SeekTeamMemberActivity seek = Robolectric.buildActivity(SeekTeamMemberActivity.class).setup().get();
        EditText field = seek.findViewById(R.id.et_seek);
        // Tab 0 searches the whole team, so the indirect member is found
        field.setText("小北");
        seek.findViewById(R.id.tv_search).performClick();
        RecyclerView personal = list(seek, 0);
        // Only 10004 matches 小北, so the whole-team list settles at exactly one row.
        await(() -> personal.getAdapter().getItemCount() == 1);
        // Tab 1 searches the direct members only; selecting it reruns the keyword there
        field.setText("1380000");
        ((android.support.v4.view.ViewPager) seek.findViewById(R.id.page_vp)).setCurrentItem(1);
        // Both direct members' mobiles start with 1380000, so tab 1 shows 2; 10004 matches too but
        // is outside that tab.
        RecyclerView team = list(seek, 1);
        await(() -> team.getAdapter().getItemCount() == 2);
        // An empty keyword is refused and leaves both lists as they were
        field.setText("");
        seek.findViewById(R.id.tv_search).performClick();
        // idle runs the main looper so the refusal's toast is posted before it is read; the
        // unchanged counts 1 and 2 show that neither list was searched again.
        idle();
        assertEquals("请输入搜索内容", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());
        assertEquals(1, personal.getAdapter().getItemCount());
        assertEquals(2, team.getAdapter().getItemCount());

        // The first page's view goes while a search waits; made again, it still hears the keyword.
        Fragment first = seek.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page_vp + ":0");
        ((android.support.v4.view.ViewPager) seek.findViewById(R.id.page_vp)).setCurrentItem(0);
        field.setText("小北");
        // The click and the detach both run while this thread holds server's monitor, so the first
        // page's view is detached within the same step in which the search starts; settle runs
        // only once the monitor is released.
        synchronized (server) {
            seek.findViewById(R.id.tv_search).performClick();
            seek.getSupportFragmentManager().beginTransaction().detach(first).commitNow();
        }
        settle();
        // Reattaching makes the page's view again, so the last search must reach this new view,
        // which list(seek, 0) looks up afresh instead of reusing the personal reference taken
        // earlier.
        seek.getSupportFragmentManager().beginTransaction().attach(first).commitNow();
        seek.findViewById(R.id.tv_search).performClick();
        await(() -> list(seek, 0).getAdapter().getItemCount() == 1);
    }

    @Test
    public void searchesSubordinateUsersAndOpensOne() throws Exception {
        login("13800000001", "10001");
        SeekXiaJiUser seek = Robolectric.buildActivity(SeekXiaJiUser.class).setup().get();
        ListView results = seek.findViewById(R.id.list_item);
        // "0" is in the three members' mobiles and invitation codes: two groups, a head and three rows each
        ((EditText) seek.findViewById(R.id.et_pwd)).setText("0");
        seek.findViewById(R.id.tv_skip).performClick();
        // 8 items are two groups of one head and three rows; the label counts rows only, 2 × 3 =
        // 6.
        await(() -> results.getAdapter().getCount() == 8);
        assertEquals("全部：6个结果", text(seek, R.id.tv_wx_circle2));
        seek.findViewById(R.id.up).performClick();
        // After up, the list holds 3 items and the label names the 3 invitation-code results.
        await(() -> results.getAdapter().getCount() == 3);
        assertEquals("邀请码：3个结果", text(seek, R.id.tv_wx_circle2));
        // performItemClick with a null view and position 0 runs the list's item listener directly;
        // await(TeamScreensTest::next) then polls until an intent has been started.
        results.performItemClick(null, 0, 0);
        Intent profile = await(TeamScreensTest::next);
        assertEquals(UserInfoV2.class.getName(), profile.getComponent().getClassName());
    }

    @Test
    public void filtersTheSubTeam() throws Exception {
        login("13800000001", "10001");
        // The activity is started with null and then built by open from that started intent; its
        // first load is expected to show 10001's two direct members.
        SubTeamListActivity.start(RuntimeEnvironment.getApplication(), null);
        SubTeamListActivity list = open(SubTeamListActivity.class);
        RecyclerView members = list.findViewById(R.id.recyclerView);
        await(() -> members.getAdapter().getItemCount() == 2);
        list.findViewById(R.id.tv_filter).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Choosing 无效 renames the filter button and closes the popup; the list is then expected to
        // hold 2 rows again.
        popup.getContentView().findViewById(R.id.tv_invalid).performClick();
        assertEquals("无效", text(list, R.id.tv_filter));
        assertTrue(!popup.isShowing());
        await(() -> members.getAdapter().getItemCount() == 2);
    }

    @Test
    public void opensAMemberAndTheMembersTeam() throws Exception {
        login("13800000001", "10001");
        SubTeamListActivity.start(RuntimeEnvironment.getApplication(), null);
        RecyclerView members = open(SubTeamListActivity.class).findViewById(R.id.recyclerView);
        // getChildCount counts laid-out rows, so waiting for 2 also waits for layout, not only for
        // the adapter's data.
        await(() -> members.getChildCount() == 2);
        members.getChildAt(0).performClick();
        TeamMemberDetailActivity detail = open(TeamMemberDetailActivity.class);
        RecyclerView shown = detail.findViewById(R.id.recyclerView);
        await(() -> shown.getChildCount() == 1);
        assertEquals("阿杰", ((TextView) shown.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // The first row's detail lists one entry, 阿杰, and its sub-team button opens a further
        // SubTeamListActivity holding that member's one member, 小北.
        detail.findViewById(R.id.tv_sub_team).performClick();
        RecyclerView subTeam = open(SubTeamListActivity.class).findViewById(R.id.recyclerView);
        await(() -> subTeam.getChildCount() == 1);
        assertEquals("小北", ((TextView) subTeam.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    private static RecyclerView list(SeekTeamMemberActivity seek, int tab) {
        // android:switcher:<pager id>:<position> is the tag FragmentPagerAdapter gives its pages;
        // the page must have a live view, else getView() returns null and this throws.
        Fragment page = seek.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.page_vp + ":" + tab);
        return page.getView().findViewById(R.id.recyclerView);
    }
}
