/*
 * Wires a SeekXiaJiUser.Adapter.HeadViewHolder to its row view: the constructor looks up three
 * required TextViews by id and stores them in the holder's fields, and unbind() clears them again.
 * Utils.findRequiredViewAsType throws if an id is missing or the view has another type, and uses
 * the quoted field name in its message.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class SeekXiaJiUser$Adapter$HeadViewHolder_ViewBinding implements Unbinder {
    private SeekXiaJiUser.Adapter.HeadViewHolder target;

    @UiThread
    public SeekXiaJiUser$Adapter$HeadViewHolder_ViewBinding(SeekXiaJiUser.Adapter.HeadViewHolder headViewHolder, View view) {
        this.target = headViewHolder;
        headViewHolder.textView = Utils.findRequiredViewAsType(view, R.id.titleHintText, "field 'textView'", TextView.class);
        headViewHolder.moreTv = Utils.findRequiredViewAsType(view, R.id.more_select_item_image, "field 'moreTv'", TextView.class);
        headViewHolder.totalTv = Utils.findRequiredViewAsType(view, R.id.tvContent, "field 'totalTv'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeekXiaJiUser.Adapter.HeadViewHolder headViewHolder = this.target;
        if (headViewHolder != null) {
            this.target = null;
            headViewHolder.textView = null;
            headViewHolder.moreTv = null;
            headViewHolder.totalTv = null;
            return;
        }
        // Reaching this line means unbind already ran: target was set to null on the first call,
        // so a second call fails here instead of passing silently.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
