/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by Maven Central). Not the
 * library's code, and no media engine runs here: the view shows its layout (getLayoutId) with the
 * cover (id "thumb") and the start button (id "start"); a tap on start moves the player between
 * playing and paused, and the subclass hooks (setViewShowState, updateStartImage) follow.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class StandardGSYVideoPlayer extends FrameLayout {
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;

    protected int mCurrentState = -1;
    protected RelativeLayout mThumbImageViewLayout;
    protected View mStartButton;

    public StandardGSYVideoPlayer(Context context) {
        super(context);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context);
        init(context);
    }

    public int getLayoutId() {
        return 0;
    }

    protected void init(Context context) {
        if (getLayoutId() != 0) inflate(context, getLayoutId(), this);
        mStartButton = findViewById(getResources().getIdentifier("start", "id", context.getPackageName()));
        mThumbImageViewLayout = findViewById(getResources().getIdentifier("thumb", "id", context.getPackageName()));
        if (mStartButton != null) {
            mStartButton.setOnClickListener(v -> setState(mCurrentState == CURRENT_STATE_PLAYING ? CURRENT_STATE_PAUSE : CURRENT_STATE_PLAYING));
        }
        updateStartImage();
    }

    private void setState(int state) {
        mCurrentState = state;
        if (mThumbImageViewLayout != null) setViewShowState(mThumbImageViewLayout, state == CURRENT_STATE_PLAYING ? INVISIBLE : VISIBLE);
        updateStartImage();
    }

    protected void onSurfaceUpdated(Surface surface) {
    }

    protected void setViewShowState(View view, int visibility) {
        view.setVisibility(visibility);
    }

    protected void updateStartImage() {
    }
}
