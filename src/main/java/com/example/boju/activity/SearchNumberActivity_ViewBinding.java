/*
 * Connects SearchNumberActivity to its layout: the constructor looks up every annotated view by
 * id, assigns it to the activity's field and hooks the back and confirm buttons to the activity's
 * onClick. It keeps the target and the two clickable views so that unbind can later clear the
 * fields and detach the listeners. Binding needs the layout to be set already, and unbind may run
 * only once.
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
import com.example.boju.widget.EditTextClearable;

public class SearchNumberActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null here marks the bindings as already cleared.
   */
  private SearchNumberActivity target;

  private View commonIvBackView;

  private View btnSureView;

  @UiThread
  public SearchNumberActivity_ViewBinding(SearchNumberActivity target) {
    // With no explicit root the window's decor view is searched, so the activity's content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchNumberActivity_ViewBinding(SearchNumberActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type, so the layout and these fields must stay in step.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditTextClearable.class);
    target.tv_user_realname = Utils.findRequiredViewAsType(source, R.id.tv_user_realname, "field 'tv_user_realname'", TextView.class);
    target.tv_user_no = Utils.findRequiredViewAsType(source, R.id.tv_user_no, "field 'tv_user_no'", TextView.class);
    target.tv_user_status = Utils.findRequiredViewAsType(source, R.id.tv_user_status, "field 'tv_user_status'", TextView.class);
    target.tv_hire_date = Utils.findRequiredViewAsType(source, R.id.tv_hire_date, "field 'tv_hire_date'", TextView.class);
    target.tv_department = Utils.findRequiredViewAsType(source, R.id.tv_department, "field 'tv_department'", TextView.class);
    target.tv_empty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tv_empty'", TextView.class);
    target.ll_data_details = Utils.findRequiredView(source, R.id.ll_data_details, "field 'll_data_details'");
    commonIvBackView = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    // The debouncing listener lets a quick double tap reach onClick once rather than twice.
    commonIvBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    btnSureView = Utils.findRequiredView(source, R.id.btn_sure, "method 'onClick'");
    btnSureView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchNumberActivity target = this.target;
    // A second unbind hits this check and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.et_search = null;
    target.tv_user_realname = null;
    target.tv_user_no = null;
    target.tv_user_status = null;
    target.tv_hire_date = null;
    target.tv_department = null;
    target.tv_empty = null;
    target.ll_data_details = null;

    // Listeners are removed so the views stop holding the activity through them.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
    btnSureView.setOnClickListener(null);
    btnSureView = null;
  }
}
