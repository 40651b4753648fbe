/*
 * Shows one scrip with its author, text, pictures, like state and a paged comment list, and reacts
 * to comment, follow, like and login events. The scrip arrives either as a parcelable under "data"
 * or as an id under "id" with a "TYPE" extra, which the presenter then loads. initImmersionBar
 * must run before initListeners on the "data" path, because it is the only place that assigns
 * scrip from the intent and the lazy id and type providers read it. Views are bound by
 * bindScripView, renderScrip, setupCommentList and updateCommentTitle. Presenter callbacks such as
 * showScrip, showComments and showLikeCount update the shared scrip field and views.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.barlibrary.ImmersionBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.mvp.model.apollo.ApolloCommentChange;
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange;
import com.velnevia.mlgb.mvp.model.entity.Comment;
import com.velnevia.mlgb.mvp.model.entity.Picture;
import com.velnevia.mlgb.mvp.model.entity.Scrip;
import com.velnevia.mlgb.mvp.model.entity.ScripKt;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.adapter.ScripsCommentAdapter;
import com.velnevia.mlgb.mvp.view.view.ninegrid.ImageInfo;
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridView;
import com.velnevia.mlgb.mvp.view.view.ninegrid.preview.PreviewAdapter;

import app.ui.view.TextViewKt;
import app.di.component.ScripsDetailComponentImpl;
import app.di.module.ScripsDetailModule;
import app.ui.view2.CommentView;
import app.presenter.ScripPresenter;
import app.scrip.feed.ScripActions;
import app.system.ImageLoadUtilsKt;

import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk27PropertiesKt;
import org.jetbrains.anko.internals.AnkoInternals;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class ScripsDetailActivity extends BaseActivity implements CommentView {
    /**
     * Shared entry point that builds the launch intents, so callers use the two extra layouts that
     * initListeners checks for.
     */
    public static final Navigator navigator = new Navigator();
    /**
     * Filled by the dependency injection done in initData, and used by the refresh listeners, the
     * load calls and the chat button.
     */
    public ScripPresenter presenter;

    /**
     * Resolved once on first access and then cached, so the id taken from scrip is fixed even if a
     * later showScrip or updateScrip replaces scrip.
     */
    private final Lazy<String> scripIdLazy = LazyKt.lazy(new ScripIdProvider());
    /**
     * Chooses the light or dark styling: the status bar in initImmersionBar and applyDarkTheme on
     * the id path both test this value against 2.
     */
    private final Lazy<Integer> typeLazy = LazyKt.lazy(new TypeProvider());
    /**
     * The no-comments placeholder is inflated once and reused each time updateCommentTitle finds
     * zero comments.
     */
    private final Lazy<View> emptyViewLazy = LazyKt.lazy(new EmptyViewProvider());

    /**
     * Current scrip shared by every binder and listener. It is null until initImmersionBar reads
     * "data" or showScrip delivers one, so binders must not run before then.
     */
    private Scrip scrip;
    /**
     * Created by setupCommentList; updateCommentTitle and showComments assume it already exists.
     */
    private ScripsCommentAdapter commentAdapter;

    private View getEmptyView2() {
        return emptyViewLazy.getValue();
    }

    private int getType() {
        return typeLazy.getValue();
    }

    private String getScripId() {
        return scripIdLazy.getValue();
    }

    /**
     * Nested scrolling is turned off because the list sits inside the NestedScrollView
     * "scroll_scrip", which does the scrolling. The adapter starts with an empty list and is
     * filled by showComments.
     */
    private void setupCommentList() {
        RecyclerView rv_comments = (RecyclerView) findCachedView(R.id.rv_comments);
        rv_comments.setLayoutManager(new LinearLayoutManager(this));
        rv_comments.setNestedScrollingEnabled(false);
        commentAdapter = new ScripsCommentAdapter(CollectionsKt.emptyList(), scrip, this);
        rv_comments.setAdapter(commentAdapter);
    }

    /**
     * With a count of 0 the title is hidden and the shared empty view is set on the adapter. With
     * a positive count the title text comes from ScripKt. The title only uses the count, so
     * callers change comments_count before calling this.
     */
    private void updateCommentTitle() {
        TextView tv_comment_title = (TextView) findCachedView(R.id.tv_comment_title);
        if (scrip.getComments_count() > 0) {
            tv_comment_title.setVisibility(View.VISIBLE);
            tv_comment_title.setText(ScripKt.getCommentTitleText(scrip, this));
        } else {
            tv_comment_title.setVisibility(View.GONE);
            commentAdapter.setEmptyView(getEmptyView2());
        }
    }

    /**
     * Runs only when the viewer is not the author. A signed-out viewer has a null id, which
     * differs from any non-null author id. is_following is compared with true, so a null flag
     * shows the follow label rather than un-follow.
     */
    private void updateFollowButton() {
        UserInfo userInfo = getAppComponent().userTokenManager().getUserInfo();
        String id = userInfo != null ? userInfo.getId() : null;
        if (!Intrinsics.areEqual(id, scrip.getFrom().getId())) {
            TextView tv_follow = (TextView) findCachedView(R.id.tv_follow);
            TextView tv_follow_title = (TextView) findCachedView(R.id.tv_follow_title);
            if (Intrinsics.areEqual(scrip.getFrom().is_following(), true)) {
                Sdk27PropertiesKt.setTextResource(tv_follow, R.string.un_follow);
                Sdk27PropertiesKt.setTextResource(tv_follow_title, R.string.un_follow);
            } else {
                Sdk27PropertiesKt.setTextResource(tv_follow, R.string.follow);
                Sdk27PropertiesKt.setTextResource(tv_follow_title, R.string.follow);
            }
        }
    }

    /**
     * For glimpse_id 2 the follow button, avatars and a title bar that follows the scroll are
     * wired up. Any other value only gets the scroll-driven title text. The like view is refreshed
     * first for both.
     */
    private void bindScripView() {
        updateLikeView();
        if (scrip.getGlimpse_id() == 2) {
            final TextView tv_follow = (TextView) findCachedView(R.id.tv_follow);
            tv_follow.setVisibility(View.VISIBLE);
            updateFollowButton();
            // Tapping the follow button opens the author's home page through ScripActions instead
            // of changing the follow state here. The follow state itself is updated through
            // onFollowChanged.
            tv_follow.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ScripActions actions = ScripActions.INSTANCE;
                    ScripsDetailActivity activity = ScripsDetailActivity.this;
                    actions.openPersonalHomePage(activity, scrip);
                }
            });
            // The compact follow label in the title bar forwards its tap to tv_follow, so both
            // share one click handler.
            findCachedView(R.id.tv_follow_title).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View it) {
                    ((TextView) findCachedView(R.id.tv_follow)).performClick();
                }
            });
            // The avatar image is shown in two places, the collapsed title bar (iv_avatar) and the
            // content header (iv_avatar_content). Both open the author's home page.
            AppCompatImageView iv_avatar = (AppCompatImageView) findCachedView(R.id.iv_avatar);
            Intrinsics.checkExpressionValueIsNotNull(iv_avatar, "iv_avatar");
            ImageLoadUtilsKt.loadAvatarImage(iv_avatar, String.valueOf(scrip.getFrom().getAvatar()), null, 2, null);
            iv_avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ScripActions actions = ScripActions.INSTANCE;
                    ScripsDetailActivity activity = ScripsDetailActivity.this;
                    actions.openPersonalHomePage((Context) activity, scrip);
                }
            });
            AppCompatImageView iv_avatar_content = (AppCompatImageView) findCachedView(R.id.iv_avatar_content);
            iv_avatar_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    ScripActions actions = ScripActions.INSTANCE;
                    ScripsDetailActivity activity = ScripsDetailActivity.this;
                    actions.openPersonalHomePage((Context) activity, scrip);
                }
            });
            Intrinsics.checkExpressionValueIsNotNull(iv_avatar_content, "iv_avatar_content");
            ImageLoadUtilsKt.loadAvatarImage(iv_avatar_content, String.valueOf(scrip.getFrom().getAvatar()), null, 2, null);
            ((NestedScrollView) findCachedView(R.id.scroll_scrip)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // The threshold is 56 dp converted to pixels for this screen. Past it the
                    // title bar shows the author's nickname and avatar, and the follow label for
                    // non-authors. Scrolling back restores the "scrip_detail" title. The follow
                    // label is then made INVISIBLE, not GONE, so it keeps its layout space.
                    if (scrollY > DimensionsKt.dip(ScripsDetailActivity.this, 56)) {
                        UserInfo userInfo = ScripsDetailActivity.this.getAppComponent().userTokenManager().getUserInfo();
                        String userId = userInfo != null ? userInfo.getId() : null;
                        if (!Intrinsics.areEqual(userId, scrip.getFrom().getId())) {
                            findCachedView(R.id.tv_follow_title).setVisibility(View.VISIBLE);
                        }
                        ((TextView) findCachedView(R.id.tv_title)).setText(scrip.getFrom().getNickname());
                        findCachedView(R.id.iv_avatar).setVisibility(View.VISIBLE);
                    } else {
                        UserInfo userInfo = ScripsDetailActivity.this.getAppComponent().userTokenManager().getUserInfo();
                        String userId = userInfo != null ? userInfo.getId() : null;
                        if (!Intrinsics.areEqual(userId, scrip.getFrom().getId())) {
                            findCachedView(R.id.tv_follow_title).setVisibility(View.INVISIBLE);
                        }
                        ((TextView) findCachedView(R.id.tv_title)).setText(ScripsDetailActivity.this.getString(R.string.scrip_detail));
                        findCachedView(R.id.iv_avatar).setVisibility(View.GONE);
                    }
                }
            });
        } else {
            ((NestedScrollView) findCachedView(R.id.scroll_scrip)).setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Without the avatar and follow controls, only the title text switches between
                    // the nickname and "scrip_detail" around the same 56 dp mark.
                    TextView tv_title = (TextView) findCachedView(R.id.tv_title);
                    if (scrollY > DimensionsKt.dip(ScripsDetailActivity.this, 56)) {
                        tv_title.setText(scrip.getFrom().getNickname());
                    } else {
                        tv_title.setText(ScripsDetailActivity.this.getString(R.string.scrip_detail));
                    }
                }
            });
        }
    }

    /**
     * The count text is always refreshed. A liked scrip shows icon_like as the top drawable in
     * both themes. An unliked one shows dislike_scrips_detail for glimpse_id 2 and the white
     * variant otherwise, so it stays visible on the dark background.
     */
    private void updateLikeView() {
        TextView textView = (TextView) findCachedView(R.id.tv_like);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_like");
        textView.setText(ScripKt.getLikeText(scrip, this));
        int i = 0;
        int imgLikeResId = 0;
        if (scrip.getGlimpse_id() == 2) {
            TextView textView2 = (TextView) findCachedView(R.id.tv_like);
            Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_like");
            if (scrip.is_like()) {
                imgLikeResId = R.drawable.icon_like;
            } else {
                imgLikeResId = R.drawable.dislike_scrips_detail;
            }
            TextViewKt.setDrawableTop(textView2, imgLikeResId);
            return;
        }
        TextView textView3 = (TextView) findCachedView(R.id.tv_like);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_like");
        i = scrip.is_like() ? R.drawable.icon_like : R.drawable.dislike_scrips_detail_white;
        TextViewKt.setDrawableTop(textView3, i);
    }

    /**
     * Builds the screen's component from the application component and a module bound to this
     * activity, then injects it. This fills presenter, which every later load call relies on.
     */
    @Override
    public void initData() {
        super.initData();
        ScripsDetailComponentImpl.ScripsDetailComponentBuilder builder = ScripsDetailComponentImpl.builder();
        builder.appComponent(MlgbApplication.Companion.getAppComponent());
        builder.module(new ScripsDetailModule(this));
        builder.build().inject(this);
    }

    /**
     * Recolours the layout for dark display: black root and bottom card, white title and name
     * text, white back and more icons, and a dark comment field. It also hides both avatars and
     * the share button.
     */
    private void applyDarkTheme() {
        CustomViewPropertiesKt.setBackgroundColorResource((ConstraintLayout) findCachedView(R.id.root_view), R.color.black);
        CustomViewPropertiesKt.setTextColorResource((TextView) findCachedView(R.id.tv_name), R.color.white);
        findCachedView(R.id.iv_avatar).setVisibility(View.GONE);
        ((AppCompatImageView) findCachedView(R.id.iv_more)).setImageResource(R.drawable.chat_setting_white);
        findCachedView(R.id.iv_avatar_content).setVisibility(View.GONE);
        ((AppCompatImageView) findCachedView(R.id.iv_back)).setImageResource(R.drawable.back_white);
        CustomViewPropertiesKt.setTextColorResource((TextView) findCachedView(R.id.tv_title), R.color.white);
        CustomViewPropertiesKt.setBackgroundColorResource(findCachedView(R.id.line), R.color.black_2d);
        Sdk27PropertiesKt.setBackgroundResource(findCachedView(R.id.tv_comment), R.drawable.shape_black_rect100);
        CustomViewPropertiesKt.setBackgroundColorResource((CardView) findCachedView(R.id.ll_bottom), R.color.black_2b);
        TextViewKt.setDrawableTop((TextView) findCachedView(R.id.tv_chat), R.drawable.chat_black);

        findCachedView(R.id.tv_share).setVisibility(View.GONE);
    }

    /**
     * Besides setting the status bar, this copies the "data" scrip into the field. The lazy
     * providers and initListeners need it before they run. Type 2 gets a white bar with dark
     * icons, and any other type, including the -1 default from a missing "TYPE", gets a black bar
     * with light icons.
     */
    @Override
    public void initImmersionBar() {
        if (getIntent().hasExtra("data")) {
            Parcelable parcelableExtra = getIntent().getParcelableExtra("data");
            Intrinsics.checkExpressionValueIsNotNull(parcelableExtra, "intent.getParcelableExtra(Constant.DATA)");
            scrip = (Scrip) parcelableExtra;
        }
        ImmersionBar immersionBar;
        if (getType() == 2) {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true);
        } else {
            immersionBar = ImmersionBar.with(this).statusBarColor(R.color.black).statusBarDarkFont(false);
        }
        immersionBar = immersionBar.fitsSystemWindows(true);
        Intrinsics.checkExpressionValueIsNotNull(immersionBar, "ImmersionBar.with(this)\n\u2026 .fitsSystemWindows(true)");
        setImmersionBar(immersionBar);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        // Load-more appends the next page through loadComments, and pull-to-refresh starts over
        // with reloadComments. Results come back through showComments.
        findCachedView(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public final void onLoadMore(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ScripPresenter presenter = getPresenter();
                String scripId = getScripId();
                Intrinsics.checkExpressionValueIsNotNull(scripId, "scripId");
                presenter.loadComments(scripId);
            }
        });
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setOnRefreshListener(new OnRefreshListener() {
            @Override
            public final void onRefresh(RefreshLayout it) {
                Intrinsics.checkParameterIsNotNull(it, "it");
                ScripPresenter presenter = getPresenter();
                String scripId = getScripId();
                Intrinsics.checkExpressionValueIsNotNull(scripId, "scripId");
                presenter.reloadComments(scripId);
            }
        });

        // On the "data" path the scrip is already in hand, so everything is bound now and only
        // comments are fetched. On the "id" path only the theme is set now, and the scrip is
        // fetched with loadScrip. showScrip covers the comment list that has not been set up yet
        // on that path.
        if (getIntent().hasExtra("data")) {
            // Here the theme follows the scrip's own glimpse_id, while the id path tests the
            // "TYPE" extra. Both use 2 as the light value.
            if (scrip.getGlimpse_id() != 2) {
                applyDarkTheme();
            }
            if (scrip.is_from_me()) {
                TextView textView = (TextView) findCachedView(R.id.tv_chat);
                Intrinsics.checkExpressionValueIsNotNull(textView, "tv_chat");
                textView.setVisibility(View.GONE);
            } else {
                TextView textView2 = (TextView) findCachedView(R.id.tv_chat);
                Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_chat");
                textView2.setVisibility(View.VISIBLE);
            }
            bindScripView();
            renderScrip();
            setupCommentList();
            updateCommentTitle();
            ScripPresenter scripPresenter = presenter;
            String scripId = getScripId();
            Intrinsics.checkExpressionValueIsNotNull(scripId, "scripId");
            scripPresenter.loadComments(scripId);
        } else if (getIntent().hasExtra("id")) {
            if (getType() != 2) {
                applyDarkTheme();
            }
            ScripPresenter scripPresenter = presenter;
            String scripId = getScripId();
            Intrinsics.checkExpressionValueIsNotNull(scripId, "scripId");
            scripPresenter.loadScrip(scripId);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_scrips_detail;
    }

    public final ScripPresenter getPresenter() {
        return presenter;
    }

    /**
     * Sends the comment count minus one through showLikeCount. That updates comments_count and the
     * title, and broadcasts the changed scrip. For example, 5 comments become 4, and a single
     * comment becomes 0, which shows the empty view.
     */
    public final void decrementCommentCount() {
        showLikeCount(scrip.getComments_count() - 1);
    }

    public final void scrollToComments() {
        // Reloads the first page of comments and jumps the scroll view to the top of the comment
        // title. If the title is GONE because there are no comments, its top is whatever layout
        // left for it.
        ScripPresenter scripPresenter = presenter;
        String scripId = getScripId();
        Intrinsics.checkExpressionValueIsNotNull(scripId, "scripId");
        scripPresenter.reloadComments(scripId);

        ((NestedScrollView) findCachedView(R.id.scroll_scrip)).scrollTo(0, findCachedView(R.id.tv_comment_title).getTop());
    }

    /**
     * Fills the scrip's content and wires its action buttons. It can run again from showScrip, and
     * each run replaces the click listeners rather than adding to them. Gender 0 shows the boy
     * icon and any other value the girl icon.
     */
    public void renderScrip() {
        TextView textView = (TextView) findCachedView(R.id.tv_name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "tv_name");
        textView.setText(scrip.getFrom().getNickname());
        TextView textView2 = (TextView) findCachedView(R.id.tv_content);
        Intrinsics.checkExpressionValueIsNotNull(textView2, "tv_content");
        textView2.setText(ScripActions.INSTANCE.formatText(this, scrip, textView2, false));
        TextView textView3 = (TextView) findCachedView(R.id.tv_time);
        Intrinsics.checkExpressionValueIsNotNull(textView3, "tv_time");
        textView3.setText(scrip.getCreated_time_sns());
        ((AppCompatImageView) findCachedView(R.id.iv_gender)).setImageResource(scrip.getFrom().getGender() == 0 ? R.drawable.boy : R.drawable.girl);
        findCachedView(R.id.iv_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScripActions actions = ScripActions.INSTANCE;
                ScripsDetailActivity activity = ScripsDetailActivity.this;
                // After the more menu completes its action, this screen closes. It then broadcasts
                // "ACTION_SCRIP_DELETE" with the scrip id so other screens can drop it.
                actions.showMoreMenu(activity, scrip, new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        finish();
                        com.lsxiao.apollo.core.Apollo.emit("ACTION_SCRIP_DELETE", scrip.getId());
                        return Unit.INSTANCE;
                    }
                });
            }
        });
        findCachedView(R.id.tv_like).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScripActions actions = ScripActions.INSTANCE;
                ScripsDetailActivity activity = ScripsDetailActivity.this;
                actions.likeScrip(activity, scrip);
            }
        });
        findCachedView(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScripActions actions = ScripActions.INSTANCE;
                ScripsDetailActivity activity = ScripsDetailActivity.this;
                actions.share(activity, scrip);
            }
        });

        /*
         * 先赋值别人信息, 然后判断出是自己后在隐藏别人的信息
         */
        UserInfo userInfo = getAppComponent().userTokenManager().getUserInfo();
        // A signed-out viewer has a null id and is treated as not the author, so the chat button
        // gets its click handler.
        String s = userInfo != null ? userInfo.getId() : null;
        if (Intrinsics.areEqual(s, scrip.getFrom().getId())) {
            TextView tv_chat = (TextView) findCachedView(R.id.tv_chat);
            Intrinsics.checkExpressionValueIsNotNull(tv_chat, "tv_chat");
            tv_chat.setVisibility(View.GONE);
            TextView tv_follow = (TextView) findCachedView(R.id.tv_follow);
            Intrinsics.checkExpressionValueIsNotNull(tv_follow, "tv_follow");
            tv_follow.setVisibility(View.GONE);
            TextView tv_follow_title = (TextView) findCachedView(R.id.tv_follow_title);
            Intrinsics.checkExpressionValueIsNotNull(tv_follow_title, "tv_follow_title");
            tv_follow_title.setVisibility(View.GONE);
        } else {
            ((TextView) findCachedView(R.id.tv_chat)).setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    getPresenter().openScrip(scrip);
                }
            });
        }
        // Each picture becomes one preview entry, with the same URL used for both thumbnail and
        // full image. A null picture list gives an empty adapter.
        ArrayList<ImageInfo> infos = new ArrayList<ImageInfo>();
        ArrayList<Picture> pictureList = scrip.getPictures();
        if (pictureList != null) {
            for (Picture picture : pictureList) {
                ImageInfo imageInfo = new ImageInfo();
                imageInfo.setThumbnailUrl(picture.getUrl());
                imageInfo.setBigImageUrl(picture.getUrl());
                imageInfo.setHeight(picture.getHeight());
                infos.add(imageInfo);
            }
        }
        ArrayList<Picture> pictures = scrip.getPictures();
        if (pictures != null) {
            // One picture is sized from its own width and height through ScripActions, so its
            // ratio is width divided by height; for example 600 by 400 gives 1.5. With more or
            // zero pictures the single-image size is 220 dp at the fixed ratio 1.62.
            if (pictures.size() == 1) {
                ((NineGridView) findCachedView(R.id.nine_grid_view)).setSingleImageSize(ScripActions.INSTANCE.getImageWidth(scrip));
                float imageWidth = ScripActions.INSTANCE.getImageWidth(scrip);
                ((NineGridView) findCachedView(R.id.nine_grid_view)).setSingleImageRatio(imageWidth / ScripActions.INSTANCE.getImageHeight(scrip));
            } else {
                ((NineGridView) findCachedView(R.id.nine_grid_view)).setSingleImageSize(DimensionsKt.dip(this, 220));
                ((NineGridView) findCachedView(R.id.nine_grid_view)).setSingleImageRatio(1.62F);
            }
        }
        NineGridView nineGridView = (NineGridView) findCachedView(R.id.nine_grid_view);
        PreviewAdapter adapter = new PreviewAdapter(this, infos);
        nineGridView.setAdapter(adapter);
        // A null or empty location hides the label. Otherwise it is shown explicitly, because an
        // earlier render may have hidden it.
        if (TextUtils.isEmpty(scrip.getLocation())) {
            TextView textView6 = (TextView) findCachedView(R.id.tv_location);
            Intrinsics.checkExpressionValueIsNotNull(textView6, "tv_location");
            textView6.setVisibility(View.GONE);
        } else {
            TextView textView4 = (TextView) findCachedView(R.id.tv_location);
            Intrinsics.checkExpressionValueIsNotNull(textView4, "tv_location");
            textView4.setVisibility(View.VISIBLE);
            TextView textView5 = (TextView) findCachedView(R.id.tv_location);
            Intrinsics.checkExpressionValueIsNotNull(textView5, "tv_location");
            textView5.setText(scrip.getLocation());
        }
        findCachedView(R.id.tv_comment).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ScripActions actions = ScripActions.INSTANCE;
                ScripsDetailActivity activity = ScripsDetailActivity.this;
                actions.openComment(activity, scrip);
            }
        });
    }

    /**
     * Reloads the comments of the scrip named in the event, which may not be the one shown here.
     * It stores the event's comment_name on the local scrip and scrolls to the comment title.
     */
    public final void onCommentChanged(ApolloCommentChange data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        ScripPresenter scripPresenter = ScripsDetailActivity.this.presenter;
        scripPresenter.reloadComments(data.getScripId());
        scrip.setComment_name(data.getComment_name());
        ((NestedScrollView) findCachedView(R.id.scroll_scrip)).scrollTo(0, findCachedView(R.id.tv_comment_title).getTop());
    }

    /**
     * Copies the new follow flag onto the author object and relabels both follow buttons. The
     * author's home-page links are unchanged.
     */
    public final void onFollowChanged(ApolloFollowChange data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        scrip.getFrom().set_following(data.is_following());
        updateFollowButton();
    }

    @Override
    public void showComments(List<Comment> comments, boolean isRefresh) {
        Intrinsics.checkParameterIsNotNull(comments, "comments");
        if (isRefresh) {
            hideLoading();
            commentAdapter.setNewData(comments);
        } else {
            commentAdapter.addData(comments);
            ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).finishLoadMore(0);
        }
    }

    @Override
    public void showScrip(Scrip t) {
        Intrinsics.checkParameterIsNotNull(t, "t");
        scrip = t;
        bindScripView();
        if (((RecyclerView) findCachedView(R.id.rv_comments)).getAdapter() == null) {
            setupCommentList();
        }
        updateCommentTitle();
        renderScrip();
    }

    /**
     * After a login the scrip is fetched again, so its like, follow and own-scrip controls match
     * the signed-in user.
     */
    public final void onLoginSucceeded() {
        presenter.loadScrip(getScripId());
    }

    /**
     * Only the comment title and like view are refreshed. Text, pictures and follow controls keep
     * what the previous render showed.
     */
    public final void updateScrip(Scrip data) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        scrip = data;
        updateCommentTitle();
        updateLikeView();
    }

    /**
     * The argument is stored as comments_count, and the title is redrawn only when the value
     * changed. "ACTION_SCRIP_CHANGE" is emitted with the scrip on every call, even when the count
     * is the same.
     */
    @Override
    public void showLikeCount(int count) {
        if (count != scrip.getComments_count()) {
            scrip.setComments_count(count);
            updateCommentTitle();
        }
        com.lsxiao.apollo.core.Apollo.emit("ACTION_SCRIP_CHANGE", scrip);
    }

    /**
     * Created on first lookup. It maps layout ids to views so repeated findCachedView calls skip
     * findViewById.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * A found view is cached by id. A null result is cached too, but because null is treated as a
     * miss, that id is looked up again on each call.
     */
    public View findCachedView(int resId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(resId);
        if (view == null) {
            view = findViewById(resId);
            viewCache.put(resId, view);
        }
        return view;
    }

    @Override
    public void showMessage(String msg) {
        // Swaps the whole content for a message. The list and the bottom action card are hidden,
        // and the empty layout from getEmptyView is shown in the "empty_view" frame with msg as
        // its description.
        Intrinsics.checkParameterIsNotNull(msg, "msg");
        SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) findCachedView(R.id.refreshLayout);
        Intrinsics.checkExpressionValueIsNotNull(smartRefreshLayout, "refreshLayout");
        smartRefreshLayout.setVisibility(View.GONE);
        CardView cardView = (CardView) findCachedView(R.id.ll_bottom);
        Intrinsics.checkExpressionValueIsNotNull(cardView, "ll_bottom");
        cardView.setVisibility(View.GONE);
        TextView descView = (TextView) getEmptyView().findViewById(R.id.tv_desc);
        Intrinsics.checkExpressionValueIsNotNull(descView, "emptyView.tv_desc");
        // The frame is cleared before the view is added again. Without this, a second call would
        // try to add a view that already has this frame as its parent.
        descView.setText(msg);
        ((FrameLayout) findCachedView(R.id.empty_view)).removeAllViews();
        ((FrameLayout) findCachedView(R.id.empty_view)).addView(getEmptyView());
        FrameLayout frameLayout = (FrameLayout) findCachedView(R.id.empty_view);
        Intrinsics.checkExpressionValueIsNotNull(frameLayout, "empty_view");
        frameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Ends only the pull-to-refresh state, with no delay; load-more state is ended separately in
     * showComments.
     */
    @Override
    public void hideLoading() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).finishRefresh(0);
    }

    /**
     * Ends any running refresh and turns off both refresh and load-more, so no further comment
     * requests can be started from this screen.
     */
    @Override
    public void showEmptyView() {
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).finishRefresh(0);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableLoadMore(false);
        ((SmartRefreshLayout) findCachedView(R.id.refreshLayout)).setEnableRefresh(false);
    }

    @Override
    public boolean isAutoDisposeEnabled() {
        return true;
    }

    public static final class Navigator {

        private Navigator() {
        }

        /**
         * Passes the full scrip under "data" without a "TYPE" extra, so TypeProvider reads the
         * type from the scrip's glimpse_id.
         */
        public final void open(Context context, Scrip scrip) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(scrip, "scrip");
            context.startActivity(AnkoInternals.createIntent(context, ScripsDetailActivity.class, new Pair[]{TuplesKt.to("data", scrip)}));
        }

        /**
         * Passes only the id and a type. The screen must fetch the scrip itself, and the type
         * decides the theme until the scrip arrives.
         */
        public final void openById(Context context, String scripId, int type) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            Intrinsics.checkParameterIsNotNull(scripId, "scripId");
            context.startActivity(AnkoInternals.createIntent(context, ScripsDetailActivity.class, new Pair[]{TuplesKt.to("id", scripId)}).putExtra("TYPE", type));
        }
    }

    final class ScripIdProvider extends Lambda<String> implements Function0<String> {
        ScripIdProvider() {
            super(0);
        }

        /**
         * On the "data" path the id comes from scrip, so it must already be set when this first
         * runs. Otherwise it comes from the "id" extra, which may be null if neither extra is
         * present.
         */
        @Override
        public final String invoke() {
            String id;
            if (getIntent().hasExtra("data")) {
                id = scrip.getId();
            } else {
                id = getIntent().getStringExtra("id");
            }
            return id;
        }
    }

    final class TypeProvider extends Lambda<Integer> implements Function0<Integer> {
        TypeProvider() {
            super(0);
        }

        /**
         * Mirrors ScripIdProvider. A missing "TYPE" extra gives -1, which the code treats as the
         * dark theme since only 2 selects the light one.
         */
        @Override
        public final Integer invoke() {
            int i;
            if (getIntent().hasExtra("data")) {
                i = scrip.getGlimpse_id();
            } else {
                i = getIntent().getIntExtra("TYPE", -1);
            }
            return i;
        }
    }

    final class EmptyViewProvider extends Lambda<View> implements Function0<View> {
        EmptyViewProvider() {
            super(0);
        }

        /**
         * Inflated without a parent so the adapter can attach it as its empty view.
         */
        @Override
        public final View invoke() {
            return View.inflate(ScripsDetailActivity.this, R.layout.empty_no_comments, null);
        }
    }
}
