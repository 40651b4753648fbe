/*
 * Computes on demand the ratio of a minimum text size to the full text size, used as a lazy scale
 * factor.
 */
package com.velnevia.mlgb.mvp.view.view;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MinScaleProvider
  extends Lambda<Float>
  implements Function0<Float>
{
  final float minSize;
  final float textSize;

  MinScaleProvider(float minSize, float textSize)
  {
    super(0);
    this.minSize = minSize;
    this.textSize = textSize;
  }

  @Override
  public final Float invoke()
  {
    // Example: minSize 12 and textSize 16 give 0.75.
    return minSize / textSize;
  }
}
