/*
 * Hint dialog driven by a Builder that supplies the content map, the type and the two button
 * texts. Confirm always calls onConfirm and does not dismiss by itself. Cancel is shown only for
 * TYPE_TWO. A Listener also hears cancel, while a plain OnConfirmListener leaves cancel to close
 * the dialog.
 */
package com.app.bfb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.R;

import java.util.Map;

/**
 * A hint with a confirm button (TYPE_ONE) or with cancel and confirm (TYPE_TWO). The text shown is
 * the content map's KEY_CONTENT entry. A Listener also hears the cancel button; with an
 * OnConfirmListener alone, cancel just closes the dialog.
 */
public class HintDialogV2 extends Dialog {
    public static final String KEY_CONTENT = "content";
    /**
     * An alias holding the same "content" string, so either constant names the same map entry.
     */
    public static final String CONTENT_KEY = KEY_CONTENT;

    private final Builder builder;
    private final OnConfirmListener listener;

    public HintDialogV2(Context context, Builder builder, OnConfirmListener listener) {
        super(context);
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_hint_v2);
        ((TextView) findViewById(R.id.tv_content)).setText(builder.content.get(KEY_CONTENT));
        TextView confirm = findViewById(R.id.tv_confirm);
        confirm.setText(builder.confirmText);
        // Nothing here dismisses the dialog; the listener is handed it to dismiss.
        confirm.setOnClickListener(v -> listener.onConfirm(this));
        TextView cancel = findViewById(R.id.tv_cancel);
        // With TYPE_ONE the cancel view is GONE, so it takes no space and confirm is the only
        // button.
        cancel.setVisibility(builder.type == Builder.Type.TYPE_TWO ? View.VISIBLE : View.GONE);
        cancel.setText(builder.cancelText);
        cancel.setOnClickListener(v -> {
            // A Listener takes full charge of cancel, including dismissing; otherwise cancel just
            // dismisses.
            if (listener instanceof Listener) {
                ((Listener) listener).onCancel(this);
            } else {
                dismiss();
            }
        });
    }

    public interface OnConfirmListener {
        void onConfirm(Dialog dialog);
    }

    public interface Listener extends OnConfirmListener {
        void onCancel(Dialog dialog);
    }

    public static class Builder {
        public enum Type {
            TYPE_ONE, TYPE_TWO
        }

        /**
         * Only the KEY_CONTENT entry is read. A map without it yields null, which TextView shows
         * as empty text.
         */
        private Map<String, String> content;
        /**
         * Without setType the dialog is single-button.
         */
        private Type type = Type.TYPE_ONE;
        /**
         * Unset button texts stay null, which shows as empty button labels.
         */
        private String cancelText;
        private String confirmText;

        public void setContent(Map<String, String> content) {
            this.content = content;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setCancelText(String cancelText) {
            this.cancelText = cancelText;
        }

        public void setConfirmText(String confirmText) {
            this.confirmText = confirmText;
        }
    }
}
