/*
 * Opens the full-size image screen for one user's avatar when the avatar view is tapped, using the
 * profile activity as the launch context and passing the avatar value converted to a string.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;

import com.velnevia.mlgb.mvp.model.entity.UserInfo;

final class AvatarClickListener implements View.OnClickListener {

    final UserInfo info;
    final PersonalHomePageActivity activity;
    final UserInfo userInfo;

    AvatarClickListener(final UserInfo info, final PersonalHomePageActivity activity, final UserInfo userInfo) {
        this.info = info;
        this.activity = activity;
        this.userInfo = userInfo;
    }

    @Override
    public final void onClick(View it) {
        BigImgActivity.launcher.start(activity, String.valueOf(info.getAvatar()));
    }
}
