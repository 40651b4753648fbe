/*
 * Sets up the crash reporting and upgrade SDK. run turns on automatic upgrade checks, sets the
 * notification icon on Beta, and builds a UserStrategy whose upload flag depends on the current
 * process name, then passes that strategy to Bugly.init. getProcessName reads the name from
 * /proc/<pid>/cmdline and returns null on any failure.
 */
package com.velnevia.mlgb.base.startup;

import android.os.Process;
import android.text.TextUtils;

import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.crashreport.CrashReport;
import com.velnevia.mlgb.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import lib.startup.task.core.StartupTask;

/*
Bugly 初始化
 */
public final class BuglyInitTask extends StartupTask {
    @Override
    public boolean onlyInMainProcess() {
        return true;
    }

    @Override
    public void run() {
        Beta.autoCheckUpgrade = true;
        Beta.smallIconId = R.mipmap.ic_launcher;
        String packageName = mApplication.getPackageName();
        String processName = getProcessName(Process.myPid());
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(mApplication);
        // Uploads are on in the process named after the package, and also when the name could not
        // be read (null), so a failed lookup never turns reporting off.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        Bugly.setIsDevelopmentDevice(mApplication, false);
        Bugly.init(mApplication, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                // trim removes every character up to U+0020, which covers the NUL bytes that pad
                // and separate cmdline entries, since readLine stops only at a line break.
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
