/*
 * Draws a horizontal slider with rangeCount evenly spaced slots, a text label under each slot and
 * a round thumb that can rest only on a slot. Slot x positions come from the padded width, and
 * bar, slot and thumb sizes from the view height times their percentages. Both are computed before
 * the first draw and again on every size change. A touch near the bar drags the thumb between the
 * first and last slot. Release or cancel snaps it to the nearest slot and calls the listener when
 * the index changed. The selected index survives state saving through SavedState.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;

import com.velnevia.mlgb.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RangeSliderView extends View {
    public static final RangeSliderView.Companion Companion = new RangeSliderView.Companion((DefaultConstructorMarker) null);
    /**
     * Stroke width in pixels for the shared paint; measuring also adds it twice to width and
     * height.
     */
    private static int strokeWidth;
    private static final int defaultFilledColor;
    private static final int defaultEmptyColor;
    private static float defaultBarHeightPercent;
    private static float defaultSlotRadiusPercent;
    private static float defaultSliderRadiusPercent;
    private static int defaultRangeCount;
    private static int defaultHeightDp;
    private Paint paint;
    private Paint ripplePaint;
    /**
     * Bar thickness as a fraction of the view height, kept within (0, 1] by its setter.
     */
    private float barHeightPercent;
    private int barHeight;
    private int filledColor;
    private int emptyColor;
    private int rangeCount;
    /**
     * Index of the slot the thumb rests on; drawLabels prints this slot's label in black.
     */
    private int selectedIndex;
    /**
     * Raw layout_height from XML; may be the WRAP_CONTENT (-2) or MATCH_PARENT (-1) constant,
     * which measureHeight resolves.
     */
    private int layoutHeight;
    /**
     * Vertical center of the padded area; touch hit testing measures from here.
     */
    private float centerY;
    /**
     * Current thumb x in pixels; it moves freely while dragging and equals a slot position once
     * snapped.
     */
    private float thumbX;
    private float thumbY;
    private float snapX;
    private float radius;
    private float slotRadiusPercent;
    private float sliderRadiusPercent;
    private float slotRadius;
    private RangeSliderView.OnSlideListener slideListener;
    private boolean dragging;
    private List<String> labels;
    /**
     * x of each slot center, index 0 to rangeCount - 1, filled by calculatePositions.
     */
    private float[] positions;


    public RangeSliderView(Context context) {
        // Mask 6 drops both attrs and the style, giving a view built from the defaults alone.
        this(context, (AttributeSet) null, -1, 6, (DefaultConstructorMarker) null);
    }

    public RangeSliderView(Context context, AttributeSet attrs) {
        // Mask 4 keeps attrs and uses -1 for the style attribute.
        this(context, attrs, -1, 4, (DefaultConstructorMarker) null);
    }

    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttrs) {
        super(context, attrs, defStyleAttrs);
        this.filledColor = defaultFilledColor;
        this.emptyColor = defaultEmptyColor;
        this.barHeightPercent = defaultBarHeightPercent;
        this.rangeCount = defaultRangeCount;
        new Path();
        new Path();
        this.slotRadiusPercent = defaultSlotRadiusPercent;
        this.sliderRadiusPercent = defaultSliderRadiusPercent;
        // labels.get(i) is read for every slot index when drawing, so each slot index needs an
        // entry here; five labels are supplied.
        this.labels = kotlin.collections.CollectionsKt.listOf(new String[]{"500m", "1km", "2km", "3km", "5km"});
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RangeSliderView);
            TypedArray layoutArray = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.layout_height});

            try {
                // WRAP_CONTENT (-2) is used when layout_height is absent.
                this.layoutHeight = layoutArray.getLayoutDimension(0, -2);
                this.rangeCount = typedArray.getInt(3, defaultRangeCount);
                this.filledColor = typedArray.getColor(2, defaultFilledColor);
                this.emptyColor = typedArray.getColor(1, defaultEmptyColor);
                this.barHeightPercent = typedArray.getFloat(0, defaultBarHeightPercent);
                this.barHeightPercent = typedArray.getFloat(0, defaultBarHeightPercent);
                this.slotRadiusPercent = typedArray.getFloat(5, defaultSlotRadiusPercent);
                this.sliderRadiusPercent = typedArray.getFloat(4, defaultSliderRadiusPercent);
            } finally {
                // Both arrays are recycled even if reading an attribute throws.
                typedArray.recycle();
                layoutArray.recycle();
            }
        }

        // Each setter validates its value, so a bad XML value throws here. The view height is
        // still 0 at this point, so the sizes come out as 0 until the pre-draw pass.
        this.setBarHeightPercent(this.barHeightPercent);
        this.setRangeCount(this.rangeCount);
        this.setSlotRadiusPercent(this.slotRadiusPercent);
        this.setSliderRadiusPercent(this.sliderRadiusPercent);
        // Sized from rangeCount, and again by setRangeCount. Every loop indexes it from 0 to rangeCount - 1.
        this.positions = new float[this.rangeCount];
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStrokeWidth((float) strokeWidth);
        this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.ripplePaint.setStrokeWidth(2.0F);
        this.ripplePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Sizes and slot positions need the laid-out size, so they are computed just before
        // the first draw. The listener removes itself; a later size change recomputes them in
        // onSizeChanged.
        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                RangeSliderView.this.getViewTreeObserver().removeOnPreDrawListener(this);
                RangeSliderView.updateDimensions(RangeSliderView.this, RangeSliderView.this.getHeight());
                RangeSliderView.updatePositions(RangeSliderView.this);
                return true;
            }
        });
        this.selectedIndex = 0;
    }

    // Applies the default attrs (bit 2) and style (bit 4) selected by the mask.
    public RangeSliderView(Context context, AttributeSet attrs, int defStyleAttrs, int mask, DefaultConstructorMarker marker) {
        this(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? -1 : defStyleAttrs);
    }

    public static final void updatePositions(RangeSliderView view) {
        // Static bridges that let the anonymous listener reach the private methods.
        view.calculatePositions();
    }

    public static final void updateDimensions(RangeSliderView view, int height) {
        view.updateDimensions(height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = this.getWidthWithPadding();
        int height = this.getHeightWithPadding();
        // Same spacing as calculatePositions, so center equals positions[0] and the filled bar
        // starts at the first slot.
        int snapTo = width / this.rangeCount;
        int center = this.getPaddingLeft() + (snapTo >> 1);
        int vCenter = this.getPaddingTop() + (height >> 1);
        // Drawing order matters: the bars are drawn over the slot circles and the thumb over
        // everything, so the thumb and bar stay visible on top.
        this.drawSlots(canvas);
        this.drawLabels(canvas);
        this.drawFilledSlots(canvas);
        this.drawBar(canvas, (int) this.positions[0], (int) this.positions[this.rangeCount - 1], this.emptyColor);
        // Filled part runs from the first slot to the thumb, tracking the finger while dragging.
        this.drawBar(canvas, center, (int) this.thumbX, this.filledColor);
        this.paint.setColor(this.filledColor);
        canvas.drawCircle(this.thumbX, (float) vCenter, this.radius, this.paint);
        this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.white));
        // A white dot a quarter of the thumb radius marks the thumb center.
        canvas.drawCircle(this.thumbX, (float) vCenter, this.radius / (float) 4, this.paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Height must be updated before positions, since both reflect the new size.
        this.updateDimensions(h);
        this.calculatePositions();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each axis is resolved on its own from its MeasureSpec.
        this.setMeasuredDimension(this.measureWidth(widthMeasureSpec), this.measureHeight(heightMeasureSpec));
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof RangeSliderView.SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            super.onRestoreInstanceState(((RangeSliderView.SavedState) state).getSuperState());
            // Only the index is restored; calculatePositions moves the thumb to that slot when it
            // next runs.
            this.selectedIndex = ((RangeSliderView.SavedState) state).getIndex();
        }

    }

    @Override
    public Parcelable onSaveInstanceState() {
        // The super state is wrapped so View's own state is restored alongside the index.
        Parcelable state = super.onSaveInstanceState();
        RangeSliderView.SavedState savedState = new RangeSliderView.SavedState(state);
        savedState.setIndex(this.selectedIndex);
        return (Parcelable) savedState;
    }

    // Drags the thumb along the bar and snaps it to the nearest slot on release.
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y = event.getY();
        float x = event.getX();

        switch (event.getActionMasked()) {
            case 0:
                // ACTION_DOWN: a drag starts only when y is within the band checked by
                // isWithinSliderY.
                this.dragging = this.isWithinSliderY(y);
                // Touches outside the first to last slot start the drag but leave the thumb where
                // it is.
                if (this.dragging && x >= this.positions[0] && x <= this.positions[this.rangeCount - 1]) {
                    this.thumbX = x;
                    this.thumbY = y;
                }
                break;
            case 1:
                // ACTION_UP: the thumb takes the release x, then snaps, so a release between slots
                // lands on the nearest one.
                if (this.dragging) {
                    this.dragging = false;
                    this.thumbX = x;
                    this.thumbY = y;
                    this.snapToNearest();
                }
                return true;
            case 2:
                // ACTION_MOVE: moves outside the first to last slot are ignored without a redraw,
                // so the thumb stays at the last valid x.
                if (!this.dragging || !(x >= this.positions[0]) || !(x <= this.positions[this.rangeCount - 1])) {
                    return true;
                }
                this.thumbX = x;
                this.thumbY = y;
                break;
            case 3:
                // ACTION_CANCEL: snaps from the last dragged thumbX, since a cancel carries no
                // usable release point.
                if (this.dragging) {
                    this.dragging = false;
                    this.snapToNearest();
                }
                return true;
            default:
                // Returning true for every action keeps the following events of the gesture coming
                // to this view.
                return true;
        }

        this.invalidate();
        return true;
    }

    public final float getBarHeightPercent() {
        return this.barHeightPercent;
    }

    public final int getEmptyColor() {
        return this.emptyColor;
    }

    public final int getFilledColor() {
        return this.filledColor;
    }

    public final int getHeightWithPadding() {
        return this.getHeight() - this.getPaddingBottom() - this.getPaddingTop();
    }

    protected final float getMRadius() {
        return this.radius;
    }

    protected final Paint getPaint() {
        return this.paint;
    }

    public final int getRangeCount() {
        return this.rangeCount;
    }

    protected final Paint getRipplePaint() {
        return this.ripplePaint;
    }

    public final float getSliderRadiusPercent() {
        return this.sliderRadiusPercent;
    }

    protected final float getSlotRadius() {
        return this.slotRadius;
    }

    public final float getSlotRadiusPercent() {
        return this.slotRadiusPercent;
    }

    public final int getWidthWithPadding() {
        return this.getWidth() - this.getPaddingLeft() - this.getPaddingRight();
    }

    public final void setBarHeightPercent(float percent) {
        // Accepts (0, 1]; 0 throws, 1 makes the bar as thick as the view is tall.
        if ((double) percent <= 0.0D || (double) percent > 1.0D) {
            throw new IllegalArgumentException("Bar height percent must be in (0, 1]");
        }
        this.barHeightPercent = percent;
        this.updateDimensions(this.getHeight());
        this.invalidate();
    }

    public final void setEmptyColor(int color) {
        this.emptyColor = color;
        this.invalidate();
    }

    public final void setFilledColor(int color) {
        this.filledColor = color;
        this.invalidate();
    }

    public final void setInitialIndex(int index) {
        try {
            // An out-of-range index throws IllegalArgumentException, which the catch below does
            // not swallow; only IndexOutOfBoundsException is caught.
            if (index < 0 || index >= this.rangeCount) {
                throw new IllegalArgumentException("Attempted to set index=" + index + " out of range [0," + this.rangeCount + ']');
            }

            this.selectedIndex = index;
            // Uses positions already computed, so calling this before layout puts the thumb at the
            // padded left edge until calculatePositions runs.
            this.thumbX = this.positions[index];
            this.snapX = this.thumbX;
            this.invalidate();
        } catch (IndexOutOfBoundsException ignored) {
        }

    }

    protected final void setMRadius(float radius) {
        this.radius = radius;
    }

    public final void setOnSlideListener(final OnSlideListener listener) {
        this.slideListener = listener;
    }

    protected final void setPaint(Paint paint) {
        this.paint = paint;
    }

    public final void setRangeCount(int count) {
        if (count < 2) {
            // Fewer than two slots would leave no range to slide across.
            throw new IllegalArgumentException("rangeCount must be >= 2");
        } else {
            this.rangeCount = count;
            // Reallocated so the array length always matches rangeCount for every loop over the
            // slots.
            this.positions = new float[count];
            this.calculatePositions();
            this.invalidate();
        }
    }

    protected final void setRipplePaint(Paint paint) {
        this.ripplePaint = paint;
    }

    public final void setSliderRadiusPercent(float percent) {
        if ((double) percent <= 0.0D || (double) percent > 1.0D) {
            throw new IllegalArgumentException("Slider mRadius percent must be in (0, 1]");
        }
        this.sliderRadiusPercent = percent;
        this.updateDimensions(this.getHeight());
        this.invalidate();
    }

    protected final void setSlotRadius(float radius) {
        this.slotRadius = radius;
    }

    public final void setSlotRadiusPercent(float percent) {
        if ((double) percent <= 0.0D || (double) percent > 1.0D) {
            throw new IllegalArgumentException("Slot mRadius percent must be in (0, 1]");
        }
        this.slotRadiusPercent = percent;
        this.updateDimensions(this.getHeight());
        this.invalidate();
    }

    private final boolean isWithinSliderY(float y) {
        // Band of 4 * radius centered on the bar. Example: centerY 50, radius 25 accepts y from 0
        // to 100.
        return this.centerY - this.radius * (float) 2 <= y && y <= this.centerY + this.radius * (float) 2;
    }

    private final int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int width;
        // EXACTLY mode uses the given size as is.
        if (specMode == 1073741824) {
            width = specSize;
        } else {
            // Otherwise adds padding, twice the stroke and the thumb diameter to the spec size;
            // under AT_MOST this is capped back to the spec size, and under UNSPECIFIED it is not
            // capped.
            width = this.getPaddingLeft() + specSize + this.getPaddingRight() + strokeWidth * 2 + (int) (2 * this.radius);
            if (specMode == -2147483648) {
                width = Math.min(width, specSize);
            }
        }

        return width;
    }

    private final int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int height;
        if (specMode == 1073741824) {
            height = specSize;
        } else {
            int desiredHeight = this.layoutHeight;
            if (desiredHeight == -2) {
                // WRAP_CONTENT uses 50 dp. Example: at density 2 that is 100 px, plus 0 padding
                // and 2 * 5 stroke, gives 110 before the AT_MOST cap.
                desiredHeight = RangeSliderView.Companion.dpToPx(this.getContext(), defaultHeightDp);
            } else if (desiredHeight == -1) {
                // MATCH_PARENT falls back to whatever height was measured last.
                desiredHeight = this.getMeasuredHeight();
            }

            height = desiredHeight + this.getPaddingTop() + this.getPaddingBottom() + strokeWidth * 2;
            if (specMode == -2147483648) {
                height = Math.min(height, specSize);
            }
        }

        return height;
    }

    private final void updateDimensions(int height) {
        // Example with defaults and height 100: barHeight 10, radius 25, slotRadius 12.5.
        this.barHeight = (int) ((float) height * this.barHeightPercent);
        this.radius = (float) height * this.sliderRadiusPercent;
        this.slotRadius = (float) height * this.slotRadiusPercent;
    }

    private final void calculatePositions() {
        int width = this.getWidthWithPadding();
        int height = this.getHeightWithPadding();
        // Integer division spreads the slots over the padded width, each centered in its cell.
        // Example: width 500, rangeCount 5 gives cells of 100 and slots at 50, 150, 250, 350, 450
        // past the left padding.
        int snapPointsToIterate = width / this.rangeCount;
        this.centerY = (float) (this.getPaddingTop() + height / 2);
        // Resetting thumbY keeps the thumb on the bar's center after a resize.
        this.thumbY = this.centerY;
        int x = this.getPaddingLeft() + snapPointsToIterate / 2;
        int count = this.rangeCount;

        for (int index = 0; index < count; ++index) {
            this.positions[index] = (float) x;
            // Puts the thumb on the selected slot, so a resize or restore keeps the selection in
            // place.
            if (index == this.selectedIndex) {
                this.thumbX = (float) x;
                this.snapX = this.thumbX;
            }

            x += snapPointsToIterate;
        }

    }

    private final void drawSlots(Canvas canvas) {
        this.paint.setColor(this.emptyColor);
        int height = this.getHeightWithPadding();
        int y = this.getPaddingTop() + (height >> 1);
        int count = this.rangeCount;

        for (int index = 0; index < count; ++index) {
            canvas.drawCircle(this.positions[index], (float) y, this.slotRadius, this.paint);
        }

    }

    private final void drawBar(Canvas canvas, int startX, int endX, int color) {
        this.paint.setColor(color);
        int height = this.getHeightWithPadding();
        // Half thickness on each side of the vertical center; an odd barHeight loses one pixel to
        // the shift.
        int offset = this.barHeight >> 1;
        int y = this.getPaddingTop() + (height >> 1);
        canvas.drawRect((float) startX, (float) (y - offset), (float) endX, (float) (y + offset), this.paint);
    }

    private final void drawFilledSlots(Canvas canvas) {
        this.paint.setColor(this.filledColor);
        int height = this.getHeightWithPadding();
        int y = this.getPaddingTop() + (height >> 1);
        int count = this.rangeCount;

        for (int index = 0; index < count; ++index) {
            // Slots at or left of the thumb are drawn in the filled color over the empty ones
            // drawn by drawSlots.
            if (this.positions[index] <= this.thumbX) {
                canvas.drawCircle(this.positions[index], (float) y, this.slotRadius, this.paint);
            }
        }

    }

    private final void drawLabels(Canvas canvas) {
        this.paint.setTextSize(org.jetbrains.anko.DimensionsKt.sp(this.getContext(), 10));
        // These settings stay on the shared paint, so every later draw with it, bar and thumb
        // included, uses the 0.8 stroke width.
        this.paint.setStrokeWidth(0.8F);
        int height = this.getHeightWithPadding();
        int y = this.getPaddingTop() + (height >> 1);
        int count = this.rangeCount;

        for (int i = 0; i < count; ++i) {
            if (i == this.selectedIndex) {
                this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.black));
            } else {
                this.paint.setColor(ContextCompat.getColor(this.getContext(), R.color.gray_b2));
            }

            String label = (String) this.labels.get(i);
            // Subtracting half the text width centers each label under its slot.
            float textX = this.positions[i] - this.paint.measureText((String) this.labels.get(i)) / (float) 2;
            // Labels sit 18 dp plus one slot radius below the bar's center.
            canvas.drawText(label, textX, (float) y + org.jetbrains.anko.DimensionsKt.dip(this.getContext(), 18) + this.slotRadius, this.paint);
        }
    }

    private final void snapToNearest() {
        int count = this.rangeCount;
        int nearestIndex = 0;
        float minDistance = Float.MAX_VALUE;

        for (int index = 0; index < count; ++index) {
            float distance = Math.abs(this.thumbX - this.positions[index]);
            // Strict comparison keeps the lower index on a tie. Example: slots at 50 and 150 with
            // thumbX 100 both measure 50, so index 0 wins.
            if (distance < minDistance) {
                nearestIndex = index;
                minDistance = distance;
            }
        }

        if (nearestIndex != this.selectedIndex) {
            // The listener is called only when the index changes, and only if one is set.
            if (this.slideListener != null) {
                this.slideListener.onSlide(nearestIndex, (String) this.labels.get(nearestIndex));
            }
        }

        this.selectedIndex = nearestIndex;
        // Both thumbX and snapX land exactly on the chosen slot.
        this.snapX = this.thumbX = this.positions[nearestIndex];
        this.invalidate();
    }

    public static final class SavedState extends BaseSavedState {
        private int index;
        public static final Creator CREATOR = new Creator((DefaultConstructorMarker) null);

        public final int getIndex() {
            return this.index;
        }

        public final void setIndex(int index) {
            this.index = index;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            // Write order must match the Parcel constructor's read order: super state first, then
            // index.
            super.writeToParcel(out, flags);
            out.writeInt(this.index);
        }

        private SavedState(Parcel parcel) {
            super(parcel);
            this.index = parcel.readInt();
        }

        public SavedState(Parcelable superState) {
            super(superState);
        }

        public SavedState(Parcel parcel, DefaultConstructorMarker marker) {
            this(parcel);
        }

        public static final class Creator implements android.os.Parcelable.Creator<RangeSliderView.SavedState> {
            private Creator() {
            }

            @Override
            public RangeSliderView.SavedState createFromParcel(Parcel parcel) {
                // Called by the Parcelable machinery to rebuild the state during restore.
                return new RangeSliderView.SavedState(parcel, (DefaultConstructorMarker) null);
            }

            @Override
            public RangeSliderView.SavedState[] newArray(int size) {
                return new RangeSliderView.SavedState[size];
            }

            public Creator(DefaultConstructorMarker marker) {
                this();
            }
        }
    }

    public interface OnSlideListener {
        void onSlide(int index, String label);
    }

    static {
        // Default sizes and colors; the percentages are fractions of the view height.
        strokeWidth = 5;
        TimeUnit.MILLISECONDS.toMillis(700L);
        defaultFilledColor = Color.parseColor("#FFA500");
        defaultEmptyColor = Color.parseColor("#C3C3C3");
        defaultBarHeightPercent = 0.1F;
        defaultSlotRadiusPercent = 0.125F;
        defaultSliderRadiusPercent = 0.25F;
        defaultRangeCount = 5;
        defaultHeightDp = 50;
    }

    public static final class Companion {
        public final int dpToPx(Context context, float dp) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Truncates toward zero. Example: 50 dp at density 2.75 is 137.5, returned as 137.
            return (int) (dp * metrics.density);
        }

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
