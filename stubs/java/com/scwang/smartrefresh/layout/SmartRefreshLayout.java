/* Replacement for SmartRefreshLayout 1.x (com.scwang.smartrefresh), which no registry here serves: only the members this app calls. */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh around one content view. Dragging down while the content cannot scroll up moves
 * the content down and shows the header behind it; letting go past the header height starts
 * refreshing and calls the listener. finishRefresh() moves the content back.
 * Load-more is not supported: its switches are only stored.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";

    private final TextView mHeader;
    private final int mHeaderHeight;
    private final int mTouchSlop;
    private OnRefreshListener mRefreshListener;
    private boolean mRefreshing;
    private boolean mDragging;
    private float mDownY;

    private boolean mEnableLoadMore = true;
    private boolean mEnableFooterTranslationContent = true;
    private boolean mEnableLoadMoreWhenContentNotFull = true;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = (int) (60 * getResources().getDisplayMetrics().density);
        mHeader = new TextView(context);
        mHeader.setGravity(Gravity.CENTER);
        mHeader.setText(TEXT_PULL);
        mHeader.setVisibility(INVISIBLE);
        // Added first, so the content from the layout file is drawn over it.
        addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableFooterTranslationContent(boolean enabled) {
        mEnableFooterTranslationContent = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (mRefreshing) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // Refreshing ends at once, and the content jumps back without animation, where
        // SmartRefreshLayout animates the header closed, after a short delay when called with no
        // argument.
        mRefreshing = false;
        mHeader.setText(TEXT_PULL);
        moveContent(0);
        return this;
    }

    @Override
    public boolean isRefreshing() {
        return mRefreshing;
    }

    /**
     * The content jumps down and the listener is called at once, within the same call, where
     * SmartRefreshLayout first animates the header open and calls onRefresh after that.
     */
    private void startRefresh() {
        mRefreshing = true;
        mHeader.setText(TEXT_REFRESHING);
        moveContent(mHeaderHeight);
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private View getContent() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            if (getChildAt(i) != mHeader) {
                return getChildAt(i);
            }
        }
        return null;
    }

    private static boolean canScrollUp(View view) {
        if (view.getVisibility() != VISIBLE) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScrollUp(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void moveContent(float offset) {
        View content = getContent();
        if (content != null) {
            content.setTranslationY(offset);
        }
        mHeader.setTranslationY(offset - mHeaderHeight);
        mHeader.setVisibility(offset > 0 ? VISIBLE : INVISIBLE);
    }

    /** Starts a drag once the finger went down by more than the touch slop at the top of the content. */
    private boolean checkStartDrag(float y) {
        View content = getContent();
        if (!mDragging && !mRefreshing && isEnabled() && content != null
                && y - mDownY > mTouchSlop && !canScrollUp(content)) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                return checkStartDrag(ev.getY());
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float offset = Math.max(0, (ev.getY() - mDownY) / 2);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (checkStartDrag(ev.getY())) {
                    mHeader.setText(TEXT_PULL);
                    moveContent(offset);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    mDragging = false;
                    if (offset >= mHeaderHeight) {
                        startRefresh();
                    } else {
                        moveContent(0);
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    moveContent(0);
                }
                return true;
            default:
                return true;
        }
    }
}
