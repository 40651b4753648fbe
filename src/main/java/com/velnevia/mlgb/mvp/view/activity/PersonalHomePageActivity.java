/*
 * Shows a user's profile page: a header with avatar, name, follower and following counts, bio,
 * follow and chat buttons, and a two-tab pager holding a dynamic list and a story list for that
 * user. The user id, and optionally a prepared UserInfo, arrive as intent extras from Launcher.
 * initData injects the presenter, initListeners fills the header from the passed UserInfo and
 * wires tabs and buttons, and initAutoDispose asks the presenter to load the user, which later
 * comes back through showUserInfo and showLoading. isMe and every load call use the presenter, so
 * injection must run before them. Most per-screen objects are Kotlin lazies built on first use,
 * and views are memoized by findViewCached.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.appbar.AppBarLayout;
import com.velnevia.library.utils.iamgeloader.ImageOptions;
import com.velnevia.library.view.ChildViewPager;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.BaseFragment;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.adapter.FragmentTitleAdapter;
import com.velnevia.mlgb.mvp.view.view.ScaleTransitionPagerTitleView;

import app.ui.view.ImageViewKt;
import app.di.component.PersonalHomePageActivityComponent;
import app.di.PersonalHomePageViewHolder;
import app.ui.view2.PersonalHomePageView;
import app.presenter.PersonalHomePresenter;
import app.chat.ui.DynamicFragment;
import app.chat.ui.StoryFragment;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.jetbrains.anko.internals.AnkoInternals;

public final class PersonalHomePageActivity extends BaseActivity implements PersonalHomePageView {

    /**
     * Filled by the component's inject call in initData; it stays null until then, and
     * getPresenter, loadData, isMe and the click handlers all dereference it.
     */
    public PersonalHomePresenter presenter;

    /**
     * Read once, on first getId, from the "id" extra that both Launcher.start overloads put; it is
     * null if the screen was started without that extra.
     */
    private final Lazy idLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public String invoke() {
            return getIntent().getStringExtra("id");
        }
    });

    /**
     * Only the three-argument Launcher.start puts "data", so this is null after the two-argument
     * start; initListeners checks for that before pre-filling the header.
     */
    private final Lazy userDataLazy = LazyKt.lazy(new Function0<UserInfo>() {
        @Override
        public UserInfo invoke() {
            return getIntent().getParcelableExtra("data");
        }
    });

    /**
     * Computed once through presenter.isSelf on first use and cached, so it needs the presenter
     * injected first and does not change later.
     */
    private final Lazy isMeLazy = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public Boolean invoke() {
            PersonalHomePresenter presenter = getPresenter();
            String id = getId();
            return presenter.isSelf(id);
        }
    });

    /**
     * One shared option set, built by ImageOptionsFactory on first use and reused for both avatar
     * loads.
     */
    private final Lazy imageOptionsLazy = LazyKt.lazy(ImageOptionsFactory.INSTANCE);

    /**
     * Holds a DynamicFragment for this id, the first pager page.
     */
    private final Lazy storyRepoLazy = LazyKt.lazy(new Function0<DynamicFragment>() {
        @Override
        public DynamicFragment invoke() {
            DynamicFragment.Companion factory = DynamicFragment.Companion;
            String id = getId();
            return factory.newInstance(id);
        }
    });

    /**
     * Holds a StoryFragment for this id, the second pager page, which showUserInfo later feeds
     * with story tags.
     */
    private final Lazy profileRepoLazy = LazyKt.lazy(new Function0<StoryFragment>() {
        @Override
        public StoryFragment invoke() {
            StoryFragment.Factory factory = StoryFragment.factory;
            String id = getId();
            return factory.newInstance(id);
        }
    });

    /**
     * Fragment order, dynamic then story, must match the title order in initTabs, since tab n
     * switches the pager to page n; the adapter gets no titles because the navigator in initTabs
     * draws the captions.
     */
    private final Lazy pagerAdapterLazy = LazyKt.lazy(new Function0<FragmentTitleAdapter>() {
        @Override
        public FragmentTitleAdapter invoke() {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            List fList = CollectionsKt.listOf(new BaseFragment[]{getStoryRepo(), getProfileRepo()});
            List<String> tList = CollectionsKt.emptyList();
            return new FragmentTitleAdapter(supportFragmentManager, fList, tList);
        }
    });

    public static final Launcher launcher = new Launcher();

    /**
     * Builds the intents for this screen; the Activity overload also passes a UserInfo so the
     * header can show a name and avatar before the network load returns.
     */
    public static final class Launcher {

        private Launcher() {
        }

        public final void start(Context context, String id) {
            context.startActivity(new Intent(context, PersonalHomePageActivity.class)
                    .putExtra("id", id));
        }

        public final void start(Activity activity, String id, UserInfo data) {
            activity.startActivity(new Intent(activity, PersonalHomePageActivity.class)
                    .putExtra("id", id)
                    .putExtra("data", data));
        }
    }

    /**
     * Builds the tab strip: two captions, the second chosen by isMe, so this needs the injected
     * presenter.
     */
    private final void initTabs() {
        final List titleList = CollectionsKt.listOf(
                getString(R.string.dynamic),
                getString(isMe() ? R.string.my_story : R.string.story));
        CommonNavigator commonNavigator = new CommonNavigator((Context) this);
        commonNavigator.setScrollPivotX(0.8f);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleList.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // The indicator line is transparent and both title colours are black, so neither
                // the line nor the colour marks the selected tab.
                linePagerIndicator.setColors(ContextCompat.getColor(PersonalHomePageActivity.this, android.R.color.transparent));
                return linePagerIndicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int pos) {
                // dip converts dp to pixels for the screen density; at density 2.0 the two values
                // become 32 and 42 px.
                ScaleTransitionPagerTitleView pagerTitleView = new ScaleTransitionPagerTitleView(context,
                        org.jetbrains.anko.DimensionsKt.dip(PersonalHomePageActivity.this, 16),
                        org.jetbrains.anko.DimensionsKt.dip(PersonalHomePageActivity.this, 21));
                pagerTitleView.setText((CharSequence) titleList.get(pos));
                pagerTitleView.setTextSize(18);
                pagerTitleView.setNormalColor(ContextCompat.getColor(PersonalHomePageActivity.this, R.color.black));
                pagerTitleView.setSelectedColor(ContextCompat.getColor(PersonalHomePageActivity.this, R.color.black));
                pagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        // Each title captures its own pos, so a tap moves the pager to the
                        // matching page.
                        ChildViewPager viewpager = (ChildViewPager) PersonalHomePageActivity.this.findViewCached(R.id.viewpager);
                        viewpager.setCurrentItem(pos);
                    }
                });
                return pagerTitleView;
            }
        });

        MagicIndicator magic_indicator = (MagicIndicator) findViewCached(R.id.magic_indicator);
        magic_indicator.setNavigator(commonNavigator);
        // Binding makes pager scrolling and page changes drive the indicator; the navigator must
        // already be set on the indicator.
        ViewPagerHelper.bind((MagicIndicator) findViewCached(R.id.magic_indicator), (ChildViewPager) findViewCached(R.id.viewpager));
    }

    private final String getId() {
        return (String) idLazy.getValue();
    }

    private final UserInfo getUserData() {
        return (UserInfo) userDataLazy.getValue();
    }

    private final boolean isMe() {
        return ((Boolean) isMeLazy.getValue()).booleanValue();
    }

    private final StoryFragment getProfileRepo() {
        return (StoryFragment) profileRepoLazy.getValue();
    }

    private final FragmentTitleAdapter getPagerAdapter() {
        return (FragmentTitleAdapter) pagerAdapterLazy.getValue();
    }

    private final DynamicFragment getStoryRepo() {
        return (DynamicFragment) storyRepoLazy.getValue();
    }

    private final ImageOptions getImageOptions() {
        return (ImageOptions) imageOptionsLazy.getValue();
    }

    /**
     * On the user's own page, chat and follow are hidden whatever visible says; on another user's
     * page they follow visible.
     */
    private final void updateActionButtons(boolean visible) {
        if (isMe()) {
            AppCompatImageView iv_chat = (AppCompatImageView) findViewCached(R.id.iv_chat);
            iv_chat.setVisibility(View.GONE);
            TextView tv_focus = (TextView) findViewCached(R.id.tv_focus);
            tv_focus.setVisibility(View.GONE);
        } else {
            if (!visible) {
                AppCompatImageView iv_chat2 = (AppCompatImageView) findViewCached(R.id.iv_chat);
                iv_chat2.setVisibility(View.GONE);
                TextView tv_focus2 = (TextView) findViewCached(R.id.tv_focus);
                tv_focus2.setVisibility(View.GONE);
            } else {
                AppCompatImageView iv_chat3 = (AppCompatImageView) findViewCached(R.id.iv_chat);
                iv_chat3.setVisibility(View.VISIBLE);
                TextView tv_focus3 = (TextView) findViewCached(R.id.tv_focus);
                tv_focus3.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void initData() {
        super.initData();
        // Builds the component from the application component and a module wrapping this activity
        // as the view, then injects the presenter field.
        PersonalHomePageActivityComponent.Builder builder = PersonalHomePageActivityComponent.builder();
        builder.appComponent(MlgbApplication.Companion.getAppComponent());
        builder.personalHomePageModule(new PersonalHomePageViewHolder(this));
        builder.build().inject(this);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Pre-fills the header from the passed extra so the page is not empty while loading; a
        // null follow state leaves the follow button as the layout defines it.
        UserInfo userData = getUserData();
        if (userData != null) {
            AppCompatImageView iv_avatar = (AppCompatImageView) findViewCached(R.id.iv_avatar);
            ImageViewKt.loadImage(iv_avatar, userData.getAvatar(), getImageOptions(), false, false, 12, null);
            TextView tv_user_name = (TextView) findViewCached(R.id.tv_user_name);
            tv_user_name.setText(userData.getNickname());
            Boolean is_loading = userData.is_following();
            if (is_loading != null) {
                showLoading(is_loading);
            }
        }
        initTabs();
        ((AppBarLayout) findViewCached(R.id.AppBar_Layout)).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The offset is 0 when the bar is fully expanded and grows negative as it
                // collapses; at density 3.0 the threshold is -540 px, so -500 shows the buttons
                // and -600 hides them.
                boolean shouldVisible = verticalOffset >= -org.jetbrains.anko.DimensionsKt.dip(PersonalHomePageActivity.this, 180);
                updateActionButtons(shouldVisible);
            }
        });

        ((AppCompatImageView) findViewCached(R.id.iv_close)).setOnClickListener((new View.OnClickListener() {

            public final void onClick(View it) {
                finish();
            }
        }));

        ((TextView) findViewCached(R.id.tv_edit_profile)).setOnClickListener((new View.OnClickListener() {

            public final void onClick(View it) {
                // Opens the profile editor with no extras.
                startActivity(AnkoInternals.createIntent(PersonalHomePageActivity.this, ModifyPersonalActivity.class, new Pair[0]));
            }
        }));
    }

    @Override
    public boolean isFitsSystemWindows() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_page;
    }

    public final PersonalHomePresenter getPresenter() {
        return presenter;
    }

    /**
     * Sends the same load request that initAutoDispose sends; the result comes back through
     * showUserInfo.
     */
    public final void loadData() {
        PersonalHomePresenter personalHomePresenter = presenter;
        String id = getId();
        personalHomePresenter.loadUserInfo(id);
    }

    @Override
    public void showUserInfo(final UserInfo userInfo) {
        TextView tv_user_name = (TextView) findViewCached(R.id.tv_user_name);
        tv_user_name.setText(userInfo.getNickname());
        AppCompatImageView iv_avatar = (AppCompatImageView) findViewCached(R.id.iv_avatar);
        ImageViewKt.loadImage(iv_avatar, userInfo.getAvatar(), getImageOptions(), false, false, 12, null);

        ((AppCompatImageView) findViewCached(R.id.iv_avatar)).setOnClickListener(
                new AvatarClickListener(userInfo, this, userInfo));

        TextView tv_user_fans = (TextView) findViewCached(R.id.tv_user_fans);
        // The count fills the single format argument of the string resource.
        tv_user_fans.setText(getString(R.string.me_fans, new Object[]{userInfo.getFollower_count()}));

        ((TextView) findViewCached(R.id.tv_user_fans)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // The fans and following counts both open FollowActivity with the same id and
                // gender but a different integer mode, 2 here and 1 below.
                FollowActivity.launcher.launch(PersonalHomePageActivity.this, 2,
                        getId(),
                        userInfo.getGender());
            }
        });

        TextView tv_user_focus = (TextView) findViewCached(R.id.tv_user_focus);
        tv_user_focus.setText(getString(R.string.me_flow, new Object[]{userInfo.getFollowing_count()}));

        ((TextView) findViewCached(R.id.tv_user_focus)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                FollowActivity.launcher.launch(PersonalHomePageActivity.this, 1,
                        getId(),
                        userInfo.getGender());
            }
        });

        TextView tv_user_desc = (TextView) findViewCached(R.id.tv_user_desc);
        tv_user_desc.setText(userInfo.getSummary());

        // A null follow state leaves the follow button as it was.
        Boolean is_loading = userInfo.is_following();
        if (is_loading != null) {
            showLoading(is_loading);
        }

        ((AppCompatImageView) findViewCached(R.id.iv_chat)).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                PersonalHomePresenter presenter = getPresenter();
                presenter.startChat(getId());
            }
        });
        // Shows the buttons on another user's page; on one's own page the isMe branch hides them.
        // Later offset events can still hide them again.
        updateActionButtons(!isMe());
        TextView tv_edit_profile = (TextView) findViewCached(R.id.tv_edit_profile);
        // INVISIBLE keeps the edit button's space in the layout on other users' pages instead of
        // collapsing it.
        tv_edit_profile.setVisibility(!isMe() ? View.INVISIBLE : View.VISIBLE);

        // Forces the StoryFragment lazy if it has not been created yet, then hands it the story
        // tags.
        getProfileRepo().updateStories(userInfo.getStory_tags());
    }

    @Override
    public void showLoading(boolean value) {
        if (!value) {
            ((TextView) findViewCached(R.id.tv_focus)).setText(R.string.focus_TA);
            TextView tv_focus = (TextView) findViewCached(R.id.tv_focus);
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(tv_focus, R.color.black);
            ((TextView) findViewCached(R.id.tv_focus)).setBackgroundResource(R.drawable.bg_shadow_yellow_button);

            ((TextView) findViewCached(R.id.tv_focus))
                    .setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            PersonalHomePresenter presenter = getPresenter();
                            presenter.follow(getId());
                        }
                    });
        } else {
            ((TextView) findViewCached(R.id.tv_focus)).setText(R.string.followed);
            TextView tv_focus2 = (TextView) findViewCached(R.id.tv_focus);
            org.jetbrains.anko.CustomViewPropertiesKt.setTextColorResource(tv_focus2, R.color.yellow_3c);
            ((TextView) findViewCached(R.id.tv_focus)).setBackgroundResource(R.drawable.bg_shadow_white_button);

            ((TextView) findViewCached(R.id.tv_focus))
                    .setOnClickListener(new View.OnClickListener() {
                        public final void onClick(View it) {
                            PersonalHomePresenter presenter = getPresenter();
                            presenter.unfollow(getId());
                        }
                    });
        }
    }

    /**
     * Maps view ids to views and is created on first lookup; an id with no view maps to null, so
     * that id is searched again on every call.
     */
    private HashMap viewCache;

    public View findViewCached(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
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
        // Starts the user load, sets the status bar font, then attaches the pager adapter.
        super.initAutoDispose();
        PersonalHomePresenter personalHomePresenter = presenter;
        String id = getId();
        personalHomePresenter.loadUserInfo(id);
        // Default-argument helper: the mask 2 leaves the second flag at its default
        BaseActivity.setStatusFontColor$default(this, true, false, 2, null);

        ChildViewPager viewpager = (ChildViewPager) findViewCached(R.id.viewpager);
        // Reading the adapter lazy creates both fragments with the current id.
        viewpager.setAdapter(getPagerAdapter());
    }

}
