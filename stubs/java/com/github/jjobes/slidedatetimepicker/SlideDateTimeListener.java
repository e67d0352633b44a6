/* Replacement for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), which no registry here serves: only the members this app calls. */
package com.github.jjobes.slidedatetimepicker;

import java.util.Date;

/**
 * Receives the result of a SlideDateTimePicker.
 */
public abstract class SlideDateTimeListener {

    public abstract void onDateTimeSet(Date date);

    /** Called when the picker is closed without a choice. */
    public void onDateTimeCancel() {
    }
}
