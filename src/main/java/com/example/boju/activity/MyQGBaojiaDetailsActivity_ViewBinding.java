/*
 * Binds the views of the offer-details layout into the activity's fields and sends clicks on three
 * views to the activity's onClick, then undoes both in unbind. The constructor looks up each
 * required view by id under a root view, which is the window's decor view by default.
 * Butterknife's Utils throws if an id is missing or the view has the wrong type, and the quoted
 * description names the field or method in that error. The three click targets are also kept in
 * fields here, so unbind can detach their listeners after it has nulled the activity's fields.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.ImaginaryLineView;
import com.example.boju.widget.ProgressView;

public class MyQGBaojiaDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind, and unbind sets it to null. A null value therefore
   * marks the bindings as already cleared.
   */
  private MyQGBaojiaDetailsActivity target;

  /**
   * Kept only so unbind can remove the listener. The same view is also stored in the activity's
   * iv_common_right field.
   */
  private View ivCommonRightView;

  private View btnSuccessView;

  /**
   * The back button has no field in the activity, so this is the only reference to it that unbind
   * can use.
   */
  private View commonIvBackView;

  @UiThread
  public MyQGBaojiaDetailsActivity_ViewBinding(MyQGBaojiaDetailsActivity target) {
    // Using the decor view as the root makes every view in the window searchable by id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGBaojiaDetailsActivity_ViewBinding(final MyQGBaojiaDetailsActivity target,
      View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // One lookup serves both the field and the click binding, which is why the description names
    // both the field and the method.
    view = Utils.findRequiredView(source, R.id.iv_common_right, "field 'iv_common_right' and method 'onClick'");
    target.iv_common_right = Utils.castView(view, R.id.iv_common_right, "field 'iv_common_right'", ImageView.class);
    ivCommonRightView = view;
    // Butterknife's debouncing listener filters out rapid repeat clicks before it calls doClick,
    // which passes the clicked view on to the activity's single onClick switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.progress_view = Utils.findRequiredViewAsType(source, R.id.progress_view, "field 'progress_view'", ProgressView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.tablayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tablayout'", TabLayout.class);
    target.tab_layout1 = Utils.findRequiredView(source, R.id.tab_layout1, "field 'tab_layout1'");
    target.tab_layout2 = Utils.findRequiredView(source, R.id.tab_layout2, "field 'tab_layout2'");
    target.tv_offer_no = Utils.findRequiredViewAsType(source, R.id.tv_offer_no, "field 'tv_offer_no'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
    target.tv_categoryshow = Utils.findRequiredViewAsType(source, R.id.tv_categoryshow, "field 'tv_categoryshow'", TextView.class);
    target.rcl_baojia_progress = Utils.findRequiredViewAsType(source, R.id.rcl_baojia_progress, "field 'rcl_baojia_progress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_success, "field 'btn_success' and method 'onClick'");
    target.btn_success = Utils.castView(view, R.id.btn_success, "field 'btn_success'", TextView.class);
    btnSuccessView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lineview_image = Utils.findRequiredViewAsType(source, R.id.lineview_image, "field 'lineview_image'", ImaginaryLineView.class);
    // Only a method is bound to this id, so the error description mentions just 'onClick' and no
    // cast is made.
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
    MyQGBaojiaDetailsActivity target = this.target;
    // Because target is cleared right after this check, a second call to unbind fails here instead
    // of running the null assignments again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_right = null;
    target.progress_view = null;
    target.webView = null;
    target.tablayout = null;
    target.tab_layout1 = null;
    target.tab_layout2 = null;
    target.tv_offer_no = null;
    target.tv_time = null;
    target.tv_title = null;
    target.tv_add_time = null;
    target.tv_categoryshow = null;
    target.rcl_baojia_progress = null;
    target.btn_success = null;
    target.lineview_image = null;

    // Clearing the listeners drops the anonymous listeners, and with them their reference to the
    // activity, from views that may outlive it.
    ivCommonRightView.setOnClickListener(null);
    ivCommonRightView = null;
    btnSuccessView.setOnClickListener(null);
    btnSuccessView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
