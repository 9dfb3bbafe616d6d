package com.app.bfb.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;
import android.widget.TextView;

import com.app.bfb.R;

/**
 * Offers a search for text found on the clipboard, on Taobao (type 1), JD (2) or Pinduoduo (3).
 * Closing dismisses the dialog and calls onClose; a search leaves dismissing to the listener.
 */
public class SeekClipboardDialog extends Dialog {
    private OnSeekListener listener;
    private final TextView contentText;

    public interface OnSeekListener {
        void onSeek(int type);

        void onClose();
    }

    public SeekClipboardDialog(Activity activity, String text) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_seek_clipboard);
        setCancelable(false);
        contentText = findViewById(R.id.tv_clipboard_content);
        findViewById(R.id.tv_seek_tb).setOnClickListener(v -> listener.onSeek(1));
        findViewById(R.id.tv_seek_jd).setOnClickListener(v -> listener.onSeek(2));
        findViewById(R.id.tv_seek_pdd).setOnClickListener(v -> listener.onSeek(3));
        findViewById(R.id.iv_clipboard_close).setOnClickListener(v -> {
            dismiss();
            listener.onClose();
        });
        setData(text);
    }

    public void setOnSeekListener(OnSeekListener listener) {
        this.listener = listener;
    }

    public void setData(String text) {
        contentText.setText(text);
    }
}
