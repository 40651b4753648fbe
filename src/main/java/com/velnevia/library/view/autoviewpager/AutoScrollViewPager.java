/*
 * ViewPager that moves to the next page every interval milliseconds while auto-scroll runs,
 * wrapping from the last page to the first. A single Runnable posted on the view's queue reposts
 * itself, and the running flag together with removeCallbacks stops it.
 */
package com.velnevia.library.view.autoviewpager;

import android.content.Context;
import android.util.AttributeSet;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that turns to the next page every interval while auto-scroll runs, back to the first
 * page after the last.
 */
public class AutoScrollViewPager extends ViewPager {
    private long interval;
    private boolean running;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = getAdapter();
            // The loop ends when stopped, when there is no adapter, or when there are fewer than
            // two pages.
            if (!running || adapter == null || adapter.getCount() < 2) return;
            // With 4 pages, page 3 goes to (3+1)%4 = 0.
            setCurrentItem((getCurrentItem() + 1) % adapter.getCount(), true);
            postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAutoScroll(int intervalMillis) {
        interval = intervalMillis;
        // Removing first leaves only one pending post, so repeated starts do not speed up the
        // paging.
        removeCallbacks(next);
        running = true;
        postDelayed(next, interval);
    }

    public void stopAutoScroll() {
        running = false;
        removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(next);
        super.onDetachedFromWindow();
    }
}
