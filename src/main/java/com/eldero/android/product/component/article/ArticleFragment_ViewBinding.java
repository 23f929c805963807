/*
 * Connects ArticleFragment's view fields to the views of its inflated layout and releases them
 * again. The constructor looks up each id in source and assigns the view to the matching fragment
 * field. unbind sets every one of those same fields back to null, so the fragment no longer holds
 * the views. Adding a view field to the fragment needs a lookup here and a matching null in
 * unbind.
 */
package com.eldero.android.product.component.article;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.eldero.android.complat.widget.JmTopBar;
import com.eldero.android.product.R;
import com.eldero.android.widget.expection.EmptyExpection;

public class ArticleFragment_ViewBinding implements Unbinder {
  private ArticleFragment target;

  @UiThread
  public ArticleFragment_ViewBinding(ArticleFragment target, View source) {
    // The target is the only state this object keeps, and it is kept so that unbind can reach the
    // fragment.
    this.target = target;

    // findRequiredViewAsType fails with an exception naming the field when the id is missing from
    // source or the view is not of the given class. A layout change therefore shows up here rather
    // than as a null field later.
    target.top_toolbar = Utils.findRequiredViewAsType(source, R.id.top_toolbar, "field 'top_toolbar'", JmTopBar.class);
    target.voice_btn = Utils.findRequiredViewAsType(source, R.id.voice_btn, "field 'voice_btn'", LinearLayout.class);
    target.bg_btn = Utils.findRequiredViewAsType(source, R.id.bg_btn, "field 'bg_btn'", LinearLayout.class);
    target.setFontBtn = Utils.findRequiredViewAsType(source, R.id.font_set, "field 'setFontBtn'", LinearLayout.class);
    target.commentR1 = Utils.findRequiredViewAsType(source, R.id.iscommentr1, "field 'commentR1'", LinearLayout.class);
    target.commentNumTxt = Utils.findRequiredViewAsType(source, R.id.comment_num_txt, "field 'commentNumTxt'", TextView.class);
    target.commentBtn = Utils.findRequiredViewAsType(source, R.id.content_comment, "field 'commentBtn'", TextView.class);
    target.shareBtn = Utils.findRequiredViewAsType(source, R.id.content_share, "field 'shareBtn'", LinearLayout.class);
    target.collectBtn = Utils.findRequiredViewAsType(source, R.id.content_collect, "field 'collectBtn'", ImageView.class);
    target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.webview_linearlayout, "field 'mLinearLayout'", LinearLayout.class);
    // Unlike the other fields, view is bound as a plain View with no type check.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.ll_color = Utils.findRequiredViewAsType(source, R.id.ll_color, "field 'll_color'", LinearLayout.class);
    // color01 to color05 are looked up as RelativeLayouts and size01 to size06 as TextViews, and
    // each of these ids must exist in the layout.
    target.color01 = Utils.findRequiredViewAsType(source, R.id.color01, "field 'color01'", RelativeLayout.class);
    target.color02 = Utils.findRequiredViewAsType(source, R.id.color02, "field 'color02'", RelativeLayout.class);
    target.color03 = Utils.findRequiredViewAsType(source, R.id.color03, "field 'color03'", RelativeLayout.class);
    target.color04 = Utils.findRequiredViewAsType(source, R.id.color04, "field 'color04'", RelativeLayout.class);
    target.color05 = Utils.findRequiredViewAsType(source, R.id.color05, "field 'color05'", RelativeLayout.class);
    target.ll_text_size = Utils.findRequiredViewAsType(source, R.id.ll_text_size, "field 'll_text_size'", LinearLayout.class);
    target.size01 = Utils.findRequiredViewAsType(source, R.id.size01, "field 'size01'", TextView.class);
    target.size02 = Utils.findRequiredViewAsType(source, R.id.size02, "field 'size02'", TextView.class);
    target.size03 = Utils.findRequiredViewAsType(source, R.id.size03, "field 'size03'", TextView.class);
    target.size04 = Utils.findRequiredViewAsType(source, R.id.size04, "field 'size04'", TextView.class);
    target.size05 = Utils.findRequiredViewAsType(source, R.id.size05, "field 'size05'", TextView.class);
    target.size06 = Utils.findRequiredViewAsType(source, R.id.size06, "field 'size06'", TextView.class);
    target.nodataExp = Utils.findRequiredViewAsType(source, R.id.nodata_exp, "field 'nodataExp'", EmptyExpection.class);
    // Only the ViewStub is bound; whatever it later inflates into is not a field set here.
    target.videoVs = Utils.findRequiredViewAsType(source, R.id.video_viewstub, "field 'videoVs'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleFragment target = this.target;
    // A second unbind throws instead of repeating the work, because target is set to null on the
    // next line before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears all 26 fields in the same order they were bound in the constructor.
    target.top_toolbar = null;
    target.voice_btn = null;
    target.bg_btn = null;
    target.setFontBtn = null;
    target.commentR1 = null;
    target.commentNumTxt = null;
    target.commentBtn = null;
    target.shareBtn = null;
    target.collectBtn = null;
    target.mLinearLayout = null;
    target.view = null;
    target.ll_color = null;
    target.color01 = null;
    target.color02 = null;
    target.color03 = null;
    target.color04 = null;
    target.color05 = null;
    target.ll_text_size = null;
    target.size01 = null;
    target.size02 = null;
    target.size03 = null;
    target.size04 = null;
    target.size05 = null;
    target.size06 = null;
    target.nodataExp = null;
    target.videoVs = null;
  }
}
