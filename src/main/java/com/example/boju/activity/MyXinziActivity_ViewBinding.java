/*
 * Links MyXinziActivity's annotated fields and click handler to views under a root view. The
 * constructor looks up each required view by id, casts it to the field's type and assigns it. It
 * also gives the right icon, back button and details link listeners that forward to the activity's
 * onClick. unbind reverses all of this and may be called only once.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.empty.EmptyLayout;

public class MyXinziActivity_ViewBinding implements Unbinder {
  private MyXinziActivity target;

  /**
   * Kept only so that unbind can remove their listeners. The back button and details link have no
   * field on the activity.
   */
  private View ivCommonRightView;
  private View commonIvBackView;
  private View tvDetailsView;

  @UiThread
  public MyXinziActivity_ViewBinding(MyXinziActivity target) {
    // Uses the window's decor view as the lookup root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyXinziActivity_ViewBinding(final MyXinziActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException naming this description when the id is not in
    // the layout. A layout that lacks any of these views therefore fails here, at bind time.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
    target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    ivCommonRightView = view;
    // DebouncingOnClickListener drops a repeat tap that arrives before the first one is handled,
    // then calls the activity's shared onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_total_salary = Utils.findRequiredViewAsType(source, R.id.tv_total_salary, "field 'tv_total_salary'", TextView.class);
    target.tv_the_month = Utils.findRequiredViewAsType(source, R.id.tv_the_month, "field 'tv_the_month'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.rv_state = Utils.findRequiredViewAsType(source, R.id.rv_state, "field 'rv_state'", TextView.class);
    target.tv_basic_salary = Utils.findRequiredViewAsType(source, R.id.tv_basic_salary, "field 'tv_basic_salary'", TextView.class);
    target.tv_kpi_salary = Utils.findRequiredViewAsType(source, R.id.tv_kpi_salary, "field 'tv_kpi_salary'", TextView.class);
    target.tv_commission_salary = Utils.findRequiredViewAsType(source, R.id.tv_commission_salary, "field 'tv_commission_salary'", TextView.class);
    target.tv_other_salary = Utils.findRequiredViewAsType(source, R.id.tv_other_salary, "field 'tv_other_salary'", TextView.class);
    target.empty_layout = Utils.findRequiredViewAsType(source, R.id.empty_layout, "field 'empty_layout'", EmptyLayout.class);
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_details, "method 'onClick'");
    tvDetailsView = view;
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
    MyXinziActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.tv_total_salary = null;
    target.tv_the_month = null;
    target.tv_add_time = null;
    target.rv_state = null;
    target.tv_basic_salary = null;
    target.tv_kpi_salary = null;
    target.tv_commission_salary = null;
    target.tv_other_salary = null;
    target.empty_layout = null;

    // Removing the listeners stops the views from holding references to the activity.
    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
    tvDetailsView.setOnClickListener(null);
    tvDetailsView = null;
  }
}
