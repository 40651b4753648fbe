/*
 * Second step of posting a sublet: two four-column checkbox grids, room configuration filled from
 * the presenter's room icons and room attributes from its room properties, plus a description
 * field with a live character count. On send, the PostSubletBody passed by Launcher under the data
 * extra gets the ids of the presenter entries whose names match the checked labels, plus the
 * description as its declaration, and is handed to presenter.submitSublet. The presenter must be
 * injected in initData before initAutoDispose or the send button use it.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevia.library.utils.DisplayUtils;
import com.velnevia.library.view.decoration.SpacingItemDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.body.PostSubletBody;
import com.velnevia.mlgb.mvp.model.entity.RoomIcon;
import com.velnevia.mlgb.mvp.model.entity.RoomProperty;
import com.velnevia.mlgb.mvp.model.entity.TextBean;
import com.velnevia.mlgb.mvp.view.adapter.RoomConfigurationAdapter;

import app.ui.toast.ToastKt;
import app.di.component.SubletNextInjector;
import app.di.NoOpViewHolder;
import app.ui.view2.NoOpView;
import app.presenter.SubletNextPresenter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class SubletNextActivity extends BaseActivity implements NoOpView {

    /**
     * Static launcher so callers can open this screen with the body from the previous step.
     */
    public static final Launcher LAUNCHER = new Launcher();

    /**
     * Set by the inject call in initData; it supplies the room icons and properties for both the
     * grids and the id lookup, and sends the final body.
     */
    @Inject
    public SubletNextPresenter presenter;

    private HashMap<Integer, View> viewCache;

    public final void finishActivity() {
        super.finish();
    }

    public static final class Launcher {

        /**
         * Stores postSubletBody under the data extra that getPostSubletBody later reads.
         */
        public final void start(Context context, PostSubletBody postSubletBody) {
            Intent intent = AnkoInternals.createIntent(context, SubletNextActivity.class, new Pair[]{
                TuplesKt.to("data", postSubletBody)
            });
            context.startActivity(intent);
        }

    }

    /**
     * Reads the body from the intent once, on first use; every later getPostSubletBody call
     * returns that same instance, so edits made in submitSublet accumulate on one object.
     */
    private final Lazy postSubletBodyLazy = LazyKt.lazy(new Function0<PostSubletBody>() {
        @Override
        public final PostSubletBody invoke() {
            return (PostSubletBody) getIntent().getParcelableExtra("data");
        }
    });

    /**
     * Adapter for the configuration grid, created on first access with no rows; initAutoDispose
     * fills it from room icons.
     */
    private final Lazy configAdapterLazy = LazyKt.lazy(ConfigAdapterFactory.INSTANCE);

    /**
     * Adapter for the attributes grid, created on first access with no rows; initAutoDispose fills
     * it from room properties.
     */
    private final Lazy attributeAdapterLazy = LazyKt.lazy(AttributeAdapterFactory.INSTANCE);

    private RoomConfigurationAdapter getAttributeAdapter() {
        return (RoomConfigurationAdapter)attributeAdapterLazy.getValue();
    }

    private RoomConfigurationAdapter getConfigAdapter() {
        return (RoomConfigurationAdapter)configAdapterLazy.getValue();
    }

    private PostSubletBody getPostSubletBody() {
        return (PostSubletBody) postSubletBodyLazy.getValue();
    }

    private final void submitSublet() {
        // Only an empty description blocks sending; whitespace-only text has a nonzero length and
        // passes.
        if (((EditText) findCachedViewById(R.id.edit_sublet_desc)).getText().toString().length() == 0) {
            ToastKt.showToast(this, R.string.please_input_sublet_desc);
            return;
        }

        PostSubletBody body = getPostSubletBody();

        // Checked items are sent as the ids of the presenter entries with the same name.
        Iterable configData = getConfigAdapter().getData();
        ArrayList selectedConfig = new ArrayList<Object>();
        for (Object element : configData) {
            if (((TextBean) element).isChecked()) selectedConfig.add(element);
        }
        ArrayList<Integer> amenityIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedConfig, 10));
        for (TextBean item : (ArrayList<TextBean>) selectedConfig) {
            ArrayList matchingIcons = new ArrayList<Object>();
            for (Object icon : presenter.getRoomIcons()) {
                if (Objects.equals(((RoomIcon) icon).getName(), item.getText())) matchingIcons.add(icon);
            }
            // first takes the earliest icon whose name equals the label, so duplicate names
            // resolve to the first id, and it throws NoSuchElementException when none matches;
            // labels are built from these same icon names in initAutoDispose. Example: icons A id
            // 3 and B id 7 with only B checked give [7].
            amenityIds.add(((RoomIcon) CollectionsKt.first((List) matchingIcons)).getId());
        }
        body.setRoom_amenities(amenityIds);

        Iterable propertyData = getAttributeAdapter().getData();
        ArrayList selectedProperty = new ArrayList<Object>();
        for (Object element : propertyData) {
            if (((TextBean) element).isChecked()) selectedProperty.add(element);
        }
        ArrayList<Integer> propertyIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedProperty, 10));
        for (TextBean item : (ArrayList<TextBean>) selectedProperty) {
            ArrayList matchingProperties = new ArrayList<Object>();
            for (Object property : presenter.getRoomProperties()) {
                if (Objects.equals(((RoomProperty) property).getName(), item.getText())) matchingProperties.add(property);
            }
            // Same lookup as for configuration: the first property with a matching name supplies
            // the id, and a label with no match throws NoSuchElementException.
            propertyIds.add(((RoomProperty) CollectionsKt.first((List) matchingProperties)).getId());
        }
        body.setRoom_properties(propertyIds);
        // Re-fetching from the lazy gives the same body, so the declaration is set alongside the
        // two id lists.
        body = getPostSubletBody();
        body.setDeclaration(((EditText) findCachedViewById(R.id.edit_sublet_desc)).getText().toString());

        // The presenter receives one body carrying amenities, properties and declaration together
        // with the fields it already held from the intent.
        presenter.submitSublet(getPostSubletBody());
    }

    private final void setupRecyclerView(RecyclerView recyclerView) {
        // The width left after 40dp and four 71dp cells is split into eight equal gaps, two per
        // column. Example: a 1080px screen at 3x density gives (1080 - 120 - 852) / 8 = 13px after
        // integer division.
        int screenWidth = DisplayUtils.INSTANCE.getScreenSize(this).x;
        int itemWidth = DimensionsKt.dip(this, 71);
        int space = (screenWidth - DimensionsKt.dip(this, 40) - (itemWidth * 4)) / 8;
        recyclerView.addItemDecoration(new SpacingItemDecoration(space));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ((EditText) findCachedViewById(R.id.edit_sublet_desc)).addTextChangedListener(new TextWatcher() {

            @SuppressLint("SetTextI18n")
            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current description length over 300, e.g. 42/300 after 42
                // characters; this watcher does not limit input.
                TextView countView = (TextView) findCachedViewById(R.id.tv_desc_count);
                countView.setText(((EditText) findCachedViewById(R.id.edit_sublet_desc)).getText().toString().length() + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

        });
    }

    @Override
    public void initData() {
        super.initData();
        // Builds the injector from the app component and a NoOpViewHolder wrapping this view, then
        // fills the @Inject presenter field.
        SubletNextInjector.Builder builder = SubletNextInjector.builder();
        builder.setAppComponent(getAppComponent());
        builder.setModule(new NoOpViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public int getLayoutId() {

        return R.layout.activity_sublet_next;
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((AppCompatImageView) findCachedViewById(R.id.iv_back)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                SubletNextActivity.this.finish();
            }

        });
        ((TextView) findCachedViewById(R.id.tv_title)).setText(R.string.release_sublet);
        ((TextView) findCachedViewById(R.id.tv_send)).setText(R.string.release);
        ((TextView) findCachedViewById(R.id.tv_send)).setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View it) {
                SubletNextActivity.this.submitSublet();
            }

        });

        RecyclerView recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_room_attributes);
        setupRecyclerView(recyclerView);
        recyclerView = (RecyclerView) findCachedViewById(R.id.rcy_room_configuration);
        setupRecyclerView(recyclerView);

        // Binding touches both lazy adapters, creating each with no rows; their rows are set by
        // initAutoDispose.
        getAttributeAdapter().bindToRecyclerView((RecyclerView) findCachedViewById(R.id.rcy_room_attributes));
        getConfigAdapter().bindToRecyclerView((RecyclerView) findCachedViewById(R.id.rcy_room_configuration));

    }

    // Looks a view up once and keeps it for later calls.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        // A missing view is cached as null, which reads back as absent, so its lookup repeats on
        // every call.
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean isAutoDisposeEnabled() {
        return true;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();

        // Each room icon becomes an unchecked TextBean labelled with its name; submitSublet later
        // matches these labels back to icon ids, so labels and icon names must stay identical.
        Iterable roomIcons = presenter.getRoomIcons();
        ArrayList<TextBean> iconBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roomIcons, 10));

        for (Object element : roomIcons) {
            RoomIcon it = (RoomIcon) element;
            iconBeans.add(new TextBean(it.getName(), false));
        }

        getConfigAdapter().setNewData(iconBeans);

        // Properties feed the attributes grid the same way, each as an unchecked TextBean named
        // after the property.
        Iterable roomProperties = presenter.getRoomProperties();
        ArrayList<TextBean> propertyBeans = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(roomProperties, 10));

        for (Object element : roomProperties) {
            RoomProperty it = (RoomProperty) element;
            propertyBeans.add(new TextBean(it.getName(), false));
        }

        getAttributeAdapter().setNewData(propertyBeans);
    }

}
