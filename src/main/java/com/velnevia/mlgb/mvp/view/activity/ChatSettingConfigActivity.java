/*
 * Shows the notification setting for one chat and sends each change of the switch to the server.
 * The chat id and the slide, group and pedestrians flags come from intent extras that Launcher
 * sets, and each is read lazily on first use. initListeners wires the back button and the switch
 * and picks the title and label strings; initAutoDispose sets the switch from the IS_SLIDE flag.
 * Each switch change posts a SlideChatBody through ApiRequest using the lazily obtained
 * ApiService.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.suke.widget.SwitchButton;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest;
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver;
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService;
import com.velnevia.mlgb.mvp.model.body.SlideChatBody;

import app.res.IdRes;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import org.jetbrains.anko.internals.AnkoInternals;

import java.util.HashMap;

public final class ChatSettingConfigActivity extends BaseActivity {
    public static final Launcher Companion = new Launcher((DefaultConstructorMarker)null);
    private HashMap _$_findViewCache;
    /**
     * The ApiService is fetched from the app component once, on the first getApiService call.
     */
    private final Lazy apiServiceLazy = LazyKt.lazy(ApiServiceProvider.INSTANCE);
    /**
     * Each flag falls back to false when its extra is missing, and the id is null then.
     */
    private final Lazy slideFlagLazy = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public final Boolean invoke() {
            return ChatSettingConfigActivity.this.getIntent().getBooleanExtra("IS_SLIDE", false);
        }
    });
    private final Lazy pedestriansFlagLazy = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public final Boolean invoke() {
            return ChatSettingConfigActivity.this.getIntent().getBooleanExtra("IS_PEDESTRIANS", false);
        }
    });
    private final Lazy groupFlagLazy = LazyKt.lazy(new Function0<Boolean>() {
        @Override
        public final Boolean invoke() {
            return ChatSettingConfigActivity.this.getIntent().getBooleanExtra("IS_GROUP", false);
        }
    });
    private final Lazy toIdLazy = LazyKt.lazy(new Function0<String>() {
        @Override
        public final String invoke() {
            return ChatSettingConfigActivity.this.getIntent().getStringExtra("TO_ID");
        }
    });

    public final ApiService getApiService() {
        return (ApiService)this.apiServiceLazy.getValue();
    }

    public final boolean isSlide() {
        return ((Boolean)this.slideFlagLazy.getValue()).booleanValue();
    }

    public final boolean isPedestrians() {
        return ((Boolean)this.pedestriansFlagLazy.getValue()).booleanValue();
    }

    public final boolean isGroup() {
        return ((Boolean)this.groupFlagLazy.getValue()).booleanValue();
    }

    public final String getToId() {
        return (String)this.toIdLazy.getValue();
    }

    private final void postSlideChat(SlideChatBody body) {
        // Subscribes the slideChat call with the activity's lifecycle subject; the reply string is
        // ignored on success.
        ApiRequest.INSTANCE.toSubscribe(this.getApiService().slideChat(body), new HttpObserver<String>(this, false) {
            @Override
            protected void onSuccess(String t) {
            }
        }, this.getLifecycleSubject());
    }

    /**
     * Static entry the switch listener uses to reach the private postSlideChat.
     */
    public static final void sendSlideChat(ChatSettingConfigActivity activity, SlideChatBody body) {
        activity.postSlideChat(body);
    }

    @Override
    public void initListeners() {
        super.initListeners();
        ((AppCompatImageView)this._$_findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ChatSettingConfigActivity.this.finish();
            }
        });
        ((SwitchButton)this._$_findCachedViewById(IdRes.notify_switch_button)).setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            // Example: a group chat switched on sends (toId, 0, 2); a single chat switched off
            // sends (toId, 1, 0).
            @Override
            public final void onCheckedChanged(SwitchButton view, boolean isChecked) {
                // 1 for a single chat, 0 for a group; 2 when notifications are muted
                ChatSettingConfigActivity.sendSlideChat(ChatSettingConfigActivity.this, new SlideChatBody(ChatSettingConfigActivity.this.getToId(), ChatSettingConfigActivity.this.isGroup() ^ true?1:0, isChecked ? 2 : 0));
            }
        });
        // Group chats get the group title and label, others the single-chat ones.
        if(this.isGroup()) {
            ((TextView)this._$_findCachedViewById(IdRes.tv_title)).setText(R.string.chat_group_setting);
            ((TextView)this._$_findCachedViewById(IdRes.tv_chat_not_notif)).setText(R.string.chat_not_group_notif);
        } else {
            ((TextView)this._$_findCachedViewById(IdRes.tv_title)).setText(R.string.chat_setting);
            ((TextView)this._$_findCachedViewById(IdRes.tv_chat_not_notif)).setText(R.string.chat_not_notif);
        }

        // Runs after the group check, so a group that is also pedestrians ends up with the
        // single-chat title and label.
        if(this.isPedestrians()) {
            ((TextView)this._$_findCachedViewById(IdRes.tv_title)).setText(R.string.chat_setting);
            ((TextView)this._$_findCachedViewById(IdRes.tv_chat_not_notif)).setText(R.string.chat_not_notif);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting_chat;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        // The switch starts from the IS_SLIDE extra, so the screen reflects the setting the caller
        // passed in.
        SwitchButton switchButton = (SwitchButton)this._$_findCachedViewById(IdRes.notify_switch_button);
        switchButton.setChecked(this.isSlide());
    }

    /**
     * The first lookup of an id goes to findViewById and is stored in a map created on first use;
     * later lookups come from the map.
     */
    public View _$_findCachedViewById(int id) {
        if(this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }

        View view = (View)this._$_findViewCache.get(Integer.valueOf(id));
        if(view == null) {
            view = this.findViewById(id);
            this._$_findViewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    /**
     * start takes id, slide, group and pedestrians in that order and puts them under TO_ID,
     * IS_SLIDE, IS_GROUP and IS_PEDESTRIANS.
     */
    public static final class Launcher {
        public final void start(Context context, String id, boolean slide, boolean group, boolean pedestrians) {
            context.startActivity(AnkoInternals.createIntent(context, ChatSettingConfigActivity.class, new Pair[]{new Pair("TO_ID", id), new Pair("IS_SLIDE", Boolean.valueOf(slide)), new Pair("IS_PEDESTRIANS", Boolean.valueOf(pedestrians)), new Pair("IS_GROUP", Boolean.valueOf(group))}));
        }

        private Launcher() {
        }

        public Launcher(DefaultConstructorMarker constructorMarker) {
            this();
        }
    }
}
