/*
 * Stands in for the pickerview library (not served): a plain date/time picker. It shows the
 * platform's date picker (and, for types with hours, its time picker) bounded by the minimum and
 * maximum, and tells the listener the moment picked, in milliseconds.
 */
package com.jzxiang.pickerview;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog.OnTimeSetListener;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private Type type = Type.ALL;
    private long currentMillis = System.currentTimeMillis();
    private long minMillis;
    private long maxMillis;
    private OnDateSetListener listener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentMillis);
        if (type == Type.HOURS_MINS) {
            return new android.app.TimePickerDialog(requireContext(), timeSet(calendar),
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireContext(), (view, year, month, day) -> {
            calendar.set(year, month, day);
            if (type == Type.ALL || type == Type.MONTH_DAY_HOUR_MIN) {
                new android.app.TimePickerDialog(requireContext(), timeSet(calendar),
                        calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
            } else {
                notifyPicked(calendar);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minMillis > 0) {
            dialog.getDatePicker().setMinDate(minMillis);
        }
        if (maxMillis > 0) {
            dialog.getDatePicker().setMaxDate(maxMillis);
        }
        return dialog;
    }

    private OnTimeSetListener timeSet(Calendar calendar) {
        return (view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
            notifyPicked(calendar);
        };
    }

    private void notifyPicked(Calendar calendar) {
        if (listener != null) {
            listener.onDateSet(this, calendar.getTimeInMillis());
        }
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.listener = listener;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            dialog.currentMillis = millis;
            return this;
        }

        public Builder setMinMillseconds(long millis) {
            dialog.minMillis = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            dialog.maxMillis = millis;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
