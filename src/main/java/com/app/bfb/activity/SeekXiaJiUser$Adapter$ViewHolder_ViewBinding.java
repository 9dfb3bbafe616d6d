/*
 * Connects a SeekXiaJiUser.Adapter.ViewHolder to its item view by filling its img, userName and
 * registerTime fields with required views looked up by id; unbind() releases them. A missing id,
 * or a view of the wrong class, makes the lookup throw with the field named in the message.
 */
package com.app.bfb.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class SeekXiaJiUser$Adapter$ViewHolder_ViewBinding implements Unbinder {
    private SeekXiaJiUser.Adapter.ViewHolder target;

    @UiThread
    public SeekXiaJiUser$Adapter$ViewHolder_ViewBinding(SeekXiaJiUser.Adapter.ViewHolder viewHolder, View view) {
        this.target = viewHolder;
        viewHolder.img = Utils.findRequiredViewAsType(view, R.id.img, "field 'img'", ImageView.class);
        viewHolder.userName = Utils.findRequiredViewAsType(view, R.id.version_textview, "field 'userName'", TextView.class);
        viewHolder.registerTime = Utils.findRequiredViewAsType(view, R.id.remind, "field 'registerTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SeekXiaJiUser.Adapter.ViewHolder viewHolder = this.target;
        if (viewHolder != null) {
            this.target = null;
            viewHolder.img = null;
            viewHolder.userName = null;
            viewHolder.registerTime = null;
            return;
        }
        // target is set to null by the first unbind, so calling unbind a second time throws here.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
