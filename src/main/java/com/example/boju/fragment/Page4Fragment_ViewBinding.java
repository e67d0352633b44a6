/*
 * Connects Page4Fragment's annotated view fields to the views in its layout and clears them again.
 * The constructor looks up each field by id in the given view, and unbind sets them all to null.
 * Page4Fragment keeps the returned Unbinder and calls unbind in onDestroyView.
 */
package com.example.boju.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.boju.R;

public class Page4Fragment_ViewBinding implements Unbinder {
  private Page4Fragment target;

  @UiThread
  public Page4Fragment_ViewBinding(Page4Fragment target, View source) {
    this.target = target;

    // Required lookups throw if a view id is missing or its view has the wrong type.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.iv_common_title_right = Utils.findRequiredViewAsType(source, R.id.iv_common_title_right, "field 'iv_common_title_right'", ImageView.class);
    target.ll_title = Utils.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.tabl_message = Utils.findRequiredViewAsType(source, R.id.tabl_message, "field 'tabl_message'", TabLayout.class);
    target.vp_message = Utils.findRequiredViewAsType(source, R.id.vp_message, "field 'vp_message'", ViewPager.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    Page4Fragment target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.iv_common_title_right = null;
    target.ll_title = null;
    target.tabl_message = null;
    target.vp_message = null;
  }
}
