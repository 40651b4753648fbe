/*
 * Shows the dialog_miao_rule layout as a full-screen dialog with no dimming, over a white_ed_b3
 * window background. setupWindow centers the window, clears the decor view's padding and sizes it
 * to fill the screen, all before the content is set. The dialog closes from its btn_known button
 * or from any key event.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.view.Gravity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.velnevia.mlgb.R;

import app.res.IdRes;

public final class RuleDialog extends Dialog {
    private final void setupWindow() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }

        Window window1 = this.getWindow();
        if (window1 != null) {
            View decorView = window1.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }

        Window window2 = this.getWindow();
        WindowManager.LayoutParams lp;
        if (window2 != null) {
            lp = window2.getAttributes();
        } else {
            lp = null;
        }
        if (lp != null) {
            // -1 is WindowManager.LayoutParams.MATCH_PARENT, so the width and height fill the
            // screen. Removing the decor padding above keeps the content edge to edge.
            lp.width = -1;
        }

        if (lp != null) {
            lp.height = -1;
        }

        Window window3 = this.getWindow();
        if (window3 != null) {
            // The changed attributes take effect only once they are set back on the window.
            window3.setAttributes(lp);
        }

    }

    public RuleDialog(Context context) {
        super(context, R.style.fullDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_miao_rule, (ViewGroup)null, false);
        this.setupWindow();
        this.setContentView(view);
        Window window = this.getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.color.white_ed_b3);
        }

        // Every key event, whatever its code, repeat count or action, dismisses the dialog and is
        // consumed by returning true.
        this.setOnKeyListener((DialogInterface.OnKeyListener)(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == 4) {
                    event.getRepeatCount();
                }

                RuleDialog.this.dismiss();
                return true;
            }
        }));
        Window window1 = this.getWindow();
        if (window1 != null) {
            window1.setDimAmount(0.0F);
        }

        Button btn_known = (Button)view.findViewById(IdRes.btn_known);
        btn_known.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                RuleDialog.this.dismiss();
            }
        });
    }
}
