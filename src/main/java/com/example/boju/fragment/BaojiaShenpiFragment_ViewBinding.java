/*
 * ButterKnife binding for BaojiaShenpiFragment. The constructor finds the required RecyclerView in
 * the inflated view and assigns it to the fragment's field, and unbind clears that field and drops
 * the fragment reference.
 */
package com.example.boju.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.boju.R;

public class BaojiaShenpiFragment_ViewBinding implements Unbinder {
  private BaojiaShenpiFragment target;

  @UiThread
  public BaojiaShenpiFragment_ViewBinding(BaojiaShenpiFragment target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws if the id is missing or the view is not a
    // RecyclerView, naming the field in the message.
    target.rcl_baojia_shenpi = Utils.findRequiredViewAsType(source, R.id.rcl_baojia_shenpi, "field 'rcl_baojia_shenpi'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaojiaShenpiFragment target = this.target;
    // The target is set to null on the first unbind, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcl_baojia_shenpi = null;
  }
}
