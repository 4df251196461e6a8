/*
 * Stand-in for the date picker library (not served by any registry here): an AlertDialog with
 * month/day/hour/minute NumberPickers built in code.
 */
package com.jzxiang.pickerview;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private String title;
    private Type type = Type.MONTH_DAY_HOUR_MIN;
    private boolean cyclic = true;
    private OnDateSetListener callBack;

    private NumberPicker monthPicker;
    private NumberPicker dayPicker;
    private NumberPicker hourPicker;
    private NumberPicker minutePicker;

    public TimePickerDialog() {
    }

    private static TimePickerDialog newInstance(Builder builder) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.title = builder.title;
        // The type is copied here but never read: this stub always shows the same four
        // NumberPicker columns for month, day, hour and minute. The library lays out its own wheel
        // columns according to the type.
        dialog.type = builder.type;
        dialog.cyclic = builder.cyclic;
        dialog.callBack = builder.callBack;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        monthPicker = column(1, 12, now.get(Calendar.MONTH) + 1);
        dayPicker = column(1, 31, now.get(Calendar.DAY_OF_MONTH));
        hourPicker = column(0, 23, now.get(Calendar.HOUR_OF_DAY));
        minutePicker = column(0, 59, now.get(Calendar.MINUTE));

        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        NumberPicker[] pickers = {monthPicker, dayPicker, hourPicker, minutePicker};
        for (NumberPicker picker : pickers) {
            row.addView(picker, new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        }

        return new AlertDialog.Builder(requireContext())
                .setTitle(title)
                .setView(row)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callBack != null) {
                            callBack.onDateSet(TimePickerDialog.this, pickedMillis());
                        }
                        dismiss();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    private NumberPicker column(int min, int max, int value) {
        NumberPicker picker = new NumberPicker(requireContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setWrapSelectorWheel(cyclic);
        return picker;
    }

    private long pickedMillis() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
        calendar.set(Calendar.MONTH, monthPicker.getValue() - 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        int maxDay = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), maxDay));
        calendar.set(Calendar.HOUR_OF_DAY, hourPicker.getValue());
        calendar.set(Calendar.MINUTE, minutePicker.getValue());
        return calendar.getTimeInMillis();
    }

    public static class Builder {
        private String title;
        private Type type = Type.MONTH_DAY_HOUR_MIN;
        private boolean cyclic = true;
        private OnDateSetListener callBack;

        public Builder setTitleStringId(String title) {
            this.title = title;
            return this;
        }

        public Builder setType(Type type) {
            this.type = type;
            return this;
        }

        public Builder setCyclic(boolean cyclic) {
            this.cyclic = cyclic;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            this.callBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            return newInstance(this);
        }
    }
}
