package com.velnevia.mlgb.testing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.FunctionButton
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Following the app from screen to screen in tests. */
object Navigate {
    /** Opens a router link from a screen, as pushes and chat links do. */
    fun link(url: String, param: String = "") = MlgbApplication.appComponent.skipTools()
            .skip2Activity(Robolectric.buildActivity(Activity::class.java).setup().get(), url, param)

    /** The app started (its location permissions granted, as the home tab asks), its Me tab shown, and a tap on the tab's button for [url]. */
    fun meButton(url: String) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<ViewPager>(R.id.viewpager).currentItem = 4
        for (id in listOf(R.id.rcy_room_buttons, R.id.rcy_my_buttons)) {
            val list = main.findViewById<RecyclerView>(id)
            Backend.idleUntil { (list.adapter as BaseQuickAdapter<*, *>).data.isNotEmpty() }
            val index = (list.adapter as BaseQuickAdapter<*, *>).data.indexOfFirst { (it as FunctionButton).url == url }
            if (index >= 0) return item(list, index).performClick().let { }
        }
        throw AssertionError("no Me tab button for $url")
    }

    /** The app started from a notification tap on a push naming [screen] (the receiver hands its extras to MainActivity), and that screen shown. */
    fun <T : Activity> pushed(screen: Class<T>, params: String = "{}"): T {
        val extras = """{"msg_id": "p1", "scheme": "${screen.simpleName}", "scheme_params": $params}"""
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("EXTRAS", extras)).setup().get()
        return follow(main, screen)
    }

    /** The latest screen of this class that [from] started (waiting for it on the main looper), created and shown. */
    fun <T : Activity> follow(from: Activity, screen: Class<T>): T {
        var intent: Intent? = null
        Backend.idleUntil {
            intent = generateSequence { shadowOf(from).nextStartedActivity }.lastOrNull { it.component?.className == screen.name } ?: intent
            intent != null
        }
        return Robolectric.buildActivity(screen, intent).setup().get()
    }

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
