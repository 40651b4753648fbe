/*
 * A bottom popup that lists map names; tapping one opens that map through MapNavigator with the
 * given coordinates and destination name. It inflates dialog_bottom_action at full width and fills
 * its RecyclerView through SimpleTextListAdapter. While shown, it dims the activity window:
 * showAtLocation lowers the alpha, and the dismiss listener restores it on any dismissal.
 */
package com.velnevia.mlgb.mvp.view.view

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager

import app.system.dimWindow

import com.velnevia.library.utils.MapNavigator
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.entity.MlgbLatLng
import com.velnevia.mlgb.mvp.view.adapter.SimpleTextListAdapter

import kotlinx.android.synthetic.main.dialog_bottom_action.view.*

/**
 *
 * @desc MapChoicePopup
 */
class MapChoicePopup(
    val activity: Activity,
    mlgbLatLng: MlgbLatLng,
    dName: String,
    maps: List<String>
    ) : PopupWindow(View.inflate(activity, R.layout.dialog_bottom_action, null), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
        super.showAtLocation(parent, gravity, x, y)
        // Dims from alpha 1 to 0.4 only after the popup is actually shown.
        activity.dimWindow(1f, 0.4f)
    }

    init {
        isOutsideTouchable = true
        isTouchable = true
        animationStyle = R.style.DialogAnim
        setOnDismissListener {
            // Reverses the 1 → 0.4 dim. Because this hangs on the dismiss listener, item taps,
            // cancel and any other dismissal all restore full alpha.
            activity.dimWindow(0.4f, 1.0f)
        }

        val contentView = contentView

        contentView.rv_choices.layoutManager = LinearLayoutManager(activity)
        contentView.rv_choices.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        // Adapter positions match indexes into maps, and the click listener uses them to pick the
        // map name. Elements 0 and 1 of getLatLng() are passed as the two coordinate strings.
        contentView.rv_choices.adapter = SimpleTextListAdapter(maps)
        (contentView.rv_choices.adapter as SimpleTextListAdapter).setOnItemClickListener { adapter, view, position ->
            MapNavigator.INSTANCE.openMap(activity, mlgbLatLng.getLatLng()[0].toString(), mlgbLatLng.getLatLng()[1].toString(), maps[position], dName)
            // Dismissing here also fires the dismiss listener, so the dim is undone after the map
            // is launched.
            dismiss()
        }

        contentView.tv_cancel.setOnClickListener {
            dismiss()
        }

    }


}
