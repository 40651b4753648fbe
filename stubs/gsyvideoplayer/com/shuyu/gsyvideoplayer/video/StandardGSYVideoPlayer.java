/*
 * Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served by Maven Central). Not the
 * library's code, and no media engine runs here: the view shows its layout (getLayoutId) with the
 * cover (id "thumb") and the start button (id "start"); a tap on start moves the player between
 * playing and paused, and the subclass hooks (setViewShowState, updateStartImage) follow.
 */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import java.io.File;
import java.util.Map;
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

    protected String mUrl;
    protected ImageView mFullscreenButton, mBackButton;

    /** The cover shown while nothing plays (replaces what the cover layout held). */
    public void setThumbImageView(View view) {
        if (mThumbImageViewLayout == null) return;
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view);
    }

    /** Keeps the address; nothing is fetched until start, and no media engine plays it here. */
    public boolean setUpLazy(String url, boolean cacheWithPlay, File cachePath, Map<String, String> header, String title) {
        mUrl = url;
        return true;
    }

    private ImageView button(String id) {
        ImageView button = findViewById(getResources().getIdentifier(id, "id", getContext().getPackageName()));
        if (button == null) {
            button = new ImageView(getContext());
            addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    "back".equals(id) ? Gravity.TOP | Gravity.START : Gravity.BOTTOM | Gravity.END));
        }
        return button;
    }

    public ImageView getFullscreenButton() {
        if (mFullscreenButton == null) mFullscreenButton = button("fullscreen");
        return mFullscreenButton;
    }

    public ImageView getBackButton() {
        if (mBackButton == null) mBackButton = button("back");
        return mBackButton;
    }

    public View getStartButton() {
        return mStartButton;
    }

    /** No window of its own here: the player stays where it is and keeps playing. */
    public StandardGSYVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        return this;
    }

    public void setReleaseWhenLossAudio(boolean release) {
    }

    public void setShowFullAnimation(boolean show) {
    }

    public void setIsTouchWiget(boolean touch) {
    }

    /** Back to the cover (GSYVideoManager.releaseAllVideos). */
    public void release() {
        setState(CURRENT_STATE_NORMAL);
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    private void setState(int state) {
        if (state == CURRENT_STATE_PLAYING) com.shuyu.gsyvideoplayer.GSYVideoManager.playing(this);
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
