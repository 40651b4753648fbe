/*
 * Sets the global ViewPump with a Calligraphy interceptor, so inflated text views default to
 * NotoSans-Regular from the fonts asset folder, and a font named through the fontPath attribute
 * can take its place.
 */
package com.velnevia.mlgb.base.startup;

import com.velnevia.mlgb.R;

import io.github.inflationx.calligraphy3.CalligraphyConfig;
import io.github.inflationx.calligraphy3.CalligraphyInterceptor;
import io.github.inflationx.viewpump.ViewPump;
import lib.startup.task.core.StartupTask;

/*
字体 初始化
 */
public final class FontInitTask extends StartupTask {
    @Override
    public void run() {
        ViewPump.Companion companion = ViewPump.Companion;
        ViewPump.Builder builder = companion.builder();
        builder.addInterceptor(
                new CalligraphyInterceptor(
                        new CalligraphyConfig.Builder()
                                .setDefaultFontPath("fonts/NotoSans-Regular.ttf")
                                .setFontAttrId(R.attr.fontPath)
                                .build())
        );
        // The builder has no effect until init installs what it built.
        companion.init(builder.build());
    }
}
