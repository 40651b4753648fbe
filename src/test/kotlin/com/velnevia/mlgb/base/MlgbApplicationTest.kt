package com.velnevia.mlgb.base

import com.tencent.bugly.beta.Beta
import com.velnevia.mlgb.R
import io.reactivex.plugins.RxJavaPlugins
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class MlgbApplicationTest {

    @Test
    fun `the app boots from the manifest, builds its component and runs the startup tasks`() {
        assertTrue(RuntimeEnvironment.getApplication() is MlgbApplication)
        val component = MlgbApplication.Companion.getAppComponent()
        assertSame(component.apiService(), component.apiService())
        assertSame(component.userTokenManager(), component.userTokenManager())
        assertNotNull(component.skipTools())
        // onCreate returns once the tasks it waits for ran (RxErrorHandlerInitTask among them)
        assertNotNull(RxJavaPlugins.getErrorHandler())
        // the others run in order on the launcher's thread; BuglyInitTask sets the upgrade icon
        val end = System.currentTimeMillis() + 10_000
        while (Beta.smallIconId != R.mipmap.ic_launcher && System.currentTimeMillis() < end) Thread.sleep(10)
        assertTrue(Beta.smallIconId == R.mipmap.ic_launcher)
    }
}
