/*
 * Vertical LinearLayout that shows a child TextView cut to maxCollapsedLines, plus a toggle child
 * that animates the text to full height and back. setText marks the view for measuring, and the
 * next onMeasure measures the text with no limit and records its full height. If the text has more
 * lines than the limit, onMeasure shows the toggle, restores the limit while collapsed and stores
 * the collapsed height. A click flips collapsed and runs an ExpandAnimation toward the stored
 * target, and onInterceptTouchEvent keeps touches from the children until it ends.
 */
package com.velnevia.library.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnevia.library.R;

/**
 * @description  An Expandable Layout implemented by TextView to implement the visual
 *              effects that can have more items in the limited space of ListView
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Collapsed line limit used when maxCollapsedLines is not set in XML.
     */
    private static final int DEFAULT_MAX_COLLAPSED_LINES = 8;
    private static final int DEFAULT_ANIM_DURATION = 300;
    /**
     * Text alpha at the start of an animation; it rises to 1 by the end.
     */
    private static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    public TextView textView;
    protected View toggleView;

    private int maxCollapsedLines;
    private int animDuration;
    private float animAlphaStart;
    /**
     * True from a click until that click's animation ends.
     */
    private boolean animating;

    private boolean collapsed = true;
    /**
     * When non-null, each click records the new collapsed flag under position.
     */
    private SparseBooleanArray collapsedStates;
    private int position;

    private int expandableTextId = R.id.expandable_text;
    private int expandCollapseId = R.id.expand_collapse;

    /**
     * expandedHeight is the whole view's measured height while collapsed and is the target when
     * collapsing. fullTextHeight is the text height with all lines plus compound padding.
     * textPadding is the view height minus the text height and is kept constant while animating.
     */
    private int expandedHeight, fullTextHeight, textPadding;

    private boolean toggleEnabled;

    /**
     * Built in readAttributes, so it exists before onFinishInflate binds it to the toggle view.
     */
    private ToggleIndicator toggleIndicator;
    //默认false
    private boolean needMeasure;

    private OnExpandStateChangeListener expandStateListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(attrs);
    }

    private static int measureTextHeight(TextView text) {
        // getLineTop(lineCount) is the bottom of the last line, so 12 lines of 20px give 240.
        // getLayout must be non-null, so this runs only after a measure pass.
        int layoutHeight = text.getLayout().getLineTop(text.getLineCount());
        int totalPadding = text.getCompoundPaddingTop() + text.getCompoundPaddingBottom();
        return layoutHeight + totalPadding;
    }

    private static ToggleIndicator createToggleIndicator(Context context, TypedArray a) {
        ToggleIndicator toggleIndicator;
        // 0 selects drawable indicators and 1 selects text indicators; any other value throws
        // below. The expandIndicator and collapseIndicator attributes are read as drawables or as
        // strings to match.
        final int type = a.getInt(R.styleable.ExpandableTextView_expandToggleType, 0);
        switch (type) {
            case 0: {//EXPAND_IMAGE_BUTTON
                final Drawable expand = a.getDrawable(R.styleable.ExpandableTextView_expandIndicator);
                final Drawable collapse = a.getDrawable(R.styleable.ExpandableTextView_collapseIndicator);
                toggleIndicator = new ImageToggleIndicator(expand, collapse);
                break;
            }
            case 1: {//EXPAND_TEXT_VIEW
                final String expandText = a.getString(R.styleable.ExpandableTextView_expandIndicator);
                final String collapseText = a.getString(R.styleable.ExpandableTextView_collapseIndicator);
                toggleIndicator = new TextToggleIndicator(expandText, collapseText);
                break;
            }
            default:
                throw new IllegalStateException("Must be of enum: ExpandableTextView_expandToggleType, one of EXPAND_INDICATOR_IMAGE_BUTTON or EXPAND_INDICATOR_TEXT_VIEW.");
        }
        return toggleIndicator;
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        this.expandStateListener = listener;
    }

    private void findViews() {
        // Runs from onFinishInflate, so both ids must name children of the inflated layout. The
        // toggle must be an ImageButton for type 0 or a TextView for type 1, because bindView
        // casts it.
        textView = (TextView) findViewById(expandableTextId);

        toggleView = findViewById(expandCollapseId);

        toggleIndicator.bindView(toggleView);
        // The indicator receives the collapsed flag as its expanded argument, so while collapsed
        // it shows the expandIndicator resource.
        toggleIndicator.setExpanded(collapsed);
        // With expandToggleEnable false, the toggle gets no click listener here.
        if (toggleEnabled) toggleView.setOnClickListener(this);
    }


    private void readAttributes(AttributeSet attrs) {
        // With null attrs, as from the one-argument constructor, every value falls back to its
        // default and type 0 is chosen.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = a.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_COLLAPSED_LINES);
        animDuration = a.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = a.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        expandableTextId = a.getResourceId(R.styleable.ExpandableTextView_expandableTextId, R.id.expandable_text);
        expandCollapseId = a.getResourceId(R.styleable.ExpandableTextView_expandCollapseToggleId, R.id.expand_collapse);

        a.getBoolean(R.styleable.ExpandableTextView_expandToggleOnTextClick, true);
        this.toggleEnabled = a.getBoolean(R.styleable.ExpandableTextView_expandToggleEnable, true);

        toggleIndicator = createToggleIndicator(getContext(), a);

        // Recycled only after every attribute has been read, including those that
        // createToggleIndicator reads.
        a.recycle();

        setOrientation(LinearLayout.VERTICAL);
        // The view stays hidden until setText supplies non-empty text.
        setVisibility(View.GONE);
    }

    /**
     * Set the text to display
     *
     * @param text
     */
    public void setText(CharSequence text) {
        // Forces the next onMeasure to recompute the heights for the new text.
        needMeasure = true;
        // textView is null until inflation finishes, so setText must be called after
        // onFinishInflate.
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        clearAnimation();
        // Undoes the fixed height that an earlier animation left in the layout params. The params
        // must be non-null, so the view needs a parent.
        getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Get the text of ExpandableTextView
     *
     * @return
     */
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing while the toggle is hidden, which onMeasure does when the text fits
        // within maxCollapsedLines.
        if (toggleView.getVisibility() != View.VISIBLE) return;
        collapsed = !collapsed;
        toggleIndicator.setExpanded(collapsed);
        if (collapsedStates != null) collapsedStates.put(position, collapsed);
        animating = true;

        Animation animation;
        if (collapsed) {
            // Collapsing shrinks the view from its current height back to the height recorded
            // while collapsed.
            animation = new ExpandAnimation(this, getHeight(), expandedHeight);
        } else {
            // Expanding adds the hidden part of the text. For example, a 200px view holding 170px
            // of text with fullTextHeight 400 animates to 430, which keeps 30px for the toggle and
            // padding.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - textView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                applyAlpha(textView, animAlphaStart);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                clearAnimation();
                animating = false;
                // Reports the new state; isExpanded is the inverse of collapsed.
                if (expandStateListener != null)
                    expandStateListener.onExpandStateChanged(textView, !collapsed);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {}
        });
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findViews();
    }

    /**
     * Returning true sends the gesture to this layout instead of its children, so the toggle
     * cannot start a second animation mid-way.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While an animation is playing, ignore all touch events.
        return animating;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only re-measure after the text has changed and while visible.
        if (!needMeasure || getVisibility() == View.GONE) {
            // Unchanged text or a GONE view keeps the default measure with the current line limit.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Clear constraints, and see how tall we'd expect to be.
        needMeasure = false;

        // Hide the toggler while measuring.
        toggleView.setVisibility(View.GONE);

        // Allow the text to take up as many lines as it needs.
        textView.setMaxLines(Integer.MAX_VALUE);

        // The first pass measures the text with no line limit to get its full line count.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If our collapsed text is already smaller than the max lines,
        // then don't bother to do anything.
        if (textView.getLineCount() <= maxCollapsedLines) {
            // For short text the toggle stays hidden and no heights are recorded.
            return;
        }

        // Find the height of the full text.
        fullTextHeight = measureTextHeight(textView);

        // Now limit the TextView to the desired number of lines and measure again.
        if (collapsed) {
            // When expanded, the limit stays open so that the re-measure does not cut the full
            // text.
            textView.setMaxLines(maxCollapsedLines);
        }

        // Show the toggler
        toggleView.setVisibility(View.VISIBLE);

        // The second pass gives the final size with the line limit and the visible toggle.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // If we're in collapsed mode, set the height-diff to maintain when
        // expanding.
        if (collapsed) {
            // We measure the padding of the view by comparing the view's height and
            // the textview height.
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because the laid-out heights are known only after layout. For
                    // example, a 200px view with 170px of text gives textPadding 30.
                    textPadding = getHeight() - textView.getHeight();
                }
            });
            expandedHeight = getMeasuredHeight();
        }
    }

    @Override
    public void setOrientation(int orientation) {
        // Also reached from readAttributes with VERTICAL; any call with HORIZONTAL throws.
        if (orientation == LinearLayout.HORIZONTAL) {
            throw new IllegalArgumentException("ExpandableTextView only supports Vertical Orientation.");
        }
        super.setOrientation(orientation);
    }

    /**
     * Interface definition for a callback to be invoked when a view's expand state
     * changed.
     */
    public interface OnExpandStateChangeListener {

        /**
         * Called when the expand state changed.
         *
         * @param textView   The TextView whose expand state changed.
         * @param isExpanded The state of TextView, {@code true} for expanded
         *                   and {@code false} for collapsed.
         */
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }

    /**
     * Sets the toggle's look; bindView must come before setExpanded, as it does in findViews.
     */
    interface ToggleIndicator {
        void bindView(View toggleView);

        void setExpanded(boolean expanded);
    }

    static class ImageToggleIndicator implements ToggleIndicator {

        private final Drawable expandDrawable;
        private final Drawable collapseDrawable;

        private ImageButton imageButton;

        public ImageToggleIndicator(Drawable expandDrawable, Drawable collapseDrawable) {
            this.expandDrawable = expandDrawable;
            this.collapseDrawable = collapseDrawable;
        }

        @Override
        public void bindView(View toggleView) {
            imageButton = (ImageButton) toggleView;
        }

        @Override
        public void setExpanded(boolean expanded) {
            // An attribute left out of the XML gives a null drawable, which clears the image.
            imageButton.setImageDrawable(expanded ? expandDrawable : collapseDrawable);
        }
    }

    static class TextToggleIndicator implements ToggleIndicator {

        private final String expandText;
        private final String collapseText;

        private TextView textView;

        public TextToggleIndicator(String expandText, String collapseText) {
            this.expandText = expandText;
            this.collapseText = collapseText;
        }

        @Override
        public void bindView(View toggleView) {
            textView = (TextView) toggleView;
        }

        @Override
        public void setExpanded(boolean expanded) {
            textView.setText(expanded ? expandText : collapseText);
            // The text width may change between the two labels, so a layout pass is requested as
            // well as a redraw.
            textView.requestLayout();
            textView.invalidate();
        }
    }


    /**
     * Non-static so that each frame reads animDuration, textPadding, animAlphaStart and textView
     * from the enclosing view.
     */
    class ExpandAnimation extends Animation {
        private final int startHeight;
        private final int endHeight;
        private final View target;

        public ExpandAnimation(View target, int startHeight, int endHeight) {
            this.target = target;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear interpolation: from 200 to 430 at time 0.5 gives 315. The text is capped at
            // 315 - textPadding and the whole view is set to 315.
            int newHeight = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            textView.setMaxHeight(newHeight - textPadding);
            // With animAlphaStart 0.7, time 0.5 gives alpha 0.85; a start of exactly 1 skips this
            // step.
            if (Float.compare(animAlphaStart, 1.0f) != 0)
                applyAlpha(textView, animAlphaStart + interpolatedTime * (1.0f - animAlphaStart));
            target.getLayoutParams().height = newHeight;
            target.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private static boolean supportsAlpha() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private static void applyAlpha(View view, float alpha) {
        // API 11 and later set the alpha property directly.
        if (supportsAlpha()) {
            view.setAlpha(alpha);
        } else {
            // Older platforms hold the alpha with a zero-length AlphaAnimation that stays applied
            // after it ends.
            AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
            alphaAnimation.setDuration(0L);
            alphaAnimation.setFillAfter(true);
            view.startAnimation(alphaAnimation);
        }
    }
}
