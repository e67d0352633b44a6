/*
 * Overlays a white panel with a centred spinner and message. setErrorType switches it between
 * error, loading, no-data and hidden, storing the state and updating the views. The panel swallows
 * every click and forwards it to the listener from setOnLayoutClickListener only while the state
 * is NETWORK_ERROR. The no-data text can be changed at any time, but it is shown straight away
 * only in the NODATA state.
 */
package com.example.boju.widget.empty;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Covers a list or page with one of its states: 1 加载失败 (a click calls the layout click
 * listener), 2 加载中, 3 无数据 (the no-data text), 4 hidden. It starts hidden.
 */
public class EmptyLayout extends FrameLayout {

    public static final int NETWORK_ERROR = 1;
    public static final int NETWORK_LOADING = 2;
    public static final int NODATA = 3;
    public static final int HIDE_LAYOUT = 4;

    private ProgressBar progressBar;
    private TextView tv_message;
    private int errorType;
    private String noDataContent = "暂无数据";
    private View.OnClickListener listener;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Builds the views in code: a vertical column with the spinner above the message, centred in
     * the frame.
     */
    private void init() {
        setBackgroundColor(Color.WHITE);
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);

        progressBar = new ProgressBar(getContext());
        content.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        tv_message = new TextView(getContext());
        tv_message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv_message.setTextColor(Color.GRAY);
        tv_message.setGravity(Gravity.CENTER);
        // 10 dp of padding on every side of the message, e.g. 20 px at density 2.
        int padding = (int) (10 * getResources().getDisplayMetrics().density);
        tv_message.setPadding(padding, padding, padding, padding);
        content.addView(tv_message, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Always clickable, so touches never reach the list underneath; only the error state
        // passes the click on.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click passed on names this EmptyLayout as its view, not the message or the
                // spinner.
                if (errorType == NETWORK_ERROR && listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Sets errorType as well as hiding the panel, so getErrorType reads HIDE_LAYOUT before any
        // other call.
        setErrorType(HIDE_LAYOUT);
    }

    public void setErrorType(int type) {
        errorType = type;
        switch (type) {
            case NETWORK_ERROR:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_message.setText("加载失败，点击重试");
                break;
            case NETWORK_LOADING:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                tv_message.setText("加载中...");
                break;
            case NODATA:
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                tv_message.setText(noDataContent);
                break;
            // Hiding leaves the spinner and message as they were. Each visible state sets both
            // again when it is chosen.
            case HIDE_LAYOUT:
                setVisibility(View.GONE);
                break;
            // An unknown type is still stored, so getErrorType returns it, but nothing on screen
            // changes.
            default:
                break;
        }
    }

    public int getErrorType() {
        return errorType;
    }

    public void setNoDataContent(String noDataContent) {
        this.noDataContent = noDataContent;
        // In any other state the text is only stored and is used the next time NODATA is set.
        if (errorType == NODATA) {
            tv_message.setText(noDataContent);
        }
    }

    /**
     * The listener is only called in the error state. It may be set before or after setErrorType.
     */
    public void setOnLayoutClickListener(View.OnClickListener listener) {
        this.listener = listener;
    }
}
