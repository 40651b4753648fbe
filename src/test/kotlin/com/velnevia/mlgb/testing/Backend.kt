package com.velnevia.mlgb.testing

import android.app.Application
import app.di.AppModule
import app.di.component.AppComponentImpl
import com.velnevia.library.utils.local.SharedPrefs
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfigBean
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import stubserver.StubServer

/**
 * The stand-in backend for tests: one server per test JVM, and the app pointed at it the way
 * DevSettingActivity does it (API_SERVICE_INFO, then ApiConfig.initApi).
 */
object Backend {
    val server: StubServer by lazy {
        StubServer.start().also {
            System.setProperty("mlgb.trafficlog.url", it.origin() + "/netflow/")
            System.setProperty("mlgb.qiniu.upload.url", it.origin() + "/qiniu/")
        }
    }

    /**
     * Saves the stand-in as the chosen server, reads it into ApiConfig and rebuilds the app component
     * (its clients take the base URL when built), as the restart after a server switch does; returns the server.
     */
    fun pointApp(app: Application = RuntimeEnvironment.getApplication()): StubServer {
        val bean = ApiConfigBean("stand-in", server.baseUrl(), server.passportUrl())
        SharedPrefs.putObject(app, "API_SERVICE_INFO", bean)
        ApiConfig.initApi(app)
        MlgbApplication.appComponent = AppComponentImpl.builder().appModule(AppModule(app)).build()
        return server
    }

    /** Runs the main looper until [done] holds: requests run on io threads and answer on the main looper. */
    fun idleUntil(timeoutMs: Long = 30_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting on the main looper" }
            Thread.sleep(5)
        }
    }
}
