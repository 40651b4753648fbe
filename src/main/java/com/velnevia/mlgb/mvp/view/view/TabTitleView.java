/*
 * Tab title whose text turns black_47 and bold while its tab is entered, and black and regular
 * while it is left.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.graphics.Typeface;

import com.velnevia.mlgb.R;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public final class TabTitleView extends ColorTransitionPagerTitleView
{
  public TabTitleView(Context context)
  {
    super(context);
  }

  /**
   * Empty, like onSelected, so selection callbacks leave the look to onEnter and onLeave alone.
   */
  @Override
  public void onDeselected(int index, int totalCount)
  {
  }

  @Override
  public void onEnter(int index, int totalCount, float fraction, boolean leftToRight)
  {
    super.onEnter(index, totalCount, fraction, leftToRight);
    // Replaces the color the base class just interpolated, so the color switches at once instead
    // of fading, and any normal or selected color set on this view is overridden.
    org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(this, this.getResources().getColor(R.color.black_47));
    this.setTypeface(Typeface.DEFAULT_BOLD);
  }

  @Override
  public void onSelected(int index, int totalCount)
  {
  }

  @Override
  public void onLeave(int index, int totalCount, float fraction, boolean leftToRight)
  {
    super.onLeave(index, totalCount, fraction, leftToRight);
    org.jetbrains.anko.Sdk27PropertiesKt.setTextColor(this, this.getResources().getColor(R.color.black));
    this.setTypeface(Typeface.DEFAULT);
  }
}
