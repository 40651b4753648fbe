/*
 * Shows the app's about screen: a back button that closes it, the version name read through
 * AppUtils, and a feedback row that opens this package's listing in an app market. When no market
 * can take the request, a short toast appears instead. Views are looked up through getCachedView,
 * which keeps each found view in a map keyed by its id.
 */
package com.velnevia.mlgb.mvp.view.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.IdRes;
import com.velnevia.library.utils.app.AppUtils;
import com.velnevia.mlgb.R;
import com.velnevia.mlgb.base.BaseActivity;

import java.util.HashMap;

/**
 * 关于我们
 */
public final class AboutActivity extends BaseActivity {
    private HashMap viewCache;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }
    
    private final void init2() {
    }

    /**
     * Creates the map on first use, then returns the stored view or falls back to findViewById. A
     * lookup that finds nothing stores null, so the next call for that id searches again.
     */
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
        
        ((AppCompatImageView) this.getCachedView(IdRes.iv_back)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                finish();
            }
        }));
        TextView tv_version = (TextView) this.getCachedView(IdRes.tv_version);
        tv_version.setText(AppUtils.INSTANCE.getVersionName(AboutActivity.this));
        ((ConstraintLayout) this.getCachedView(IdRes.cl_feedback)).setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                try {
                    // open this app's page in the installed app market
                    Uri uri = Uri.parse("market://details?id=" + AboutActivity.this.getPackageName());
                    // The action string is ACTION_VIEW. If no activity can handle the market URI,
                    // startActivity throws and the catch below shows the toast.
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(AboutActivity.this, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        }));
        this.init2();
    }
}
