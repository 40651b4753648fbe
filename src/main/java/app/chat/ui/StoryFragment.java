/*
 * Shows one user's stories in a list, with a footer button and an empty-state view whose label
 * depends on whether that user is the current user. Instances come from Factory, which stores the
 * user id under "id" in the arguments; the lazy user id reads it back from there. View lookups are
 * cached by id until the view is destroyed. lazyLoad injects the fragment's dependencies, and
 * showTags and updateStories push data into the lazily built adapter.
 */
package app.chat.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.res.IdRes;
import app.di.component.PaymentCommonInjector;
import app.di.TagListViewHolder;
import app.ui.view2.TagListView;
import app.presenter.StoryPresenter;

import com.velnevia.library.view.decoration.DividerDecoration;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseFragment;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.view.adapter.StoryAdapter;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class StoryFragment extends BaseFragment implements TagListView {
    /**
     * Shared factory instance. The marker constructor is called with null and only delegates to
     * the private constructor.
     */
    public static final Factory factory = new Factory(null);
    /**
     * Raw map from Integer id to View. It is created on the first lookup and cleared in
     * onDestroyView.
     */
    private HashMap _$_findViewCache;
    /**
     * Built once, on the first getAdapter call, with an empty list and the footer attached. The
     * presenter must already be set by then, because createFooterView calls isCurrentUser on it.
     */
    private final Lazy<StoryAdapter> adapterLazy$delegate = LazyKt.lazy(new Function0<StoryAdapter>() {
        @Override
        public StoryAdapter invoke() {
            StoryAdapter adapter = new StoryAdapter(false, new ArrayList<String>());
            adapter.setFooterView(createFooterView());
            return adapter;
        }
    });
    public StoryPresenter presenter;
    /**
     * Read once from the "id" key that Factory.newInstance writes. A fragment created some other
     * way has no arguments, and getArguments() then returns null.
     */
    private final Lazy<String> userIdLazy$delegate = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getArguments().getString("id");
        }
    });

    public static final class Factory {
        private Factory() {
        }

        public Factory(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The id goes into the arguments Bundle rather than a field so that the framework can
         * restore it when it recreates the fragment.
         */
        public final StoryFragment newInstance(String userId) {
            StoryFragment storyFragment = new StoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("id", userId);
            storyFragment.setArguments(bundle);
            return storyFragment;
        }
    }

    // Looks views up in the fragment's root view and caches them by id.
    public View _$_findCachedViewById(int id) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(id));
        // A cache miss, or a null cached earlier, triggers a fresh lookup. When there is no root
        // view, null is returned and nothing is cached.
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    /**
     * Clicking the footer's button asks the presenter to write a story. The label is edit_my_story
     * when the shown user is the current user and write_story otherwise. Layout params are set by
     * hand because inflating with a null parent drops the layout's root params.
     */
    private final View createFooterView() {
        View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.view_footer_write_story, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) inflate.findViewById(IdRes.btn_write)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().writeStory();
            }
        });
        StoryPresenter storyPresenter = this.presenter;
        String userId = getUserId();
        TextView textView;
        int textRes;
        if (storyPresenter.isCurrentUser(userId)) {
            textView = (TextView) inflate.findViewById(IdRes.btn_write);
            textRes = R.string.edit_my_story;
        } else {
            textView = (TextView) inflate.findViewById(IdRes.btn_write);
            textRes = R.string.write_story;
        }
        textView.setText(textRes);
        return inflate;
    }

    /**
     * Uses the same button wiring and label choice as the footer, but with the empty-story layout.
     * requireActivity throws if the fragment is detached, instead of handing null to the inflater.
     */
    private final View createEmptyView() {
        FragmentActivity requireActivity = requireActivity();
        View inflate = LayoutInflater.from(requireActivity).inflate(R.layout.view_empty_story, null);
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((TextView) inflate.findViewById(IdRes.btn_write)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().writeStory();
            }
        });
        StoryPresenter storyPresenter = this.presenter;
        String userId = getUserId();
        TextView textView;
        int textRes;
        if (storyPresenter.isCurrentUser(userId)) {
            textView = (TextView) inflate.findViewById(IdRes.btn_write);
            textRes = R.string.edit_my_story;
        } else {
            textView = (TextView) inflate.findViewById(IdRes.btn_write);
            textRes = R.string.write_story;
        }
        textView.setText(textRes);
        return inflate;
    }

    private final StoryAdapter getAdapter() {
        return (StoryAdapter) this.adapterLazy$delegate.getValue();
    }

    private final String getUserId() {
        return (String) this.userIdLazy$delegate.getValue();
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_story;
    }

    public final StoryPresenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void hideLoading() {
        // Turns on the adapter's empty view and attaches a newly inflated one on every call.
        // updateStories calls this when no stories arrive.
        getAdapter().isUseEmpty(true);
        getAdapter().setEmptyView(createEmptyView());
    }

    @Override
    public void initViews(View view) {
        super.initViews(view);
        ((RecyclerView) _$_findCachedViewById(IdRes.rcy_story)).addItemDecoration(new DividerDecoration(20, 1, R.color.white));
        RecyclerView recyclerView = (RecyclerView) _$_findCachedViewById(IdRes.rcy_story);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // If the adapter has not been built yet, this call builds it together with its footer.
        getAdapter().bindToRecyclerView((RecyclerView) _$_findCachedViewById(IdRes.rcy_story));
    }

    public final void loadStories() {
        StoryPresenter storyPresenter = this.presenter;
        String userId = getUserId();
        // Stories are requested through the presenter's loadOtherUserInfo, using the user id taken
        // from the arguments.
        storyPresenter.loadOtherUserInfo(userId);
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Builds the injection component from the app-wide component plus a module that wraps this
        // fragment, then injects into this fragment. This runs in lazyLoad rather than at
        // creation.
        PaymentCommonInjector.PaymentCommonInjectorBuilder builder = PaymentCommonInjector.builder();
        builder.setAppModule(MlgbApplication.Companion.getAppComponent());
        builder.setCommonModule(new TagListViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views from the destroyed hierarchy so that a recreated view is not given
        // stale references.
        _$_clearFindViewByIdCache();
    }

    @Override
    public void showTags(List<String> list, boolean z) {
        // The dot flag is set before the data so that the rows bound by setNewData use it.
        getAdapter().setUseBlueDot(z);
        getAdapter().setNewData(list);
    }

    public final void updateStories(List<String> list) {
        getAdapter().setNewData(list);
        // A null or empty list falls through to hideLoading. For example, an empty list clears the
        // rows and installs the write or edit prompt as the empty view.
        if (list == null || list.isEmpty()) {
            hideLoading();
        }
    }
}
