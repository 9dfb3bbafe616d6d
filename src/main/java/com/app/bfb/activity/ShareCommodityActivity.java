/*
 * Builds a share poster for one goods in the background, then lets the user save or share the
 * resulting PNG. onCreate chains loadBitmap, drawPoster and saveBitmap on an io thread and hands
 * the file back on the main thread, where it is shown and kept in posterFile. Both buttons act
 * only once posterFile is set. Each static helper wraps blocking work in a deferred Observable, so
 * nothing runs until a caller subscribes and picks the thread.
 */
package com.app.bfb.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.bfb.MainApplication;
import com.app.bfb.R;
import com.app.bfb.base.BaseActivity;
import com.app.bfb.entites.GoodsInfo;
import com.app.bfb.entites.ShareInfo;
import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import unnamed.Paths;
import unnamed.PriceUtil;
import unnamed.ToastHelper;

/**
 * Shares a goods as a poster: its first image, title and prices, and a QR code of its share link.
 * The poster is written to Paths.SHARE_CACHE_DIR as "<goods id>.png"; the user can then share it or
 * save it to the album.
 */
public class ShareCommodityActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Collects the poster, save and share subscriptions. Disposing it in onDestroy stops their
     * callbacks from touching views or starting activities after the screen is gone.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    private ShareInfo shareInfo;
    /**
     * Null until the poster has been written. It stays null if generation fails, and onClick then
     * refuses both actions.
     */
    private File posterFile;

    public static void launch(Context context, ShareInfo shareInfo) {
        Intent intent = new Intent(context, ShareCommodityActivity.class);
        // ShareInfo travels as a Serializable extra under "DATA", the key onCreate reads back.
        intent.putExtra("DATA", shareInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_commodity);
        initTitle(true, "分享商品", false, false);
        // taoCommand is used when present, otherwise ptUrl, so ptUrl must be set whenever
        // taoCommand is null. drawPoster picks the QR link the same way.
        shareInfo = (ShareInfo) getIntent().getSerializableExtra("DATA");
        ((TextView) findViewById(R.id.tv_share_text)).setText(shareInfo.taoCommand != null
                ? shareInfo.taoCommand.command_word_text : shareInfo.ptUrl.shareText);
        findViewById(R.id.tv_save_poster).setOnClickListener(this);
        findViewById(R.id.tv_share_poster).setOnClickListener(this);

        // The dialog is dismissed by whichever subscriber branch runs, success or error.
        loadingDialog.show();
        // The poster uses the first gallery image, so commodityGallery must hold at least one
        // entry. subscribeOn puts the blocking load, the drawing and the file write all on an io
        // thread.
        disposables.add(loadBitmap(shareInfo.commodityGallery.get(0))
                .flatMap(new Function<Bitmap, ObservableSource<File>>() {
                    @Override
                    public ObservableSource<File> apply(Bitmap image) throws Exception {
                        // The name ends in ".png", so saveBitmap writes PNG and the 1024 KB cap is
                        // not applied.
                        return saveBitmap(drawPoster(image), Paths.SHARE_CACHE_DIR, shareInfo.goods.commodityID + ".png", 1024);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) {
                        loadingDialog.dismiss();
                        posterFile = file;
                        ImageLoader.getInstance().displayImage("file://" + file.getPath(), (ImageView) findViewById(R.id.iv_poster));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        loadingDialog.dismiss();
                        ToastHelper.showToast("生成分享图片失败，请稍后重试");
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Guards both buttons: before the poster exists, or after it failed, there is nothing to
        // save or share.
        if (posterFile == null) {
            ToastHelper.showToast("生成分享图片失败，请稍后重试");
            return;
        }
        if (v.getId() == R.id.tv_save_poster) {
            // Saving copies the poster into ALBUM_DIR under its own name rather than moving it, so
            // the cached file stays usable for sharing.
            disposables.add(saveToAlbum(Collections.singletonList(posterFile), Paths.ALBUM_DIR)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<List<File>>() {
                        @Override
                        public void accept(List<File> files) {
                            // The media-scan broadcast lets gallery apps index the copy. Only the
                            // first copy is scanned because a single file was passed.
                            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(files.get(0))));
                            ToastHelper.showToast("图片已保存至相册");
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastHelper.showToast("保存图片出错，请稍后重试");
                        }
                    }));
        } else {
            // Sharing needs content URIs rather than file paths, so the file goes through toUris
            // first.
            disposables.add(toUris(Collections.singletonList(posterFile))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<ArrayList<Uri>>() {
                        @Override
                        public void accept(ArrayList<Uri> uris) {
                            Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
                            intent.setType("image/*");
                            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            startActivity(Intent.createChooser(intent, "分享图片"));
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            ToastHelper.showToast("生成分享图片失败，请稍后重试");
                        }
                    }));
        }
    }

    /**
     * A 750 px wide poster: the image on top, then title, after-coupon price and struck-through
     * original price on the left and the QR code of the share link on the right.
     */
    private Bitmap drawPoster(Bitmap image) throws WriterException {
        // Layout constants in pixels. The poster is 750 wide and 750 + 220 + 2 × 30 = 1030 tall: a
        // 750 × 750 image square, then a 280 px band for text and QR code.
        int width = 750;
        int pad = 30;
        int qrSize = 220;
        GoodsInfo goods = shareInfo.goods;
        String link = shareInfo.taoCommand != null ? shareInfo.taoCommand.shareUrl : shareInfo.ptUrl.shareUrl;

        Bitmap poster = Bitmap.createBitmap(width, width + qrSize + 2 * pad, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(poster);
        canvas.drawColor(Color.WHITE);
        // A null source rect scales the whole image into the top square, stretching it if it is
        // not square.
        canvas.drawBitmap(image, null, new Rect(0, 0, width, width), null);

        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        paint.setColor(getResources().getColor(R.color._333333));
        // The title is cut to one line of 750 − 220 − 3 × 30 = 440 px. Starting at x = 30, it ends
        // by x = 470, which is 30 px before the QR column at x = 500.
        CharSequence title = TextUtils.ellipsize(goods.commodityName, paint, width - qrSize - 3 * pad, TextUtils.TruncateAt.END);
        // Baselines below the image: title at y = 820, price at 900, original price at 950.
        canvas.drawText(title.toString(), pad, width + 70, paint);

        paint.setTextSize(40);
        paint.setColor(getResources().getColor(R.color._F83660));
        String price = String.format(getString(R.string.Rmb), PriceUtil.formatPrice(String.valueOf(goods.getUseCouponPrice())));
        canvas.drawText(getString(R.string.discount_price_symbol) + " " + price, pad, width + 150, paint);

        paint.setTextSize(26);
        paint.setColor(getResources().getColor(R.color._666666));
        // Strike-through is set last because the paint is reused, so only this line is drawn with
        // it.
        paint.setStrikeThruText(true);
        canvas.drawText(String.format(getString(R.string.Rmb), PriceUtil.formatPrice(String.valueOf(goods.originalPrice))), pad, width + 200, paint);

        // The QR code sits at x = 500, y = 780 and ends at y = 1000, leaving the 30 px pad at the
        // bottom of the 1030 px poster.
        canvas.drawBitmap(qrCode(link, qrSize), width - qrSize - pad, width + pad, null);
        return poster;
    }

    private static Bitmap qrCode(String text, int size) throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // UTF-8 lets links with non-ASCII characters encode. A margin of 1 keeps a thin quiet zone
        // inside the requested size.
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size, hints);
        // Each matrix cell within size × size becomes one pixel, stored row by row at y * size +
        // x. For size 220 that is 48,400 ints.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
    }

    /**
     * The image at url, through the app's image loader; an error when it can't be had.
     */
    public static Observable<Bitmap> loadBitmap(final String url) {
        return Observable.fromCallable(new Callable<Bitmap>() {
            @Override
            public Bitmap call() throws Exception {
                // loadImageSync blocks, which is why callers subscribe off the main thread. RxJava
                // 2's fromCallable may not emit null, so a failed load becomes an IOException and
                // reaches the error consumer.
                Bitmap bitmap = ImageLoader.getInstance().loadImageSync(url);
                if (bitmap == null) {
                    throw new IOException("Cannot load " + url);
                }
                return bitmap;
            }
        });
    }

    /**
     * Writes bitmap to dir/name: as PNG when the name ends in ".png", else as JPEG at the best
     * quality that keeps the file within maxKb kilobytes.
     */
    public static Observable<File> saveBitmap(final Bitmap bitmap, final String dir, final String name, final int maxKb) {
        return Observable.fromCallable(new Callable<File>() {
            @Override
            public File call() throws Exception {
                File file = new File(dir, name);
                // The format is chosen only by the name's ending. For JPEG, maxKb is converted to
                // bytes as a long, so 1024 becomes 1,048,576.
                boolean saved = name.endsWith(".png")
                        ? ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
                        : FileIOUtils.writeFileFromBytesByStream(file, ImageUtils.compressByQuality(bitmap, maxKb * 1024L));
                // A false result from either writer becomes an IOException, so subscribers see it
                // in onError instead of getting a file that was not written.
                if (!saved) {
                    throw new IOException("Cannot write " + file);
                }
                return file;
            }
        });
    }

    /**
     * Copies each file into dir under its own name; gives the copies in the same order.
     */
    public static Observable<List<File>> saveToAlbum(final List<File> files, final String dir) {
        return Observable.fromCallable(new Callable<List<File>>() {
            @Override
            public List<File> call() throws Exception {
                List<File> copies = new ArrayList<>();
                for (File file : files) {
                    File copy = new File(dir, file.getName());
                    // The first copy that fails ends the whole call with an error, and copies
                    // already made stay in dir.
                    if (!FileUtils.copy(file, copy)) {
                        throw new IOException("Cannot copy " + file + " to " + dir);
                    }
                    copies.add(copy);
                }
                return copies;
            }
        });
    }

    /**
     * Content URIs that other apps may read, one per file, through the file provider.
     */
    public static Observable<ArrayList<Uri>> toUris(final List<File> files) {
        return Observable.fromCallable(new Callable<ArrayList<Uri>>() {
            @Override
            public ArrayList<Uri> call() {
                ArrayList<Uri> uris = new ArrayList<>();
                for (File file : files) {
                    // The authority is the package name plus ".fileprovider", which must match the
                    // declared provider. Each file must lie in a path that provider exposes, or
                    // getUriForFile throws.
                    uris.add(FileProvider.getUriForFile(MainApplication.instance, MainApplication.instance.getPackageName() + ".fileprovider", file));
                }
                return uris;
            }
        });
    }
}
