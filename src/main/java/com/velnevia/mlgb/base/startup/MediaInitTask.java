/*
 * Sets process-wide defaults before views use them: the nine-grid image loader,
 * SmartRefreshLayout's initializer and header creator, the Exo2-based player manager, and the
 * auto-play mode.
 */
package com.velnevia.mlgb.base.startup;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.shuyu.gsyvideoplayer.player.PlayerFactory;
import com.velnevia.library.utils.local.SharedPrefs;
import com.velnevia.mlgb.base.GlobalConfig;
import com.velnevia.mlgb.mvp.view.view.ninegrid.NineGridView;
import com.velnevia.mlgb.tools.GlideImageLoader;

import lib.startup.task.core.StartupTask;
import tv.danmaku.ijk.media.exo2.Exo2PlayerManager;

/*
视频播放器 初始化
 */
public final class MediaInitTask extends StartupTask {
    @Override
    public void run() {
        NineGridView.Companion.setImageLoader(new GlideImageLoader());


        SmartRefreshLayout.setDefaultRefreshInitializer(MlgbRefreshInitializer.INSTANCE);
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(MlgbRefreshHeaderCreator.INSTANCE);

        PlayerFactory.setPlayManager(Exo2PlayerManager.class);
        // Reads the int stored under sp_auto_play_rule, passing 1 as the fallback, and hands it to
        // GlobalConfig.
        GlobalConfig.setMode(SharedPrefs.INSTANCE.getInt2(mApplication, "sp_auto_play_rule", 1));
    }
}
