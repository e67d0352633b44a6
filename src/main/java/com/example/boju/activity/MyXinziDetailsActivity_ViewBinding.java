/*
 * Links MyXinziDetailsActivity's annotated fields and click handler to views under a root view.
 * The constructor finds each required view by id, casts it to the field's type and assigns it. The
 * confirm, receive and back views get listeners that forward to the activity's onClick. unbind
 * clears the fields, removes those listeners and throws if it is called again.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.ProgressView;

public class MyXinziDetailsActivity_ViewBinding implements Unbinder {
  private MyXinziDetailsActivity target;

  /**
   * Kept so that unbind can remove their listeners. The back button has no field on the activity.
   */
  private View btnSureView;
  private View btnReceiveView;
  private View commonIvBackView;

  @UiThread
  public MyXinziDetailsActivity_ViewBinding(MyXinziDetailsActivity target) {
    // Looks views up from the window's decor view, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyXinziDetailsActivity_ViewBinding(final MyXinziDetailsActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws IllegalStateException with this description,
    // so layout mismatches show up at bind time.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    target.tv_total_salary = Utils.findRequiredViewAsType(source, R.id.tv_total_salary, "field 'tv_total_salary'", TextView.class);
    target.tv_basic_salary = Utils.findRequiredViewAsType(source, R.id.tv_basic_salary, "field 'tv_basic_salary'", TextView.class);
    target.tv_kpi_salary = Utils.findRequiredViewAsType(source, R.id.tv_kpi_salary, "field 'tv_kpi_salary'", TextView.class);
    target.tv_commission_salary = Utils.findRequiredViewAsType(source, R.id.tv_commission_salary, "field 'tv_commission_salary'", TextView.class);
    target.tv_other_salary = Utils.findRequiredViewAsType(source, R.id.tv_other_salary, "field 'tv_other_salary'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btn_sure' and method 'onClick'");
    target.btn_sure = Utils.castView(view, R.id.btn_sure, "field 'btn_sure'", TextView.class);
    btnSureView = view;
    // Repeat taps that arrive before the first is handled are dropped. Without this, a fast double
    // tap could send putSalaryRequest twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_receive, "field 'btn_receive' and method 'onClick'");
    target.btn_receive = Utils.castView(view, R.id.btn_receive, "field 'btn_receive'", TextView.class);
    btnReceiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    MyXinziDetailsActivity target = this.target;
    // The first call sets target to null, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.progress_view = null;
    target.tv_total_salary = null;
    target.tv_basic_salary = null;
    target.tv_kpi_salary = null;
    target.tv_commission_salary = null;
    target.tv_other_salary = null;
    target.tv_content = null;
    target.btn_sure = null;
    target.btn_receive = null;

    // Listeners are removed before the references are dropped, so the views stop pointing at the
    // activity.
    btnSureView.setOnClickListener(null);
    btnSureView = null;
    btnReceiveView.setOnClickListener(null);
    btnReceiveView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
