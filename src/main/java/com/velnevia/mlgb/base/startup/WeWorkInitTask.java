/*
 * Creates the WeWork API object from the static application reference, stores it in the iwwapi
 * field of the object SocialApi.get returns, and registers the app's scheme with it.
 */
package com.velnevia.mlgb.base.startup;

import com.tencent.wework.api.IWWAPI;
import com.tencent.wework.api.WWAPIFactory;
import com.velnevia.mlgb.base.MlgbApplication;
import com.velnevia.mlgb.tools.socailextention.SocialApi;

import lib.startup.task.core.StartupTask;

public class WeWorkInitTask extends StartupTask {
    @Override
    public void run() {
        IWWAPI iwwapi = WWAPIFactory.createWWAPI(MlgbApplication.sApplication);
        SocialApi.get(MlgbApplication.sApplication).iwwapi = iwwapi;
        iwwapi.registerApp("YOUR_WEWORK_SCHEMA");
    }
}
