/*
 * Binds the fragment's refresh layout, list and empty view by id from the given root view, and on
 * unbind clears those fields so the fragment keeps no view references.
 */
package com.app.bfb.fragment.newFragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class NewIndentFragment_ViewBinding implements Unbinder {
    private NewIndentFragment target;

    @UiThread
    public NewIndentFragment_ViewBinding(NewIndentFragment target, View source) {
        this.target = target;

        // Each lookup throws if the layout lacks the id or the view has the wrong type.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.relative, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.registerTime, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.no_network1, "field 'emptyView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NewIndentFragment target = this.target;
        // A second unbind throws, because target is nulled after the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshLayout = null;
        target.recyclerView = null;
        target.emptyView = null;
    }
}
