/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not its code: the members the app calls. */
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A bottom dialog with up to three wheels of options, linked (setPicker: the second column lists the
 * first column's items) or independent (setNPicker); confirm hands the chosen indices to the listener.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final OptionsPickerBuilder builder;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        super(builder.context, builder.cancelText, builder.cancelColor, builder.title, builder.titleColor, "确定", builder.submitColor);
        this.builder = builder;
        wheels = new LinearLayout(builder.context);
        setContent(wheels);
    }

    @Override
    protected void onSubmit(View v) {
        builder.listener.onOptionsSelect(value(0), value(1), value(2), v);
    }

    private int value(int column) {
        return pickers[column] == null ? 0 : pickers[column].getValue();
    }

    private static void fill(NumberPicker picker, List<?> items) {
        String[] labels = new String[items.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(items.get(i));
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, labels.length - 1));
        picker.setDisplayedValues(labels.length == 0 ? null : labels);
        picker.setWrapSelectorWheel(false);
    }

    private void columns(List<?>... lists) {
        wheels.removeAllViews();
        for (int i = 0; i < 3; i++) {
            pickers[i] = null;
            if (i >= lists.length || lists[i] == null || lists[i].isEmpty()) continue;
            pickers[i] = new NumberPicker(builder.context);
            fill(pickers[i], lists[i]);
            wheels.addView(pickers[i], new LinearLayout.LayoutParams(0, -2, 1f));
        }
    }

    public void setPicker(List<T> options) {
        columns(options);
    }

    public void setPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        // options3 is ignored: at most two linked columns show here, while the library also links
        // a third column to the second.
        columns(options1, options2 == null || options2.isEmpty() ? null : options2.get(0));
        if (pickers[0] != null && pickers[1] != null) {
            pickers[0].setOnValueChangedListener((p, old, value) -> fill(pickers[1], options2.get(value)));
        }
    }

    public void setNPicker(List<T> options1, List<T> options2, List<T> options3) {
        columns(options1, options2, options3);
    }

    public void setTitleText(String text) {
        title.setText(text);
    }
}
