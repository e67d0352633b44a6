/*
 * Connects the customer-details activity to its layout. The constructor looks up each view by id
 * and stores it in the matching activity field. It also hooks the back icon and the right title
 * icon to the activity's onClick, and unbind() reverses all of it. Construction happens on the UI
 * thread once the layout is set, and unbind() may run only once, since a second call throws.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.ImaginaryLineView;

public class MyQXKehuDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind(); null afterwards marks the bindings as cleared.
   */
  private MyQXKehuDetailsActivity target;

  /**
   * Kept so unbind() can detach this view's click listener.
   */
  private View ivCommonRightView;

  /**
   * The back icon has no activity field, so this is its only reference and the only way unbind()
   * can reach its listener.
   */
  private View commonIvBackView;

  @UiThread
  public MyQXKehuDetailsActivity_ViewBinding(MyQXKehuDetailsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQXKehuDetailsActivity_ViewBinding(final MyQXKehuDetailsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // requested type. A layout change therefore fails at bind time, not as a later null.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // Found once and reused for the field, the stored reference and the listener.
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
    target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    ivCommonRightView = view;
    // The debouncing listener ignores a second click that arrives before the first is handled, so
    // a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_company = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tv_company'", TextView.class);
    target.tv_mobile = Utils.findRequiredViewAsType(source, R.id.tv_mobile, "field 'tv_mobile'", TextView.class);
    target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
    target.tv_intentionshow = Utils.findRequiredViewAsType(source, R.id.tv_intentionshow, "field 'tv_intentionshow'", TextView.class);
    target.tv_sourceshow = Utils.findRequiredViewAsType(source, R.id.tv_sourceshow, "field 'tv_sourceshow'", TextView.class);
    target.tv_siteurl = Utils.findRequiredViewAsType(source, R.id.tv_siteurl, "field 'tv_siteurl'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.rcl_record = Utils.findRequiredViewAsType(source, R.id.rcl_record, "field 'rcl_record'", RecyclerView.class);
    target.lineview_image = Utils.findRequiredViewAsType(source, R.id.lineview_image, "field 'lineview_image'", ImaginaryLineView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    // Kept as a plain View with no cast, so any view type in the layout fits.
    target.tab_layout1 = Utils.findRequiredView(source, R.id.tab_layout1, "field 'tab_layout1'");
    target.tab_layout2 = Utils.findRequiredView(source, R.id.tab_layout2, "field 'tab_layout2'");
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
    MyQXKehuDetailsActivity target = this.target;
    // A second unbind() fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.tv_name = null;
    target.tv_title = null;
    target.tv_company = null;
    target.tv_mobile = null;
    target.tv_remarks = null;
    target.tv_intentionshow = null;
    target.tv_sourceshow = null;
    target.tv_siteurl = null;
    target.tv_address = null;
    target.rcl_record = null;
    target.lineview_image = null;
    target.tablayout = null;
    target.tab_layout1 = null;
    target.tab_layout2 = null;

    // Detaching the listeners drops the anonymous listeners' references to the activity.
    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
