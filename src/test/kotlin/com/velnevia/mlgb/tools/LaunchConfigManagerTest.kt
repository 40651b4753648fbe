/*
 * Two Robolectric tests of how the launch config manager picks its config. The first edits the
 * backend's stored launch_config record, waits until the copy cached under LAUNCH_CONFIG carries
 * the new issue_url, and then reads it from the manager. The second reads the manager while
 * nothing is cached yet.
 */
package com.velnevia.mlgb.tools

import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.LaunchConfigBean
import com.velnevia.mlgb.testing.Backend
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The launch config comes from the server, is cached as LAUNCH_CONFIG, and the bundled asset stands in until then. */
@RunWith(RobolectricTestRunner::class)
class LaunchConfigManagerTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Test
    fun fetchesTheServersConfigAndCachesIt() {
        // The seeded value is kept so the finally block can put it back, and later tests see the
        // record unchanged.
        val record = Backend.pointApp().store.first("launch_config")
        val seeded = record.get("issue_url")
        record.addProperty("issue_url", "http://issues.example/form")
        try {
            // The record is changed before the manager is taken from the component, so any fetch
            // it makes sees the new issue_url.
            val manager = MlgbApplication.appComponent.launchConfigManager()
            // The manager's bean is checked only after the cached copy shows the new value, so the
            // assertion does not race the fetch.
            Backend.idleUntil { SharedPrefs.getObject(app, LaunchConfigManager.LAUNCH_CONFIG, LaunchConfigBean::class.java)?.issue_url == "http://issues.example/form" }
            assertEquals("http://issues.example/form", manager.launchConfigBean.issue_url)
        } finally {
            record.add("issue_url", seeded)
        }
    }

    @Test
    fun withNothingCachedTheBundledConfigAnswers() {
        val manager = MlgbApplication.appComponent.launchConfigManager()
        // Robolectric gives each test fresh shared preferences, so the cache is empty at this
        // point.
        assertNull(SharedPrefs.getObject(app, LaunchConfigManager.LAUNCH_CONFIG, LaunchConfigBean::class.java))
        // These two city ids are the ones in the bundled config.
        assertEquals(listOf(278, 279), manager.launchConfigBean.cities.map { it.id })
    }
}
