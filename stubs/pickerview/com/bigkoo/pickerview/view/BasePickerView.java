/* Stand-in for Android-PickerView (com.bigkoo.pickerview), not its code: the dialog both pickers share. */
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A dialog with a bar of cancel, title and confirm over the picker's view; cancel closes it, confirm hands the choice on (onSubmit) and closes it. */
public abstract class BasePickerView {
    private final Dialog dialog;
    private final LinearLayout root;
    protected final TextView title;

    protected BasePickerView(Context context, String cancelText, int cancelColor, String titleText, int titleColor, String submitText, int submitColor) {
        dialog = new Dialog(context);
        root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(context);
        TextView cancel = text(context, cancelText, cancelColor);
        title = text(context, titleText, titleColor);
        title.setGravity(Gravity.CENTER);
        TextView submit = text(context, submitText, submitColor);
        submit.setGravity(Gravity.END);
        bar.addView(cancel, new LinearLayout.LayoutParams(0, -2, 1f));
        bar.addView(title, new LinearLayout.LayoutParams(0, -2, 2f));
        bar.addView(submit, new LinearLayout.LayoutParams(0, -2, 1f));
        root.addView(bar);
        dialog.setContentView(root);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            onSubmit(v);
            dialog.dismiss();
        });
    }

    private static TextView text(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setPadding(40, 30, 40, 30);
        return view;
    }

    /** Puts the picker's own view under the bar. */
    protected void setContent(View content) {
        root.addView(content);
    }

    /** Hands the choice to the builder's listener; confirm calls it. */
    protected abstract void onSubmit(View v);

    public void show() {
        dialog.show();
    }
}
