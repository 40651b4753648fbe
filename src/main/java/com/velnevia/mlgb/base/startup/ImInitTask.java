/*
 * Sets up the IM SDK with the app id read from the launch configuration through the application
 * component, with log printing on. It logs the SDK version. It then builds a user configuration
 * that chooses which group and member fields and custom tags the SDK fetches, and finally enables
 * offline push.
 */
package com.velnevia.mlgb.base.startup;

import android.util.Log;

import com.tencent.imsdk.TIMGroupSettings;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMOfflinePushSettings;
import com.tencent.imsdk.TIMSdkConfig;
import com.tencent.imsdk.TIMUserConfig;
import com.tencent.imsdk.ext.message.TIMUserConfigMsgExt;
import com.velnevia.mlgb.base.MlgbApplication;

import kotlin.collections.CollectionsKt;
import lib.startup.task.core.StartupTask;

/*
IM SDK 初始化
 */
public final class ImInitTask extends StartupTask {
    @Override
    public void run() {
        TIMManager timManager = TIMManager.getInstance();
        TIMSdkConfig sdkConfig = new TIMSdkConfig(MlgbApplication.Companion.getAppComponent().launchConfigManager().getLaunchConfigBean().getAvc_sdk_app_id())
                .enableLogPrint(true)
                .setLogLevel(6);
        timManager.init(mApplication, sdkConfig);

        //获取IM版本号
        String version = timManager.getVersion();
        Log.d("IMversion", version);

        TIMGroupSettings groupSettings = new TIMGroupSettings();
        TIMGroupSettings.Options groupInfoOptions = new TIMGroupSettings.Options();
        // The flag bits are OR-ed together and interpreted by the SDK, so 1|4|4096|16384 gives
        // 20485 for group info.
        long groupInfoFlags = 0;
        groupInfoFlags |= 1;
        groupInfoFlags |= 4;
        groupInfoFlags |= 4096;
        groupInfoFlags |= 16384;
        groupInfoOptions.setFlags(groupInfoFlags);
        groupInfoOptions.addCustomTag("Rooms");
        groupInfoOptions.addCustomTag("Type");
        groupInfoOptions.addCustomTag("ExpiredTime");
        groupInfoOptions.addCustomTag("Role");
        groupSettings.setGroupInfoOptions(groupInfoOptions);
        TIMGroupSettings.Options memberInfoOptions = new TIMGroupSettings.Options();
        long memberInfoFlags = 0;
        // Member info flags combine the same way, so 8|32 gives 40.
        memberInfoFlags |= 8;
        memberInfoFlags |= 32;
        memberInfoOptions.setFlags(memberInfoFlags);
        memberInfoOptions.setCustomTags(CollectionsKt.mutableListOf(new String[]{"RoomId", "State", "Visible"}));
        groupSettings.setMemberInfoOptions(memberInfoOptions);
        // enableAutoReport(false) is set on the message extension wrapper. That wrapper, not the
        // plain TIMUserConfig, receives the group settings and is passed to setUserConfig.
        TIMUserConfig config = new TIMUserConfigMsgExt(new TIMUserConfig()).enableAutoReport(
                false);
        config.setGroupSettings(groupSettings);
        timManager.setUserConfig(config);

        TIMOfflinePushSettings settings = new TIMOfflinePushSettings( );
        settings.setEnabled(true);
        timManager.setOfflinePushSettings(settings);
    }
}
