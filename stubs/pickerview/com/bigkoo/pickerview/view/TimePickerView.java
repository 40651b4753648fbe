/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not its code: the members the app calls. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.DatePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

/** A bottom dialog with a date picker inside the builder's range, a cancel and a confirm button; confirm hands the date to the listener. */
public class TimePickerView extends BasePickerView {
    private final TimePickerBuilder builder;
    private final DatePicker picker;

    public TimePickerView(TimePickerBuilder builder) {
        super(builder.context, "取消", builder.cancelColor, builder.title, builder.titleColor, builder.submitText, builder.submitColor);
        this.builder = builder;
        picker = new DatePicker(builder.context);
        if (builder.startDate != null) picker.setMinDate(builder.startDate.getTimeInMillis());
        if (builder.endDate != null) picker.setMaxDate(builder.endDate.getTimeInMillis());
        if (builder.date != null) setDate(builder.date);
        setContent(picker);
    }

    @Override
    protected void onSubmit(View v) {
        Calendar picked = Calendar.getInstance();
        picked.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        builder.listener.onTimeSelect(picked.getTime(), v);
    }

    public void setDate(Calendar date) {
        picker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
    }
}
