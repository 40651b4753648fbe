/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not its code: the members the app calls. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

import java.util.List;

/**
 * A bottom dialog with up to three wheels of options, linked (setPicker: the second column lists the
 * first column's items) or independent (setNPicker); confirm hands the chosen indices to the listener.
 */
public class OptionsPickerView<T> {
    private final OptionsPickerBuilder builder;
    private final Dialog dialog;
    private final TextView title;
    private final LinearLayout wheels;
    private final NumberPicker[] pickers = new NumberPicker[3];

    public OptionsPickerView(OptionsPickerBuilder builder) {
        this.builder = builder;
        dialog = new Dialog(builder.context);
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(builder.context);
        TextView cancel = text(builder.cancelText, builder.cancelColor);
        title = text(builder.title, builder.titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text("确定", builder.submitColor);
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 2f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1f));
        wheels = new LinearLayout(builder.context);
        root.addView(bar);
        root.addView(wheels);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            builder.listener.onOptionsSelect(value(0), value(1), value(2), v);
            dialog.dismiss();
        });
    }

    private TextView text(String text, int color) {
        TextView view = new TextView(builder.context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(40, 30, 40, 30);
        return view;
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

    public void show() {
        dialog.show();
    }
}
