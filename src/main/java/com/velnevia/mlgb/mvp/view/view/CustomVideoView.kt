/*
 * Extends the GSY standard video player with its own layout and keeps the thumbnail cover in step
 * with playback state. init and onSurfaceUpdated set the cover's visibility directly: it is shown
 * when idle, errored or completed and hidden once a surface update arrives during playback.
 * setViewShowState stops the base class from hiding the cover by any other path. updateStartImage
 * picks the start button icon for the current state, shows the replay label only on completion and
 * darkens the root background while playing.
 */
package com.velnevia.mlgb.mvp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.Surface
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.velnevia.mlgb.R
import org.jetbrains.anko.backgroundColorResource

class CustomVideoView : StandardGSYVideoPlayer {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, fullFlag: Boolean) : super(context, fullFlag)

    override fun getLayoutId(): Int = R.layout.layout_video

    override fun init(context: Context?) {
        super.init(context)
        if (mThumbImageViewLayout != null) {
            // -1 is the player's initial state before anything has been played
            if (mCurrentState == -1
                    || mCurrentState == CURRENT_STATE_NORMAL
                    || mCurrentState == CURRENT_STATE_ERROR) {
                mThumbImageViewLayout.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The two checks are mutually exclusive: before completion each surface update hides a visible
     * cover, and after completion an invisible cover is shown again, so a finished video ends on
     * its thumbnail.
     */
    override fun onSurfaceUpdated(surface: Surface) {
        super.onSurfaceUpdated(surface)
        if (mCurrentState != CURRENT_STATE_AUTO_COMPLETE) {
            if (mThumbImageViewLayout != null) {
                if (mThumbImageViewLayout.visibility == View.VISIBLE) {
                    mThumbImageViewLayout.visibility = View.INVISIBLE
                }
            }
        }

        if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
            if (mThumbImageViewLayout != null) {
                if (mThumbImageViewLayout.visibility == View.INVISIBLE) {
                    mThumbImageViewLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Any request to hide the cover is dropped here, so only the direct visibility writes in init
     * and onSurfaceUpdated can hide it. Requests to show it still reach the base class.
     */
    override fun setViewShowState(view: View, visibility: Int) {
        if (view === mThumbImageViewLayout && visibility != View.VISIBLE) {
            return
        }
        super.setViewShowState(view, visibility)
    }

    override fun updateStartImage() {
        // If the start button is not an ImageView, nothing changes, including the replay label.
        if (mStartButton is ImageView) {
            // The replay label is cleared on every call and shown again only in the auto-complete
            // branch.
            findViewById<TextView>(R.id.tv_replay).visibility = View.GONE
            val imageView = mStartButton as ImageView
            if (mCurrentState == CURRENT_STATE_PLAYING) {
                imageView.setImageResource(R.drawable.icon_video_pause)
                val rootView = findViewById<RelativeLayout>(R.id.root_view)
                // The dark background is set on playing, and this method never sets it back for
                // any other state.
                rootView.backgroundColorResource = R.color.dark
            } else if (mCurrentState == CURRENT_STATE_ERROR) {
                imageView.setImageResource(R.drawable.icon_video_play)
            } else if (mCurrentState == CURRENT_STATE_AUTO_COMPLETE) {
                imageView.setImageResource(R.drawable.icon_video_replay)
                findViewById<TextView>(R.id.tv_replay).visibility = View.VISIBLE
            } else {
                imageView.setImageResource(R.drawable.icon_video_play)
            }
        }
    }
}
