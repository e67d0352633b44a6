/*
 * Binds the leave-approval screen's title, tab layout and view pager into the activity, and sends
 * back-button clicks to its onClick. The lookups search under the decor view unless another root
 * is given. Butterknife throws if a view is missing or of the wrong type. unbind nulls those
 * fields and detaches the listener, and it may run only once.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyQGQingjiaActivity_ViewBinding implements Unbinder {
  private MyQGQingjiaActivity target;

  private View commonIvBackView;

  @UiThread
  public MyQGQingjiaActivity_ViewBinding(MyQGQingjiaActivity target) {
    // Defaults the lookup root to the window's decor view, which contains the activity's whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQGQingjiaActivity_ViewBinding(final MyQGQingjiaActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.tabl_qg_qingjia = Utils.findRequiredViewAsType(source, R.id.tabl_qg_qingjia, "field 'tabl_qg_qingjia'", TabLayout.class);
    target.vp_qg_qingjia = Utils.findRequiredViewAsType(source, R.id.vp_qg_qingjia, "field 'vp_qg_qingjia'", ViewPager.class);
    // The back button is bound only to a method, so the view is kept here alone for unbind to
    // clean up.
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    commonIvBackView = view;
    // The debouncing listener filters rapid repeat taps before it forwards the click to the
    // activity's onClick.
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
    MyQGQingjiaActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.tabl_qg_qingjia = null;
    target.vp_qg_qingjia = null;

    // Removing the listener releases its reference to the activity held by the back-button view.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
