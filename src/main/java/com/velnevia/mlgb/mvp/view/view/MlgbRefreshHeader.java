/*
 * Builds a MaterialHeader tinted with the app's yellow colour. The shorter constructors chain to
 * the three-argument one, so the colour scheme is always set after the parent constructor runs.
 */
package com.velnevia.mlgb.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.velnevia.mlgb.R;

public final class MlgbRefreshHeader extends MaterialHeader {

    public MlgbRefreshHeader(Context context) {
        this(context, null);
    }

    public MlgbRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MlgbRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColorSchemeColors(ContextCompat.getColor(context, R.color.yellow));
    }

}
