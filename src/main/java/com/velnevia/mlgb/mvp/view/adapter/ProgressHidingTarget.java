/*
 * Glide target for a pager page: it draws the loaded drawable into the page's image view and then
 * hides the spinner found in the page's own view.
 */
package com.velnevia.mlgb.mvp.view.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

import app.res.IdRes;

/**
 * Image target that hides the item's progress indicator once the image is loaded.
 */
public final class ProgressHidingTarget extends DrawableImageViewTarget {
    /**
     * The whole page, kept so the spinner beside the image can be looked up.
     */
    final View itemView;

    ProgressHidingTarget(View itemView, ImageView view) {
        super(view);
        this.itemView = itemView;
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
        // The parent shows the image first, and only then is the spinner hidden.
        super.onResourceReady(resource, transition);
        ((AppCompatImageView) itemView.findViewById(IdRes.progress)).setVisibility(View.GONE);
    }

}
