/*
 * Drives the settings screen: initData injects the SettingPresenter, initListeners wires each
 * row's click or switch handler, and the presenter reports back through the UserInfoView
 * callbacks, which write the phone, privacy switch, notification state and cache text into views.
 * All view access goes through findViewCached, which fills an id-to-view map on first lookup. The
 * app-icon row uses a lazily built adapter whose items come from the presenter, so injection must
 * be done before its first use. The auto-play rule lives in GlobalConfig's mode and is mirrored to
 * its label and SharedPrefs by updateAutoPlayRule. onResume asks the presenter to refresh.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.suke.widget.SwitchButton;
import com.velnevia.library.utils.IconData;
import com.velnevia.library.utils.local.SharedPrefs;
import com.velnevia.library.utils.system.notification.NotificationUtils;
import com.velnevia.library.view.decoration.GridSpacingItemDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.GlobalConfig;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.adapter.ChangeIconAdapter;
import com.velnevia.mlgb.mvp.view.dialog.BottomPickDialog;

import app.ui.toast.ToastKt;
import app.res.IdRes;
import app.di.component.SettingInjector;
import app.di.UserInfoViewHolder;
import app.ui.view2.UserInfoView;
import app.presenter.SettingPresenter;
import app.system.DeviceUtilsKt;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SettingActivity extends BaseActivity implements UserInfoView {

    /**
     * Set by the SettingInjector in initData and null before that, so getPresenter callers,
     * including the adapter initializer, depend on injection having run.
     */
    @Inject
    public SettingPresenter presenter;

    /**
     * Raw id-to-view map created on the first findViewCached call and kept for the life of the
     * activity.
     */
    private HashMap viewCache;

    /**
     * Holds the icon adapter until the first getValue builds it; kotlin's default lazy is
     * synchronized, so the initializer runs once.
     */
    private final Lazy changeIconAdapterDelegate;

    public SettingActivity() {
        final class AdapterInitializer extends Lambda<ChangeIconAdapter> implements Function0<ChangeIconAdapter> {
            AdapterInitializer() {
                super(0);
            }

            @Override
            public final ChangeIconAdapter invoke() {
                ChangeIconAdapter adapter = new ChangeIconAdapter(SettingActivity.this.getPresenter().getIconList());
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public final void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                        // Tapping the icon that is already active only shows a toast; the
                        // presenter and the flags are left untouched.
                        if (accessChangeIconAdapter(SettingActivity.this).getData().get(position).isActivate()) {
                            ToastKt.showToast(SettingActivity.this, R.string.already_is_the_icon);
                            return;
                        }
                        SettingPresenter presenter = SettingActivity.this.getPresenter();
                        IconData icon = accessChangeIconAdapter(SettingActivity.this).getData().get(position);
                        // The presenter gets the chosen icon first; the loop below only updates
                        // what the rows display.
                        presenter.changeIcon(icon);
                        List<IconData> data = accessChangeIconAdapter(SettingActivity.this).getData();
                        // Marks exactly the tapped position active and clears every other flag,
                        // e.g. tapping position 2 in a list of 4 leaves only item 2 active, then
                        // notifyDataSetChanged redraws all rows.
                        for (int index = 0; index < data.size(); index++) {
                            data.get(index).setActivate(index == position);
                        }
                        accessChangeIconAdapter(SettingActivity.this).notifyDataSetChanged();
                    }
                });
                return adapter;
            }
        }
        changeIconAdapterDelegate = LazyKt.lazy(new AdapterInitializer());
    }

    private final ChangeIconAdapter getChangeIconAdapter() {
        return (ChangeIconAdapter) changeIconAdapterDelegate.getValue();
    }

    // Static accessors used by the listener classes.
    public static final ChangeIconAdapter accessChangeIconAdapter(SettingActivity activity) {
        return activity.getChangeIconAdapter();
    }

    public static final void accessUpdateAutoPlayRule(SettingActivity activity) {
        activity.updateAutoPlayRule();
    }

    @Override
    public void initData() {
        // The superclass setup runs first; the presenter field is only filled once build().inject
        // returns.
        super.initData();
        SettingInjector.SettingInjectorBuilder builder = SettingInjector.builder();
        builder.setAppModule(MlgbApplication.Companion.getAppComponent());
        // The module is built around this activity, which implements UserInfoView.
        builder.setSettingModule(new UserInfoViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Shows the stored rule as soon as the screen is wired, before the user picks anything.
        updateAutoPlayRule();
        RecyclerView recyclerView = (RecyclerView) findViewCached(IdRes.rcy_change_icon);
        // This is the first access to the lazy adapter, so it is built here and needs the
        // presenter injected already.
        getChangeIconAdapter().bindToRecyclerView(recyclerView);
        // Spacing of 8dp is converted to pixels for the current screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(org.jetbrains.anko.DimensionsKt.dip(this, 8), 0, R.color.white));
        // Icons scroll in a single horizontal row.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));

        ((LinearLayout) findViewCached(IdRes.ll_auto_play_config)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The label order here must match the index mapping in select and the labels
                // produced by updateAutoPlayRule.
                List list = CollectionsKt.listOf(new String[]{"2G/3G/4G和WIFI", "仅WIFI", "关闭"});
                final class AutoPlayRuleSelected extends Lambda<Unit> implements Function1<Integer, Unit> {
                    AutoPlayRuleSelected() {
                        super(1);
                    }

                    public final void select(int index) {
                        GlobalConfig.GlobalConfigAccessor config = GlobalConfig.accessor;
                        // Index 0 becomes mode 2, index 1 keeps mode 1 and any other index becomes
                        // 0, e.g. picking the third option stores 0, which updateAutoPlayRule
                        // shows as the off label.
                        int mode = 1;
                        if (index != 0) {
                            if (index != 1) {
                                mode = 0;
                            }
                        } else {
                            mode = 2;
                        }
                        config.setMode(mode);
                        // Refreshes the label and persists the new mode immediately after the
                        // config changes.
                        accessUpdateAutoPlayRule(SettingActivity.this);
                    }

                    @Override
                    public Unit invoke(Integer index) {
                        select(index.intValue());
                        return Unit.INSTANCE;
                    }
                }
                new BottomPickDialog(SettingActivity.this, list, new AutoPlayRuleSelected(), "选择自动播放条件").show();
            }
        });

        ((AppCompatImageView) findViewCached(IdRes.iv_nav_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                // The back arrow just closes the screen.
                SettingActivity.this.finish();
            }
        });

        ((TextView) findViewCached(IdRes.tv_phone_state)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                ToastKt.showToast(SettingActivity.this, "修改手机号码");
            }
        });

        ((TextView) findViewCached(IdRes.tv_login_out)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                final class LogoutDialogInit extends Lambda<Unit>
                        implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
                    LogoutDialogInit() {
                        super(1);
                    }

                    @Override
                    public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
                        final class LogoutConfirm extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
                            LogoutConfirm() {
                                super(1);
                            }

                            @Override
                            public Unit invoke(DialogInterface it) {
                                // Logout is requested before finish, while the activity still
                                // exists.
                                SettingActivity.this.getPresenter().logout();
                                SettingActivity.this.finish();
                                return Unit.INSTANCE;
                            }
                        }
                        builder.positiveButton(R.string.sure, new LogoutConfirm());
                        builder.negativeButton(R.string.cancel, LogoutCancelAction.INSTANCE);
                        return Unit.INSTANCE;
                    }
                }
                // Builds the dialog with the login tips text and the buttons set up by
                // LogoutDialogInit, then shows it at once.
                DeviceUtilsKt.uAlert(SettingActivity.this, R.string.login_tips, null, new LogoutDialogInit()).show();
            }
        });

        ((ConstraintLayout) findViewCached(IdRes.cl_about)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                Activity activity = SettingActivity.this;
                // The empty Pair array means the about screen is started with no extras.
                activity.startActivity(AnkoInternals.createIntent(activity, AboutActivity.class, new Pair[0]));
            }
        });

        ((SwitchButton) findViewCached(IdRes.sb_privacy)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Each toggle sends the new checked state straight to the presenter.
                SettingActivity.this.getPresenter().updatePrivacy(isChecked);
            }
        });

        ((TextView) findViewCached(IdRes.tv_cache_count)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View clicked) {
                TextView cacheCount = (TextView) findViewCached(IdRes.tv_cache_count);
                // The toast quotes the label text as it was before the reset, e.g. a label reading
                // 12M is quoted and then set to 0.
                ToastKt.showToast(SettingActivity.this, getString(R.string.clear_success, cacheCount.getText()));
                cacheCount.setText("0");
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    public final SettingPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        TextView phoneState = (TextView) findViewCached(IdRes.tv_phone_state);
        // The phone value from UserInfo is shown as-is in the row that otherwise opens the phone
        // toast.
        phoneState.setText(userInfo.getPhone());
    }

    @Override
    public void setAuthenticated(boolean authenticated) {
        SwitchButton privacy = (SwitchButton) findViewCached(IdRes.sb_privacy);
        // The switch position follows the presenter's reported state.
        privacy.setChecked(authenticated);
    }

    // Looks up a view by id and caches it.
    public View findViewCached(int id) {
        // The map is allocated on the first lookup only.
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = (View) viewCache.get(id);
        // An id that finds no view is looked up again on each call, because a stored null reads
        // the same as no entry.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void showBindStatus(boolean bound) {
        ViewGroup notifyLayout;
        View.OnClickListener onClick;
        // Both branches set the state text and pick a listener for the same notification row.
        if (bound) {
            ((TextView) findViewCached(IdRes.tv_notify_state)).setText(R.string.has_been_open);
            notifyLayout = (ConstraintLayout) findViewCached(IdRes.cl_notify);
            // Replaces any prompt listener set by an earlier unbound call, so tapping the row does
            // nothing once notifications are on.
            onClick = NoOpClickListener.INSTANCE;
        } else {
            ((TextView) findViewCached(IdRes.tv_notify_state)).setText(R.string.not_open);
            notifyLayout = (ConstraintLayout) findViewCached(IdRes.cl_notify);
            onClick = new View.OnClickListener() {
                @Override
                public final void onClick(View clicked) {
                    // 提示去开通通知
                    final class NotifyDialogInit extends Lambda<Unit>
                            implements Function1<AlertBuilder<? extends DialogInterface>, Unit> {
                        NotifyDialogInit() {
                            super(1);
                        }

                        @Override
                        public Unit invoke(AlertBuilder<? extends DialogInterface> builder) {
                            final class OpenNotificationSettings extends Lambda<Unit> implements Function1<DialogInterface, Unit> {
                                OpenNotificationSettings() {
                                    super(1);
                                }

                                @Override
                                public Unit invoke(DialogInterface it) {
                                    NotificationUtils.notify(SettingActivity.this);
                                    return Unit.INSTANCE;
                                }
                            }
                            builder.positiveButton(R.string.to_open_notif, new OpenNotificationSettings());
                            builder.negativeButton(R.string.cancel, NotifyCancelAction.INSTANCE);
                            return Unit.INSTANCE;
                        }
                    }
                    DeviceUtilsKt.uAlert(SettingActivity.this, R.string.notify_off_desc,
                            Integer.valueOf(R.string.notify_off), new NotifyDialogInit()).show();
                }
            };
        }
        // Set in both branches, so repeated calls leave one listener matching the latest state.
        notifyLayout.setOnClickListener(onClick);
    }

    @Override
    public void showNickname(String cache) {
        TextView cacheCount = (TextView) findViewCached(IdRes.tv_cache_count);
        // The given string becomes the cache-count text that the clear click later quotes and
        // resets to 0.
        cacheCount.setText(cache);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground, not only on the first start.
        presenter.refresh();
    }

    private final void updateAutoPlayRule() {
        TextView autoPlayRule = (TextView) findViewCached(IdRes.tv_auto_play_rule);
        int mode = GlobalConfig.accessor.getMode();
        // Mode 1 shows 仅WIFI, mode 2 shows 2G/3G/4G和WIFI and any other value shows 关闭.
        autoPlayRule.setText(mode != 1 ? mode != 2 ? "关闭" : "2G/3G/4G和WIFI" : "仅WIFI");
        // The mode is read again and stored under sp_auto_play_rule, so the preference follows
        // GlobalConfig whenever the label is refreshed, including during screen setup.
        SharedPrefs.putInt(this, "sp_auto_play_rule", GlobalConfig.accessor.getMode());
    }
}
