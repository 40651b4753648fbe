/*
 * Shows one fixed protocol image from a remote URL in a zoomable PhotoView, loaded in
 * initListeners after the base setup.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;
import app.ui.view.ImageViewKt;

import java.util.HashMap;

public final class ElectricProtocolActivity extends BaseActivity {


    @Override
    public void initListeners() {
        super.initListeners();
        PhotoView image = (PhotoView) findCachedView(R.id.image);
        ImageViewKt.loadImage(image, "http://files.example/contract_supplement.jpeg",
                null, false, false, 14, null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_electric_protocol;
    }


    private HashMap viewCache;

    /**
     * Caches findViewById results per id in a lazily created map; an id that resolved to null is
     * searched again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        HashMap cache = this.viewCache;
        View view;
        if ((view = (View) cache.get(id)) == null) {
            view = findViewById(id);
            cache.put(id, view);
        }

        return view;
    }
}
