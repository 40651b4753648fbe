/*
 * Navigator subclass whose only constructor is protected and passes the base class a null context.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.annotation.SuppressLint;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

@SuppressLint({"ViewConstructor"})
public final class TextNavigator
  extends CommonNavigator
{
  protected TextNavigator()
  {
    super(null);
  }
}
