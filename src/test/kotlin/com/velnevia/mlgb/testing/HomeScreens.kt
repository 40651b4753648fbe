package com.velnevia.mlgb.testing

import android.Manifest
import android.app.Activity
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.LocationClient
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.view.activity.BudgetActivity
import com.velnevia.mlgb.mvp.view.activity.FilterActivity
import com.velnevia.mlgb.mvp.view.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home tab and the screens it opens, as a user reaches them (location fix from the Baidu stand-in's setting). */
object HomeScreens {
    /** Points the app at the stand-in backend, grants location and opens the app at the home tab. */
    fun home(fix: String?): MainActivity {
        Backend.pointApp()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE)
        if (fix == null) System.clearProperty(LocationClient.FIX_PROPERTY) else System.setProperty(LocationClient.FIX_PROPERTY, fix)
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** Starts the Activity that [from] asked for, as the system would. */
    fun <T : Activity> next(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands [done]'s result back to [from], which started it for a result. */
    fun returnResult(from: Activity, done: Activity) {
        val started = shadowOf(from).nextStartedActivityForResult
        shadowOf(from).receiveResult(started.intent, shadowOf(done).resultCode, shadowOf(done).resultIntent)
    }

    /** Opens the budget screen from [from]'s budget button, picks the preset at [row] (0 is 不限) and hands it back. */
    fun pickBudget(from: Activity, row: Int) {
        from.findViewById<View>(R.id.bt_budget).performClick()
        val budget = next(from, BudgetActivity::class.java)
        val presets = budget.findViewById<RecyclerView>(R.id.rv_range)
        items<Any>(presets, 1)
        tapRow(presets, row)
        returnResult(from, budget)
    }

    /** Opens the filter screen from [from]'s filter button, picks the bedrooms choice at [bedrooms] (or 重置 when null) and confirms. */
    fun pickFilter(from: Activity, bedrooms: Int?) {
        from.findViewById<View>(R.id.bt_filter).performClick()
        val filter = next(from, FilterActivity::class.java)
        if (bedrooms == null) filter.findViewById<View>(R.id.bt_reset).performClick() else tapRow(filter.findViewById(R.id.rv_bedrooms), bedrooms)
        filter.findViewById<View>(R.id.bt_sure).performClick()
        returnResult(from, filter)
    }

    /** The list's items now (none before it has an adapter). */
    @Suppress("UNCHECKED_CAST")
    fun <T> shown(list: RecyclerView): List<T> = (list.adapter as? BaseQuickAdapter<T, *>)?.data ?: emptyList()

    /** The list's items once the list has more than [atLeast] of them. */
    fun <T> items(list: RecyclerView, atLeast: Int = 0): List<T> {
        Backend.idleUntil { shown<T>(list).size > atLeast }
        return shown(list)
    }

    /** The list's row view at [position] (header rows count), laid out. */
    fun row(list: RecyclerView, position: Int): View {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    fun tapRow(list: RecyclerView, position: Int) {
        row(list, position).performClick()
    }

    /** The first view under [root] that shows [text], once there is one. */
    fun withText(root: View, text: String): View {
        fun find(v: View): View? = when {
            v is android.widget.TextView && v.text.toString() == text -> v
            v is android.view.ViewGroup -> (0 until v.childCount).asSequence().mapNotNull { find(v.getChildAt(it)) }.firstOrNull()
            else -> null
        }
        Backend.idleUntil { find(root) != null }
        return find(root)!!
    }
}
