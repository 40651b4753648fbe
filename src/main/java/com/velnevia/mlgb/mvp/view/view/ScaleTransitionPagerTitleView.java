/*
 * Pager tab title that scales its text between a minimum ratio and full size as the pager scrolls,
 * on top of its base class's color transition. The ratio minSize/textSize is computed once, on
 * first use, through a lazy MinScaleProvider. onEnter grows the scale from that ratio to 1 and
 * onLeave shrinks it from 1 back to the ratio as fraction runs from 0 to 1.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

import kotlin.Lazy;
import kotlin.LazyKt;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

@SuppressLint({"ViewConstructor"})
public final class ScaleTransitionPagerTitleView extends ColorTransitionPagerTitleView
{
  private final Lazy minScale;

  public ScaleTransitionPagerTitleView(Context context, float minSize, float textSize)
  {
    super(context);
    setTextSize(textSize);
    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    AssetManager assetManager = context.getAssets();
    Typeface typeface = Typeface.createFromAsset(assetManager, "fonts/NotoSans-SemiBold.ttf");
    setTypeface(typeface);
    this.minScale = LazyKt.lazy(new MinScaleProvider(minSize, textSize));
  }

  private final float getMinScale()
  {
    return ((Number)this.minScale.getValue()).floatValue();
  }

  @Override
  public void onEnter(int index, int totalCount, float fraction, boolean leftToRight)
  {
    super.onEnter(index, totalCount, fraction, leftToRight);
    float minScale = getMinScale();
    // Example: with minScale 0.75 and fraction 0.5, scale is 0.75 + 0.5 × 0.25 = 0.875.
    float scale = minScale + fraction * (1.0F - minScale);
    setScaleX(scale);
    setScaleY(scale);
  }

  @Override
  public void onLeave(int index, int totalCount, float fraction, boolean leftToRight)
  {
    super.onLeave(index, totalCount, fraction, leftToRight);
    // At fraction 1 this gives 1 + (0.75 − 1) = 0.75, the minimum.
    float delta = fraction * (getMinScale() - 1.0F);
    setScaleX(delta + 1.0F);
    setScaleY(delta + 1.0F);
  }
}
