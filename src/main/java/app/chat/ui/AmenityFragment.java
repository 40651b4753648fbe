/*
 * Shows a list of Amenity objects, passed in through the fragment arguments, as a five-column
 * grid. newInstance stores the list under the "data" key, the lazy delegate reads it back on first
 * use, and initViews hands it with the activity to an AmenityAdapter. Views are found by id
 * through findCachedView and kept in a map until onDestroyView clears it, so lookups only succeed
 * while the fragment's view exists.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseFragment;
import com.velnevia.mlgb.mvp.model.entity.Amenity;
import com.velnevia.mlgb.mvp.view.adapter.AmenityAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;

public final class AmenityFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    private HashMap viewCache8;
    /**
     * Filled from the "data" argument on the first getValue and then kept; Kotlin's lazy computes
     * the value only once.
     */
    private final Lazy<ArrayList<Amenity>> amenities$delegate;

    public AmenityFragment() {
        super();
        final class AmenitiesInitializer extends Lambda<ArrayList<Amenity>> implements Function0<ArrayList<Amenity>> {
            AmenitiesInitializer() {
                super(0);
            }

            @Override
            public final ArrayList<Amenity> invoke() {
                Bundle arguments = AmenityFragment.this.getArguments();
                if (arguments != null) {
                    return arguments.getParcelableArrayList("data");
                }
                // Throwing null raises a NullPointerException, so the fragment must be created
                // with arguments, as newInstance does.
                throw null;
            }
        }
        this.amenities$delegate = LazyKt.lazy(new AmenitiesInitializer());
    }

    private final ArrayList<Amenity> getAmenities() {
        return (ArrayList)this.amenities$delegate.getValue();
    }

    @Override
    public int getLayoutId() {
        int layoutId = R.layout.fgm_amenity;
        return layoutId;
    }

    @Override
    public void initViews(View view) {
        RecyclerView recyclerView = (RecyclerView)findCachedView(IdRes.rv_amenities);
        // Stops the grid from dispatching nested scroll events to its parents.
        recyclerView.setNestedScrollingEnabled(false);
        RecyclerView gridRecyclerView = (RecyclerView)findCachedView(IdRes.rv_amenities);
        // Five spans per row: eleven amenities fill two full rows and put one item on a third.
        gridRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 5));
        RecyclerView adapterRecyclerView = (RecyclerView)findCachedView(IdRes.rv_amenities);
        ArrayList<Amenity> amenities = getAmenities();
        FragmentActivity activity = requireActivity();
        AmenityAdapter adapter = new AmenityAdapter(amenities, activity);
        adapterRecyclerView.setAdapter(adapter);
    }

    /**
     * Returns null when the fragment has no root view yet or any longer. A null from findViewById
     * is stored too, but a stored null reads as a miss, so that id is searched again on the next
     * call.
     */
    public View findCachedView(int i) {
        if (this.viewCache8 == null) {
            this.viewCache8 = new HashMap();
        }

        View view = (View)this.viewCache8.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.viewCache8.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache8 != null) {
            this.viewCache8.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the cached views keeps views of the destroyed hierarchy from being returned
        // after the view is recreated.
        clearViewCache();
    }


    /** Kotlin callers reach the companion's factory as a static. */
    public static AmenityFragment newInstance(ArrayList<Amenity> amenities) {
        return Companion.newInstance(amenities);
    }

    public static final class Companion {
        private Companion() {
            super();
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final AmenityFragment newInstance(ArrayList<Amenity> amenities) {
            AmenityFragment fragment = new AmenityFragment();
            Bundle bundle = new Bundle();
            // This key must match the one the lazy initializer reads.
            bundle.putParcelableArrayList("data", amenities);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
