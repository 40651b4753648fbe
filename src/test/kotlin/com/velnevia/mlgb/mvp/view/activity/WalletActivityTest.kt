/*
 * Robolectric tests of the wallet screens, run against the test backend that setUp points the app
 * at. The first test signs in a user and seeds one wallet record. It checks the detail list a push
 * opens, then starts the wallet screen with a WalletInfo extra and follows its withdraw button. On
 * the withdraw screen it checks the over-balance refusal, the stored debit and the detail list
 * after withdrawing. The second test starts an unbound wallet and checks that the withdraw button
 * never enables. Each screen after the wallet is built from the intent the previous screen
 * started, so the clicks must run in the order written.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.WalletInfo
import com.velnevia.mlgb.mvp.view.adapter.WalletDetailAdapter
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Navigate
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WalletActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `a push lists the wallet's records, the wallet withdraws within its balance and lists the withdrawal first`() {
        // The returned user keys both the seeded record and the store query at the end of the
        // test.
        val me = signInNewUser("wechat" to "wx-withdraw")
        seed("wallet_record", "user" to me, "title" to "邀请好友奖励", "time" to "2020-04-01 10:00", "amount" to 200.0)
        val pushed = Navigate.pushed(WalletDetailActivity::class.java)
        val records = pushed.findViewById<RecyclerView>(R.id.rcy_wallet_detail)
        // The pushed list loads asynchronously, so row 0 is read only once the adapter holds data.
        Backend.idleUntil { (records.adapter as WalletDetailAdapter).data.isNotEmpty() }
        assertEquals("邀请好友奖励", Navigate.text(Navigate.item(records, 0), R.id.tv_title))

        // Nothing in the app makes the WalletInfo this screen needs, and a push carries only strings: started here with one.
        val app = RuntimeEnvironment.getApplication()
        // The first WalletInfo argument is the balance that tv_amount shows as "200.0" below.
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)
                .putExtra("WALLET_INFO_WALLET_ACTIVITY", WalletInfo(200.0, 1, true, ""))).setup().get()
        assertEquals("200.0", wallet.findViewById<TextView>(R.id.tv_amount).text.toString())
        wallet.findViewById<View>(R.id.btn_withdraw).performClick()
        // nextStartedActivity hands over the intent the withdraw click started, and the withdraw
        // checks below compare against the balance that intent carries.
        val withdraw = Robolectric.buildActivity(WithDrawActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val amount = withdraw.findViewById<EditText>(R.id.edit_withdraw)
        // 200.5 exceeds the 200.0 balance by 0.5, so the button disables and tv_text_tag shows
        // more_than_amount.
        amount.setText("200.5")
        assertFalse(withdraw.findViewById<View>(R.id.btn_with_draw).isEnabled)
        assertEquals(withdraw.getString(R.string.more_than_amount), withdraw.findViewById<TextView>(R.id.tv_text_tag).text.toString())

        amount.setText("50")
        withdraw.findViewById<View>(R.id.btn_with_draw).performClick()
        Backend.idleUntil { withdraw.findViewById<View>(R.id.cl_success).visibility == View.VISIBLE }
        // The user's newest wallet_record is the withdrawal, stored as -50.0 (a debit) and
        // compared with zero tolerance.
        assertEquals(-50.0, Backend.server.store.where("wallet_record", "user", me).last()["amount"].asDouble, 0.0)

        withdraw.findViewById<View>(R.id.btn_view_detail).performClick()
        val detail = Robolectric.buildActivity(WalletDetailActivity::class.java, shadowOf(withdraw).nextStartedActivity).setup().get()
        val list = detail.findViewById<RecyclerView>(R.id.rcy_wallet_detail)
        // Waiting for position 1 means both the seeded record and the withdrawal are bound; row 0
        // must then be the withdrawal, so the newest record is listed first.
        Backend.idleUntil { list.findViewHolderForAdapterPosition(1) != null }
        assertEquals("提现", list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tv_title).text.toString())
    }

    @Test
    fun `a wallet not bound to WeChat shows the bind tag and withdraws nothing`() {
        signInNewUser()
        val app = RuntimeEnvironment.getApplication()
        val wallet = Robolectric.buildActivity(WalletActivity::class.java, Intent(app, WalletActivity::class.java)
                .putExtra("WALLET_INFO_WALLET_ACTIVITY", WalletInfo(200.0, 1, false, "绑定微信后可提现"))).setup().get()
        wallet.findViewById<View>(R.id.btn_withdraw).performClick()
        val withdraw = Robolectric.buildActivity(WithDrawActivity::class.java, shadowOf(wallet).nextStartedActivity).setup().get()
        val amount = withdraw.findViewById<EditText>(R.id.edit_withdraw)
        // A lone "." gives no amount, and the button must stay disabled for it.
        amount.setText(".")
        assertFalse(withdraw.findViewById<View>(R.id.btn_with_draw).isEnabled)
        // 50 is within the 200.0 balance, so the still-disabled button comes from the unbound
        // wallet and not from the amount.
        amount.setText("50")
        assertEquals(View.VISIBLE, withdraw.findViewById<View>(R.id.rl_bind_tag).visibility)
        assertFalse(withdraw.findViewById<View>(R.id.btn_with_draw).isEnabled)
    }
}
