package com.example.boju.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * A date (and optionally time) picker dialog limited to [startDateTime, endDateTime], both
 * "yyyy-MM-dd HH:mm". "确定" passes the choice to the ResultHandler as "yyyy-MM-dd HH:mm"; without
 * the time part the time of the preset date is kept ("00:00" for a date-only preset).
 */
public class CustomDatePicker {

    /**
     * 定义结果回调接口
     */
    public interface ResultHandler {
        void handle(String time);
    }

    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm";
    private static final String FORMAT_DATE = "yyyy-MM-dd";

    private Context context;
    private ResultHandler handler;
    private Calendar startCalendar;
    private Calendar endCalendar;
    private boolean specificTime = true;
    private boolean canLoop = true;

    public CustomDatePicker(Context context, ResultHandler resultHandler, String startDate, String endDate) {
        this.context = context;
        this.handler = resultHandler;
        startCalendar = parse(startDate);
        endCalendar = parse(endDate);
    }

    /**
     * true: the dialog also has hour and minute; false: date only.
     */
    public void showSpecificTime(boolean show) {
        specificTime = show;
    }

    /**
     * Whether the wheels wrap round at their ends. The platform pickers used here always wrap,
     * so the flag is only kept.
     */
    public void setIsLoop(boolean isLoop) {
        canLoop = isLoop;
    }

    /**
     * Opens the dialog on the given date ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), kept inside the
     * range.
     */
    public void show(String time) {
        final Calendar selected = parse(time);
        if (selected.before(startCalendar)) {
            selected.setTimeInMillis(startCalendar.getTimeInMillis());
        } else if (selected.after(endCalendar)) {
            selected.setTimeInMillis(endCalendar.getTimeInMillis());
        }

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        final DatePicker datePicker = new DatePicker(context);
        datePicker.setMinDate(startCalendar.getTimeInMillis());
        datePicker.setMaxDate(endCalendar.getTimeInMillis());
        datePicker.updateDate(selected.get(Calendar.YEAR), selected.get(Calendar.MONTH),
                selected.get(Calendar.DAY_OF_MONTH));
        layout.addView(datePicker);

        final TimePicker timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(selected.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(selected.get(Calendar.MINUTE));
        if (specificTime) {
            layout.addView(timePicker);
        }

        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        selected.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
                        if (specificTime) {
                            selected.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                            selected.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        }
                        handler.handle(new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).format(selected.getTime()));
                        dialog.dismiss();
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /**
     * Reads "yyyy-MM-dd HH:mm" or "yyyy-MM-dd"; anything else gives now.
     */
    private static Calendar parse(String time) {
        Calendar calendar = Calendar.getInstance();
        Date date;
        try {
            date = new SimpleDateFormat(FORMAT_DATE_TIME, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            try {
                date = new SimpleDateFormat(FORMAT_DATE, Locale.CHINA).parse(time);
            } catch (ParseException e1) {
                date = new Date();
            }
        }
        calendar.setTime(date);
        return calendar;
    }
}
