package com.example.boju.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.boju.AppManager;
import com.example.boju.interf.BaseViewInterface;
import com.example.boju.interf.DialogControl;
import com.example.boju.utils.DialogHelp;
import com.example.boju.widget.empty.EmptyLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every screen. onCreate sets the layout from getLayoutId(), binds the views, registers
 * the screen with AppManager, then runs initView() and initData() in that order.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener,
        BaseViewInterface, DialogControl {

    private Unbinder unbinder;
    private ProgressDialog waitDialog;
    /**
     * Requests whose replies touch the views; onDestroy cancels them before it unbinds the views.
     */
    private final CompositeSubscription requests = new CompositeSubscription();
    /**
     * Created by emptyLayoutAdd(); null until then.
     */
    protected EmptyLayout emptyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    @Override
    public void initView() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Keeps a request's subscriber until onDestroy cancels it.
     */
    protected <T extends Subscription> T untilDestroy(T subscriber) {
        requests.add(subscriber);
        return subscriber;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        requests.clear();
        if (unbinder != null) {
            unbinder.unbind();
        }
        hideWaitDialog();
        AppManager.getAppManager().removeActivity(this);
    }

    @Override
    public ProgressDialog showWaitDialog() {
        return showWaitDialog("加载中...");
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        return showWaitDialog(getString(resid));
    }

    @Override
    public ProgressDialog showWaitDialog(String message) {
        if (waitDialog == null) {
            waitDialog = DialogHelp.getWaitDialog(this, message);
        }
        waitDialog.setMessage(message);
        waitDialog.show();
        return waitDialog;
    }

    /**
     * Closes the wait dialog; does nothing when none is showing.
     */
    @Override
    public void hideWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Creates emptyLayout (hidden at first) over the list of this screen, so the title bar and any
     * filter bar stay usable. Without a list it covers the content below the title bar.
     */
    public void emptyLayoutAdd() {
        ViewGroup content = findViewById(android.R.id.content);
        emptyLayout = addEmptyLayout(content);
        if (emptyLayout == null) {
            emptyLayout = new EmptyLayout(this);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            params.topMargin = (int) (48 * getResources().getDisplayMetrics().density);
            content.addView(emptyLayout, params);
        }
    }

    /**
     * Shows the loading state; does nothing before emptyLayoutAdd() has run.
     */
    public void emptyLayoutLoding() {
        if (emptyLayout != null) {
            emptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
    }

    public void hideSoftKeyBoard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Puts a new, hidden EmptyLayout over the list inside root: over its SmartRefreshLayout, or
     * its RecyclerView when there is none. In a FrameLayout or RelativeLayout it becomes a sibling
     * with the same layout params; elsewhere the list is wrapped in a FrameLayout holding both.
     *
     * @return the EmptyLayout, or null when root holds no list
     */
    static EmptyLayout addEmptyLayout(View root) {
        View list = findView(root, SmartRefreshLayout.class);
        if (list == null) {
            list = findView(root, RecyclerView.class);
        }
        if (list == null || !(list.getParent() instanceof ViewGroup)) {
            return null;
        }
        EmptyLayout emptyLayout = new EmptyLayout(root.getContext());
        ViewGroup parent = (ViewGroup) list.getParent();
        ViewGroup.LayoutParams params = list.getLayoutParams();
        if (parent instanceof RelativeLayout) {
            parent.addView(emptyLayout, new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) params));
        } else if (parent instanceof FrameLayout && params instanceof FrameLayout.LayoutParams) {
            parent.addView(emptyLayout, new FrameLayout.LayoutParams((FrameLayout.LayoutParams) params));
        } else {
            int index = parent.indexOfChild(list);
            parent.removeViewAt(index);
            FrameLayout frame = new FrameLayout(root.getContext());
            frame.addView(list, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            frame.addView(emptyLayout, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            parent.addView(frame, index, params);
        }
        return emptyLayout;
    }

    private static View findView(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
