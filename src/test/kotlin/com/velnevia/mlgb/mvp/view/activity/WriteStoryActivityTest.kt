/*
 * Robolectric tests of writing and editing answers to story questions, run against the test
 * backend. tapWrite goes from the Me tab through the profile card to PersonalHomePageActivity,
 * switches to the story tab, taps its write button and returns the intent that button started. It
 * keeps the page in `page`, which shownStories later reads for the story tab's list, so tapWrite
 * must run first. The tests open that intent as WriteStoryActivity or EditStoryActivity and type
 * answers. They then check the user's story_tags in the server store and what the story tab shows.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import app.chat.ui.StoryFragment
import com.velnevia.mlgb.R
import com.velnevia.library.view.ChildViewPager
import com.velnevia.mlgb.testing.Backend
import com.velnevia.mlgb.testing.HomeScreens
import com.velnevia.mlgb.testing.openMeTab
import com.velnevia.mlgb.testing.seed
import com.velnevia.mlgb.testing.signInNewUser
import com.velnevia.mlgb.testing.tapTo
import com.velnevia.mlgb.testing.textOf
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WriteStoryActivityTest {
    @Before
    fun setUp() {
        Backend.pointApp()
    }

    /**
     * Set only by tapWrite; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var page: PersonalHomePageActivity

    /** The answers my page's story tab shows. */
    private fun shownStories(): List<String> = HomeScreens.shown(page.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().single()
            .view!!.findViewById(R.id.rcy_story))

    /** Opens my own page (Me tab, profile card), its story tab and taps its write button; returns the editor that opens. */
    private fun tapWrite(): Intent {
        page = openMeTab().let { tapTo(it, it.findViewById(R.id.cl_prfile), PersonalHomePageActivity::class.java) }
        // Item 1 is the story tab; its write button may not exist right away, hence the wait
        // below.
        page.findViewById<ChildViewPager>(R.id.viewpager).currentItem = 1
        val stories = page.supportFragmentManager.fragments.filterIsInstance<StoryFragment>().single()
        Backend.idleUntil { stories.view?.findViewById<View>(R.id.btn_write) != null }
        stories.view!!.findViewById<View>(R.id.btn_write).performClick()
        var next: Intent? = null
        // nextStartedActivity removes the intent as it is read, so `also` keeps it the first time
        // it is non-null.
        Backend.idleUntil { shadowOf(page).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    private fun <T : AppCompatActivity> open(type: Class<T>, intent: Intent): T = Robolectric.buildActivity(type, intent).setup().get()

    @Test
    fun answersTheQuestionsOneByOne() {
        val me = signInNewUser()
        var intent = tapWrite()
        // Three passes, one per question in the store: the first two clicks start the next
        // question's editor, and the last one finishes the screen.
        for (i in 0..2) {
            val editor = open(WriteStoryActivity::class.java, intent)
            editor.findViewById<EditText>(R.id.edit_story).setText("答案$i")
            editor.findViewById<View>(R.id.btn_next).performClick()
            // Each editor is built from the intent the previous one started, so the answers chain
            // in question order.
            if (i < 2) intent = shadowOf(editor).nextStartedActivity else Backend.idleUntil { editor.isFinishing }
        }
        assertEquals(listOf("答案0", "答案1", "答案2"), Backend.server.store.find("user", "id", me)["story_tags"].asJsonArray.map { it.asString })
        // The story tab refreshes asynchronously, so the test waits until it lists the three
        // answers.
        Backend.idleUntil { shownStories() == listOf("答案0", "答案1", "答案2") }
    }

    @Test
    fun aLoneQuestionIsAnsweredAndSubmittedOnItsFirstPage() {
        val store = Backend.server.store
        // Keeps only the first question, so the editor has a single page.
        val others = store.all("story_question").drop(1)
        others.forEach { store.remove("story_question", it) }
        try {
            val me = signInNewUser()
            val editor = open(WriteStoryActivity::class.java, tapWrite())
            editor.findViewById<EditText>(R.id.edit_story).setText("早睡早起")
            // With one question, the first page's button already reads complete.
            assertEquals(editor.getString(R.string.complete), textOf(editor, R.id.btn_next))
            editor.findViewById<View>(R.id.btn_next).performClick()
            Backend.idleUntil { editor.isFinishing }
            assertEquals(listOf("早睡早起"), store.find("user", "id", me)["story_tags"].asJsonArray.map { it.asString })
        } finally {
            // Runs even when an assertion fails and puts the removed questions back, so later
            // tests against the same store see them all.
            others.forEach { store.add("story_question", it) }
        }
    }

    @Test
    fun editsEveryAnswerOnOneScreen() {
        // The user starts with three tags, and the write button's intent is opened here as
        // EditStoryActivity.
        val me = signInNewUser("story_tags" to listOf("a", "b", "c"))
        // One story per question: q1, q2 and q3 answer a, b and c.
        for ((q, s) in listOf("q1" to "a", "q2" to "b", "q3" to "c")) seed("story", "user" to me, "question_id" to q, "story" to s)
        val editor = open(EditStoryActivity::class.java, tapWrite())
        // Row 0 holds q1's answer, and only that answer changes.
        val first = editor.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rcy_story).findViewHolderForAdapterPosition(0)!!.itemView
        first.findViewById<EditText>(R.id.edit_story).setText("早睡")
        editor.findViewById<View>(R.id.tv_save).performClick()
        Backend.idleUntil { editor.isFinishing }
        // Only the first tag changes; b and c stay as they were.
        assertEquals(listOf("早睡", "b", "c"), Backend.server.store.find("user", "id", me)["story_tags"].asJsonArray.map { it.asString })
        Backend.idleUntil { shownStories() == listOf("早睡", "b", "c") }
    }
}
