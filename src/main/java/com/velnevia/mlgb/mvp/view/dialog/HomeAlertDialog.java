/*
 * Shows an alert item as a tappable cover image in a BaseDialog layout, with a close button and
 * back-key handling that both dismiss it. Tapping the image opens WebActivity on the item's link
 * and title, reports a click event to TrafficLogUtils, then dismisses. When the item requires
 * authorization and the user is not logged in, the tap does nothing. The activity given to the
 * constructor, read through getImmersionBar, is the context for the login check, navigation and
 * logging.
 */
package com.velnevia.mlgb.mvp.view.dialog;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.ActivityItem;
import com.velnevia.mlgb.mvp.view.activity.WebActivity;
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder;
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils;

import app.res.IdRes;
import app.ui.view.ImageViewKt;
import kotlin.jvm.internal.Intrinsics;

@SuppressLint("CheckResult")
public final class HomeAlertDialog extends BaseDialog {
    private final BaseActivity activity;
    private final ActivityItem alert;

    public HomeAlertDialog(BaseActivity activity, ActivityItem alert) {
        super(activity);
        this.activity=activity;
        this.alert = alert;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_home_alert_dialog;
    }

    @Override
    public void initView(View view) {
        // The same image view is looked up again below to attach the click handler.
        AppCompatImageView equilibriumImageView = (AppCompatImageView)view.findViewById(IdRes.equilibriumImageView);
        // mask 14: the last three image parameters keep their defaults
        ImageViewKt.loadImage(equilibriumImageView, getAlert().getCover(), null, false, false, 14, null);
        this.setOnKeyListener(new  DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Key code 4 is KeyEvent.KEYCODE_BACK. Only the first event of a press (repeat
                // count 0) dismisses and is consumed; repeats and other keys return false and get
                // default handling.
                if (keyCode == 4) {
                    if (event.getRepeatCount() == 0) {
                        HomeAlertDialog.this.dismiss();
                        return true;
                    }
                }

                return false;
            }
        });
        FrameLayout iv_close = (FrameLayout) view.findViewById(IdRes.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                dismiss();
            }
        });
        AppCompatImageView equilibriumImageView1 = (AppCompatImageView)view.findViewById(IdRes.equilibriumImageView);
        equilibriumImageView1.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // Intrinsics.areEqual against true treats a null or false flag as not required.
                // Only an explicit true together with a logged-out user reaches the empty branch,
                // which ignores the tap.
                if (Intrinsics.areEqual(getAlert().getAuthorization_required(), (Object)true) && !getTokenManager().isLogin(getImmersionBar())) {
                }
                else {
                    // mask 8: the last parameter keeps its default
                    WebActivity.Companion.start(getImmersionBar(), String.valueOf(getAlert().getLink()), String.valueOf(getAlert().getTitle()), false);
                    LogDataInfoBuilder builder = (new LogDataInfoBuilder()).buildEventId("CA003-Interstitial-click");
                    // A null user id becomes an empty distinct id, so the event is still built and
                    // reported.
                    String userId = LogDataInfoBuilder.Companion.getLogDataInfo().getUserId();
                    TrafficLogUtils.INSTANCE.reportInfo(getImmersionBar(), builder.buildDistinctId(userId == null ? "" : userId).buildEventType( "click").build());
                    dismiss();
                }
            }
        });
    }
    public final BaseActivity getImmersionBar() {
        return this.activity;
    }
    public final ActivityItem getAlert() {
        return this.alert;
    }


}
