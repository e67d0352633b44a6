package com.example.boju.base;

import android.app.ProgressDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.example.boju.interf.BaseFragmentInterface;
import com.example.boju.interf.DialogControl;
import com.example.boju.widget.empty.EmptyLayout;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of the fragments. Each fragment inflates and binds its own view and calls initView/initData
 * itself. Lazy loading: isVisible follows setUserVisibleHint, and lazyLoad() is called whenever the
 * fragment becomes visible; subclasses also call it at the end of onCreateView and load only when
 * both their view is ready and isVisible is true. In a FragmentPagerAdapter the current page gets
 * setUserVisibleHint(true) before onCreateView, so its first load comes from that later call.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        BaseFragmentInterface, DialogControl {

    /**
     * True while the fragment is visible to the user.
     */
    protected boolean isVisible;
    /**
     * Created by emptyLayoutAdd(View); null until then.
     */
    protected EmptyLayout emptyLayout;
    /**
     * The requests of this fragment; onDestroy cancels them, so no reply reaches the views that
     * the subclasses unbind there.
     */
    private final CompositeSubscription requests = new CompositeSubscription();

    /**
     * Keeps a request's subscriber until onDestroy cancels it.
     */
    protected <T extends Subscription> T untilDestroy(T subscriber) {
        requests.add(subscriber);
        return subscriber;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        requests.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = getUserVisibleHint();
        if (isVisible) {
            lazyLoad();
        }
    }

    /**
     * 延迟加载: called on each change to visible; subclasses guard it themselves.
     */
    protected abstract void lazyLoad();

    @Override
    public void initView(View view) {
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Creates emptyLayout (hidden at first) over the list inside root, the fragment's inflated
     * layout, leaving its title and filter bars uncovered. A root without a list gets it on top of
     * all its content.
     */
    public void emptyLayoutAdd(View root) {
        emptyLayout = BaseActivity.addEmptyLayout(root);
        if (emptyLayout == null) {
            emptyLayout = new EmptyLayout(root.getContext());
            ((ViewGroup) root).addView(emptyLayout, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * The wait dialog belongs to the hosting activity.
     */
    @Override
    public ProgressDialog showWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog();
        }
        return null;
    }

    @Override
    public ProgressDialog showWaitDialog(int resid) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(resid);
        }
        return null;
    }

    @Override
    public ProgressDialog showWaitDialog(String text) {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            return ((DialogControl) activity).showWaitDialog(text);
        }
        return null;
    }

    /**
     * Does nothing when no wait dialog is showing or the fragment has left its activity.
     */
    @Override
    public void hideWaitDialog() {
        FragmentActivity activity = getActivity();
        if (activity instanceof DialogControl) {
            ((DialogControl) activity).hideWaitDialog();
        }
    }
}
