/*
 * Two checks on behaviour set up at app start under Robolectric: an exception thrown on a plain
 * worker thread must be logged under the AndroidRuntime tag while the test keeps running, and an
 * event built with LogDataInfoBuilder must arrive in the netflow_trace table of the server from
 * Backend.pointApp, with its type, the OS and the app's device id filled in.
 */
package com.velnevia.mlgb.base.startup

import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.tools.trafficlog.LogDataInfoBuilder
import com.velnevia.mlgb.tools.trafficlog.TrafficLogUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

/** The crash guard the app installs at start keeps the process alive; traffic events reach client/netflow_trace. */
@RunWith(RobolectricTestRunner::class)
class CrashGuardAndTrafficLogTest {
    @Test
    fun aBackgroundCrashIsReportedAndTheAppLivesOn() {
        // The uncaught exception goes to the thread's default uncaught handler, and join makes the
        // log check run only after that handler has finished.
        val worker = Thread { throw IllegalStateException("boom") }
        worker.start()
        worker.join()
        assertTrue(ShadowLog.getLogsForTag("AndroidRuntime").any { it.throwable?.message == "boom" })
    }

    @Test
    fun trafficEventsArePostedWithTheDevicesDetails() {
        val server = Backend.pointApp()
        TrafficLogUtils.reportInfo(RuntimeEnvironment.getApplication(),
                LogDataInfoBuilder().buildEventId("CA003-HouseSearch-click").buildEventType("click").build())
        // reportInfo posts in the background, so the store is polled until the row exists before
        // it is read.
        Backend.idleUntil { server.store.where("netflow_trace", "eventId", "CA003-HouseSearch-click").isNotEmpty() }
        val event = server.store.find("netflow_trace", "eventId", "CA003-HouseSearch-click")
        assertEquals("click", event.get("eventType").asString)
        assertEquals("Android", event.get("os").asString)
        assertEquals(ApiConfig.DEVICE_ID, event.get("deviceId").asString)
    }
}
