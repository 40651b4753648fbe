package com.velnevia.library.view.autoviewpager

import android.view.View
import androidx.viewpager.widget.ViewPager

/**
 * Moves each page away from the current one by spacing pixels, so neighbouring pages show a gap.
 */
class SpacingPageTransformer(private val spacing: Int) : ViewPager.PageTransformer {
    override fun transformPage(page: View, position: Float) {
        page.translationX = position * spacing
    }
}
