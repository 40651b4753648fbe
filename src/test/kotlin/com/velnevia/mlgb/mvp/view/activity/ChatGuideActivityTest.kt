/*
 * Follows a link to the anonymous scrip s3 and taps its chat entry, which leads to the alias
 * screen. The alias field must arrive prefilled with a name starting with 路人. The start button
 * must stay off with one character and turn on with two. Starting must open a group chat whose id
 * combines the scrip and the signed-in user, with u2 among its members.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.view.View
import android.widget.EditText
import com.velnevia.mlgb.R
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.Login
import com.velnevia.mlgb.testing.Navigate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.im.ImServer

@RunWith(RobolectricTestRunner::class)
class ChatGuideActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    @Test
    fun `an anonymous scrip's chat opens under the alias picked, which needs two characters`() {
        val me = Login.asPhone("13900008001").id
        Navigate.link("scrip_anonymous", "s3")
        val detail = Navigate.next<ScripsDetailActivity>()
        // The chat entry gets its click listener only after the scrip has loaded, so an earlier
        // click would do nothing.
        Backend.idleUntil { detail.findViewById<View>(R.id.tv_chat).hasOnClickListeners() }
        detail.findViewById<View>(R.id.tv_chat).performClick()
        val guide = Navigate.next<ChatGuideActivity>()
        val name = guide.findViewById<EditText>(R.id.et_name)
        Backend.idleUntil { name.text.startsWith("路人") }

        name.setText("阿")
        assertFalse(guide.findViewById<View>(R.id.tv_start).isEnabled)
        name.setText("阿飞")
        assertTrue(guide.findViewById<View>(R.id.tv_start).isEnabled)
        guide.findViewById<View>(R.id.tv_start).performClick()
        val chat = Navigate.next<ChatActivity>()
        // The chat id is built from the scrip id s3 and the id returned by the phone sign-in.
        assertEquals("scrip_s3_$me", chat.chatId)
        assertTrue(ImServer.isMember(chat.chatId, "u2"))
    }
}
