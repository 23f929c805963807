/*
 * Connects FocusArticleActivity's six view fields to the views in its layout, and later
 * disconnects them. The constructor looks up each view by id in source and casts it to the field's
 * type. unbind sets every field to null and drops the activity reference.
 */
package com.eldero.android.product.appproject.jsszgh.servicefocus.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.widget.expection.EmptyExpection;

public class FocusArticleActivity_ViewBinding implements Unbinder {
  private FocusArticleActivity target;

  @UiThread
  public FocusArticleActivity_ViewBinding(FocusArticleActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view has the wrong type, so the
    // layout must contain all six views.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", JmTopBar.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tv_source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'tv_source'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.emptyExpection = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'emptyExpection'", EmptyExpection.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusArticleActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.top_toolbar = null;
    target.title = null;
    target.tv_source = null;
    target.tv_time = null;
    target.webView = null;
    target.emptyExpection = null;
  }
}
