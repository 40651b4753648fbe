/*
 * Stand-in for Anko's AlertBuilder interface (org.jetbrains.anko); not Anko's code. The app
 * implements it (AlertDialogBuilder); only the members the app calls are declared.
 */
package org.jetbrains.anko

import android.content.DialogInterface

interface AlertBuilder<out D : DialogInterface> {
    fun positiveButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun negativeButton(buttonTextResource: Int, onClicked: (dialog: DialogInterface) -> Unit)

    fun show(): D
}
