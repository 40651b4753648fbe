/*
 * Shows the area question screen with the toolbar installed as the support action bar. Its
 * navigation icon closes the screen, and the title is set on the collapsing layout from a string
 * resource. Views come through the same id-keyed cache used by the other screens.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.res.IdRes;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;

import java.util.HashMap;

public final class AreaQuestionActivity extends BaseActivity {
    private HashMap viewCache;
    
    @Override
    public int getLayoutId() {
        return R.layout.activity_area_question;
    }
    
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }
    
    @Override
    public void initListeners() {
        super.initListeners();
        this.setSupportActionBar((Toolbar) this.getCachedView(IdRes.toolbar));
        ((Toolbar) this.getCachedView(IdRes.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        });
        CollapsingToolbarLayout collapse_layout = (CollapsingToolbarLayout) this.getCachedView(IdRes.collapse_layout);
        // The title goes on the CollapsingToolbarLayout, which draws it itself as it expands and
        // collapses.
        collapse_layout.setTitle(this.getString(R.string.area_question_title));
    }
}
