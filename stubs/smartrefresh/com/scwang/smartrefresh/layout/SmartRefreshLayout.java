/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout); not the
 * library's code. Holds a header and one content view. Pulling the content down past the header's
 * height, or autoRefresh, starts a refresh and calls the OnRefreshListener; finishRefresh puts the
 * header away. Scrolling the content to its end calls the OnLoadMoreListener while load-more is on.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshInitializer;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshInitializer initializer;

    private RefreshHeader header;
    private View content;
    private RefreshState state = RefreshState.None;
    private int spinner;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean translateContent = true;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private OnMultiPurposeListener multiPurposeListener;

    private final int touchSlop;
    private float downX;
    private float downY;
    private boolean dragging;

    private final ViewTreeObserver.OnScrollChangedListener scrollWatcher = this::loadMoreIfAtEnd;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        if (initializer != null) initializer.initialize(context, this);
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer init) {
        initializer = init;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // This stub ignores any children after the first header and the first content view, while
        // the library also takes a footer from the XML.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (header == null && child instanceof RefreshHeader) {
                header = (RefreshHeader) child;
            } else if (content == null) {
                content = child;
            }
        }
        if (header == null) {
            header = headerCreator != null
                    ? headerCreator.createRefreshHeader(getContext(), this) : new MaterialHeader(getContext());
        } else {
            removeView(header.getView());
        }
        // Added last, so the header draws over the content.
        LayoutParams lp = header.getView().getLayoutParams();
        addView(header.getView(), lp != null ? lp : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    // ---- settings and listeners ----

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public RefreshLayout setEnableHeaderTranslationContent(boolean enabled) {
        translateContent = enabled;
        return this;
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /** Setting a listener turns load-more on. */
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = listener != null;
        return this;
    }

    public RefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        multiPurposeListener = listener;
        return this;
    }

    // ---- refresh ----

    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Starts a refresh after the delay, as if the header had been pulled and released. */
    public boolean autoRefresh(int delayed) {
        if (state != RefreshState.None || !enableRefresh) return false;
        postDelayed(this::startRefresh, delayed);
        return true;
    }

    private void startRefresh() {
        if (state == RefreshState.Refreshing) return;
        int height = headerHeight();
        if (state == RefreshState.None) setState(RefreshState.PullDownToRefresh);
        if (state == RefreshState.PullDownToRefresh) setState(RefreshState.ReleaseToRefresh);
        // The spinner jumps straight to the header's height here, while the library animates it
        // into place.
        moveSpinner(height, false);
        if (header != null) header.onReleased(this, height, maxDragHeight());
        setState(RefreshState.Refreshing);
        if (header != null) header.onStartAnimator(this, height, maxDragHeight());
        if (refreshListener != null) refreshListener.onRefresh(this);
    }

    public RefreshLayout finishRefresh() {
        return finishRefresh(0, true);
    }

    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    /** Ends the refresh after the delay; the header then stays for as long as it asks. */
    public RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (state != RefreshState.Refreshing) return;
            setState(RefreshState.RefreshFinish);
            int stay = header == null ? 0 : header.onFinish(this, success);
            postDelayed(this::reset, Math.max(stay, 0));
        }, delayed);
        return this;
    }

    private void reset() {
        // The header also snaps back to zero at once here, where the library animates it back.
        moveSpinner(0, false);
        setState(RefreshState.None);
    }

    // ---- load more ----

    public RefreshLayout finishLoadMore() {
        return finishLoadMore(0);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            if (state == RefreshState.Loading) setState(RefreshState.None);
        }, delayed);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollWatcher);
        super.onDetachedFromWindow();
    }

    private void loadMoreIfAtEnd() {
        if (!enableLoadMore || loadMoreListener == null || state != RefreshState.None || content == null) return;
        // Load-more starts as soon as a scroll change finds the content at its end, and no footer
        // is shown; the library shows a footer while it loads.
        if (content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            setState(RefreshState.Loading);
            loadMoreListener.onLoadMore(this);
        }
    }

    // ---- pulling ----

    private int headerHeight() {
        int measured = header == null ? 0 : header.getView().getMeasuredHeight();
        return measured > 0 ? measured : (int) (100 * getResources().getDisplayMetrics().density);
    }

    private int maxDragHeight() {
        return headerHeight() * 5 / 2;
    }

    private void setState(RefreshState newState) {
        RefreshState old = state;
        if (old == newState) return;
        state = newState;
        if (header != null) header.onStateChanged(this, old, newState);
    }

    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        int height = headerHeight();
        float percent = offset * 1f / height;
        if (header != null) header.onMoving(isDragging, percent, offset, height, maxDragHeight());
        if (multiPurposeListener != null) {
            multiPurposeListener.onHeaderMoving(header, isDragging, percent, offset, height, maxDragHeight());
        }
        requestLayout();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (enableRefresh && state == RefreshState.None && dy > touchSlop
                        && (content == null || !content.canScrollVertically(-1))) {
                    dragging = true;
                    downY = ev.getY();
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                return enableRefresh && state == RefreshState.None;
            case MotionEvent.ACTION_MOVE:
                int offset = (int) Math.min(Math.max(0f, (ev.getY() - downY) / 2f), maxDragHeight());
                dragging = true;
                setState(offset >= headerHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                moveSpinner(offset, true);
                if (header != null && header.isSupportHorizontalDrag() && getWidth() > 0) {
                    header.onHorizontalDrag(ev.getX() / getWidth(), (int) ev.getX(), getWidth());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) return false;
                dragging = false;
                if (state == RefreshState.ReleaseToRefresh && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefresh();
                } else {
                    reset();
                }
                return true;
        }
        return false;
    }

    // ---- measuring and layout ----

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (header == null || child != header.getView()) contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int contentTop = translateContent ? spinner : 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            if (header != null && child == header.getView()) {
                int headerBottom = spinner;
                child.layout(0, headerBottom - child.getMeasuredHeight(), child.getMeasuredWidth(), headerBottom);
            } else {
                child.layout(0, contentTop, child.getMeasuredWidth(), contentTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
