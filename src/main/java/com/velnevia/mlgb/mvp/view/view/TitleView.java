/*
 * Builds an app title bar in one of two modes, chosen once in the constructor from the collapsed
 * styled attribute. In collapsed mode it inflates a toolbar layout, wires the navigation button to
 * the activity's back handling and puts the title on the collapsing layout. Otherwise it creates
 * three views in code: a back image on the start edge, a centered title and a right-hand text on
 * the end edge. Styled attributes are read into fields first, and the init methods then copy those
 * fields into the new views. Default colors and the default back image come from lazily loaded
 * resources.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.velnevia.mlgb.R;

import app.res.IdRes;
import app.helpers.KeyboardUtilsKt;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk27PropertiesKt;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import java.util.HashMap;

public final class TitleView extends RelativeLayout {
    /**
     * Kept even when no title view exists, so the value stored during attribute parsing can be
     * applied later by initTitleView.
     */
    private String titleText;
    private String rightText;

    private int titleColor;
    private int rightTextColor;

    /**
     * Both sizes are in pixels as returned by TypedArray.getDimension, which is why the init
     * methods apply them with COMPLEX_UNIT_PX.
     */
    private float titleSize;
    private float rightTextSize;

    private Drawable backDrawable;

    //私有
    private TextView titleTextView;
    /**
     * Like titleTextView and backView, this stays null in collapsed mode, because only the
     * non-collapsed path creates these views.
     */
    private TextView rightTextView;

    private ImageView backView;

    /**
     * Holds the results of findCachedView, keyed by view id; it is created on first use.
     */
    private HashMap<Integer, View> viewCache;

    /**
     * Each lazy resolves its resource on the first getValue call. The color defaults are resolved
     * during construction, either as getColor's eagerly evaluated default or applied directly.
     * The back image is loaded only when no drawable was supplied.
     */
    private final Lazy defaultTitleColorLazy;
    private final Lazy defaultRightColorLazy;
    private final Lazy defaultBackDrawableLazy;

    private boolean collapsed;

    static {
        new Companion();
    }

    public TitleView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, -1);
    }

    public TitleView(Context context) {
        this(context, null, -1);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        defaultTitleColorLazy = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                return ContextCompat.getColor(context, R.color.black);
            }
        });
        defaultRightColorLazy = LazyKt.lazy(new Function0<Integer>() {
            @Override
            public Integer invoke() {
                return ContextCompat.getColor(context, R.color.gray_94);
            }
        });

        defaultBackDrawableLazy = LazyKt.lazy(new Function0<Drawable>() {
            @Override
            public Drawable invoke() {
                return ContextCompat.getDrawable(context, R.drawable.nav_back);
            }
        });

        // Without attributes nothing is read: collapsed stays false, sizes and colors take their
        // defaults, and the back image later falls back to the default.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TitleView);
            // The finally block recycles the array even if a read throws, since TypedArray
            // instances are pooled and must be returned.
            try {
                this.collapsed = typedArray.getBoolean(6, false);
                // The text views do not exist yet, so these setters only store the strings for the
                // init methods to use.
                this.setTitleText(typedArray.getString(4));
                this.setRightText(typedArray.getString(1));
                this.titleSize = typedArray.getDimension(8, DimensionsKt.dip(getContext(), 17.0F));
                this.rightTextSize = typedArray.getDimension(3, DimensionsKt.dip(getContext(), 15.0F));
                this.titleColor = typedArray.getColor(7, this.getDefaultTitleColor());
                this.rightTextColor = typedArray.getColor(2, this.getDefaultRightColor());
                this.backDrawable = typedArray.getDrawable(0);
            } finally {
                typedArray.recycle();
            }
        } else {
            this.titleSize = DimensionsKt.dip(getContext(), 17.0F);
            this.rightTextSize = DimensionsKt.dip(getContext(), 15.0F);
            this.titleColor = this.getDefaultTitleColor();
            this.rightTextColor = this.getDefaultRightColor();
        }

        // The mode is fixed here. Calling setCollapsed afterwards changes only the stored flag and
        // does not rebuild the bar.
        if (collapsed) {
            // attachToRoot is true, so the inflated views become children of this layout and the
            // findCachedView lookups below can find them.
            LayoutInflater.from(context).inflate(R.layout.layout_top_bar_collapsed, this, true);
            ((Toolbar) this.findCachedView(IdRes.toolbar)).setNavigationOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    // The navigation button calls onBackPressed, while the back image in the other
                    // mode calls finish, so the activity's own back handling runs only in
                    // collapsed mode.
                    Activity act = KeyboardUtilsKt.findActivity(context);
                    if (act != null) {
                        act.onBackPressed();
                    }
                }
            });

            CollapsingToolbarLayout collapseLayout = (CollapsingToolbarLayout) findCachedView(IdRes.collapse_layout);
            // Only the text known at construction reaches the collapsing layout; later
            // setTitleText calls cannot update it because titleTextView is null in this mode.
            collapseLayout.setTitle(this.titleText);
        } else {
            this.initBackView();
            this.initTitleView();
            this.initRightView();
        }

    }

    /**
     * Creates the back image, aligned to the start edge and centered vertically. Its default click
     * finishes the hosting activity if one is found; setBackClickListener replaces that handler.
     */
    private final void initBackView() {
        ImageView it = new ImageView(this.getContext());
        this.backView = it;
        if (it != null) {
            it.setPadding(DimensionsKt.dip(getContext(), 20),
                    DimensionsKt.dip(getContext(), 10),
                    DimensionsKt.dip(getContext(), 10),
                    DimensionsKt.dip(getContext(), 10));

            if (Build.VERSION.SDK_INT > 21) {
                Sdk27PropertiesKt.setBackgroundResource(it, R.drawable.ripper_back);
            }

            // The default is written into backDrawable, so getBackDrawable returns it from then
            // on.
            if (this.backDrawable == null) {
                this.backDrawable = this.getDefaultBackDrawable();
            }

            it.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Activity act = KeyboardUtilsKt.findActivity(TitleView.this.getContext());
                    if (act != null) {
                        act.finish();
                    }
                }
            });

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_START);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            it.setLayoutParams(params);
            it.setImageDrawable(backDrawable);
            addView(it);
        }
    }

    /**
     * Creates the end-aligned, vertically centered text from the stored text, color and pixel
     * size. The view is added even when rightText is null, and then shows nothing.
     */
    private final void initRightView() {
        TextView it = new TextView(this.getContext());
        this.rightTextView = it;
        if (it != null) {
            it.setPadding(DimensionsKt.dip(getContext(), 10),
                    DimensionsKt.dip(getContext(), 10),
                    DimensionsKt.dip(getContext(), 20),
                    DimensionsKt.dip(getContext(), 11));
            it.setText(rightText);
            Sdk27PropertiesKt.setTextColor(it, rightTextColor);
            it.setGravity(Gravity.CENTER);
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.ALIGN_PARENT_END);
            params.addRule(RelativeLayout.CENTER_VERTICAL);
            it.setLayoutParams(params);
            addView(it);
        }

    }

    /**
     * The title is placed only by CENTER_IN_PARENT, with no rule relative to the back or right
     * view.
     */
    private final void initTitleView() {
        TextView it = new TextView(this.getContext());
        this.titleTextView = it;
        if (it != null) {
            it.setText(titleText);

            // The font is loaded from assets on every construction, and createFromAsset throws if
            // the asset is missing.
            it.setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/NotoSans-Medium.ttf"));
            Sdk27PropertiesKt.setTextColor(it, titleColor);
            it.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);

            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            it.setLayoutParams(params);
            addView(it);
        }

    }

    private Drawable getDefaultBackDrawable() {
        return (Drawable) this.defaultBackDrawableLazy.getValue();
    }

    private int getDefaultRightColor() {
        return ((Number) this.defaultRightColorLazy.getValue()).intValue();
    }

    private int getDefaultTitleColor() {
        return ((Number) this.defaultTitleColorLazy.getValue()).intValue();
    }

    /**
     * Each id is looked up once with findViewById and the result is remembered. A miss is stored
     * as null, so it is searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        View view = this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    public final Drawable getBackDrawable() {
        return this.backDrawable;
    }

    public final boolean getCollapsed() {
        return this.collapsed;
    }

    public final String getRightText() {
        return this.rightText;
    }

    public final int getRightTextColor() {
        return this.rightTextColor;
    }

    public final float getRightTextSize() {
        return this.rightTextSize;
    }

    public final int getTitleColor() {
        return this.titleColor;
    }

    public final float getTitleSize() {
        return this.titleSize;
    }

    public final String getTitleText() {
        return this.titleText;
    }

    /**
     * Replaces the back image's default finish handler. In collapsed mode backView is null, so
     * this does nothing.
     */
    public final void setBackClickListener(final Function0<Unit> action) {
        if (this.backView != null) {
            ImageView backView = this.backView;
            backView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    action.invoke();
                }
            });
        }

    }

    /**
     * Only stores the drawable; the back image already on screen keeps its old one. The color and
     * size setters below likewise change only their fields.
     */
    public final void setBackDrawable(Drawable drawable) {
        this.backDrawable = drawable;
    }

    public final void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    /**
     * In collapsed mode rightTextView is null, so no listener is attached.
     */
    public final void setRightClickListener(final Function0<Unit> action) {
        if (this.rightTextView != null) {
            TextView rightTextView = this.rightTextView;
            rightTextView.setOnClickListener(new OnClickListener() {
                @Override
                public final void onClick(View it) {
                    action.invoke();
                }
            });
        }

    }

    /**
     * Updates the view immediately once it exists. When called from the constructor, it runs
     * before the view is created and only stores the value.
     */
    public final void setRightText(String value) {
        this.rightText = value;
        if (this.rightTextView != null) {
            this.rightTextView.setText(value);
        }
    }

    public final void setRightTextColor(int color) {
        this.rightTextColor = color;
    }

    public final void setRightTextSize(float size) {
        this.rightTextSize = size;
    }

    public final void setTitleColor(int color) {
        this.titleColor = color;
    }

    public final void setTitleSize(float size) {
        this.titleSize = size;
    }

    public final void setTitleText(String value) {
        this.titleText = value;
        if (this.titleTextView != null) {
            this.titleTextView.setText(value);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
