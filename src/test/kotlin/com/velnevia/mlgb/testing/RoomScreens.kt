package com.velnevia.mlgb.testing

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import com.velnevia.mlgb.mvp.view.activity.SubletTypeChooseActivity
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** A plain screen to start others from. */
fun hostScreen(): Activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

/** Builds the screen the app asked to start last, checking it is a [T]. */
inline fun <reified T : Activity> startedScreen(): T {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    assertEquals(T::class.java.name, intent.component!!.className)
    return Robolectric.buildActivity(T::class.java, intent).setup().get()
}

/** Waits until the app starts a [T] (the latest start comes first), then builds it. */
inline fun <reified T : Activity> awaitScreen(): T {
    Backend.idleUntil { shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity()?.component?.className == T::class.java.name }
    return startedScreen()
}

/** Follows the app's router (SkipTools) from a plain screen to the screen of [key]. */
inline fun <reified T : Activity> openByRouter(key: String, param: String = ""): T {
    MlgbApplication.appComponent.skipTools().skip2Activity(hostScreen(), key, param)
    return startedScreen()
}

/** The row at [position] of [list] once it is bound. */
fun rowOf(list: RecyclerView, position: Int = 0): View {
    Backend.idleUntil { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

fun textOf(view: View, id: Int): String = view.findViewById<TextView>(id).text.toString()

/** Presses the confirm button (the last in the top bar) of the picker dialog on screen. */
fun confirmPicker() {
    val root = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as ViewGroup
    val bar = root.getChildAt(0) as ViewGroup
    bar.getChildAt(bar.childCount - 1).performClick()
}

fun textOf(screen: Activity, id: Int): String = textOf(screen.window.decorView, id)

private fun tabsOf(view: View): List<View> = when (view) {
    is CommonPagerTitleView -> listOf(view)
    is ViewGroup -> (0 until view.childCount).flatMap { tabsOf(view.getChildAt(it)) }
    else -> emptyList()
}

/** Starts the app on its main screen, taps the middle tab and picks "publish a room" in the menu it shows. */
fun publishRoom(): SubletTypeChooseActivity {
    val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    tabsOf(main.findViewById(R.id.magic_indicator))[2].performClick()
    ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_publish_room).performClick()
    return startedScreen()
}
