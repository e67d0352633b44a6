/* Replacement for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), which no registry here serves: only the members this app calls. */
package com.github.jjobes.slidedatetimepicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Date;

/**
 * The picker dialog: a DatePicker above a TimePicker, with 确定 (reports the picked date and time,
 * seconds 0) and 取消 (reports a cancel, as does backing out of the dialog).
 */
public class SlideDateTimeDialogFragment extends DialogFragment {

    private static final String ARG_INITIAL_DATE = "initialDate";
    private static final String ARG_IS_24_HOUR = "is24HourTime";

    private SlideDateTimeListener mListener;
    private DatePicker mDatePicker;
    private TimePicker mTimePicker;

    static SlideDateTimeDialogFragment newInstance(Date initialDate, boolean is24HourTime) {
        SlideDateTimeDialogFragment fragment = new SlideDateTimeDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_INITIAL_DATE, initialDate.getTime());
        args.putBoolean(ARG_IS_24_HOUR, is24HourTime);
        fragment.setArguments(args);
        return fragment;
    }

    void setListener(SlideDateTimeListener listener) {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong(ARG_INITIAL_DATE));

        // The holo theme gives both pickers their compact spinner form.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT);
        mDatePicker = new DatePicker(builder.getContext());
        mDatePicker.setCalendarViewShown(false);
        mDatePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        mTimePicker = new TimePicker(builder.getContext());
        mTimePicker.setIs24HourView(getArguments().getBoolean(ARG_IS_24_HOUR));
        mTimePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));

        LinearLayout content = new LinearLayout(builder.getContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(mDatePicker);
        content.addView(mTimePicker);
        // This stub stacks both pickers in one scrolling column, unlike the SlideDateTimePicker
        // library, which shows the date and the time on two pages the user slides between.
        ScrollView scrollView = new ScrollView(builder.getContext());
        scrollView.addView(content);

        return builder.setView(scrollView)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDateTimeSet(getPickedDate());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (mListener != null) {
                            mListener.onDateTimeCancel();
                        }
                    }
                })
                .create();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.onDateTimeCancel();
        }
    }

    private Date getPickedDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute(), 0);
        return calendar.getTime();
    }
}
