package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;

// Click listener that does nothing; used once notifications are already enabled.
/**
 * A stateless listener that ignores clicks, so one shared instance serves every view.
 */
final class NoOpClickListener implements View.OnClickListener {
    /**
     * It is stateless, so one shared instance is reused whenever the row is bound.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    NoOpClickListener() {
    }

    @Override
    public final void onClick(View view) {
    }
}
