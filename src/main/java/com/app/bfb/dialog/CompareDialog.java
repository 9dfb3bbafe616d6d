/*
 * Fills dialog_compare from a CompareInfo's title and content, and wires its two buttons through
 * bindButton. A tap closes the dialog and then reports the button's index and view to the
 * listener.
 */
package com.app.bfb.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.bfb.R;
import com.app.bfb.entites.CompareInfo;

import unnamed.IndexedSelectionListener;

/**
 * Shows the server's price comparison (title, content and two buttons). A tap on button1 or
 * button2 closes the dialog and reports index 0 or 1 with the tapped view.
 */
public class CompareDialog extends Dialog {
    private final CompareInfo info;
    private final IndexedSelectionListener<View> listener;

    public CompareDialog(Context context, CompareInfo info, IndexedSelectionListener<View> listener) {
        super(context);
        this.info = info;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_compare);
        ((TextView) findViewById(R.id.tv_title)).setText(info.title);
        ((TextView) findViewById(R.id.tv_content)).setText(info.content);
        // Index 0 is always button1 and index 1 always button2, whatever text the server sends.
        bindButton(R.id.tv_button1, info.button1, 0);
        bindButton(R.id.tv_button2, info.button2, 1);
    }

    private void bindButton(int id, String text, final int index) {
        TextView button = findViewById(id);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener receives the
                // tapped TextView of a dialog that is already closing.
                dismiss();
                listener.onSelected(index, v);
            }
        });
    }
}
