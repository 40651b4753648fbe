package com.velnevia.mlgb.mvp.view.dialog

import android.content.Context
import com.velnevia.mlgb.mvp.view.view.ValueCallback

/**
 * The bottom menu under a title, handing the picked item's index to a function.
 */
class BottomPickDialog @JvmOverloads constructor(
        context: Context,
        items: List<String>,
        onPick: (Int) -> Unit,
        title: String? = null
) : BottomChoiceDialog(context, items, ValueCallback { onPick(it) }, title)
