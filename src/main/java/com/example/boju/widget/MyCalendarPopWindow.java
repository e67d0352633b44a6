/*
 * Builds a full-width popup holding only a white CalendarView and shows it under an anchor view.
 * Any change of the selected day dismisses it. showPopupWindow opens it below the anchor, or
 * closes it if it is already showing, so one button can drive both.
 */
package com.example.boju.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * A calendar that drops down under the title bar. Picking a day closes it; a tap outside closes
 * it too.
 */
public class MyCalendarPopWindow extends PopupWindow {

    public MyCalendarPopWindow(Activity context) {
        super(context);
        LinearLayout contentView = new LinearLayout(context);
        contentView.setOrientation(LinearLayout.VERTICAL);
        contentView.setBackgroundColor(Color.WHITE);
        CalendarView calendarView = new CalendarView(context);
        calendarView.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                dismiss();
            }
        });
        contentView.addView(calendarView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focus lets the back key close the popup. With outside touches allowed and a background
        // drawable set, a tap outside dismisses it on older platforms as well.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 显示popupWindow: opens under the anchor, or closes when already open.
     */
    public void showPopupWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent);
        } else {
            dismiss();
        }
    }
}
