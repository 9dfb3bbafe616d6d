package com.app.bfb.dialog;

import android.app.Activity;

/**
 * The search offer for a goods link on the clipboard: it shows the keyword the server read from
 * the link; the listener sends the link itself along with the search.
 */
public class PreciseSeekClipboardDialog extends SeekClipboardDialog {

    public PreciseSeekClipboardDialog(Activity activity, String keyword, String content) {
        super(activity, keyword);
    }

    public void setData(String keyword, String content) {
        setData(keyword);
    }
}
