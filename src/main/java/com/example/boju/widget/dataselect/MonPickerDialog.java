package com.example.boju.widget.dataselect;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * A DatePickerDialog for a year and month only: the day field is hidden and the title shows
 * "yyyy年M月". The listener still receives a day (the one the dialog was opened with). Meant for
 * the spinner style, e.g. THEME_HOLO_LIGHT.
 */
public class MonPickerDialog extends DatePickerDialog {

    public MonPickerDialog(Context context, int theme, OnDateSetListener listener,
                           int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
        DatePicker datePicker = getDatePicker();
        datePicker.setCalendarViewShown(false);
        int dayId = Resources.getSystem().getIdentifier("day", "id", "android");
        if (dayId != 0) {
            View dayView = datePicker.findViewById(dayId);
            if (dayView != null) {
                dayView.setVisibility(View.GONE);
            }
        }
        setTitle(year + "年" + (monthOfYear + 1) + "月");
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        setTitle(year + "年" + (month + 1) + "月");
    }
}
