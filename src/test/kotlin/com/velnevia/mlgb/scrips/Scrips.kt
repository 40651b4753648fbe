package com.velnevia.mlgb.scrips

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.testing.Backend
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The scrips tests' steps: open the feed as a notification does, follow the screens the app starts. */
object Scrips {
    /** MainActivity on its page 1, the scrips feed, once the feed has its rows. */
    fun feed(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("NOTIFY_TAG", "")
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    /** The rows a list shows once it has at least [count] of them, laid out tall enough for all (a picture row fills a small screen). */
    fun rows(list: RecyclerView, count: Int): List<View> {
        Backend.idleUntil { list.adapter != null && list.adapter!!.itemCount >= count }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }
}
