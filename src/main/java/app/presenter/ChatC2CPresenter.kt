package app.presenter

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import app.ui.view2.ImChatView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.view.activity.ChatC2CActivity
import com.velnevia.mlgb.tools.GlideV4ImageEngine
import com.velnevia.mlgb.tools.HistoryMessageSource
import com.velnevia.mlgb.tools.IMManager
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.OnNewMessagesListener
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import io.reactivex.Observable

/**
 * One-to-one chat: history pages, sending text and photos (with resend), and new messages of this
 * chat while the screen is open. Message state goes back to the view by id: showNotice = sent,
 * showTitle = failed.
 */
class ChatC2CPresenter(
        private val view: ImChatView,
        private val im: IMManager,
        private val launchConfigManager: LaunchConfigManager,
        private val tokenManager: MlgbUserTokenManager,
        private val apiService: ApiService
) {
    private val activity by lazy { view as ChatC2CActivity }
    private val pageSize = 20

    private val messageListener = object : OnNewMessagesListener {
        override fun onNewMessages(imMessage: ImMessage, chatId: String, chatType: ChatType) {
            if (chatType != ChatType.C2C || chatId != activity.chatId) return
            view.showMessages(mutableListOf(imMessage))
            im.setRead(ChatType.C2C, chatId)
        }
    }

    /** Listens for this chat's new messages, marks it read and shows the newest page. */
    fun getAllMessages() {
        im.registerListener(messageListener)
        im.setRead(ChatType.C2C, activity.chatId)
        getC2CChatMessages()
    }

    /** The page before lastMessageId, oldest first; "" for the newest page. */
    @SuppressLint("CheckResult")
    fun getC2CChatMessages(lastMessageId: String = "") {
        Observable.create(HistoryMessageSource(im, ChatType.C2C, activity.chatId, lastMessageId, pageSize))
                .takeUntil(activity.lifecycleSubject.filter { it == LifecycleEvent.DESTROY })
                .subscribe({
                    if (lastMessageId.isEmpty()) view.showMessages(it) else view.appendMessages(it)
                }, { view.hideLoading() })
    }

    @SuppressLint("CheckResult")
    fun sendC2CMessage(text: String) {
        im.getTextMessage(text, false)?.subscribe { send(it) }
    }

    @SuppressLint("CheckResult")
    fun sendPhotos(paths: List<String>) {
        paths.forEach { path -> im.getImageMessage(path, false).subscribe({ send(it) }, {}) }
    }

    /** Sends a failed message again. */
    fun addMessage(imMessage: ImMessage) {
        send(imMessage)
    }

    @SuppressLint("CheckResult")
    private fun send(message: ImMessage) {
        view.addMessage(message)
        im.sendMessage(message, ChatType.C2C, activity.chatId)
                .subscribe({ view.showNotice(it) }, { view.showTitle(message.messageId) })
    }

    fun getPhotoCode() = 120

    /** Up to nine photos from the gallery or the camera; the paths come back in onActivityResult. */
    fun sendCameraPhotos() {
        Matisse.from(activity)
                .choose(MimeType.of(MimeType.PNG, MimeType.JPEG))
                .countable(true)
                .maxSelectable(9)
                .capture(true)
                .theme(R.style.mlgb)
                .captureStrategy(CaptureStrategy(true, "com.velnevia.mlgb.fileprovider.MyFileProvider"))
                .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                .thumbnailScale(0.85f)
                .imageEngine(GlideV4ImageEngine())
                .forResult(getPhotoCode())
    }

    /** The emojis of the launch config (comma-separated). */
    fun loadAsset(): List<String> =
            launchConfigManager.launchConfigBean.emojis?.split(",")?.filter { it.isNotBlank() } ?: listOf()

    fun clear() {
        im.unRegisterListener(messageListener)
    }
}
