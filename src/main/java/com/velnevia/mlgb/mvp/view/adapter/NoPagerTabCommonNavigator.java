/*
 * Builds a MagicIndicator tab bar that runs without a ViewPager: tab clicks drive a
 * FragmentContainerHelper attached to the indicator directly. The anonymous CommonNavigatorAdapter
 * creates one TabTitleView per title and a yellow line indicator, whose width is fixed when
 * lineWidth is set and follows the title otherwise. A tab click selects the page in the helper,
 * notifies the optional OnTabClickListener, then records currentPage. TabTitleView snaps between
 * the normal and selected colors, and between plain and bold text, as the selection moves.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.velnevia.library.utils.DisplayUtils;
import com.velnevia.mlgb.R;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.jetbrains.anko.DimensionsKt;
import org.jetbrains.anko.Sdk27PropertiesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

@SuppressLint("ViewConstructor")
public final class NoPagerTabCommonNavigator
        extends CommonNavigator {

    /**
     * Updated only after the click listener has run, so a listener calling getCurrentPage still
     * sees the previous tab.
     */
    private int currentPage;
    private String[] titles;
    /**
     * Null means the indicator line wraps the title. The value is read each time getIndicator
     * runs.
     */
    private Integer lineWidth;

    public final int getCurrentPage() {
        return this.currentPage;
    }

    public final void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public final Integer getLineWidth() {
        return lineWidth;
    }


    public NoPagerTabCommonNavigator(Context context, String[] texts,
                                     final MagicIndicator indicator, final int textSize, Integer lineWidth,
                                     final NoPagerTabCommonNavigator.OnTabClickListener listener, final int normalColor, final int selectedColor, final boolean equalWidth) {
        super(context);

        this.titles = texts;
        this.lineWidth = lineWidth;
        final FragmentContainerHelper navigator = new FragmentContainerHelper();

        // Page selections passed to this helper are replayed on the indicator as page events,
        // standing in for a ViewPager.
        navigator.attachMagicIndicator(indicator);

        this.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // The tab count equals the number of titles, so titles must not be null.
                return NoPagerTabCommonNavigator.getTitles(NoPagerTabCommonNavigator.this).length;
            }

            @Override
            public IPagerIndicator getIndicator(final Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                indicator.setLineHeight(DimensionsKt.dip(context, 4));

                // LinePagerIndicator mode 2 (exact) uses lineWidth in pixels. Mode 1 (wrap
                // content) sizes the line to the title text.
                if (getLineWidth() != null) {
                    final Integer lineWidth = getLineWidth();

                    indicator.setLineWidth(lineWidth.intValue());
                    indicator.setMode(2);
                } else {
                    indicator.setMode(1);
                }

                indicator.setColors(ContextCompat.getColor(context, R.color.yellow));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(final Context context, int pos) {
                // normalColor and selectedColor are color resource ids. They are stored raw in
                // TabTitleView and resolved for the base class setters below.
                TabTitleView tv = new TabTitleView(context, normalColor, selectedColor);
                final int position = pos;
                tv.setTextSize(textSize);
                tv.setText(NoPagerTabCommonNavigator.getTitles(NoPagerTabCommonNavigator.this)[position]);
                tv.setNormalColor(ContextCompat.getColor(context, normalColor));
                tv.setSelectedColor(ContextCompat.getColor(context, selectedColor));
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View it) {
                        navigator.handlePageSelected(position);
                        if (listener != null) {
                            listener.onTabClick(position);
                        }

                        setCurrentPage(position);
                    }
                });
                // Without equalWidth, a tab is its text plus 15dp of padding on each side.
                if (!equalWidth) {
                    tv.setPadding(DimensionsKt.dip(context, 15), 0, DimensionsKt.dip(context, 15), 0);
                } else {
                    // each tab takes a third of the screen width
                    double screenW = DisplayUtils.INSTANCE.getScreenSize(context).x;
                    double textW = 3;
                    Double.isNaN(screenW);
                    Double.isNaN(textW);
                    // With equalWidth, each tab is the screen width divided by 3, cut to int,
                    // whatever the title count: 1080 px gives 360 px tabs.
                    tv.setWidth((int) (screenW / textW));
                }

                return tv;
            }
        });
        // Adjust mode lays the tabs out across the navigator's width instead of in a scrolling
        // row.
        this.setAdjustMode(true);
    }

    // Applies the default values for the parameters flagged in defaultsMask
    public NoPagerTabCommonNavigator(Context context, String[] texts, MagicIndicator indicator, int textSize,
                                     Integer lineWidth, OnTabClickListener listener, int normalColor, int selectedColor,
                                     boolean equalWidth, int defaultsMask, DefaultConstructorMarker marker) {
        // Example: mask 0x50 sets the 0x10 and 0x40 bits, so lineWidth becomes null and
        // normalColor becomes gray_b2, while selectedColor and equalWidth keep the passed values.
        this(context, texts, indicator, textSize, (defaultsMask & 0x10) != 0 ? null : lineWidth, listener,
                (defaultsMask & 0x40) != 0 ? R.color.gray_b2 : normalColor,
                (defaultsMask & 0x80) != 0 ? R.color.yellow : selectedColor,
                (defaultsMask & 0x100) != 0 ? false : equalWidth);
    }

    /**
     * Static accessor that the anonymous adapter uses to read titles at call time.
     */
    public static final String[] getTitles(NoPagerTabCommonNavigator navigator) {
        return navigator.titles;
    }


    /**
     * Takes effect only when getIndicator next builds an indicator.
     */
    public final void setLineWidth(final Integer lineWidth) {
        this.lineWidth = lineWidth;
    }

    /**
     * Called with the tapped tab's zero-based index, after the helper has been told of the
     * selection.
     */
    public interface OnTabClickListener {
        void onTabClick(int position);
    }


    /**
     * Title view whose color and weight switch at once: after the base class blends colors on
     * enter and leave, the full selected or normal color is set over the blend.
     */
    public final class TabTitleView extends ColorTransitionPagerTitleView {

        private final int normalColor;
        private final int selectedColor;


        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);

            Sdk27PropertiesKt.setTextColor(this, ContextCompat.getColor(this.getContext(), this.normalColor));

            this.setTypeface(Typeface.DEFAULT);
        }

        /**
         * Left empty so that selection callbacks change nothing, and all styling comes from
         * onEnter and onLeave.
         */
        @Override
        public void onDeselected(int index, int totalCount) {
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);

            Sdk27PropertiesKt.setTextColor(this, ContextCompat.getColor(this.getContext(), this.selectedColor));

            this.setTypeface(Typeface.DEFAULT_BOLD);
        }

        @Override
        public void onSelected(int index, int totalCount) {
        }

        public TabTitleView(Context context, int normalColor, int selectedColor) {
            super(context);

            this.normalColor = normalColor;
            this.selectedColor = selectedColor;
        }

        /**
         * Returns the color resource id, not a resolved color.
         */
        public final int getNormal() {
            return normalColor;
        }

        public final int getSelected() {
            return selectedColor;
        }
    }

}
