/*
 * Connects MyChengfaDetailsActivity to its layout. The constructor looks up each view by id under
 * the root, stores it in the activity's field, and attaches a listener to the back icon that
 * forwards taps to the activity's onClick. unbind reverses this by nulling the fields and
 * detaching the listener. It works once per binding: it clears target and refuses a second call.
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

public class MyChengfaDetailsActivity_ViewBinding implements Unbinder {
    private MyChengfaDetailsActivity target;

    private View commonIvBackView;

    @UiThread
    public MyChengfaDetailsActivity_ViewBinding(MyChengfaDetailsActivity target) {
        // With only the activity given, lookups search the whole window from its decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyChengfaDetailsActivity_ViewBinding(final MyChengfaDetailsActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent under source or the view has another
        // type, so a layout lacking any of these views fails here rather than later.
        target.tv_common_title_name = Utils.findRequiredViewAsType(source, R.id.tv_common_title_name, "field 'tv_common_title_name'", TextView.class);
        target.tv_rewards_no = Utils.findRequiredViewAsType(source, R.id.tv_rewards_no, "field 'tv_rewards_no'", TextView.class);
        target.tv_statusshow = Utils.findRequiredViewAsType(source, R.id.tv_statusshow, "field 'tv_statusshow'", TextView.class);
        target.tv_add_time = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'tv_add_time'", TextView.class);
        target.tv_handler_time = Utils.findRequiredViewAsType(source, R.id.tv_handler_time, "field 'tv_handler_time'", TextView.class);
        target.tv_remarks = Utils.findRequiredViewAsType(source, R.id.tv_remarks, "field 'tv_remarks'", TextView.class);
        view = Utils.findRequiredView(source, R.id.common_iv_back, "method 'onClick'");
        commonIvBackView = view;
        // The debouncing listener lets one tap through and ignores further taps until the main
        // thread has moved on, then calls target.onClick with the tapped view.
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
        MyChengfaDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_common_title_name = null;
        target.tv_rewards_no = null;
        target.tv_statusshow = null;
        target.tv_add_time = null;
        target.tv_handler_time = null;
        target.tv_remarks = null;

        // Detaching the listener drops the anonymous class's hold on the activity, so a view that
        // outlives the screen does not keep it alive.
        commonIvBackView.setOnClickListener(null);
        commonIvBackView = null;
    }
}
