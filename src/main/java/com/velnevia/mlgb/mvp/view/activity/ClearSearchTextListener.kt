/*
 * Empties a RightButtonEditText each time its right-hand icon is clicked, by replacing its text.
 */
package com.velnevia.mlgb.mvp.view.activity

import com.velnevia.library.view.RightButtonEditText

class ClearSearchTextListener : RightButtonEditText.OnRightIconClickListener {
    override fun onClick(editText: RightButtonEditText) {
        editText.setText("")
    }

}
