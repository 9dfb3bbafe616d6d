/*
 * Covers the goods pages of two shop sources, buying, poster sharing, browse history and link
 * conversion under Robolectric with native graphics, signed in as user 10001 unless a test signs
 * in again. Goods are fetched from the server with goods(), then opened the way a goods list does,
 * through GoodsActionHelper.openGoodsDetail; the started intent chooses the detail activity.
 * Buying is followed through the compare dialog to the VIEW intent aimed at an installed shop app.
 * Sharing is followed into ShareCommodityActivity, whose saved poster is decoded and its QR code
 * read with ZXing.
 */
package com.app.bfb.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.ServerTest;
import com.app.bfb.dialog.CompareDialog;
import com.app.bfb.entites.BasicResult;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.UserPathInfo;
import com.app.bfb.web_view.TbAuthActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import retrofit2.Call;
import unnamed.ApiCallback;
import unnamed.BaseUrls;
import unnamed.DataRepository;
import unnamed.GoodsActionHelper;
import unnamed.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Goods pages, buying and sharing, and link conversion, against the server stand-in, signed in as
 * user 10001.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GoodsDetailTest extends ServerTest {
    @Before
    public void signIn() throws Exception {
        // Each of these two hosts is mapped to base plus /other/, so the detail and image fetches
        // go to the test server.
        BaseUrls.set("h5api.m.taobao.com", base + "/other/");
        BaseUrls.set("img.alicdn.com", base + "/other/");
        login("13800000001", "10001");
    }

    @Test
    public void tmallGoodsPageBuysThroughBaichuanAndSharesPoster() throws Exception {
        // Source 1 opens CommodityDetail.
        CommodityDetail page = (CommodityDetail) open(goods("600101", 1));
        assertEquals("¥39", page.truthPriceView.getText().toString());
        assertEquals("¥59", page.originalPriceView.getText().toString());
        assertTrue(page.titleView.getText().toString().contains("纯棉短袖T恤 女 宽松百搭"));
        assertEquals("领券省20元", page.tvBuy.getText().toString());
        // The banner's first child is its ViewPager, and this goods has exactly one banner image.
        ViewPager banner = (ViewPager) page.bannerView.getChildAt(0);
        assertEquals(1, banner.getAdapter().getCount());
        // The stand-in's image replaces the grey placeholder.
        waitFor(() -> banner.getChildCount() == 1 && ((ImageView) banner.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) banner.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0) != 0xffeeeeee);

        // A cheaper goods of another shop: the compare dialog comes first.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.taobao.taobao"));
        // Installing an empty package record under the shop app's name makes the app appear
        // present, so the buy intent can target that package.
        page.tvBuy.performClick();
        // The compare dialog is shown after a request, so the test waits for it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompareDialog);
        Dialog compare = ShadowDialog.getLatestDialog();
        assertEquals("发现更低价", ((TextView) compare.findViewById(R.id.tv_title)).getText().toString());
        // The first button goes on with this same goods, as the id in the link below shows.
        compare.findViewById(R.id.tv_button1).performClick();
        Intent buy = waitForNext();
        assertEquals(Intent.ACTION_VIEW, buy.getAction());
        assertEquals("com.taobao.taobao", buy.getPackage());
        // The coupon link carries the goods id and the signed-in uid.
        assertEquals(base + "/h5/coupon?id=600101&uid=10001", buy.getDataString());
        // The first stored user path is the one this purchase added, and the test expects tag 2
        // for it.
        UserPathInfo path = DataRepository.getInstance().getUserPaths().get(0);
        assertEquals("600101", path.data_id);
        assertEquals("2", path.tag);

        page.tvShare.performClick();
        // This poster's QR code holds the plain item link without uid, unlike the Pinduoduo poster
        // below.
        assertEquals(base + "/h5/item?id=600101", posterLink(waitForNext(), "600101"));
    }

    @Test
    public void taobaoGoodsDetailShowsItsImages() throws Exception {
        CommodityDetail page = (CommodityDetail) open(goods("600104", 1));
        // The description's pages: one image of the goods, which replaces the grey placeholder.
        waitFor(() -> page.imageContainer.getVisibility() == View.VISIBLE && page.imageContainer.getChildCount() == 1
                && ((ImageView) page.imageContainer.getChildAt(0)).getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) ((ImageView) page.imageContainer.getChildAt(0)).getDrawable()).getBitmap().getPixel(0, 0) != 0xffeeeeee);
        // Each tap on loadLayout flips the description images between hidden and shown.
        page.loadLayout.performClick();
        assertEquals(View.GONE, page.imageContainer.getVisibility());
        page.loadLayout.performClick();
        assertEquals(View.VISIBLE, page.imageContainer.getVisibility());
    }

    @Test
    public void unauthorisedBuyerIsSentToTaobaoAuthorisation() throws Exception {
        // User 10002 has no shop authorisation, so buying opens the authorisation page instead of
        // the shop app.
        login("13800000002", "10002");
        CommodityDetail page = (CommodityDetail) open(goods("600104", 1));
        page.tvBuy.performClick();
        Intent auth = waitForNext();
        assertEquals(TbAuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(base + "/h5/tao_auth?type=special", auth.getStringExtra("url"));
    }

    @Test
    public void pinduoduoGoodsPageBuysInAppAndSharesPoster() throws Exception {
        // Source 3 opens PTCommodityDetail.
        PTCommodityDetail page = (PTCommodityDetail) open(goods("800301", 3));
        assertEquals("¥30", page.truthPriceView.getText().toString());
        assertTrue(page.titleView.getText().toString().contains("冰丝防晒衣 女 薄款外套"));
        // The description, then one image per gallery picture.
        assertEquals(2, page.imageLinearLayout.getChildCount());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(packageInfo("com.xunmeng.pinduoduo"));
        page.tvBuy.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CompareDialog);
        // On this page the second dialog button leads on to the app link checked below.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_button2).performClick();
        Intent buy = waitForNext();
        // The app link is the package's scheme followed by the full item URL, which includes the
        // uid.
        assertEquals("pinduoduo://com.xunmeng.pinduoduo/" + base + "/h5/item?id=800301&uid=10001", buy.getDataString());

        page.tvShare.performClick();
        assertEquals(base + "/h5/item?id=800301&uid=10001", posterLink(waitForNext(), "800301"));

        // Started with no goods, the page says so and closes.
        assertTrue(Robolectric.buildActivity(PTCommodityDetail.class).setup().get().isFinishing());
        // The toast comes from the page that was started without goods.
        assertEquals("获取商品信息失败，请重试", toast());
    }

    @Test
    public void browseHistoryListsTheGoodsPagesViewedNewestFirst() {
        // Clearing first ensures the list holds exactly the two goods opened below.
        DataRepository.getInstance().clearViewedGoods();
        open(goods("600101", 1));
        open(goods("800301", 3));
        BrowseHistory history = Robolectric.buildActivity(BrowseHistory.class).setup().get();
        ListView list = history.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // Each item's toString begins with its goods title. The goods viewed later is listed
        // first.
        assertTrue(list.getAdapter().getItem(0).toString().startsWith("冰丝防晒衣"));
        assertTrue(list.getAdapter().getItem(1).toString().startsWith("纯棉短袖T恤"));
    }

    @Test
    public void twoLinksConvertAndOtherTextIsRefused() {
        // The input page takes what the clipboard holds when it shows; recreated, it keeps one.
        clipboard().setPrimaryClip(ClipData.newPlainText(null, "https://item.taobao.com/item.htm?id=600101"));
        // recreate() runs after setup. The page must restore its one fragment without adding a
        // second, and the next line checks that count.
        CommandTransformActivity activity = Robolectric.buildActivity(CommandTransformActivity.class).setup().recreate().get();
        assertEquals(1, activity.getSupportFragmentManager().getFragments().size());
        // Running the main looper lets the page copy the clipboard text into the field.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://item.taobao.com/item.htm?id=600101", text(activity, R.id.et));
        activity.findViewById(R.id.tv_transform).performClick();
        // tv_hint exists only in the result view, so finding it marks the end of the conversion.
        waitFor(() -> activity.findViewById(R.id.tv_hint) != null);
        assertEquals("转换成功", text(activity, R.id.tv_hint));
        // The result holds the title, then the two prices, then a command starting with ￥. The
        // rest of the command comes from the server and is not checked.
        assertTrue(text(activity, R.id.tv_result).startsWith("纯棉短袖T恤 女 宽松百搭\n原价59.0元 券后39.0元\n￥"));
        activity.findViewById(R.id.tv_copy).performClick();
        // Copy puts the whole result text on the clipboard.
        assertEquals(text(activity, R.id.tv_result), clipboard().getPrimaryClip().getItemAt(0).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();

        clipboard().setPrimaryClip(ClipData.newPlainText(null, "https://mobile.yangkeduo.com/goods.html?goods_id=800301"));
        // tv_continue returns to the input view, which takes the new clipboard text.
        activity.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> activity.findViewById(R.id.et) != null && text(activity, R.id.et).endsWith("800301"));
        activity.findViewById(R.id.tv_transform).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_hint) != null);
        assertEquals("转换成功", text(activity, R.id.tv_hint));

        activity.findViewById(R.id.tv_continue).performClick();
        waitFor(() -> activity.findViewById(R.id.et) != null);
        ((EditText) activity.findViewById(R.id.et)).setText("今天天气不错");
        activity.findViewById(R.id.tv_transform).performClick();
        waitFor(() -> activity.findViewById(R.id.tv_hint) != null);
        // Text without a goods link is refused, and the result is left empty.
        assertEquals("转换失败，请输入正确的口令链接", text(activity, R.id.tv_hint));
        assertEquals("", text(activity, R.id.tv_result));
    }

    // The goods as the server gives it, opened from a screen as a goods list does.
    private Activity open(GoodsInfo goods) {
        // A bare Activity acts as the launching screen. The intent it records is then built into
        // the real detail page.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GoodsActionHelper.openGoodsDetail(host, goods);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // Any started class name not ending in .PTCommodityDetail is built as CommodityDetail.
        Class<? extends Activity> type = intent.getComponent().getClassName().endsWith(".PTCommodityDetail")
                ? PTCommodityDetail.class : CommodityDetail.class;
        Activity page = Robolectric.buildActivity(type, intent).setup().get();
        // Running the main looper lets the page apply what it posted during setup.
        shadowOf(Looper.getMainLooper()).idle();
        return page;
    }

    /**
     * Fetches a goods record as the app does, with the id and item_source sent as strings.
     */
    private static GoodsInfo goods(String id, int source) {
        Map<String, String> params = new HashMap<>();
        params.put("goods_id", id);
        params.put("item_source", String.valueOf(source));
        AtomicReference<GoodsInfo> goods = new AtomicReference<>();
        DataRepository.getInstance().fetchGoodsDetail(params, new ApiCallback<BasicResult<GoodsInfo>>() {
            @Override
            public void onSuccess(BasicResult<GoodsInfo> result) {
                goods.set(result.results);
            }

            @Override
            public void onFailure(Call call, Throwable throwable) {
            }
        });
        waitFor(() -> goods.get() != null);
        return goods.get();
    }

    // Opens the share page that the intent names and reads back the QR code of the poster it writes.
    private static String posterLink(Intent intent, String goodsId) throws Exception {
        assertEquals(ShareCommodityActivity.class.getName(), intent.getComponent().getClassName());
        ShareCommodityActivity share = Robolectric.buildActivity(ShareCommodityActivity.class, intent).setup().get();
        // The drawable appears once the poster is made, and the poster is then read from its
        // cached file named after the goods id.
        waitFor(() -> ((ImageView) share.findViewById(R.id.iv_poster)).getDrawable() != null);
        Bitmap poster;
        try (FileInputStream in = new FileInputStream(new File(Paths.SHARE_CACHE_DIR, goodsId + ".png"))) {
            poster = BitmapFactory.decodeStream(in);
        }
        // RGBLuminanceSource takes ARGB ints row after row, and a stride equal to the width fills
        // the array exactly. For example, a 750 by 1334 poster needs 1,000,500 ints.
        int[] pixels = new int[poster.getWidth() * poster.getHeight()];
        poster.getPixels(pixels, 0, poster.getWidth(), 0, 0, poster.getWidth(), poster.getHeight());
        // HybridBinarizer reduces the luminance to black and white for QRCodeReader, which throws
        // if it finds no QR code.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(poster.getWidth(), poster.getHeight(), pixels)))).getText();
    }

    private static PackageInfo packageInfo(String name) {
        // Only packageName is set, which is enough for the package manager to list the app as
        // installed.
        PackageInfo info = new PackageInfo();
        info.packageName = name;
        return info;
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
