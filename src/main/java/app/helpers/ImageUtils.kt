/*
 * Resolves image URIs and bitmaps to file-system paths, and decodes files into bitmaps. Uri.toPath
 * picks a route by URI form. Content URIs go through getDocumentPath, which turns media and
 * downloads document URIs into queryable content URIs and hands them, or plain content URIs, to
 * queryDataPath to read the DATA column. File or scheme-less URIs use their path directly.
 * Bitmap.toPath first saves the bitmap into the MediaStore via toUri, then resolves the returned
 * URI the same way.
 */
package app.helpers

import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.provider.DocumentsContract
import android.provider.MediaStore
import java.io.File

fun File.toBitmap(): Bitmap? {
    return BitmapFactory.decodeFile(path)
}

/**
 * 根据Uri获取图片文件的绝对路径
 */
private fun getDocumentPath(context: Context, uri: Uri): String? {

    var uri = uri

    if (DocumentsContract.isDocumentUri(context, uri)) {
        val docId = DocumentsContract.getDocumentId(uri)

        if ("com.android.providers.media.documents" == uri.authority) {
            // Takes the part after the colon, so "image:42" gives 42; the document id is expected
            // to contain a colon.
            val id = docId.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[1]
            val selection = MediaStore.Images.Media._ID + "=" + id
            return queryDataPath(
                context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                selection
            )
        } else if ("com.android.providers.downloads.documents" == uri.authority) {
            uri = Uri.parse("content://downloads/public_downloads")
            // Download document ids are parsed as Long, so a non-numeric id yields
            // null.
            uri = ContentUris.withAppendedId(uri, docId.toLongOrNull() ?: return null)
        } else {
            return null
        }
    } else if (!"content".equals(uri.scheme, ignoreCase = true)) {
        return null
    }

    return queryDataPath(context, uri, null)
}

private fun queryDataPath(context: Context, uri: Uri, selection: String?): String? {

    var data: String? = null

    // Reads only the first row; null comes back when the cursor is null or empty, or when it has
    // no DATA column.
    val cursor = context.contentResolver.query(uri, null, selection, null, null)
    if (null != cursor) {
        if (cursor.moveToFirst()) {
            val index = cursor.getColumnIndex(MediaStore.Images.Media.DATA)
            if (index > -1) {
                data = cursor.getString(index)
            }
        }
        cursor.close()
    }
    return data
}

fun Bitmap.toPath(context: Context): String? {
    return this.toUri(context)?.toPath(context)
}

fun Uri.toPath(context: Context): String? {
    var imagePath: String? = null
    if (toString().contains("content://")) {
        imagePath = getDocumentPath(context, this)
    } else {
        val scheme = scheme
        if (scheme == null || ContentResolver.SCHEME_FILE == scheme) {
            imagePath = path
        } else if (ContentResolver.SCHEME_CONTENT == scheme) {
            val cursor = context.contentResolver.query(this,
                arrayOf(MediaStore.Images.ImageColumns.DATA),
                null, null, null)
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA)
                    if (index > -1) {
                        imagePath = cursor.getString(index)
                    }
                }
                cursor.close()
            }
        }
    }
    return imagePath
}

fun Bitmap.toUri(context: Context): Uri? {
    // Writes the bitmap into the shared image store with no title or description, so every call
    // adds a new gallery entry.
    val urlpath = MediaStore.Images.Media.insertImage(context.contentResolver, this, null, null)
    return urlpath?.let { Uri.parse(it) }
}
