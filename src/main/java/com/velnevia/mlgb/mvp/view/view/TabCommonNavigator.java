/*
 * Builds a tab strip for a ViewPager from a list of titles. An anonymous adapter creates one
 * TabTitleView per title, sized in sp and colored from resource ids, plus a yellow line indicator
 * 4 dip tall. Tapping a title moves the pager to that title's index. The indicator uses a fixed
 * width when lineWidth is non-null and another mode otherwise, and adjustMode is passed straight
 * to the base navigator.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.velnevia.mlgb.R;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

@SuppressLint({"ViewConstructor"})
public final class TabCommonNavigator extends CommonNavigator
{
  // Read through getLineWidth each time getIndicator builds an indicator, so setLineWidth only
  // affects indicators built afterwards.
  private Integer lineWidth;

  private List<String> titles;

  private ViewPager viewPager;

  public TabCommonNavigator(Context context, List<String> titles, ViewPager viewPager, boolean adjustMode, final int textSize, Integer lineWidth, int normalColor, final int selectedColor)
  {
    super(context);

    this.titles = titles;
    this.viewPager = viewPager;
    this.lineWidth = lineWidth;
    net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter adapter = new net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter()
    {
      @Override
      public int getCount()
      {
        // The titles list passed to the constructor sets the tab count, so it must be non-null.
        return titles.size();
      }

      @Override
      public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context)
      {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setLineHeight(org.jetbrains.anko.DimensionsKt.dip(context, 4));
        if (getLineWidth() != null) {
          Integer lineWidth = getLineWidth();

          linePagerIndicator.setLineWidth(lineWidth.intValue());
          // fixed line width
          linePagerIndicator.setMode(2);
        }
        else {
          linePagerIndicator.setMode(1);
        }
        linePagerIndicator.setColors(ContextCompat.getColor(context, R.color.yellow));
        return linePagerIndicator;
      }

      @Override
      public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index)
      {
        TabTitleView localSimplePagerTitleView = new TabTitleView(context);
        // textSize is taken in scaled pixels.
        localSimplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        localSimplePagerTitleView.setText(titles.get(index));
        // normalColor and selectedColor are color resource ids resolved here, not ARGB values.
        localSimplePagerTitleView.setNormalColor(ContextCompat.getColor(context, normalColor));
        localSimplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, selectedColor));
        localSimplePagerTitleView.setOnClickListener(new OnClickListener()
        {
          @Override
          public final void onClick(View view)
          {
            // index is this title's captured position, so a tap moves the pager to the matching
            // page.
            viewPager.setCurrentItem(index);
          }
        });

        return localSimplePagerTitleView;
      }
    };

    setAdapter(adapter);
    setAdjustMode(adjustMode);
  }

  // Kotlin default-argument constructor: the mask bits select defaults for lineWidth and the colors
  public TabCommonNavigator(Context context, List list, ViewPager viewPager, boolean adjustMode, int textSize, Integer lineWidth, int normalColor, int selectedColor, int mask, DefaultConstructorMarker defaultConstructorMarker)
  {
    // Mask bit 32 sets lineWidth to null, bit 64 uses R.color.black for normal text and bit 128
    // uses R.color.black_47 for selected text; for example, mask 96 keeps only the given
    // selectedColor.
    this(context, list, viewPager, adjustMode, textSize, (mask & 32) != 0 ? null : lineWidth, (mask & 64) != 0 ? R.color.black : normalColor, (mask & 128) != 0 ? R.color.black_47 : selectedColor);

  }

  public final Integer getLineWidth()
  {
    return this.lineWidth;
  }

  public final void setLineWidth(Integer value)
  {
    this.lineWidth = value;
  }

}
