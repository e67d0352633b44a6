/*
 * Connects MyXiangmuDetailsActivity to its layout. The constructor finds each required view under
 * a root view, casts it, and stores it in the matching field of the activity. It also attaches
 * debounced click listeners to the back button and the title-right text, and both forward to the
 * activity's onClick. unbind reverses all of this: it clears every field, detaches the two
 * listeners, and fails if it is called a second time.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.ImaginaryLineView;
import com.example.boju.widget.ProgressView;

public class MyXiangmuDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then serves as the flag that the bindings are already cleared.
   */
  private MyXiangmuDetailsActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View tvCommonTitleRightView;

  /**
   * The back button has no field in the activity, so this reference is the only way unbind can
   * reach it.
   */
  private View commonIvBackView;

  @UiThread
  public MyXiangmuDetailsActivity_ViewBinding(MyXiangmuDetailsActivity target) {
    // Uses the window's decor view as the root for every lookup, so the layout must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyXiangmuDetailsActivity_ViewBinding(final MyXiangmuDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // type, so a layout missing any bound view fails here.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // This view serves as both a field and a click source. It is kept in tvCommonTitleRightView so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.tv_common_title_right, "field 'tv_common_title_right' and method 'onClick'");
    target.tv_common_title_right = Utils.castView(view, R.id.tv_common_title_right, "field 'tv_common_title_right'", TextView.class);
    tvCommonTitleRightView = view;
    // A DebouncingOnClickListener drops taps that arrive in quick succession after one it has just
    // handled, so a fast double tap does not open the company screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    target.rcl_xiangmu_details = Utils.findRequiredViewAsType(source, R.id.rcl_xiangmu_details, "field 'rcl_xiangmu_details'", RecyclerView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tv_project_no = Utils.findRequiredViewAsType(source, R.id.tv_project_no, "field 'tv_project_no'", TextView.class);
    target.tv_begin_time = Utils.findRequiredViewAsType(source, R.id.tv_begin_time, "field 'tv_begin_time'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_categoryshow = Utils.findRequiredViewAsType(source, R.id.tv_categoryshow, "field 'tv_categoryshow'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tab_layout1 = Utils.findRequiredView(source, R.id.tab_layout1, "field 'tab_layout1'");
    target.tab_layout2 = Utils.findRequiredView(source, R.id.tab_layout2, "field 'tab_layout2'");
    target.tab_layout3 = Utils.findRequiredView(source, R.id.tab_layout3, "field 'tab_layout3'");
    target.rcl_xiangmu_pay = Utils.findRequiredViewAsType(source, R.id.rcl_xiangmu_pay, "field 'rcl_xiangmu_pay'", RecyclerView.class);
    target.lineview_image = Utils.findRequiredViewAsType(source, R.id.lineview_image, "field 'lineview_image'", ImaginaryLineView.class);
    target.lineview_image2 = Utils.findRequiredViewAsType(source, R.id.lineview_image2, "field 'lineview_image2'", ImaginaryLineView.class);
    // The back button is only looked up as a click source, and the description string names just
    // the method.
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyXiangmuDetailsActivity target = this.target;
    // A second unbind call fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field lets the views be collected with the layout. Any later use of a field in
    // the activity, for example from a late network callback, would then meet null.
    target.tv_common_title_name = null;
    target.tv_common_title_right = null;
    target.progress_view = null;
    target.rcl_xiangmu_details = null;
    target.tablayout = null;
    target.tv_project_no = null;
    target.tv_begin_time = null;
    target.tv_end_time = null;
    target.tv_add_time = null;
    target.tv_categoryshow = null;
    target.tv_title = null;
    target.webView = null;
    target.tab_layout1 = null;
    target.tab_layout2 = null;
    target.tab_layout3 = null;
    target.rcl_xiangmu_pay = null;
    target.lineview_image = null;
    target.lineview_image2 = null;

    // The listeners are removed as well, because each one holds the target and would keep calling
    // onClick.
    tvCommonTitleRightView.setOnClickListener(null);
    tvCommonTitleRightView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
