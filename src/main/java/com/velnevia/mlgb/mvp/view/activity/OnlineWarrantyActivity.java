/*
 * Files an online repair request for a room, driven by an injected OnlineWarrantyPresenter that
 * receives form values and calls back through the RepairView methods. initData builds the DI
 * component and injects the presenter. initAutoDispose then asks it to load repair info, and
 * showRepairInfo receives that info and sets up the area, category and room pickers, the phone and
 * message watchers, the photo picker and the submit button. Form changes push values into the
 * presenter, and most of them rerun updateSubmitButton, which enables submit only when all
 * required fields are filled. Submitting calls the presenter's uploadImage, and onRepairSubmitted
 * opens the shared success screen and closes this activity.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.library.permission.RxPermissions;
import app.helpers.StringKt;
import app.ui.toast.ToastKt;
import app.ui.view.EditTextKt;
import app.ui.view.ImageViewKt;
import app.res.IdRes;
import app.di.component.OnlineWarrantyActivityComponent;
import app.di.RepairViewHolder;
import app.ui.view2.RepairView;
import app.presenter.OnlineWarrantyPresenter;

import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.velnevia.library.utils.iamgeloader.RequestBuilder;
import com.velnevia.library.view.RightButtonEditText;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.entity.RepairRoom;
import com.velnevia.mlgb.mvp.model.entity.RoomRepairCategory;
import com.velnevia.mlgb.mvp.model.entity.RoomRepairInfo;
import com.velnevia.mlgb.mvp.view.dialog.CategoryPickDialog;
import com.velnevia.mlgb.mvp.view.dialog.FullPickDialog;
import com.velnevia.mlgb.tools.GlideV4ImageEngine;

import io.reactivex.functions.Consumer;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.jetbrains.anko.DimensionsKt;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public final class OnlineWarrantyActivity extends BaseActivity implements RepairView {
    /**
     * Set by the component built in initData; any code that uses it must run after that injection.
     */
    @Inject
    public OnlineWarrantyPresenter mPresenter;
    private HashMap<Integer, View> viewCache;

    static {
        new OnlineWarrantyActivity.Companion();
    }

    public final OnlineWarrantyPresenter getPresenter() {
        return this.mPresenter;
    }

    @SuppressLint("CheckResult")
    private final void setupPhotoPicker() {
        ((AppCompatImageView) this.findViewCached(IdRes.iv_delete_scene_photo)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Deleting the photo resets the view to its empty state and clears the presenter's
                // image path.
                OnlineWarrantyActivity.this.updatePhotoView(true, null);
            }
        });
        // Tapping add-image first requests the camera and storage permissions. The picker opens
        // only when all of them are granted; otherwise a toast is shown.
        RxView.clicks((AppCompatImageView) this.findViewCached(IdRes.iv_add_image))
                .compose(new RxPermissions(this)
                        .ensure("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                                "android.permission.WRITE_EXTERNAL_STORAGE"))
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public final void accept(Boolean granted) {
                        if (!granted) {
                            ToastKt.showToast(OnlineWarrantyActivity.this, R.string.no_camera_permission);
                            return;
                        }
                        com.zhihu.matisse.SelectionCreator creator = com.zhihu.matisse.Matisse.from(OnlineWarrantyActivity.this).choose(com.zhihu.matisse.MimeType.of(com.zhihu.matisse.MimeType.PNG, com.zhihu.matisse.MimeType.JPEG));
                        creator.countable(true);
                        // Only one PNG or JPEG image is allowed, and taking a new photo with the
                        // camera is offered.
                        creator.maxSelectable(1);
                        creator.capture(true);
                        creator.theme(R.style.mlgb);
                        creator.captureStrategy(new com.zhihu.matisse.internal.entity.CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"));
                        creator.restrictOrientation(-1);
                        creator.thumbnailScale(0.85F);
                        creator.imageEngine(new GlideV4ImageEngine());
                        // Request code 110 is matched in onActivityResult, which hands the chosen
                        // path to updatePhotoView.
                        creator.forResult(110);
                    }
                });
    }

    /**
     * When tag is true the photo is cleared: the delete icon is hidden (8 is GONE), add-image is
     * re-enabled, the presenter path is reset to null and the placeholder is drawn. When tag is
     * false the given path is stored in the presenter, the delete icon is shown (0 is VISIBLE),
     * add-image is disabled, and a non-null file is drawn with 6 dp rounded corners. Both cases
     * end by re-checking the submit button, since the image path is one of its requirements.
     */
    private final void updatePhotoView(boolean tag, String path) {
        ImageView deletePhoto = (AppCompatImageView) this.findViewCached(IdRes.iv_delete_scene_photo);
        deletePhoto.setVisibility(tag ? 8 : 0);
        ImageView addImage = (AppCompatImageView) this.findViewCached(IdRes.iv_add_image);
        addImage.setEnabled(tag);
        if (tag) {
            this.mPresenter.setImagePath(null);
            AppCompatImageView image = (AppCompatImageView) this.findViewCached(IdRes.iv_add_image);
            RequestBuilder builder = RequestBuilder.Companion.create();
            builder.setScaleType(RequestBuilder.ScaleType.CENTER_CROP);
            ImageViewKt.loadImage(image, R.drawable.ic_paper_add_image, builder.getOptions());
        } else {
            this.mPresenter.setImagePath(path);
            if (path != null) {
                File file = new File(path);
                AppCompatImageView image = (AppCompatImageView) this.findViewCached(IdRes.iv_add_image);
                RequestBuilder builder = RequestBuilder.Companion.create();
                RequestBuilder.roundedCorners$default(builder, DimensionsKt.dip(this, 6), null, 2, null);
                ImageViewKt.loadImage(image, file, builder.getOptions());
            }
        }

        this.updateSubmitButton();
    }

    /**
     * Submit is enabled only if the phone is valid with spaces removed, the repair area and
     * repair-where labels are non-empty, the presenter holds an image path, and the message is
     * non-empty. For example, a valid phone with everything filled except the photo keeps the
     * button disabled.
     */
    private final void updateSubmitButton() {
        TextView submit = (TextView) this.findViewCached(IdRes.tv_submit_applications);
        AppCompatEditText phone = (RightButtonEditText) this.findViewCached(IdRes.et_phone);
        // The phone field's skin inserts spaces, so they are removed before validation; "138 0000
        // 0000" is checked as "13800000000".
        boolean isPhone = StringKt.isPhoneNumber(String.valueOf(phone.getText()).replace(" ", ""));
        boolean enabled = true;
        if (isPhone) {
            TextView repairArea = (TextView) this.findViewCached(IdRes.tv_repair_area);
            if (repairArea.getText().toString().length() > 0) {
                TextView repairWhere = (TextView) this.findViewCached(IdRes.tv_repair_where);
                if (repairWhere.getText().toString().length() > 0) {
                    if (this.mPresenter.getImagePath() != null) {
                        EditText message = (EditText) this.findViewCached(IdRes.et_msg);
                        if (message.getText().toString().length() == 0) {
                            enabled = false;
                        }
                    } else {
                        enabled = false;
                    }
                } else {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
        } else {
            enabled = false;
        }

        submit.setEnabled(enabled);
    }

    @Override
    public void initData() {
        super.initData();
        // The module receives this activity as its view, so the presenter can call showRepairInfo,
        // showSubmitResult and onRepairSubmitted on it.
        OnlineWarrantyActivityComponent.Builder builder = OnlineWarrantyActivityComponent.builder();
        builder.appComponent(this.getAppComponent());
        builder.onlineWarrantyModule(new RepairViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        RightButtonEditText phone = (RightButtonEditText) this.findViewCached(IdRes.et_phone);
        // Formats the phone field with ' ' as the separator, which is why the watchers strip
        // spaces.
        EditTextKt.applyPhoneSkin(phone, ' ');
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_online_warranty;
    }

    @Override
    @SuppressLint({"CheckResult", "SetTextI18n"})
    public void showRepairInfo(final RoomRepairInfo roomRepairInfo) {
        ((RelativeLayout) this.findViewCached(IdRes.ll_repair_area)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnlineWarrantyActivity.this.showRepairAreaPicker(roomRepairInfo.getRepair_areas());
            }
        });
        ((LinearLayout) this.findViewCached(IdRes.ll_repair_where)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnlineWarrantyActivity.this.showCategoryPicker(roomRepairInfo.getCategories());
            }
        });
        // This watcher subscribes before the phone text is set below, so the setText call also
        // pushes the loaded phone into the presenter.
        RxTextView.textChanges((RightButtonEditText) this.findViewCached(IdRes.et_phone)).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence it) {
                OnlineWarrantyActivity.this.getPresenter().setPhone(String.valueOf(it).replace(" ", ""));
            }
        });
        ((LinearLayout) this.findViewCached(IdRes.ll_choose_room)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                OnlineWarrantyActivity.this.showRoomPicker(roomRepairInfo.getRooms());
            }
        });
        // When rooms exist, the first one becomes the default: its name is shown and its info is
        // filled into the presenter. With no rooms the label stays unchanged.
        if (!roomRepairInfo.getRooms().isEmpty()) {
            RepairRoom defaultRoom = CollectionsKt.first(roomRepairInfo.getRooms());
            TextView chooseRoom = (TextView) this.findViewCached(IdRes.tv_choose_room);
            chooseRoom.setText(defaultRoom.getRoom_name());
            this.mPresenter.fillRoomInfo(defaultRoom);
        }

        ((RightButtonEditText) this.findViewCached(IdRes.et_phone)).setText(roomRepairInfo.getPhone());
        this.mPresenter.setPhone(roomRepairInfo.getPhone());
        // Subscribed after the phone text is set, so the first emission already checks the submit
        // button against the loaded phone.
        this.getDisposables().add(RxTextView.textChanges((RightButtonEditText) this.findViewCached(IdRes.et_phone)).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence it) {
                OnlineWarrantyActivity.this.updateSubmitButton();
            }
        }));
        this.setupPhotoPicker();
        this.getDisposables().add(RxTextView.textChanges((EditText) this.findViewCached(IdRes.et_msg)).subscribe(new Consumer<CharSequence>() {
            @Override
            public final void accept(CharSequence it) {
                TextView inputCount = (TextView) OnlineWarrantyActivity.this.findViewCached(IdRes.tv_input_count);
                // The counter shows the raw length, spaces included, and every change updates the
                // presenter's remark and re-checks submit.
                inputCount.setText(it.length() + "/100");
                OnlineWarrantyActivity.this.getPresenter().setRemark(it.toString());
                OnlineWarrantyActivity.this.updateSubmitButton();
            }
        }));
        ((TextView) this.findViewCached(IdRes.tv_submit_applications)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                // Submission starts with the image upload in the presenter; success is reported
                // back through onRepairSubmitted.
                OnlineWarrantyActivity.this.getPresenter().uploadImage();
            }
        });
    }

    /**
     * Lazily creates the cache, and stores each id's view after the first findViewById. A null
     * result is stored too, but it reads back as absent, so a missing id is looked up again on
     * every call.
     */
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }

        View view = this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    public void showSubmitResult(String where) {
        TextView repairWhere = (TextView) this.findViewCached(IdRes.tv_repair_where);
        repairWhere.setText(where);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 110:
                // -1 is Activity.RESULT_OK; a cancelled pick leaves the current photo state
                // unchanged.
                if (resultCode != -1) {
                    return;
                }

                List<String> paths = com.zhihu.matisse.Matisse.obtainPathResult(data);
                // Because maxSelectable is 1, the first returned path is the picked image.
                this.updatePhotoView(false, CollectionsKt.first(paths));
                break;
        }

    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        // Repair info loading starts here, which relies on mPresenter having been injected in
        // initData.
        this.mPresenter.loadRepairInfo();
    }

    @Override
    public void onRepairSubmitted() {
        CommonSuccessActivity.launcher.start(this, CommonSuccessActivity.SuccessType.Service);
        // Finishes after opening the success screen in its Service mode, so going back skips the
        // submitted form.
        this.finish();
    }

    private final void showRepairAreaPicker(final List<String> areas) {
        com.bigkoo.pickerview.view.OptionsPickerView<String> picker = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public final void onOptionsSelect(int optionIndex, int option2, int option3, View view) {
                // Only the first wheel index is used because the picker is set up with a single
                // list, areas.
                String repairArea = areas.get(optionIndex);
                TextView area = (TextView) OnlineWarrantyActivity.this.findViewCached(IdRes.tv_repair_area);
                area.setText(repairArea);
                // The area is stored in the presenter, but submit is not re-checked here.
                OnlineWarrantyActivity.this.getPresenter().setRepairArea(repairArea);
            }
        }).build();
        picker.setPicker(areas);
        picker.setTitleText(this.getString(R.string.choose_maintenance_area));
        picker.show();
    }

    private final void showRoomPicker(final List<RepairRoom> rooms) {
        // Builds the display list from each room's house info in the same order, so the index that
        // FullPickDialog reports maps directly back into rooms.
        ArrayList<String> displayRooms = new ArrayList<>(rooms.size());
        Iterator<RepairRoom> iterator = rooms.iterator();

        while (iterator.hasNext()) {
            displayRooms.add(iterator.next().getHouse_info());
        }

        String title = this.getString(R.string.room_info);
        TextView chooseRoom = (TextView) this.findViewCached(IdRes.tv_choose_room);
        // The current room label is passed as the dialog's default display text.
        String defaultDisplay = chooseRoom.getText().toString();
        final class RoomPicker implements Function1<Integer, Unit> {
            public final void onSelected(int index) {
                RepairRoom selected = rooms.get(index);
                TextView chooseRoom = (TextView) OnlineWarrantyActivity.this.findViewCached(IdRes.tv_choose_room);
                chooseRoom.setText(selected.getRoom_name());
                // The label shows the room name while the dialog listed house info, and the
                // presenter receives the whole selected room.
                OnlineWarrantyActivity.this.getPresenter().fillRoomInfo(selected);
            }

            @Override
            public Unit invoke(Integer index) {
                onSelected(index);
                return Unit.INSTANCE;
            }
        }

        RoomPicker selectedEvent = new RoomPicker();
        new FullPickDialog(this, displayRooms, title, defaultDisplay, selectedEvent).show();
    }

    private final void showCategoryPicker(List<RoomRepairCategory> categories) {
        final class CategoryPicker implements Function1<RoomRepairCategory, Unit> {
            public final void onSelected(RoomRepairCategory roomRepairCategory) {
                OnlineWarrantyActivity.this.getPresenter().selectCategory(roomRepairCategory);
                // The presenter records the category first, then submit is re-checked against the
                // current form state.
                OnlineWarrantyActivity.this.updateSubmitButton();
            }

            @Override
            public Unit invoke(RoomRepairCategory roomRepairCategory) {
                onSelected(roomRepairCategory);
                return Unit.INSTANCE;
            }
        }

        new CategoryPickDialog(this, categories, new CategoryPicker()).show();
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
