package com.app.bfb.fragment;

import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.activity.CircleOfFriendsActivity;
import com.app.bfb.activity.CommodityDetail;
import com.app.bfb.activity.MainActivity;
import com.app.bfb.activity.UserInfoV2;
import com.app.bfb.activity.VideoPlayActivity;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.dialog.DiscernQRCodeDialog;
import com.app.bfb.dialog.ShareCommodityDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.CommunityTabDataInfo;
import com.app.bfb.web_view.TbAuthActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.mob.pushsdk.MobPush;
import com.mob.pushsdk.MobPushCustomMessage;

import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import unnamed.BaseUrls;
import unnamed.GlobalState;
import unnamed.Paths;
import unnamed.PreferenceHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community feed, its post actions and the video page, against the server stand-in, signed in
 * as user 10001. Tab 0 (tabid 1) is the goods tab, tab 1 the plain one.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommunityTest extends ServerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signIn() throws Exception {
        BaseUrls.set("h5api.m.taobao.com", base + "/other/");
        BaseUrls.set("event.backend.example", base + "/other/");
        // Every test starts signed in as 10001; a test that needs another user signs in again, as
        // the authorisation test does with 10002.
        login("13800000001", "10001");
    }

    @Test
    public void feedShowsPostsAndCopiesTextAndCommand() throws Exception {
        CommunityItemFragment feed = feed(0, 0);
        waitFor(() -> row(feed, 0) != null);
        assertEquals(3, feed.adapter.getItemCount());
        assertEquals("坚果囤货季，券后39.9元到手750g", feed.adapter.getItems().get(0).content);

        // 复制文案 copies the post's content as it is, so the clipboard equals the first post's text.
        click(row(feed, 0).findViewById(R.id.copyText));
        assertEquals("坚果囤货季，券后39.9元到手750g", clipboard());
        click(row(feed, 0).findViewById(R.id.copyKL));
        // The command is copied only after a request, so the test polls until the clipboard ends
        // with 打开淘宝; clipboard() returning an empty string until then keeps the poll from failing
        // on a missing clip.
        waitFor(() -> clipboard().endsWith("打开淘宝"));
        assertTrue(clipboard().contains("复制￥"));
        // The third post's goods is out of stock.
        ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).scrollToPosition(2);
        waitFor(() -> row(feed, 2) != null);
        click(row(feed, 2).findViewById(R.id.principalGoodsConstraint));
        assertEquals("宝贝已抢光", toast());
    }

    // 10002 has authorised neither special nor relation, so each 复制口令 goes through one authorisation.
    @Test
    public void copyCommandGoesThroughBothTaobaoAuthorisations() throws Exception {
        login("13800000002", "10002");
        CommunityItemFragment feed = feed(0, 0);
        waitFor(() -> row(feed, 0) != null);
        // Two rounds, one per missing authorisation: each click starts TbAuthActivity, whose
        // result is handed back to the feed's activity before the next click.
        for (int i = 0; i < 2; i++) {
            click(row(feed, 0).findViewById(R.id.copyKL));
            Intent auth = waitForNext();
            assertEquals(TbAuthActivity.class.getName(), auth.getComponent().getClassName());
            TbAuthActivity page = Robolectric.buildActivity(TbAuthActivity.class, auth).setup().get();
            android.webkit.WebView web = find(page.getWindow().getDecorView(), android.webkit.WebView.class);
            // Robolectric's WebView runs no page, so the page's arrival at the end of the authorisation is played here.
            shadowOf(web).getWebViewClient().onPageFinished(web, "https://other.app-host.example/taoaccredit");
            // The authorisation page finishes on its own once it sees that URL, so the test waits
            // for isFinishing and only then reads its result code and intent.
            waitFor(page::isFinishing);
            // receiveResult delivers the page's result to the feed's activity as if the system
            // had, and the idle lets any work posted by that result run before the next click.
            shadowOf(feed.getActivity()).receiveResult(auth, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
            shadowOf(Looper.getMainLooper()).idle();
        }
        // With both authorisations done, the third click copies the command instead of opening the
        // page again.
        click(row(feed, 0).findViewById(R.id.copyKL));
        waitFor(() -> clipboard().contains("复制￥"));
    }

    // The first post's goods is 每日坚果 (600103), a Taobao goods with one picture.
    @Test
    public void postGoodsOpensAFilledPage() throws Exception {
        CommunityItemFragment feed = feed(0, 0);
        waitFor(() -> row(feed, 0) != null);
        click(row(feed, 0).findViewById(R.id.principalGoodsConstraint));
        // Clicking the goods area starts CommodityDetail after a request, so its intent is awaited
        // and the idle lets the page's loads fill it.
        CommodityDetail page = Robolectric.buildActivity(CommodityDetail.class, waitForNext()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(page, R.id.title).contains("每日坚果 混合果仁 750g"));
        assertEquals("¥39.9", text(page, R.id.truth_price));
        // The banner's first child is its ViewPager, and one page matches the goods' one picture.
        assertEquals(1, ((ViewPager) ((ViewGroup) page.findViewById(R.id.banner)).getChildAt(0)).getAdapter().getCount());
    }

    @Test
    public void previewRecognisesQrCode() throws Exception {
        CommunityItemFragment feed = feed(0, 0);
        waitFor(() -> row(feed, 0) != null);
        View image = ((ViewGroup) row(feed, 0).findViewById(R.id.linear)).findViewById(R.id.img);
        // The click is held back until the image's imageStart tag equals 1, which the image sets
        // asynchronously.
        waitFor(() -> Integer.valueOf(1).equals(image.getTag(R.id.imageStart)));
        click(image);
        Dialog preview = ShadowDialog.getLatestDialog();
        ViewPager pager = find(preview.getWindow().getDecorView(), ViewPager.class);
        waitFor(() -> pager.getChildCount() > 0);
        long now = SystemClock.uptimeMillis();
        // An ACTION_DOWN with no ACTION_UP, followed by 2 s of main-looper time, is taken as a
        // long press on the preview page, which opens the choice dialog.
        pager.getChildAt(0).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Dialog choices = ShadowDialog.getLatestDialog();
        assertTrue(choices instanceof DiscernQRCodeDialog);
        // The post's picture holds no code.
        choices.findViewById(R.id.tv_discern).performClick();
        // The toast comes after the picture is decoded, so it is polled for rather than read at
        // once.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("未识别到二维码", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_msg)).getText().toString());

        // A picture made here holds a link, which opens in the web page.
        String link = "https://example.com/invite/LXM001";
        // The link is encoded as a 300 × 300 matrix, and each set module becomes an opaque black
        // pixel and each other one white.
        BitMatrix matrix = new QRCodeWriter().encode(link, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap code = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                code.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File file = new File(app.getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is passed, though PNG stores the pixels without loss either way.
            code.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        DiscernQRCodeDialog dialog = new DiscernQRCodeDialog(feed.getActivity(), "file://" + file.getPath(), new DiscernQRCodeDialog.Callback() {
            @Override
            public void onConfirm() {
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
        dialog.findViewById(R.id.tv_discern).performClick();
        Intent web = waitForNext();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        // The decoded text is handed to WebViewActivity unchanged as its url extra.
        assertEquals(link, web.getStringExtra("url"));
    }

    @Test
    public void sharesAndSavesPostImages() throws Exception {
        // The storage permission is granted first; the save below writes into Paths.ALBUM_DIR.
        shadowOf(app).grantPermissions(GlobalState.Permissions.STORAGE_READ_WRITE_PERMISSION);
        CommunityItemFragment feed = feed(1, 0);
        waitFor(() -> row(feed, 0) != null);
        // The share count is read before sharing so the later check can expect exactly one more.
        int shares = feed.adapter.getItems().get(0).share_count;
        click(row(feed, 0).findViewById(R.id.ivShare));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShareCommodityDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.tv_save).performClick();
        waitFor(() -> dialog.findViewById(R.id.tv_saved_tip).getVisibility() == View.VISIBLE);
        String url = feed.adapter.getItems().get(0).image.get(0).img;
        // The saved file's name derives from the picture's URL through PreferenceHelper.toFileName
        // plus .jpg.
        assertTrue(new File(Paths.ALBUM_DIR, PreferenceHelper.toFileName(url) + ".jpg").isFile());

        // Installing a package named com.tencent.mm makes WeChat present to the package manager,
        // so sharing to it starts a send intent.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        dialog.findViewById(R.id.tv_wechat).performClick();
        Intent share = waitForNext();
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("com.tencent.mm", share.getPackage());
        // ACTION_SEND_MULTIPLE with one stream matches the post's one picture, and the count going
        // from n to n + 1 shows the share was recorded.
        assertEquals(1, share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
        assertEquals(shares + 1, feed.adapter.getItems().get(0).share_count);
    }

    @Test
    public void videoPagePlaysLocalFile() throws Exception {
        File video = new File(app.getCacheDir(), "clip.mp4");
        // An empty file is enough because ShadowMediaPlayer plays from the registered MediaInfo:
        // 3000 ms long, ready after 0 ms.
        new FileOutputStream(video).close();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getPath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Intent intent = new Intent(app, VideoPlayActivity.class).putExtra("url", video.getPath()).putExtra("title", "clip");
        VideoPlayActivity page = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        // Idling lets the player prepare and start, after which the thumbnail and play icon are
        // expected hidden.
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup player = page.findViewById(R.id.video_player);
        // The thumbnail goes once the video plays; the play icon with it.
        assertEquals(View.GONE, player.getChildAt(1).getVisibility());
        assertEquals(View.GONE, player.getChildAt(3).getVisibility());
    }

    @Test
    public void circleOfFriendsListsFriendsAndOpensOne() throws Exception {
        CircleOfFriendsActivity page = Robolectric.buildActivity(CircleOfFriendsActivity.class).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Waiting for a holder at position 2 waits until all three friends are bound, not only
        // until the adapter exists.
        waitFor(() -> list.getAdapter() != null && list.findViewHolderForAdapterPosition(2) != null);
        // 10001's friends: 10002 and 10003 invited by them, 10004 by 10002; one page.
        assertEquals(3, list.getAdapter().getItemCount());
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals(View.GONE, row.findViewById(R.id.layout_scr_bottom).getVisibility());
        click(row.findViewById(R.id.layout_top));
        // Tapping the row's top toggles its lower panel from GONE to VISIBLE, where look_details
        // sits.
        assertEquals(View.VISIBLE, row.findViewById(R.id.layout_scr_bottom).getVisibility());
        String name = ((TextView) row.findViewById(R.id.version_textview)).getText().toString();
        click(row.findViewById(R.id.look_details));
        Intent info = waitForNext();
        assertEquals(UserInfoV2.class.getName(), info.getComponent().getClassName());
        // The name shown in the row travels to UserInfoV2 as the ds extra.
        assertEquals(name, info.getStringExtra("ds"));
    }

    @Test
    public void goodsFeedRowsAndBannerOutliveARebuiltView() throws Exception {
        CommunityItemFragment feed = feed(0, 0);
        // Nav 1 of the goods tab supplies a post with several goods, whose binding is then
        // replaced by one with a single goods.
        CommunityItemFragment several = feed(0, 1);
        waitFor(() -> row(feed, 0) != null && row(several, 0) != null);
        // A row that showed several goods, used again for one, offers its command again.
        RecyclerView.ViewHolder holder = ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0);
        several.adapter.onBindViewHolder(holder, 0);
        // Binding the same holder first with several goods and then with one checks that the
        // single-goods bind makes copyKL visible again rather than keeping the earlier state.
        feed.adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.copyKL).getVisibility());
        // No push reaches the feed while its view is gone, nor the posts asked for by a view gone
        // before they arrive; the view made again hears the next push.
        FragmentManager manager = feed.getFragmentManager();
        // Detach, push, attach and detach all run while this thread holds server's monitor, so the
        // push arrives with no view, and the view made in between is gone again before its posts
        // can arrive.
        synchronized (server) {
            manager.beginTransaction().detach(feed).commitNow();
            MobPush.deliver(app, new MobPushCustomMessage("有新爆款推送"));
            manager.beginTransaction().attach(feed).commitNow();
            manager.beginTransaction().detach(feed).commitNow();
        }
        settle();
        // After settle, the reattached view is the one that must hear the next push, and its
        // newMessage banner shows at once.
        manager.beginTransaction().attach(feed).commitNow();
        MobPush.deliver(app, new MobPushCustomMessage("有新爆款推送"));
        assertEquals(View.VISIBLE, feed.getView().findViewById(R.id.newMessage).getVisibility());
    }

    @Test
    public void mainShowsEveryCommunityTabAndNav() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View community = communityTab(main);
        TabLayout tabs = community.findViewById(R.id.tabLayout);
        TabLayout navs = community.findViewById(R.id.navLayout);
        // Tab 1 of the community is 宣传素材, the plain tab.
        assertEquals("宣传素材", tabs.getTabAt(1).getText());
        ((ViewGroup) tabs.getChildAt(0)).getChildAt(1).performClick();
        // The plain tab's feed holds a single post, which the content check identifies.
        waitFor(() -> shown(main).adapter.getItemCount() == 1);
        assertEquals("邀请好友注册，一起省钱赚钱", shown(main).adapter.getItems().get(0).content);

        ((ViewGroup) tabs.getChildAt(0)).getChildAt(0).performClick();
        // Back on the goods tab, nav 1 is 好物, whose feed also holds one post.
        assertEquals("好物", navs.getTabAt(1).getText());
        ((ViewGroup) navs.getChildAt(0)).getChildAt(1).performClick();
        waitFor(() -> shown(main).adapter.getItemCount() == 1);
        assertEquals("通勤耳机推荐：降噪又续航", shown(main).adapter.getItems().get(0).content);
    }

    @Test
    public void newGoodsPushShowsTheBannerWhoseTapRefreshesTheFeed() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        communityTab(main);
        CommunityItemFragment feed = shown(main);
        // Waiting for the three goods posts ensures the first item is in place before the push and
        // refresh are checked.
        waitFor(() -> feed.adapter.getItemCount() == 3);
        View banner = feed.getView().findViewById(R.id.newMessage);
        // JPush's pass-through message, through the receiver the manifest declares.
        CustomMessage message = new CustomMessage();
        message.message = "有新爆款推送";
        // JPushInterface.deliver passes the message to the receiver the manifest declares, and the
        // banner shows right after.
        JPushInterface.deliver(app, message);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // The first item is kept to compare by identity: a refresh replaces the list's objects, so
        // get(0) stops being the same object.
        Object first = feed.adapter.getItems().get(0);
        click(banner);
        assertEquals(View.GONE, banner.getVisibility());
        waitFor(() -> feed.adapter.getItems().get(0) != first);

        // A MobPush custom message with the same text shows the banner again after the tap hid it.
        MobPush.deliver(app, new MobPushCustomMessage("有新爆款推送"));
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void goodsPageHomeButtonShowsTheMainScreensFirstTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        communityTab(main);
        CommunityItemFragment feed = shown(main);
        waitFor(() -> row(feed, 0) != null);
        click(row(feed, 0).findViewById(R.id.principalGoodsConstraint));
        CommodityDetail page = Robolectric.buildActivity(CommodityDetail.class, waitForNext()).setup().get();
        // goHome switches the running MainActivity to tab 0 and starts MainActivity once more,
        // both checked below.
        page.findViewById(R.id.goHome).performClick();
        assertEquals(0, main.getCurrentTabIndex());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    // Selects the main screen's community tab once its tab list has arrived.
    private static View communityTab(MainActivity main) {
        // The tab click is retried inside waitFor because MainActivity switches to tab 1 only once
        // the community's tab list has arrived.
        waitFor(() -> {
            main.binding.tabBar.getChildAt(1).performClick();
            return main.getCurrentTabIndex() == 1;
        });
        // The main screen tags its tab fragments tab0, tab1 and so on, so tab1 is the community
        // page.
        return main.getSupportFragmentManager().findFragmentByTag("tab1").getView();
    }

    // The feed the community tab shows.
    private static CommunityItemFragment shown(MainActivity main) {
        // The visible child of the community page is the feed on screen; the first one found is
        // returned, and null if none is visible.
        for (Fragment feed : main.getSupportFragmentManager().findFragmentByTag("tab1").getChildFragmentManager().getFragments()) {
            if (feed.isVisible()) {
                return (CommunityItemFragment) feed;
            }
        }
        return null;
    }

    // The feed of one nav entry of one tab, as the server lists its tabs.
    private CommunityItemFragment feed(int tab, int nav) throws Exception {
        BasicResult<List<CommunityTabDataInfo>> tabs;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(base + "/app/v2/community").build()).execute()) {
            // The TypeToken keeps the generic type BasicResult<List<CommunityTabDataInfo>> for
            // Gson, which a plain class literal would lose.
            tabs = new Gson().fromJson(response.body().string(), new TypeToken<BasicResult<List<CommunityTabDataInfo>>>() {
            }.getType());
        }
        Bundle args = new Bundle();
        // position picks the tab and index the nav entry inside it, for example feed(0, 1) is the
        // goods tab's second nav.
        args.putInt("position", tab);
        args.putInt("index", nav);
        args.putSerializable("tabInfo", tabs);
        CommunityItemFragment feed = new CommunityItemFragment();
        feed.setArguments(args);
        // A BaseActivity hosts the fragment so the feed runs in the app's own activity base class.
        FragmentActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        return feed;
    }

    private static View row(CommunityItemFragment feed, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) feed.getView().findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(position);
        // A position without a bound holder, off screen or not yet laid out, gives null, which
        // waitFor calls poll on.
        return holder == null ? null : holder.itemView;
    }

    private static <T extends View> T find(View view, Class<T> type) {
        // The search is depth-first in child order and returns the first view of the type, the
        // root included, or null when there is none.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // A click through the binding's debouncing listener, which wants the main looper run between clicks
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String clipboard() {
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // An empty string stands for no clip, so callers can use endsWith and contains before
        // anything is copied.
        return clipboard.hasPrimaryClip() ? clipboard.getPrimaryClip().getItemAt(0).getText().toString() : "";
    }
}
