/*
 * Drives the group chat screen through an IMManager. The view is cast lazily to ChatActivity for
 * its chatId, chatInfo, lifecycle events and strings. Each getAllMessages() call registers
 * messageListener, and only clear() unregisters it, so the two calls pair up over the screen's
 * life. History pages and the room lookup stop at the activity's DESTROY event, while sends carry
 * no such limit. An outgoing message's state moves from SENDING to either SENDED or FAIL.
 */
package app.presenter

import android.annotation.SuppressLint
import app.ui.view2.ChatRoomView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.MessageState
import com.velnevia.mlgb.mvp.view.activity.ChatActivity
import com.velnevia.mlgb.tools.GroupDetailInfoParser
import com.velnevia.mlgb.tools.HistoryMessageSource
import com.velnevia.mlgb.tools.IMManager
import com.velnevia.mlgb.tools.LaunchConfigManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.OnNewMessagesListener
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Group chat: its members and the room it names, history pages, sending text (anonymous in
 * pedestrians' chats) with resend, and new messages of this group while the screen is open.
 */
class ChatPresenter(
        private val view: ChatRoomView,
        private val im: IMManager,
        private val launchConfigManager: LaunchConfigManager,
        private val tokenManager: MlgbUserTokenManager,
        private val apiService: ApiService
) {
    /**
     * The cast runs on first use. A view that is not a ChatActivity throws ClassCastException at
     * the first method that touches activity.
     */
    private val activity by lazy { view as ChatActivity }
    private val pageSize = 20

    private val messageListener = object : OnNewMessagesListener {
        override fun onNewMessages(imMessage: ImMessage, chatId: String, chatType: ChatType) {
            // Events from other chats, and C2C events even with the same id, are dropped. A
            // matching message is shown at once, and the group is marked read because the screen
            // is open.
            if (chatType != ChatType.GROUP || chatId != activity.chatId) return
            view.showNewMessages(listOf(imMessage))
            im.setRead(ChatType.GROUP, chatId)
        }
    }

    /**
     * Listens for the group's new messages, marks it read, shows its members, the room it names (the first of
     * its "Rooms", where it has any) and newest page.
     */
    @SuppressLint("CheckResult")
    fun getAllMessages() {
        im.registerListener(messageListener)
        im.setRead(ChatType.GROUP, activity.chatId)
        im.getChatGroupInfo(activity.chatId)
                .flatMap { im.getImUserInfo(it) }
                .subscribe({ view.showChatRooms(it) }, {})
        // The parser's result is used as a map whose first key is the room id. An empty map is
        // filtered out, so no room request is made for a group that names no room. getRoomInfo
        // runs on the io scheduler and delivers on the main thread.
        im.getGroupDetailInfo(listOf(activity.chatId))
                .map(GroupDetailInfoParser)
                .filter { it.isNotEmpty() }
                .flatMap { apiService.getRoomInfo(it.keys.first()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()) }
                .takeUntil(activity.lifecycleSubject.filter { it == LifecycleEvent.DESTROY })
                .subscribe({ view.showRoomDetail(it) }, {})
        getHistory()
    }

    /** The page before lastMessageId, oldest first; "" for the newest page. */
    @SuppressLint("CheckResult")
    fun getHistory(lastMessageId: String = "") {
        Observable.create(HistoryMessageSource(im, ChatType.GROUP, activity.chatId, lastMessageId, pageSize))
                .takeUntil(activity.lifecycleSubject.filter { it == LifecycleEvent.DESTROY })
                .subscribe({
                    // A first page replaces the list, and any other id puts older messages in
                    // through showHistoryMessages. Loading is hidden only on success, and an error
                    // shows the empty view instead.
                    if (lastMessageId.isEmpty()) view.showMessages(it) else view.showHistoryMessages(it)
                    view.hideLoading()
                }, { view.showEmptyView() })
    }

    @SuppressLint("CheckResult")
    fun sendMessage(text: String) {
        // The second argument is true only when the chat's business type is PEDESTRIANS. If
        // getTextMessage returns null, nothing is sent.
        im.getTextMessage(text, activity.chatInfo.chatBusinessType == ChatBusinessType.PEDESTRIANS)
                ?.subscribe { send(it) }
    }

    /** Sends a failed message again. */
    fun addMessage(imMessage: ImMessage) {
        send(imMessage)
    }

    @SuppressLint("CheckResult")
    private fun send(message: ImMessage) {
        // The state is set before addMessage so the view receives the message as sending. A resent
        // FAIL message goes back to SENDING here, and the callbacks below then change the same
        // object to SENDED or FAIL.
        message.messageState = MessageState.SENDING
        view.addMessage(message)
        im.sendMessage(message, ChatType.GROUP, activity.chatId)
                .subscribe({
                    message.messageState = MessageState.SENDED
                    view.onSendSuccess()
                }, {
                    message.messageState = MessageState.FAIL
                    view.showNotice(activity.getString(R.string.send_err))
                })
    }

    fun clear() {
        im.unRegisterListener(messageListener)
    }
}
