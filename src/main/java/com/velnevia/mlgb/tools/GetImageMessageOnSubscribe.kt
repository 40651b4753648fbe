/*
 * Builds an image IM message from a file path and emits the ImMessage that manager produces from
 * it. If the file decodes to a bitmap, the bitmap is rotated upright by its recorded orientation
 * and saved to a new path. Otherwise the original path is used as is. Both branches error the
 * emitter when the element is rejected. They pass the manager's results on through a consumer that
 * holds the emitter.
 */
package com.velnevia.mlgb.tools

import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMMessage
import com.velnevia.mlgb.mvp.model.entity.ImMessage

import app.helpers.toPath as bitmapToPath
import app.helpers.toBitmap
import app.system.BitmapUtilsKt.readPictureDegree
import app.system.BitmapUtilsKt.rotateBitmapByDegree

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import java.io.File

class GetImageMessageOnSubscribe(
        val manager: IMManager,
        val path: String,
        val isAnonymous: Boolean,
) : ObservableOnSubscribe<ImMessage> {
    override fun subscribe(emitter: ObservableEmitter<ImMessage>) {
        val bitmap = File(path).toBitmap()
        // An undecodable file still goes out, using its raw path and no rotation.
        if (bitmap == null) {
            val elem = TIMImageElem()
            elem.path = path
            val msg = TIMMessage()
            // A non-zero return from addElement means the element was rejected, so the stream
            // errors and nothing is sent to manager.
            if (msg.addElement(elem) != 0) {
                emitter.onError(Exception("add err"))
                return
            }
            manager.getImMessage(msg, isAnonymous)
                    .subscribe(GetImageMessageConsumer1(this, emitter))
        } else {
            // The degree is read once to test and again to rotate: for example, 90 rotates the
            // bitmap, while 0 keeps the decoded bitmap.
            val currentBitmap = if (readPictureDegree(
                            bitmap,
                            manager.context,
                            path
                    ) != 0
            ) {
                rotateBitmapByDegree(
                        bitmap,
                        readPictureDegree(bitmap, manager.context, path)
                )
            } else {
                bitmap
            }
            val elem = TIMImageElem()
            elem.path = currentBitmap.bitmapToPath(manager.context)
            val msg = TIMMessage()
            if (msg.addElement(elem) != 0) {
                emitter.onError(Exception("add err"))
                return
            }
            manager.getImMessage(msg, isAnonymous)
                    .subscribe(GetImageMessageConsumer2(this, emitter))
        }
    }
}
