/*
 * Binds UserInfo rows to a follow list, where each row shows an avatar, a nickname and a follow
 * button. The button's text, color and background follow is_following, and the button is hidden on
 * the row whose id matches the current user's id. Tapping a row opens that user's personal home
 * page. Taps on the follow button are only registered here, for the code that owns the adapter to
 * handle. updateFollowState applies a follow change to each row with the matching user id and
 * refreshes only those rows.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.mvp.model.apollo.ApolloFollowChange;
import com.velnevia.mlgb.mvp.model.entity.UserInfo;
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity;

import app.system.ImageLoadUtilsKt;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.CustomViewPropertiesKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

import java.util.List;

public final class FollowAdapter extends BaseQuickAdapter<UserInfo, BaseViewHolder> {
    /**
     * Set once in the constructor; convert compares it with each row's id to decide whether the
     * follow button is shown.
     */
    private final String currentUserId;

    @Override
    protected void convert(final BaseViewHolder helper, final UserInfo item) {
        View itemView = helper.itemView;
        AppCompatImageView avatarView = (AppCompatImageView)itemView.findViewById(R.id.iv_avatar);
        ImageLoadUtilsKt.loadAvatarImage(avatarView, String.valueOf(item.getAvatar()), null, 2, null);
        TextView nameView = (TextView)itemView.findViewById(R.id.tv_name);
        nameView.setText(item.getNickname());
        // Comparing against true means both false and null count as not following, so an unknown
        // state gets the black-bordered follow style.
        if (!Intrinsics.areEqual(item.is_following(), true)) {
            TextView followView = (TextView)itemView.findViewById(R.id.tv_follow);
            Sdk27PropertiesKt.setTextResource(followView, R.string.follow);
            followView = (TextView)itemView.findViewById(R.id.tv_follow);
            CustomViewPropertiesKt.setTextColorResource(followView, R.color.black);
            followView = (TextView)itemView.findViewById(R.id.tv_follow);
            Sdk27PropertiesKt.setBackgroundResource((View)followView, R.drawable.shape_white_rect1_border_black);
        } else {
            TextView followedView = (TextView)itemView.findViewById(R.id.tv_follow);
            Sdk27PropertiesKt.setTextResource(followedView, R.string.followed);
            followedView = (TextView)itemView.findViewById(R.id.tv_follow);
            CustomViewPropertiesKt.setTextColorResource(followedView, R.color.gray_b2);
            followedView = (TextView)itemView.findViewById(R.id.tv_follow);
            Sdk27PropertiesKt.setBackgroundResource((View)followedView, R.drawable.shape_gray_fef_rect1);
        }

        // The current user cannot follow themselves, so the button is hidden on their own row.
        if (Intrinsics.areEqual(item.getId(), this.currentUserId)) {
            TextView hiddenFollowView = (TextView)itemView.findViewById(R.id.tv_follow);
            hiddenFollowView.setVisibility(View.INVISIBLE);
        } else {
            TextView shownFollowView = (TextView)itemView.findViewById(R.id.tv_follow);
            shownFollowView.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so the captured item matches the data the
        // recycled row now shows.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                PersonalHomePageActivity.Launcher launcher = PersonalHomePageActivity.launcher;
                // The base adapter's mContext is read through the static accessor defined below.
                Context context = FollowAdapter.access$getMContext$p(FollowAdapter.this);
                launcher.start(context, String.valueOf(item.getId()));
            }
        });
        // This only registers the button id with the base adapter's child-click handling; no
        // follow action happens in this class.
        helper.addOnClickListener(R.id.tv_follow);
    }

    /**
     * Walks every row instead of stopping at the first match, so duplicate entries for the same
     * user all change. Each match is mutated in place, then only its position is notified. An
     * empty list gives lastIndex -1 and skips the loop.
     */
    public final void updateFollowState(ApolloFollowChange change) {
        String userId = change.getUser_id();
        List<UserInfo> data = this.getData();
        int index = 0;
        int lastIndex = data.size() - 1;
        if (lastIndex >= 0) {
            do {
                UserInfo info = data.get(index);
                if (Intrinsics.areEqual(info.getId(), userId)) {
                    info.set_following(change.is_following());
                    this.notifyItemChanged(index);
                }

                if (index == lastIndex) {
                    break;
                }

                ++index;
            } while(true);
        }

    }

    /**
     * Gives the anonymous click listener in convert access to the base adapter's mContext.
     */
    public static final Context access$getMContext$p(FollowAdapter adapter) {
        return adapter.mContext;
    }

    /**
     * The row layout is fixed to adapter_follow_item; currentUserId only controls the follow
     * button's visibility.
     */
    public FollowAdapter(List<UserInfo> data, String currentUserId) {
        super(R.layout.adapter_follow_item, data);
        this.currentUserId = currentUserId;
    }
}
