/*
 * Shows a screen for browsing listings by area or by subway line, with the current location at the
 * top and a tap-through to free-text search. initData injects the presenter. initListeners then
 * reads the intent extras, renders the location and asks the presenter to loadFilters, so
 * injection must come first. The presenter answers through showFilter, which builds the two tab
 * pages, and through showAddress, which replaces addrBean and re-renders the location block.
 * onActivityResult and onDestroy forward to the same presenter to request a new location and to
 * release it.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.velnevia.library.view.RealHeightNoScrollViewPager;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.AreaItem;
import com.velnevia.mlgb.mvp.model.entity.LatLngType;
import com.velnevia.mlgb.mvp.model.entity.MapAddrBean;
import com.velnevia.mlgb.mvp.model.entity.RoomListFilterBean;
import com.velnevia.mlgb.mvp.model.entity.SearchAreaBean;
import com.velnevia.mlgb.mvp.model.entity.SearchFilterBean;
import com.velnevia.mlgb.mvp.view.adapter.FragmentTitleAdapter;
import com.velnevia.mlgb.mvp.view.view.TabCommonNavigator;
import com.velnevia.mlgb.tools.location.AddressInfo;

import app.di.component.SearchAreaSubwayInjector;
import app.di.SearchFilterViewHolder;
import app.ui.view2.SearchFilterView;
import app.presenter.SearchAreaSubwayPresenter;
import app.chat.ui.SearchAreaFragment2;
import app.chat.ui.SearchSubwayFragment2;
import app.system.DeviceUtilsKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public final class SearchAreaSubwayActivity extends BaseActivity implements SearchFilterView {

    /**
     * Filled by the injector in initData; it stays null until then, so every later presenter call
     * depends on initData having run.
     */
    public SearchAreaSubwayPresenter presenter;

    /**
     * Current location, or null when unknown; updateLocationView picks its layout from this. It is
     * set from the "data" intent extra and replaced by showAddress.
     */
    private MapAddrBean addrBean;
    /**
     * Never null after initListeners, since a default filter is used when the intent carries none;
     * both tab fragments receive this same object.
     */
    private RoomListFilterBean roomListFilter;
    /**
     * Created on first use in findView.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * Stays empty until showFilter replaces it, so tapping search before filters load passes an
     * empty "recommend" list.
     */
    private ArrayList<AreaItem> areaItems = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
    /**
     * Evaluated on first access, when the Activity's resources are ready; the title order (area,
     * subway) must match the fragment order in showFilter.
     */
    private final Lazy tabTitlesLazy = LazyKt.lazy(new TabTitles());
    private final List<String> getTabTitles() {
        return (List<String>)this.tabTitlesLazy.getValue();
    }

    /**
     * Static accessors let the anonymous click listeners read private fields at click time instead
     * of capturing a value when the listener is built.
     */
    public static final MapAddrBean getAddrBean(final SearchAreaSubwayActivity activity) {
        return activity.addrBean;
    }

    public static final ArrayList getAreaItems(final SearchAreaSubwayActivity activity) {
        return activity.areaItems;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search_area;
    }

    @Override
    public void initData() {
        // Combines the application-wide component with a module bound to this view, then injects
        // the presenter field.
        SearchAreaSubwayInjector.SearchAreaSubwayInjectorBuilder builder = SearchAreaSubwayInjector.builder().setAppModule(MlgbApplication.Companion.getAppComponent());
        SearchFilterViewHolder module = new SearchFilterViewHolder(this);
        builder.setSearchAreaModule(module).build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // A missing "data" extra leaves addrBean null, which shows the "location failed" state.
        this.addrBean = (MapAddrBean)this.getIntent().getParcelableExtra("data");
        RoomListFilterBean filterData = (RoomListFilterBean)this.getIntent().getParcelableExtra("filter_data");
        if (filterData == null) {
            filterData = new RoomListFilterBean();
        }
        this.roomListFilter = filterData;
        ((AppCompatImageView) this.findView(R.id.iv_back)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                finish();
            }
        }));
        ((TextView)this.findView(R.id.et_search)).setOnClickListener((new View.OnClickListener() {
            public final void onClick(View it) {
                // The list is read when clicked, so it reflects whatever showFilter last stored.
                SearchAreaSubwayActivity.this.startActivity(new Intent(SearchAreaSubwayActivity.this, SearchActivity.class)
                        .putParcelableArrayListExtra("recommend", SearchAreaSubwayActivity.getAreaItems(SearchAreaSubwayActivity.this)));
            }
        }));
        // Renders the location block from the intent's address before the presenter has answered.
        this.updateLocationView();
        this.presenter.loadFilters(this);
    }

    @Override
    public void showFilter(SearchFilterBean data) {
        // Pages are appended area first, then subway, matching the tab title order; the list is
        // never cleared.
        this.fragments.add(SearchAreaFragment2.Companion.newInstance(data.getSearchAreaBean(), this.roomListFilter));
        this.fragments.add(SearchSubwayFragment2.Companion.newInstance(data.getSearchSubwayBean(), this.roomListFilter));
        ViewPager viewPager = (RealHeightNoScrollViewPager)this.findView(R.id.viewpager);
        FragmentManager fragmentManager = this.getSupportFragmentManager();
        viewPager.setAdapter( new FragmentTitleAdapter(fragmentManager, this.fragments, this.getTabTitles()) );
        // Trailing arguments are the default-argument mask and marker of the Kotlin constructor
        TabCommonNavigator navigator = new TabCommonNavigator(this, this.getTabTitles(), (RealHeightNoScrollViewPager)this.findView(R.id.viewpager), true, 17, null, 0, 0, 224, null);
        ((MagicIndicator)this.findView(R.id.magic_indicator)).setNavigator(navigator);
        // Binding keeps the indicator's selected tab and the pager's current page in step both
        // ways.
        ViewPagerHelper.bind(((MagicIndicator)this.findView(R.id.magic_indicator)), (RealHeightNoScrollViewPager)this.findView(R.id.viewpager));
        // Only the first area's items become the search recommendations; an empty area list makes
        // get(0) throw.
        SearchAreaBean firstArea = (SearchAreaBean)data.getSearchAreaBean().get(0);
        this.areaItems = firstArea.getItems();
    }

    @Override
    public void showAddress(AddressInfo info) {
        // A null info clears the address. Otherwise the first two entries of the BD_09 coordinate
        // array and the address text build the new MapAddrBean.
        this.addrBean = (info == null
                ? null
                : new MapAddrBean(info.getMlgbLatLng().getLatLng(LatLngType.BD_09)[0],
                info.getMlgbLatLng().getLatLng(LatLngType.BD_09)[1],
                info.getAddress()
        ));
        this.updateLocationView();
    }

    // Caches looked-up views by id
    public View findView(int id) {
        // A lookup that finds no view stores null, and since get then returns null, the next call
        // looks it up again.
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3 triggers a fresh location request; the result code and data are
        // ignored.
        if (requestCode == 3) {
            this.presenter.requestLocation();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.presenter.release();
    }

    /**
     * Switches the location block between two states. With an address it shows the text in black
     * at 17sp, hides the go-to-location link, and makes the look button open RoomListActivity. The
     * near icon and the location text both forward to the look button through performClick.
     * Without one it shows the failure text in gray at 14sp, removes those two forwarding
     * listeners and shows a link to the device settings. Each branch picks one view and listener,
     * and they are attached once at the end.
     */
    public void updateLocationView() {
        TextView clickTarget;
        View.OnClickListener listener;
        if (addrBean != null) {
            String address = addrBean.getAddrStr();
            TextView locationView = (TextView) findView(R.id.tv_location);
            locationView.setText(address);
            locationView = (TextView) findView(R.id.tv_location);
            locationView.setTextSize((float) 17);
            locationView = (TextView) findView(R.id.tv_location);
            org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(locationView, ContextCompat.getColor(this, R.color.black));
            TextView goLocationView = (TextView) findView(R.id.tv_go_location);
            goLocationView.setVisibility(View.GONE);
            ((TextView) findView(R.id.tv_look)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View it) {
                    // addrBean is read when the button is clicked, not when the listener is set.
                    SearchAreaSubwayActivity.this.startActivity(new Intent(SearchAreaSubwayActivity.this, RoomListActivity.class)
                            .putExtra("param_addr", SearchAreaSubwayActivity.getAddrBean(SearchAreaSubwayActivity.this)));
                }
            });
            ((AppCompatImageView) findView(R.id.iv_look_near)).setOnClickListener(new View.OnClickListener() {
                public final void onClick(View v) {
                    ((TextView) SearchAreaSubwayActivity.this.findView(R.id.tv_look)).performClick();
                }
            });
            clickTarget = (TextView) findView(R.id.tv_location);
            listener = new View.OnClickListener() {
                public final void onClick(View v) {
                    ((TextView) SearchAreaSubwayActivity.this.findView(R.id.tv_look)).performClick();
                }
            };
        } else {
            TextView locationView = (TextView) this.findView(R.id.tv_location);
            locationView.setText(this.getString(R.string.location_failed));
            locationView = (TextView) this.findView(R.id.tv_location);
            locationView.setTextSize((float) 14);
            locationView = (TextView) this.findView(R.id.tv_location);
            org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(locationView, ContextCompat.getColor(this, R.color.gray_175));
            ((TextView) this.findView(R.id.tv_location)).setOnClickListener(null);
            ((AppCompatImageView) this.findView(R.id.iv_look_near)).setOnClickListener(null);
            TextView goLocationView = (TextView) this.findView(R.id.tv_go_location);
            goLocationView.setVisibility(View.VISIBLE);
            clickTarget = (TextView) this.findView(R.id.tv_go_location);
            listener = new View.OnClickListener() {
                public final void onClick(View v) {
                    DeviceUtilsKt.goSetting(SearchAreaSubwayActivity.this);
                }
            };
        }
        // The only place each branch's chosen listener is attached: tv_location with an address,
        // tv_go_location without.
        clickTarget.setOnClickListener(listener);
    }

    /**
     * Lazy initializer for the tab titles; as an inner class it can call getString on the
     * enclosing Activity.
     */
    final class TabTitles extends Lambda<List<? extends String>> implements Function0<List<? extends String>> {
        TabTitles() {
            super(0);
        }

        @Override
        public final List<String> invoke() {
            return CollectionsKt.listOf(getString(R.string.area), getString(R.string.subway));
        }
    }
    
}
