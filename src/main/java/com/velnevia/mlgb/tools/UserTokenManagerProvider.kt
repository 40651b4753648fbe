/*
 * Supplies the app's user token manager by looking it up from the application component each time
 * it is invoked.
 */
package com.velnevia.mlgb.tools

import com.velnevia.mlgb.base.MlgbApplication

object UserTokenManagerProvider : Function0<MlgbUserTokenManager> {
    override fun invoke(): MlgbUserTokenManager {
        return MlgbApplication.getAppComponent().userTokenManager()
    }
}
