/*
 * Chooses which of the app's launcher entry components is enabled, so the home screen shows a
 * different icon. icons holds the candidate entries, each named by a class name in path.
 * switchIcon enables one path, disables all the others, then kills home-app background processes.
 * getIconsMarkingCurrent flags the entry matching the first launcher activity found for a fixed
 * package.
 */
package com.velnevia.library.utils

import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager

/**
 * Description: app图标管理类
 */
class LauncherIconManager(private val context: Context, private val icons: List<IconData>) {
    private val packageManager: PackageManager by lazy { context.packageManager }

    private fun disableComponent(component: ComponentName) {
        packageManager.setComponentEnabledSetting(
            component,
            PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
            PackageManager.DONT_KILL_APP
        )
    }

    // 获取包名下启动的类名
    private fun getLauncherActivityName(): String? {
        var componentName: String? = null
        val intent =
            Intent(Intent.ACTION_MAIN, null).apply {
                addCategory(Intent.CATEGORY_LAUNCHER)
                setPackage("com.velnevia.mlgb")
            }
        // With flags 0, disabled components are not matched, so after switchIcon the first result
        // is the enabled entry. Null is returned when nothing matches.
        val resolveInfo =
            context.packageManager.queryIntentActivities(intent, 0).firstOrNull()
        if (resolveInfo != null) componentName = resolveInfo.activityInfo.name
        return componentName
    }

    // 结束桌面启动器的后台进程，以刷新图标
    private fun killLauncherProcesses() {
        val am = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        val intent = Intent(Intent.ACTION_MAIN).apply {
            addCategory(Intent.CATEGORY_HOME)
            addCategory(Intent.CATEGORY_DEFAULT)
        }
        val resolveInfoList = packageManager.queryIntentActivities(intent, 0)
        // Every activity answering the HOME intent has its package's background processes killed,
        // not only the default home app.
        for (ri in resolveInfoList) {
            val activityInfo = ri.activityInfo
            activityInfo?.let {
                am.killBackgroundProcesses(it.packageName)
            }
        }
    }

    fun getIconsMarkingCurrent(): List<IconData> {
        return icons.map {
            // The launcher query runs once per icon. isActivate is set on the existing
            // objects, true only for the match and false for all others.
            it.isActivate = it.path == getLauncherActivityName()
            it
        }
    }

    fun switchIcon(path: String) {
        // path is used as a class name inside this app's package, so it must name a declared
        // component.
        val tarComponentName = ComponentName(context, path)
        val pm = packageManager
        pm.setComponentEnabledSetting(
            tarComponentName,
            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
            PackageManager.DONT_KILL_APP
        )
        // The target is enabled before the rest are disabled, so the listed entries are never all
        // disabled at once.
        icons.filter { it.path != path }
            .map { ComponentName(context, it.path) }
            .forEach { disableComponent(it) }
        killLauncherProcesses()
    }
}
