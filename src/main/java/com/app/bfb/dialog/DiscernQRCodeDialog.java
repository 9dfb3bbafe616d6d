/*
 * Bottom-anchored action dialog for an image URL. Share dismisses and calls onConfirm. Discern
 * calls onCancel, then loads the image through ShareCommodityActivity.loadBitmap and decodes a QR
 * code from it. A decoded http or https link opens WebViewActivity, and other text is copied to
 * the clipboard with a toast. Any failure, including finding no code, shows a "not recognized"
 * toast and leaves the dialog open.
 */
package com.app.bfb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;

import com.app.bfb.R;
import com.app.bfb.activity.ShareCommodityActivity;
import com.app.bfb.web_view.WebViewActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.ClipboardUtils;
import unnamed.ToastHelper;

/**
 * Choices for a long-pressed image: share it (onConfirm), or find a QR code in it (onCancel is told),
 * opening a link it holds or copying its text.
 */
public class DiscernQRCodeDialog extends Dialog {
    private final String imageUrl;
    private final Callback callback;

    public DiscernQRCodeDialog(Context context, String imageUrl, Callback callback) {
        super(context);
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_discern_qrcode);
        // Full width and wrap-content height, pinned to the bottom of the screen by the next line.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);
        findViewById(R.id.tv_share_image).setOnClickListener(v -> {
            dismiss();
            callback.onConfirm();
        });
        findViewById(R.id.tv_discern).setOnClickListener(v -> {
            // onCancel is called before decoding starts, and the dialog stays visible until a
            // result arrives.
            callback.onCancel();
            discern();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void discern() {
        // Subscribes on Schedulers.io() and delivers on the main thread, where dismiss, the
        // activity start and the toasts run. Load errors and decode exceptions both reach the
        // error consumer.
        ShareCommodityActivity.loadBitmap(imageUrl)
                .map(DiscernQRCodeDialog::decode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(text -> {
                    dismiss();
                    if (text.startsWith("http://") || text.startsWith("https://")) {
                        WebViewActivity.start(getContext(), text);
                    } else {
                        ClipboardUtils.copyText(getContext(), text);
                        ToastHelper.showToast("已复制二维码内容");
                    }
                }, throwable -> ToastHelper.showToast("未识别到二维码"));
    }

    /**
     * The text of the QR code in the bitmap; throws when there is none.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One int per pixel, so a 1000x1000 bitmap needs 1,000,000 ints, about 4 MB, for the
        // duration of the decode.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // RGBLuminanceSource turns the ARGB pixels into luminance, and HybridBinarizer thresholds
        // them locally so uneven lighting can still yield a black-and-white grid.
        BinaryBitmap binary = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        // QRCodeReader.decode throws, for example NotFoundException, when no readable code is
        // present, and that exception is what the caller's error path sees.
        return new QRCodeReader().decode(binary).getText();
    }

    public interface Callback {
        void onConfirm();

        void onCancel();
    }
}
