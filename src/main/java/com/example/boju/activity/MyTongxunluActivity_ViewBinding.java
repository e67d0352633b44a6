/*
 * Connects MyTongxunluActivity's @BindView fields to the views in its layout, and routes the back
 * button's clicks to the activity's onClick through a DebouncingOnClickListener. The constructors
 * do all the binding at once, and unbind undoes it by clearing every field and removing the click
 * listener.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;
import com.example.boju.widget.EditTextClearable;
import com.example.boju.widget.empty.EmptyLayout;

public class MyTongxunluActivity_ViewBinding implements Unbinder {
  private MyTongxunluActivity target;

  private View commonIvBackView;

  @UiThread
  public MyTongxunluActivity_ViewBinding(MyTongxunluActivity target) {
    // Binding an activity uses its window's decor view as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTongxunluActivity_ViewBinding(final MyTongxunluActivity target, View source) {
    this.target = target;

    View view;
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    target.expanded_list = Utils.findRequiredViewAsType(source, R.id.expanded_list, "field 'expanded_list'", ExpandableListView.class);
    target.rcl_search = Utils.findRequiredViewAsType(source, R.id.rcl_search, "field 'rcl_search'", RecyclerView.class);
    target.et_keywords = Utils.findRequiredViewAsType(source, R.id.et_keywords, "field 'et_keywords'", EditTextClearable.class);
    target.empty_search = Utils.findRequiredViewAsType(source, R.id.empty_search, "field 'empty_search'", EmptyLayout.class);
    // fl_search is kept as a plain View, so only the lookup is needed and no type check.
    target.fl_search = Utils.findRequiredView(source, R.id.fl_search, "field 'fl_search'");
    view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
    // The back view is kept so that unbind can detach its listener later.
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
    MyTongxunluActivity target = this.target;
    // A second unbind finds target already null and throws, so a binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.expanded_list = null;
    target.rcl_search = null;
    target.et_keywords = null;
    target.empty_search = null;
    target.fl_search = null;

    // Removes the listener so the back button no longer holds a reference to the old activity
    // callback.
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
