/*
 * Clips both its own drawing and its children's to a rounded rectangle covering the view, using a
 * corner radius read from layout attributes. getRoundRectPath builds the path once and caches it;
 * the pathInvalid flag is true while that cached path is current, and onMeasure sets it false
 * whenever the measured width or height changes, so the next draw rebuilds the path at the new
 * size.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.velnevia.mlgb.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class RoundRelativeLayout
  extends RelativeLayout
{
  private float cornerRadius;
  private final Path roundRectPath = new Path();
  private boolean pathInvalid;

  public RoundRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundRelativeLayout);
    // Index 0 is the first attribute of the RoundRelativeLayout styleable; a missing value leaves
    // the radius 0, giving square corners.
    this.cornerRadius = typedArray.getDimension(0, 0);
    typedArray.recycle();
  }

  public RoundRelativeLayout(Context context, AttributeSet attributeSet)
  {
    // Mask bit 4 makes the default-argument constructor pass 0 as the style attribute.
    this(context, attributeSet, 0, 4, null);
  }

  // Kotlin default-argument constructor: bit 4 of the mask selects the default style attribute
  public RoundRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker)
  {
    this(context, attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
  }

  public RoundRelativeLayout(Context context)
  {
    // No attributes are read here, so cornerRadius stays 0.
    super(context);
  }


  private final Path getRoundRectPath() {
    if (this.pathInvalid)
      return this.roundRectPath;
    this.roundRectPath.reset();
    int width = getWidth();
    int height = getHeight();
    RectF rect = new RectF(0.0F, 0.0F, width, height);
    Path path = this.roundRectPath;
    float radius = this.cornerRadius;
    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
    this.pathInvalid = true;
    return this.roundRectPath;
  }

  @Override
  protected void dispatchDraw(Canvas canvas)
  {
    // Clipping in dispatchDraw as well as in draw keeps children inside the rounded corners.
    canvas.clipPath(getRoundRectPath());
    super.dispatchDraw(canvas);
  }

  @Override
  public void draw(Canvas canvas)
  {
    canvas.clipPath(getRoundRectPath());
    super.draw(canvas);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
  {
    int oldWidth = this.getMeasuredWidth();
    int oldHeight = this.getMeasuredHeight();
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    int newWidth = this.getMeasuredWidth();
    int newHeight = this.getMeasuredHeight();
    if ((newWidth != oldWidth) || (newHeight != oldHeight))
      this.pathInvalid = false;
  }

}
