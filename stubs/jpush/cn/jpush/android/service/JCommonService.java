/*
 * Stand-in for JPush's JCommonService (not served by Maven Central), not its code: the service the app
 * declares for the push connection. No push server is reached here, so it binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
