package com.velnevia.mlgb.tools

import android.content.Context
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiConfig
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MlgbUserTokenManagerTest {
    private val api get() = MlgbApplication.appComponent.apiService()
    private val tokenManager get() = MlgbApplication.appComponent.userTokenManager()

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `J10 an expired token is refreshed on 401 and logout forgets the session`() {
        Login.asPhone()
        val before = tokenManager.uokoToken.access_token
        Backend.server.store.expireAccessTokens()
        assertEquals("u1", api.loginUserInfo().blockingFirst().id)
        assertNotEquals(before, MlgbUserTokenManager().uokoToken.access_token)

        tokenManager.clearToken()
        assertFalse(tokenManager.isLogin())
        assertFalse(MlgbUserTokenManager.isLogin(MlgbApplication.sApplication.getSharedPreferences("MLGB", Context.MODE_PRIVATE)))
        assertNull(ApiConfig.header.authorization)
    }
}
