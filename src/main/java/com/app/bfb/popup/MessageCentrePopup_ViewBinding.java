/*
 * Binds the required LinearLayout with id rootLayout from a source view into the popup's
 * rootLayout field. unbind clears that field and drops the link to the popup, and a second unbind
 * throws IllegalStateException, so each binding can be released only once.
 */
package com.app.bfb.popup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class MessageCentrePopup_ViewBinding implements Unbinder {

    private MessageCentrePopup target;

    @UiThread
    public MessageCentrePopup_ViewBinding(MessageCentrePopup target, View source) {
        this.target = target;
        target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageCentrePopup target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.rootLayout = null;
    }

}
