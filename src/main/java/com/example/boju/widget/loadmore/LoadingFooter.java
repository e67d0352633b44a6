/*
 * Shows the load-more footer as a fixed 45 dp row holding a small spinner and a message. setState
 * stores the state and updates the row. The error state leaves click handling to the caller:
 * setFooterViewState in RecyclerViewStateUtils attaches the retry listener after calling setState.
 * Every other state removes any listener. The footer starts in Normal, with the row invisible but
 * still taking its height.
 */
package com.example.boju.widget.loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The load-more footer at the end of a list. Normal shows nothing, Loading a spinner with
 * "正在加载...", TheEnd "没有更多了", NetWorkError "网络异常，点击重试".
 */
public class LoadingFooter extends RelativeLayout {

    public enum State {
        Normal/**正常*/, TheEnd/**加载到最底了*/, Loading/**加载中..*/, NetWorkError/**网络异常*/
    }

    private State mState = State.Normal;
    private LinearLayout ll_content;
    private ProgressBar progressBar;
    private TextView tv_footer;

    public LoadingFooter(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // 45 dp in pixels, e.g. 90 at density 2. The row keeps this height in every state.
        int height = (int) (45 * getResources().getDisplayMetrics().density);
        ll_content = new LinearLayout(context);
        ll_content.setOrientation(LinearLayout.HORIZONTAL);
        ll_content.setGravity(Gravity.CENTER);

        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        ll_content.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_footer = new TextView(context);
        tv_footer.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_footer.setTextColor(Color.GRAY);
        int padding = (int) (8 * getResources().getDisplayMetrics().density);
        tv_footer.setPadding(padding, 0, padding, 0);
        ll_content.addView(tv_footer, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(ll_content, new LayoutParams(LayoutParams.MATCH_PARENT, height));
        setState(State.Normal);
    }

    public State getState() {
        return mState;
    }

    public void setState(State status) {
        mState = status;
        switch (status) {
            case Normal:
                // The content is hidden but keeps its height: a footer of zero height at the end
                // of a long list never counts as visible, so the next page would never load.
                setOnClickListener(null);
                // setOnClickListener makes a view clickable even for a null listener, so
                // clickability is turned off after it. Without this the footer would still take
                // taps.
                setClickable(false);
                ll_content.setVisibility(View.INVISIBLE);
                break;
            case Loading:
                setOnClickListener(null);
                setClickable(false);
                ll_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tv_footer.setText("正在加载...");
                break;
            case TheEnd:
                setOnClickListener(null);
                setClickable(false);
                ll_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_footer.setText("没有更多了");
                break;
            // Neither the listener nor clickability is touched here. A listener set earlier stays,
            // and the caller attaches the retry listener after this call.
            case NetWorkError:
                ll_content.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_footer.setText("网络异常，点击重试");
                break;
            default:
                break;
        }
    }
}
