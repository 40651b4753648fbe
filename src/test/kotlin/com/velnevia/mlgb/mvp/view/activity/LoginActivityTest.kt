/*
 * Robolectric tests of phone, SMS and WeChat login against Backend, reading the signed-in user
 * from the app's userTokenManager. askCode types a phone number and taps next on whatever screen
 * is given. typeCode puts one character into each child box of the VerificationCodeView and taps
 * login. The WeChat tests choose the account through the wechat.account system property, which
 * tearDown clears after every test.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.velnevia.library.view.VerificationCodeView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.tapTo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * A getter, so each read goes through the current appComponent and is not a value held from
     * when the test object was built.
     */
    private val tokenManager get() = MlgbApplication.appComponent.userTokenManager()

    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @After
    fun tearDown() {
        // The property is cleared so an account set by one test does not reach another, such as
        // the bound-account test, which sets none.
        System.clearProperty("wechat.account")
    }

    private fun askCode(login: Activity, phone: String) {
        login.findViewById<EditText>(R.id.edit_phone_number).setText(phone)
        login.findViewById<Button>(R.id.btn_next).performClick()
    }

    private fun typeCode(verification: VerificationActivity, code: String) {
        val view = verification.findViewById<VerificationCodeView>(R.id.vfcv_code)
        // Box i gets character i. getChildAt returns null past the last box, so a code longer than
        // the box count fails the cast.
        code.forEachIndexed { i, c -> (view.getChildAt(i) as EditText).setText(c.toString()) }
        verification.findViewById<Button>(R.id.btn_login).performClick()
    }

    @Test
    fun `a new phone registers with its SMS code and is logged in`() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // The phone is typed with spaces, and the checks below compare against the digits without
        // them.
        askCode(login, "139 0000 1111")
        val verification = Navigate.next<VerificationActivity>()
        // The login_register label marks a phone that has no account yet.
        assertEquals(verification.getString(R.string.login_register), verification.findViewById<Button>(R.id.btn_login).text)
        typeCode(verification, Login.smsCode("13900001111"))
        Backend.idleUntil { verification.isFinishing }
        assertEquals("13900001111", tokenManager.userInfo.phone)
        assertTrue(login.isFinishing)
    }

    @Test
    fun `the code boxes are laid out side by side on the verification screen`() {
        val main = openMeTab()
        askCode(tapTo(main, main.findViewById(R.id.cl_prfile), LoginActivity::class.java), "139 0000 6601")
        val code = Navigate.next<VerificationActivity>().findViewById<VerificationCodeView>(R.id.vfcv_code)
        // The boxes fit side by side within the view's width, and the second begins to the right
        // of the first's edge.
        assertTrue(code.width >= code.childCount * code.getChildAt(0).width)
        assertTrue(code.getChildAt(1).left > code.getChildAt(0).right)
    }

    @Test
    fun `signing in from the Me tab shows the user there and its buttons open their screens`() {
        val main = openMeTab()
        askCode(tapTo(main, main.findViewById(R.id.cl_prfile), LoginActivity::class.java), "139 0000 5501")
        val verification = Navigate.next<VerificationActivity>()
        typeCode(verification, Login.smsCode("13900005501"))
        // The Me tab must show the generated name 用户5501, ending in the phone's last four digits.
        Backend.idleUntil { verification.isFinishing && main.findViewById<TextView>(R.id.tv_name).text.toString() == "用户5501" }
        main.findViewById<View>(R.id.tv_setting).performClick()
        assertEquals(SettingActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // The first of rcy_my_buttons leads to ReservationActivity.
        Navigate.item(main.findViewById(R.id.rcy_my_buttons), 0).performClick()
        assertEquals(ReservationActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun `a wrong SMS code is refused once with the server's message`() {
        val main = openMeTab()
        askCode(tapTo(main, main.findViewById(R.id.cl_prfile), LoginActivity::class.java), "139 0000 2222")
        val verification = Navigate.next<VerificationActivity>()
        val before = ShadowToast.shownToastCount()
        // Picks a code that differs from the real one: 1111 when the real code is 0000, otherwise
        // 0000.
        typeCode(verification, if (Login.smsCode("13900002222") == "0000") "1111" else "0000")
        Backend.idleUntil { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The looper runs 500 ms further, and the toast count must then have grown by exactly one,
        // so the error is not shown twice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertEquals(before + 1, ShadowToast.shownToastCount())
        assertFalse(tokenManager.isLogin())
        assertFalse(verification.isFinishing)
    }

    @Test
    fun `asking again for an unused code needs the image code`() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        askCode(login, "139 0000 3333")
        Navigate.next<VerificationActivity>()
        // A second tap on next for the same phone, whose first code is still unused, brings up the
        // image-code dialog and not a new SMS.
        login.findViewById<Button>(R.id.btn_next).performClick()
        Backend.idleUntil { ShadowDialog.getLatestDialog()?.run { isShowing && findViewById<View>(R.id.tv_submit_image_code) != null } == true }
        val dialog = ShadowDialog.getLatestDialog()
        // Submitting with the box empty only shows please_input_code.
        dialog.findViewById<TextView>(R.id.tv_submit_image_code).performClick()
        assertEquals(login.getString(R.string.please_input_code), ShadowToast.getTextOfLatestToast())
        // the dialog loads its image code once it is drawn, as a thumbnail and a full image (the server keeps the code of the last)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Backend.idleUntil { Backend.server.store.where("captcha", "phone", "13900003333").isNotEmpty() }
        // The sleep lets the image loads finish off the main thread before the looper runs what
        // they posted. last() then takes the newest captcha row.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        val captcha = Backend.server.store.where("captcha", "phone", "13900003333").last().get("code").asString
        dialog.findViewById<EditText>(R.id.edit_code).setText(captcha)
        dialog.findViewById<TextView>(R.id.tv_submit_image_code).performClick()
        Navigate.next<VerificationActivity>()
        assertFalse(dialog.isShowing)
        // Two sms rows exist: one from the first request and one sent after the image code was
        // accepted.
        assertEquals(2, Backend.server.store.where("sms", "phone", "13900003333").size)
    }

    @Test
    fun `a new WeChat account binds a phone and logs in`() {
        System.setProperty("wechat.account", "wx-new-1")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_wechat_login).performClick()
        val register = Navigate.next<WeChatRegisterActivity>()
        register.findViewById<EditText>(R.id.edit_phone_number).setText("139 0000 4444")
        register.findViewById<Button>(R.id.btn_next).performClick()
        val verification = Navigate.next<VerificationActivity>()
        typeCode(verification, Login.smsCode("13900004444"))
        Backend.idleUntil { register.isFinishing }
        assertEquals("13900004444", tokenManager.userInfo.phone)
        // The new user row keeps the WeChat account in its wechat field.
        assertEquals("wx-new-1", Backend.server.store.find("user", "phone", "13900004444").get("wechat").asString)
    }

    @Test
    fun `a bound WeChat account logs straight in`() {
        // wechat.account is not set here, and the login ends as the existing user u1 without a
        // register screen.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<TextView>(R.id.tv_wechat_login).performClick()
        Backend.idleUntil { login.isFinishing }
        assertEquals("u1", tokenManager.userInfo.id)
    }
}
