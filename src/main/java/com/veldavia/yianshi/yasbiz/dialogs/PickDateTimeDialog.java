/*
 * A dialog with a date picker and a 24-hour time picker, preset from an optional Calendar. OK
 * builds a new Calendar from the pickers, passes it to the callback and dismisses the dialog. Set
 * the callback and preset before the view is built.
 */
package com.veldavia.yianshi.yasbiz.dialogs;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.veldavia.yianshi.R;

import java.util.Calendar;

/**
 * 选择日期和时间; 点击 "确定" 后回调选中的时间并关闭.
 */
public class PickDateTimeDialog extends DialogFragment {
    private PickDateTimeDialogCallback callback;
    /**
     * Defaults to the current time when no preset Calendar is given.
     */
    private Calendar calendar = Calendar.getInstance();

    public interface PickDateTimeDialogCallback {
        void getResult(Calendar c);
    }

    public void initWithCallbackAndDefaultCalendar(PickDateTimeDialogCallback callback, Calendar calendar) {
        this.callback = callback;
        if (calendar != null) {
            // Keeps a clone, so later changes to the caller's Calendar do not shift the preset; a
            // null argument keeps the current-time default.
            this.calendar = (Calendar) calendar.clone();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_pick_date_time, container, false);
        final DatePicker datePicker = (DatePicker) view.findViewById(R.id.date_picker);
        final TimePicker timePicker = (TimePicker) view.findViewById(R.id.time_picker);
        // Calendar.MONTH and DatePicker both count months from 0, so no conversion is needed.
        datePicker.updateDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        timePicker.setIs24HourView(true);
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        view.findViewById(R.id.ok_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new default-zone Calendar is used, so the result does not depend on the
                // preset's time zone.
                Calendar result = Calendar.getInstance();
                // Seconds, and milliseconds on the next line, are zeroed; for example picking
                // 2016-05-12 at 10:20 gives exactly 10:20:00.000.
                result.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                        timePicker.getCurrentHour(), timePicker.getCurrentMinute(), 0);
                result.set(Calendar.MILLISECOND, 0);
                if (callback != null) {
                    callback.getResult(result);
                }
                // Allows state loss so the dismiss does not throw if the click is handled after
                // the host has saved its state.
                dismissAllowingStateLoss();
            }
        });
        return view;
    }
}
