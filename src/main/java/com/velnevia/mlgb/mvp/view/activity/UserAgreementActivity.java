/*
 * Shows the bundled agreement text in a TextView and closes when back is tapped. During
 * initAutoDispose the whole asset is read as UTF-8, and a read failure is rethrown unchecked
 * through sneakyThrow.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.res.AssetManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;

import app.res.IdRes;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public final class UserAgreementActivity extends BaseActivity {
    private HashMap<Integer, View> viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    // Caches view lookups by id.
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public void initAutoDispose() {
        super.initAutoDispose();
        AssetManager assets = getAssets();
        String text;
        // The asset is read in full on the calling thread, and try-with-resources closes the
        // reader and the asset stream whether the read succeeds or fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("agreement.txt"), "utf-8"))) {
            text = kotlin.io.TextStreamsKt.readText(reader);
        } catch (IOException e) {
            // sneakyThrow never returns normally. The throw statement lets the compiler treat text
            // as assigned, and the original IOException propagates without a wrapper.
            throw UserAgreementActivity.<RuntimeException>sneakyThrow(e);
        }
        TextView agreementView = (TextView) findCachedViewById(IdRes.tv_agreement);
        agreementView.setText(text);
        ((AppCompatImageView) findCachedViewById(IdRes.iv_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                UserAgreementActivity.this.finish();
            }
        });
    }

    // Rethrows the exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the type parameter is erased, so no check happens at run time and any
        // Throwable is thrown without appearing in a throws clause.
        throw (T) thrown;
    }
}
