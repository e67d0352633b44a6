/* Replacement for SlideDateTimePicker (com.github.jjobes.slidedatetimepicker), which no registry here serves: only the members this app calls. */
package com.github.jjobes.slidedatetimepicker;

import android.support.v4.app.FragmentManager;

import java.util.Date;

/**
 * A date and time picker dialog, shown as a SlideDateTimeDialogFragment under the tag
 * "SlideDateTimePicker".
 */
public class SlideDateTimePicker {

    private static final String TAG = "SlideDateTimePicker";

    private final FragmentManager mFragmentManager;
    private final SlideDateTimeListener mListener;
    private final Date mInitialDate;
    private final boolean mIs24HourTime;

    private SlideDateTimePicker(Builder builder) {
        mFragmentManager = builder.fragmentManager;
        mListener = builder.listener;
        mInitialDate = builder.initialDate;
        mIs24HourTime = builder.is24HourTime;
    }

    /**
     * Unlike the library, whose show() throws a NullPointerException when no listener was set,
     * this stub opens the dialog anyway and passes it the null listener.
     */
    public void show() {
        SlideDateTimeDialogFragment fragment = SlideDateTimeDialogFragment.newInstance(
                mInitialDate != null ? mInitialDate : new Date(), mIs24HourTime);
        fragment.setListener(mListener);
        fragment.show(mFragmentManager, TAG);
    }

    public static class Builder {
        private final FragmentManager fragmentManager;
        private SlideDateTimeListener listener;
        private Date initialDate;
        private boolean is24HourTime;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        public Builder setListener(SlideDateTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setInitialDate(Date initialDate) {
            this.initialDate = initialDate;
            return this;
        }

        public Builder setIs24HourTime(boolean is24HourTime) {
            this.is24HourTime = is24HourTime;
            return this;
        }

        public SlideDateTimePicker build() {
            return new SlideDateTimePicker(this);
        }
    }
}
