/*
 * Runs a screen where the user enters electricity figures for a house, either a recharge (type 1)
 * or a surrender reckoning (type 2), and submits them with up to ten pictures. The launching
 * intent supplies the type and a house id, and the house id is used to ask the injected presenter
 * for room data. The presenter calls showElectricInfo back, which adds one reading row per
 * air-conditioned room. Every text change runs refreshSubmitState, which validates all inputs,
 * rebuilds the shared electrics list and enables the post button. A post click hands that list,
 * the picture paths and the form values to the presenter.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.library.permission.RxPermissions;
import app.helpers.DateKt;
import app.helpers.KeyboardUtilsKt;
import app.ui.toast.ToastKt;
import app.di.component.ElectricityCalculatorInjector;
import app.di.ElectricInfoViewHolder;
import app.system.TextUtilsKt;
import app.ui.view2.ElectricInfoView;
import app.presenter.ElectricityCalculatorPresenter;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.suke.widget.SwitchButton;
import com.velnevia.library.view.RightButtonEditText;
import com.velnevia.library.view.decoration.SpaceItemDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.body.Electric;
import com.velnevia.mlgb.mvp.model.body.ElectricityCalculatorBody;
import com.velnevia.mlgb.mvp.model.entity.RoomElectricInfo;
import com.velnevia.mlgb.mvp.model.entity.RoomX;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.adapter.ElectricityPictureAdapter;
import com.velnevia.mlgb.mvp.view.dialog.BottomPickDialog;
import com.velnevia.mlgb.tools.EditInputFilter;
import com.velnevia.mlgb.tools.GlideV4ImageEngine;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.SelectionCreator;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Activity bound to the ElectricInfoView callback; the lint suppression covers the concatenated
 * room labels passed to setText.
 */
@SuppressLint("SetTextI18n")
public final class ElectricityCalculatorActivity extends BaseActivity implements ElectricInfoView {

    /**
     * Static handle so callers can write Companion.start(context, type, id); it is the only way
     * the shown code builds the launch intent.
     */
    public static final Companion Companion = new Companion();

    /**
     * Raw map from boxed view id to View, created on first use by findCachedView.
     */
    private HashMap viewCache;
    /**
     * 选择日历，默认系统当前日期一年前
     */
    private final Lazy<Calendar> selectedCalendar = LazyKt.lazy(new Function0<Calendar>() {
        public final Calendar invoke() {
            return Calendar.getInstance();
        }
    });

    /**
     * Returns the lazily created calendar; the instance initializer below has already moved it
     * back one year by the time any method reads it.
     */
    private final Calendar getSelectedCalendar() {
        return (Calendar) this.selectedCalendar.getValue();
    }

    /**
     * Captured once, on first access, so the time label, the picker's initial date and the
     * one-year-back bound all refer to the same instant.
     */
    private final Lazy<Calendar> nowCalendar = LazyKt.lazy(new Function0<Calendar>() {
        public final Calendar invoke() {
            return Calendar.getInstance();
        }
    });

    private final Calendar getNowCalendar() {
        return (Calendar) this.nowCalendar.getValue();
    }

    {
        // Instance initializers run in textual order, so this block must stay below the two
        // calendar fields; moved above them, the lazies would still be null here and construction
        // would fail.
        int year = getNowCalendar().get(Calendar.YEAR);
        int month = getNowCalendar().get(Calendar.MONTH);
        int day = getNowCalendar().get(Calendar.DAY_OF_MONTH);
        // Calendar is lenient by default, so a leap-day start such as day 29 of month index 1
        // becomes the first day of March in the previous year.
        this.getSelectedCalendar().set(year - 1, month, day);
    }

    /**
     * Filled in step with roomViews inside showElectricInfo, so index i in both lists refers to
     * the same room.
     */
    private final List<RoomX> rooms = new ArrayList<>();

    /**
     * Deferred because getIntent() has nothing to return while fields are being initialised;
     * evaluated only once and then cached.
     */
    private final Lazy type$delegate = LazyKt.lazy(new Function0<Integer>() {
        public final Integer invoke() {
            return ElectricityCalculatorActivity.this.getIntent().getIntExtra("TYPE", -1);
        }
    });

    /**
     * Yields -1 when the launch intent carries no "TYPE" extra, in which case neither the type 1
     * nor the type 2 layout branch in initListeners runs.
     */
    private final int getType() {
        return (Integer) this.type$delegate.getValue();
    }

    /**
     * 最多上传图片数量
     */
    private final int maxPictures = 10;

    /**
     * Reads the "id" extra written by Companion.start; null if the extra is absent.
     */
    private final Lazy houseId$delegate = LazyKt.lazy(new Function0<String>() {
        public final String invoke() {
            return ElectricityCalculatorActivity.this.getIntent().getStringExtra("id");
        }
    });

    private final String getHouseId() {
        return (String) this.houseId$delegate.getValue();
    }


    /**
     * Public getter used by the post-click consumer; the field is assigned by the injector in
     * initData.
     */
    public final ElectricityCalculatorPresenter getPresenter() {
        return this.presenter;
    }

    /**
     * Must be injected before initListeners runs, because that method calls loadBaseElectricInfo
     * on it straight away.
     */
    public ElectricityCalculatorPresenter presenter;

    /**
     * The "add picture" footer, inflated once with no parent so the adapter can attach, remove and
     * re-attach the same instance.
     */
    private final Lazy footerView$delegate = LazyKt.lazy(new Function0<View>() {
        public final View invoke() {
            return View.inflate(ElectricityCalculatorActivity.this, R.layout.footer_electric_picture_add, null);
        }
    });
    // 选择图片的请求码
    private final int requestCode = 110;

    private final View getFooterView() {
        return (View) this.footerView$delegate.getValue();
    }

    /**
     * One inflated row per air-conditioned room; each row's et_room_electric field is read by
     * refreshSubmitState.
     */
    private final List<View> roomViews = new ArrayList();


    /**
     * Submission payload, rebuilt from scratch on every refreshSubmitState call and read by the
     * post-click handler.
     */
    private final List<Electric> electrics = new ArrayList();

    /**
     * Holds picture file paths; it starts with an empty list and only Matisse results add to it.
     */
    private final Lazy pictureAdapter$delegate = LazyKt.lazy(new Function0<ElectricityPictureAdapter>() {
        public final ElectricityPictureAdapter invoke() {
            ArrayList<String> dataList = new ArrayList<>();
            return new ElectricityPictureAdapter(dataList);
        }
    });

    private final ElectricityPictureAdapter getPictureAdapter() {
        return (ElectricityPictureAdapter) this.pictureAdapter$delegate.getValue();
    }

    /**
     * Gatekeeper for the post button: it is enabled only after every required field has a number,
     * and only then is electrics complete.
     */
    private final void refreshSubmitState() {
        if (this.getType() == 1) {
            RightButtonEditText chargeInput = (RightButtonEditText) this.findCachedView(R.id.et_charge_money);
            // The charge amount is required only for type 1; type 2 and unknown types skip this
            // check.
            if (TextUtilsKt.toNumberString(chargeInput).length() == 0) {
                TextView chargeButton = (TextView) this.findCachedView(R.id.tv_post);
                chargeButton.setEnabled(false);
                return;
            }
        }

        // The balance field is required for every type.
        RightButtonEditText balance = (RightButtonEditText) this.findCachedView(R.id.et_balance);
        if (TextUtilsKt.toNumberString(balance).length() == 0) {
            TextView balancePost = (TextView) this.findCachedView(R.id.tv_post);
            balancePost.setEnabled(false);
            return;
        }

        // Cleared before refilling so repeated text edits never leave duplicate entries.
        this.electrics.clear();
        int lastIndex = this.roomViews.size() - 1;
        for (int index = 0; index <= lastIndex; index++) {
            View roomView = this.roomViews.get(index);
            RightButtonEditText roomInput = (RightButtonEditText) roomView.findViewById(R.id.et_room_electric);
            // On this early return electrics holds only the rooms processed so far, but the button
            // is disabled, so the partial list cannot be posted.
            if (TextUtilsKt.toNumberString(roomInput).length() == 0) {
                //等于0 退出
                TextView postBtn = (TextView) this.findCachedView(R.id.tv_post);
                postBtn.setEnabled(false);
                return;
            }

            // Relies on rooms and roomViews sharing indexes; each room contributes an Electric
            // tagged 2 with its reading.
            String roomId = this.rooms.get(index).getRoom_id();
            RightButtonEditText roomValueInput = (RightButtonEditText) roomView.findViewById(R.id.et_room_electric);
            double roomValue = TextUtilsKt.toDoubleNumber(roomValueInput);
            this.electrics.add(new Electric(roomId, 2, roomValue));
        }

        String houseId = this.getHouseId();
        RightButtonEditText balanceInput = (RightButtonEditText) this.findCachedView(R.id.et_balance);
        double balanceValue = TextUtilsKt.toDoubleNumber(balanceInput);
        // The house-level balance, tagged 1, is always appended last, after all room entries.
        this.electrics.add(new Electric(houseId, 1, balanceValue));
        TextView postBtn1 = (TextView) this.findCachedView(R.id.tv_post);
        // Reached only when the charge (type 1 only), the balance and every room reading are
        // non-empty.
        postBtn1.setEnabled(true);
    }

    /**
     * Called when the balance field loses focus; it only shows a hint toast and does not change
     * the button state.
     */
    private final void checkBalanceInput() {
        RightButtonEditText balanceInput = (RightButtonEditText) this.findCachedView(R.id.et_balance);
        if (TextUtilsKt.toNumberString(balanceInput).length() == 0) {
            // The same field is labelled as a total charge in type 1, so the hint text switches
            // with the type.
            String tips = this.getString(this.getType() == 1 ? R.string.hint_total_charge_money
                    : R.string.electricity_balance_input_tips);
            ToastKt.showToast(this, tips);
        }
    }

    /**
     * Focus-loss hint for the type 1 charge field; an empty value shows a toast and changes
     * nothing else.
     */
    private final void checkChargeInput() {
        RightButtonEditText chargeInput = (RightButtonEditText) this.findCachedView(R.id.et_charge_money);
        if (TextUtilsKt.toNumberString(chargeInput).length() == 0) {
            String tips = this.getString(R.string.charge_input_tips);
            ToastKt.showToast(this, tips);
        }
    }

    /**
     * Sets the input cap on the two money fields and makes each edit re-evaluate the post button.
     */
    private final void bindInputWatchers() {
        // One filter array, capped at 9999.99, is shared by both money fields.
        EditInputFilter[] filters = {new EditInputFilter(9999.99)};

        EditText balanceInput = (RightButtonEditText) this.findCachedView(R.id.et_balance);
        balanceInput.setFilters(filters);

        EditText chargeInput = (RightButtonEditText) this.findCachedView(R.id.et_charge_money);
        chargeInput.setFilters(filters);

        ((RightButtonEditText) this.findCachedView(R.id.et_balance)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // afterTextChanged fires on every edit, so the button state and electrics always
                // reflect the current text.
                ElectricityCalculatorActivity.this.refreshSubmitState();
            }
        });
        ((RightButtonEditText) this.findCachedView(R.id.et_charge_money)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ElectricityCalculatorActivity.this.refreshSubmitState();
            }
        });
    }

    /**
     * Keeps the "add" footer present exactly while fewer than maxPictures pictures are held.
     */
    private final void updateFooterVisibility() {
        // For example, at 10 pictures the footer is removed; after one is deleted there are 9, and
        // because no footer is attached it is added back.
        if (this.getPictureAdapter().getData().size() >= this.maxPictures) {
            this.getPictureAdapter().removeFooterView(this.getFooterView());
        } else if (this.getPictureAdapter().getFooterLayoutCount() == 0) {
            this.getPictureAdapter().addFooterView(this.getFooterView());
        }

    }

    /**
     * Room user id sent with the submission; set only on the type 2 path, from the current user's
     * room or from the room-pick dialog, and null otherwise.
     */
    private String selectedUserId;

    // 选择的时间，单位秒
    private long selectedTime;

    /**
     * Date-only picker limited to the range from one year ago up to the present moment.
     */
    private final void showTimePicker() {
        TimePickerBuilder pickerBuilder = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public final void onTimeSelect(Date date, View view) {
                TextView timeText = (TextView) ElectricityCalculatorActivity.this.findCachedView(R.id.tv_time);
                timeText.setText(DateKt.formatYearMonthDaySlash(date));
                // Stored in whole seconds: a pick of 1,700,000,000,123 ms stores 1,700,000,000.
                ElectricityCalculatorActivity.this.selectedTime = date.getTime() / 1000;
            }
        });
        // Lower bound is the calendar moved back a year in the instance initializer; upper bound
        // is a fresh current calendar.
        pickerBuilder.setRangDate(this.getSelectedCalendar(), Calendar.getInstance());
        // Flags are year, month, day, hour, minute, second, so only the date wheels appear.
        pickerBuilder.setType(new boolean[]{true, true, true, false, false, false});
        pickerBuilder.setSubmitColor(ContextCompat.getColor(this, R.color.yellow));
        pickerBuilder.setCancelColor(ContextCompat.getColor(this, R.color.black));
        pickerBuilder.setDate(getNowCalendar());
        pickerBuilder.build().show();
    }

    /**
     * Wires every control, asks the presenter for room data and adjusts the labels for the type.
     */
    @Override
    @SuppressLint({"CheckResult"})
    public void initListeners() {
        super.initListeners();
        RecyclerView pictureList = (RecyclerView) this.findCachedView(R.id.rv_pictures);
        // The grid sits inside a NestedScrollView, so its own nested scrolling is turned off to
        // let the outer view scroll.
        pictureList.setNestedScrollingEnabled(false);
        ((RelativeLayout) this.findCachedView(R.id.ll_choose_services)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // The keyboard is hidden first so it does not cover the picker.
                KeyboardUtilsKt.hideKeyBoard(ElectricityCalculatorActivity.this);
                ElectricityCalculatorActivity.this.showTimePicker();
            }
        });
        ((AppCompatImageView) this.findCachedView(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ElectricityCalculatorActivity.this.finish();
            }
        });

        String houseId = this.getHouseId();
        // Asynchronous; room rows appear only when the presenter later calls showElectricInfo.
        this.presenter.loadBaseElectricInfo(houseId);
        TextView timeBtn = (TextView) this.findCachedView(R.id.tv_time);
        Calendar nowDate = this.getNowCalendar();
        Date nowDateDate = nowDate.getTime();
        timeBtn.setText(DateKt.formatYearMonthDaySlash(nowDateDate));
        Calendar nowDate2 = this.getNowCalendar();
        nowDate2.getTimeInMillis();

        // Type 1 shows the charge row and hides the surrender row; type 2 does the reverse and
        // relabels the title, time, balance and post button.
        switch (getType()) {
            case 1:
                TextView titleText = (TextView) this.findCachedView(R.id.tv_title);
                titleText.setText(this.getString(R.string.title_electricity_title));
                TextView timeTitleText = (TextView) this.findCachedView(R.id.tv_time_title);
                timeTitleText.setText(this.getString(R.string.charge_time));
                LinearLayout chargeInputView = (LinearLayout) this.findCachedView(R.id.ll_charge_price);
                chargeInputView.setVisibility(View.VISIBLE);
                LinearLayout cancellationView = (LinearLayout) this.findCachedView(R.id.ll_surrender);
                cancellationView.setVisibility(View.GONE);
                TextView balanceTitle = (TextView) this.findCachedView(R.id.tv_balance_title);
                balanceTitle.setText(this.getString(R.string.total_charge_money));
                EditText balanceEdit = (RightButtonEditText) this.findCachedView(R.id.et_balance);
                balanceEdit.setHint(this.getString(R.string.hint_total_charge_money));
                break;
            case 2:
                TextView surrenderTitle = (TextView) this.findCachedView(R.id.tv_title);
                surrenderTitle.setText(this.getString(R.string.surrender_solution));
                TextView postText = (TextView) this.findCachedView(R.id.tv_post);
                postText.setText(this.getString(R.string.view_surrender));
                TextView cancelTime = (TextView) this.findCachedView(R.id.tv_time_title);
                cancelTime.setText(this.getString(R.string.surrender_time));
                LinearLayout chargeView = (LinearLayout) this.findCachedView(R.id.ll_charge_price);
                chargeView.setVisibility(View.GONE);
                LinearLayout remainingView = (LinearLayout) this.findCachedView(R.id.ll_surrender);
                remainingView.setVisibility(View.VISIBLE);
                TextView remainingTitle = (TextView) this.findCachedView(R.id.tv_balance_title);
                remainingTitle.setText(this.getString(R.string.electricity_balance));
                EditText remainingEdit = (RightButtonEditText) this.findCachedView(R.id.et_balance);
                remainingEdit.setHint(this.getString(R.string.electricity_balance_input_tips));
                TextView tips = (TextView) this.findCachedView(R.id.tips_initialization);
                tips.setText(this.getString(R.string.tips_surrender_initializiation));
                break;
        }

        // Each footer tap first requests camera and storage permissions; RxPermissions.ensure
        // emits true only when all of them are granted.
        RxView.clicks(this.getFooterView())
                .compose(new RxPermissions(this)
                        .ensure("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) {
                        // When permission is denied, a toast is shown and no picker opens.
                        if (!granted) {
                            ToastKt.showToast(ElectricityCalculatorActivity.this, R.string.no_camera_permission);
                            return;
                        }
                        SelectionCreator temp = Matisse.from(ElectricityCalculatorActivity.this)
                                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG));
                        temp.countable(true);
                        temp.theme(R.style.mlgb);
                        // Limits one picking session to the remaining slots: with 7 pictures held,
                        // at most 3 more can be chosen.
                        temp.maxSelectable(ElectricityCalculatorActivity.this.maxPictures
                                - ElectricityCalculatorActivity.this.getPictureAdapter().getData().size());
                        temp.capture(true);
                        temp.captureStrategy(new CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"));
                        temp.restrictOrientation(-1);
                        temp.thumbnailScale(0.85F);
                        temp.imageEngine(new GlideV4ImageEngine());
                        // The request code ties the result back to onActivityResult.
                        temp.forResult(ElectricityCalculatorActivity.this.requestCode);
                    }
                });
        RecyclerView pictures = (RecyclerView) this.findCachedView(R.id.rv_pictures);
        pictures.setAdapter(this.getPictureAdapter());
        pictures.setLayoutManager(new GridLayoutManager(this, 3));
        pictures.addItemDecoration(new SpaceItemDecoration(org.jetbrains.anko.DimensionsKt.dip(this, 10), 0, 0, 4, null));
        this.getPictureAdapter().setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public final void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Child clicks inside a picture item delete it, after which the footer may need to
                // come back.
                ElectricityCalculatorActivity.this.getPictureAdapter().remove(position);
                ElectricityCalculatorActivity.this.updateFooterVisibility();
            }
        });
        // Attached on first setup because the list starts empty, which is below the limit.
        this.getPictureAdapter().addFooterView(this.getFooterView());
        // Placed after the adapter setup; the room fields get their own watchers later, in
        // showElectricInfo.
        this.bindInputWatchers();
        // throttleFirst ignores any further taps within one second of the first, so a double tap
        // posts only once.
        RxView.clicks((TextView) this.findCachedView(R.id.tv_post)).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new Consumer<Object>() {
            @Override
            public final void accept(Object it) {
                ElectricityCalculatorPresenter currentPresenter = ElectricityCalculatorActivity.this.getPresenter();
                List<String> pictures = ElectricityCalculatorActivity.this.getPictureAdapter().getData();
                int type = ElectricityCalculatorActivity.this.getType();
                Double charge;
                // The charge is sent only for type 1; other types send null.
                if (ElectricityCalculatorActivity.this.getType() == 1) {
                    RightButtonEditText chargeInput = (RightButtonEditText) ElectricityCalculatorActivity.this.findCachedView(R.id.et_charge_money);
                    charge = TextUtilsKt.toDoubleNumber(chargeInput);
                } else {
                    charge = null;
                }

                TextView timeText = (TextView) ElectricityCalculatorActivity.this.findCachedView(R.id.tv_time);
                String date = timeText.getText().toString();
                // Is null unless the type 2 room logic has set it.
                String roomUserId = ElectricityCalculatorActivity.this.selectedUserId;
                SwitchButton initSwitch = (SwitchButton) ElectricityCalculatorActivity.this.findCachedView(R.id.switch_bt);
                boolean initFlag = initSwitch.isChecked();
                // Uses the list as last rebuilt by refreshSubmitState; the button is enabled only
                // when that rebuild finished.
                List electricList = ElectricityCalculatorActivity.this.electrics;
                ArrayList energyList = new ArrayList<>();
                currentPresenter.submit(pictures, new ElectricityCalculatorBody(type, charge, date, roomUserId, initFlag,
                        electricList, energyList, null, 128, null));
            }
        });
        // Validation runs on focus loss, not on each keystroke, so hints appear when the user
        // leaves a field.
        RxView.focusChanges((RightButtonEditText) this.findCachedView(R.id.et_balance)).subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean hasFocus) {
                if (!hasFocus) {
                    EditText balanceInput = (RightButtonEditText) ElectricityCalculatorActivity.this.findCachedView(R.id.et_balance);
                    // Disabled fields are skipped so they produce no hint.
                    if (balanceInput.isEnabled()) {
                        ElectricityCalculatorActivity.this.checkBalanceInput();
                    }
                }

            }
        });
        RxView.focusChanges((RightButtonEditText) this.findCachedView(R.id.et_charge_money)).subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean hasFocus) {
                if (!hasFocus) {
                    EditText chargeInput = (RightButtonEditText) ElectricityCalculatorActivity.this.findCachedView(R.id.et_charge_money);
                    if (chargeInput.isEnabled()) {
                        ElectricityCalculatorActivity.this.checkChargeInput();
                    }
                }

            }
        });

        ((SwitchButton) this.findCachedView(R.id.switch_bt)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // Turning the switch on reveals the initialization tip; turning it off hides it
                // again.
                if (isChecked) {
                    TextView tips = (TextView) ElectricityCalculatorActivity.this.findCachedView(R.id.tips_initialization);
                    // The scroll is posted 100 ms later so the newly visible tip has been laid out
                    // and the scroll reaches the real bottom.
                    tips.setVisibility(View.VISIBLE);
                    ((TextView) ElectricityCalculatorActivity.this.findCachedView(R.id.tips_initialization)).postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            ((NestedScrollView) ElectricityCalculatorActivity.this.findCachedView(R.id.scroll_view)).fullScroll(View.FOCUS_DOWN);
                        }
                    }, 100L);
                } else {
                    TextView tips = (TextView) ElectricityCalculatorActivity.this.findCachedView(R.id.tips_initialization);
                    tips.setVisibility(View.GONE);
                }
            }
        });
        // Both money fields end up enabled so the focus-loss checks above will act on them.
        EditText balanceEnable = (RightButtonEditText) this.findCachedView(R.id.et_balance);
        balanceEnable.setEnabled(true);
        EditText chargeEnable = (RightButtonEditText) this.findCachedView(R.id.et_charge_money);
        chargeEnable.setEnabled(true);
    }

    /**
     * Builds the injector and fills presenter; this must happen before initListeners uses the
     * presenter.
     */
    @Override
    public void initData() {
        super.initData();

        // 注入
        ElectricityCalculatorInjector.ElectricityCalculatorInjectorBuilder builder = ElectricityCalculatorInjector.builder();
        builder.setAppModule(MlgbApplication.Companion.getAppComponent());
        builder.setElectricityCalculatorModule(new ElectricInfoViewHolder(this));
        // inject assigns the presenter field, using this activity as the view.
        builder.build().inject(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electricity_calculator;
    }

    /**
     * Public hook that the presenter can call to close the screen.
     */
    public final void closePage() {
        finish();
    }

    // Binds closePage to SEND_ELECTRICITY, sent once the previewed sharing is submitted
    @Override
    public boolean isAutoDisposeEnabled() {
        return true;
    }

    @Override
    public boolean useCustomToolbar() {
        return true;
    }

    /**
     * Presenter callback: it adds one reading row per air-conditioned room and, for type 2, picks
     * the room to show.
     */
    @Override
    public void showElectricInfo(RoomElectricInfo t) {
        ArrayList<RoomX> airRooms = new ArrayList<>();
        // Only rooms with air conditioning get a reading row and an Electric entry.
        for (RoomX room : t.getRooms()) {
            if (room.getHas_air_conditioning()) {
                airRooms.add(room);
            }
        }

        // rooms and roomViews are appended in the same iteration, which keeps their indexes
        // aligned for refreshSubmitState.
        for (RoomX room : airRooms) {
            rooms.add(room);
            View roomView = View.inflate(this, R.layout.item_electric_room, null);
            TextView roomNum = (TextView) roomView.findViewById(R.id.tv_room_num);
            roomNum.setText("房间" + room.getRoom_name() + "-空调度数");
            // Each row gets its own validator, which holds the room so it can compare against that
            // room's last reading.
            RxView.focusChanges((RightButtonEditText) roomView.findViewById(R.id.et_room_electric))
                    .subscribe(new RoomElectricValidator(roomView, room, this));

            EditText roomInput = (RightButtonEditText) roomView.findViewById(R.id.et_room_electric);
            // Enabled so the validator's isEnabled check lets its hints through.
            roomInput.setEnabled(true);
            ((RightButtonEditText) roomView.findViewById(R.id.et_room_electric)).addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    ElectricityCalculatorActivity.this.refreshSubmitState();
                }
            });
            ((LinearLayout) this.findCachedView(R.id.ll_container)).addView(roomView);
            // Added after the row is placed in the container; refreshSubmitState walks this list
            // in this order.
            roomViews.add(roomView);
        }

        // For type 2 the default room is the one whose user id matches the logged-in user,
        // searched across all rooms, not just the air-conditioned ones.
        if (this.getType() == 2) {
            RoomX selectedRoom = null;
            for (RoomX room : t.getRooms()) {
                String userId = room.getUser_id();
                UserInfo userInfo = MlgbApplication.Companion.getAppComponent().userTokenManager().getUserInfo();
                // Intrinsics.areEqual is null-safe; when no user info exists the comparison is
                // against null, so a room with a null user_id would match.
                if (Intrinsics.areEqual((Object) userId, userInfo != null ? (Object) userInfo.getId() : null)) {
                    selectedRoom = room;
                    break;
                }
            }

            // No match leaves selectedUserId null and the label shows just the prefix.
            this.selectedUserId = selectedRoom != null ? selectedRoom.getUser_id() : null;
            TextView roomNameText = (TextView) this.findCachedView(R.id.tv_room_name);
            String roomName;
            // Covers both no matching room and a matching room with a null name.
            if (selectedRoom == null || (roomName = selectedRoom.getRoom_name()) == null) {
                roomName = "";
            }
            roomNameText.setText("房间" + roomName);

            ((LinearLayout) this.findCachedView(R.id.ll_surrender)).setOnClickListener(new RoomSelectListener(this, t));
        }
    }

    // 缓存 findViewById 的结果
    public View findCachedView(int id) {
        // Lazily creates the cache, then serves each id from it after the first lookup.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A null stored for a missing view reads back as absent, so that id is looked up again on
        // every call.
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; a cancelled picker or another request code is ignored.
        if (requestCode == this.requestCode && resultCode == -1) {
            List<String> result = Matisse.obtainPathResult(data);
            // New paths are appended after the existing ones, then the footer is hidden if the
            // limit of 10 is reached.
            this.getPictureAdapter().addData(result);
            this.updateFooterVisibility();
        }

    }

    /**
     * Focus-loss checker for one room's reading field; it warns about an empty reading or one that
     * has not risen above the room's last recorded value.
     */
    static final class RoomElectricValidator implements Consumer<Boolean> {
        private final View view;
        private final RoomX room;
        private final ElectricityCalculatorActivity activity;

        RoomElectricValidator(View view, RoomX room, ElectricityCalculatorActivity activity) {
            this.view = view;
            this.room = room;
            this.activity = activity;
        }

        @Override
        public final void accept(Boolean hasFocus) {
            // Acts only when focus leaves an enabled field.
            if (!hasFocus) {
                EditText roomInput = (RightButtonEditText) this.view.findViewById(R.id.et_room_electric);
                if (roomInput.isEnabled()) {
                    RightButtonEditText editText = (RightButtonEditText) this.view.findViewById(R.id.et_room_electric);
                    String message;
                    if (TextUtilsKt.toNumberString(editText).length() == 0) {
                        message = "请输入" + this.room.getRoom_name() + "房间度数";
                    } else {
                        // With a last recorded value of 120, entering 120 or 119.5 shows the
                        // warning, while 120.1 returns silently.
                        RightButtonEditText editText2 = (RightButtonEditText) this.view.findViewById(R.id.et_room_electric);
                        // 只在度数不大于上次记录时提示
                        if (!(TextUtilsKt.toDoubleNumber(editText2) <= this.room.getAir_conditioning_value())) {
                            return;
                        }
                        message = "房间" + this.room.getRoom_name() + "度数小于上次记录度数";
                    }
                    ToastKt.showToast(this.activity, message);
                }
            }
        }
    }

    /**
     * Type 2 handler for the surrender row: it lists every room, including rooms without air
     * conditioning, in a bottom pick dialog.
     */
    static final class RoomSelectListener implements View.OnClickListener {
        private final ElectricityCalculatorActivity activity;
        private final RoomElectricInfo info;

        RoomSelectListener(ElectricityCalculatorActivity activity, RoomElectricInfo info) {
            this.activity = activity;
            this.info = info;
        }

        @Override
        public final void onClick(View it) {
            List<RoomX> roomList = this.info.getRooms();
            // Names are built in getRooms() order, so the dialog's picked index points straight
            // back into that same list.
            ArrayList<String> roomNames = new ArrayList<>(roomList.size());
            for (RoomX room : roomList) {
                roomNames.add("房间" + room.getRoom_name());
            }

            // The callback keeps this listener so it can reach the activity and the room list.
            RoomSelectCallback callback = new RoomSelectCallback(this);
            new BottomPickDialog(this.activity, roomNames, callback).show();
        }
    }

    /**
     * Kotlin function of one Integer argument, which is the form BottomPickDialog takes; super(1)
     * declares that arity.
     */
    static final class RoomSelectCallback extends Lambda<Unit> implements Function1<Integer, Unit> {
        private final RoomSelectListener listener;

        RoomSelectCallback(RoomSelectListener listener) {
            super(1);
            this.listener = listener;
        }

        public final void onRoomSelected(int index) {
            // Replaces the default chosen in showElectricInfo; the next post sends this room's
            // user id.
            this.listener.activity.selectedUserId = ((RoomX) this.listener.info.getRooms().get(index)).getUser_id();
            TextView roomNameText = (TextView) this.listener.activity.findCachedView(R.id.tv_room_name);
            roomNameText.setText("房间" + ((RoomX) this.listener.info.getRooms().get(index)).getRoom_name());
        }

        @Override
        public Unit invoke(Integer index) {
            // Unboxes the dialog's index; a null index would fail here.
            this.onRoomSelected(index.intValue());
            return Unit.INSTANCE;
        }
    }

    /**
     * Static launcher; its private constructor is still reachable from the enclosing class, which
     * creates the single instance.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * The extra keys must match the ones read by the houseId and type lazies: "id" and "TYPE".
         */
        public final void start(Context context, int type, String id) {
            context.startActivity(new Intent(context, ElectricityCalculatorActivity.class).putExtra("id", id)
                    .putExtra("TYPE", type));
        }
    }

}
