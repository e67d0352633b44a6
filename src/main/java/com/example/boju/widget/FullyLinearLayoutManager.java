package com.example.boju.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A vertical LinearLayoutManager for a RecyclerView inside a scrolling parent. The support
 * library's auto-measure already sizes a wrap_content RecyclerView to all its items, so nothing
 * beyond LinearLayoutManager is needed.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
