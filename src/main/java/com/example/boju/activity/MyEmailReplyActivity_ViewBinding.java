/*
 * Binds MyEmailReplyActivity to its layout. The constructor looks up each required view in the
 * source view and stores it in the activity's matching field. For the send button, the recipient
 * name and the back button, it adds a debouncing listener that forwards clicks to the activity's
 * onClick. It keeps those three views so unbind can take their listeners off again. unbind nulls
 * every bound field and may run only once.
 */
package com.example.boju.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.boju.R;

public class MyEmailReplyActivity_ViewBinding implements Unbinder {
  private MyEmailReplyActivity target;

  /**
   * The clickable views are kept only so unbind can clear their listeners, and the back button is
   * held nowhere else.
   */
  private View commonIvBackView;

  private View tvReceiveNameView;

  private View tvCommonTitleRightView;

  @UiThread
  public MyEmailReplyActivity_ViewBinding(MyEmailReplyActivity target) {
    // By default the lookups search the whole window's decor view. Every lookup is required, so
    // the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyEmailReplyActivity_ViewBinding(final MyEmailReplyActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails at once when the id is missing or has the wrong type, rather than
    // leaving the field null.
    target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
    // One lookup serves both the field and the click listener. The description names both uses for
    // the error message.
    view = Utils.findRequiredView(source, R.id.tv_common_title_right, "field 'tv_common_title_right' and method 'onClick'");
    target.tv_common_title_right = Utils.castView(view, R.id.tv_common_title_right, "field 'tv_common_title_right'", TextView.class);
    tvCommonTitleRightView = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a quick double tap on send does not start two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_receive_name, "field 'tv_receive_name' and method 'onClick'");
    target.tv_receive_name = Utils.castView(view, R.id.tv_receive_name, "field 'tv_receive_name'", TextView.class);
    tvReceiveNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_send_name = Utils.findRequiredViewAsType(source, R.id.tv_send_name, "field 'tv_send_name'", TextView.class);
    target.et_content_reply = Utils.findRequiredViewAsType(source, R.id.et_content_reply, "field 'et_content_reply'", EditText.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.ll_received = Utils.findRequiredView(source, R.id.ll_received, "field 'll_received'");
    target.ll_send = Utils.findRequiredView(source, R.id.ll_send, "field 'll_send'");
    // The back button has no field in the activity, only a click binding.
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
    MyEmailReplyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_common_title_name = null;
    target.tv_common_title_right = null;
    target.tv_receive_name = null;
    target.tv_send_name = null;
    target.et_content_reply = null;
    target.webView = null;
    target.ll_received = null;
    target.ll_send = null;

    // Listeners are detached and the view references dropped, so the views no longer call into the
    // activity.
    tvCommonTitleRightView.setOnClickListener(null);
    tvCommonTitleRightView = null;
    tvReceiveNameView.setOnClickListener(null);
    tvReceiveNameView = null;
    commonIvBackView.setOnClickListener(null);
    commonIvBackView = null;
  }
}
