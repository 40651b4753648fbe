package com.velnevia.mlgb.testing

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.base.MlgbApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Following the app from screen to screen in tests. */
object Navigate {
    /** Opens a router link from a screen, as the Me tab's buttons and chat links do. */
    fun link(url: String, param: String = "") = MlgbApplication.appComponent.skipTools()
            .skip2Activity(Robolectric.buildActivity(Activity::class.java).setup().get(), url, param)

    /** The Activity started last, created and shown. */
    fun <T : Activity> next(): T = start(nextIntent())

    fun nextIntent(): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        Backend.idleUntil { app.peekNextStartedActivity() != null }
        return app.nextStartedActivity
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Activity> start(intent: Intent): T =
            Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()

    /** The list laid out on a phone's screen, and its item view at [position] (headers counted). */
    fun item(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun text(root: View, id: Int): String = root.findViewById<TextView>(id).text.toString()
}
