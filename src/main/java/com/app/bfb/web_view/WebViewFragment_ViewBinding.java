/*
 * Binds the fragment's progressBar and the FrameLayout with id webView when constructed, failing
 * if either view is missing or of the wrong type, and nulls both fields again in unbind.
 */
package com.app.bfb.web_view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.app.bfb.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment fragment;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment fragment, View view) {
    this.fragment = fragment;
    fragment.progressBar =
        Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'",
            ProgressBar.class);
    fragment.frameLayout =
        Utils.findRequiredViewAsType(view, R.id.webView, "field 'frameLayout'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment fragment = this.fragment;
    // The fragment reference is cleared on the first unbind, so a second call throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;
    fragment.progressBar = null;
    fragment.frameLayout = null;
  }
}
