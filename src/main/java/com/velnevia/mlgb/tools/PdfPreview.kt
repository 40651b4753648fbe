package com.velnevia.mlgb.tools

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velnevia.mlgb.R

/**
 * Opens a contract's PDF in a PDF viewer of the user's choice. [signed] marks a rescission
 * agreement that is signed already, which the chooser's title says.
 */
fun Context.previewPdf(url: String, signed: Boolean = false) {
    val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(url), "application/pdf")
    startActivity(Intent.createChooser(view, getString(if (signed) R.string.pdf_signed_rescission else R.string.pdf_contract))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}
