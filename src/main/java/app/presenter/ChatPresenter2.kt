/*
 * Keeps a chat list screen in step with the IM layer and the server. A listener registered through
 * register() and removed with unregister() handles each incoming message by updating the matching
 * row's unread count and preview text in the fragment's adapter. If no usable row matches, it asks
 * the server to make that conversation visible, and a successful reply reloads the list through
 * loadChats(). The view passed in must be a ChatListFragment that is attached to an activity,
 * because the lazy fields cast it and read its activity on first use.
 */
package app.presenter

import app.chat.ui.ChatListFragment
import app.ui.view2.ChatInfoView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.lifecycle.LifecycleEvent
import com.velnevia.mlgb.mvp.model.api.apiprocessor.ApiRequest
import com.velnevia.mlgb.mvp.model.api.apiprocessor.HttpObserver
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.VisibleChatBody
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.ImageMessage
import com.velnevia.mlgb.mvp.model.entity.ImageTextMessage
import com.velnevia.mlgb.mvp.model.entity.InteractionMessage
import com.velnevia.mlgb.mvp.model.entity.SystemNotifyMessage
import com.velnevia.mlgb.mvp.model.entity.TemplateMessage
import com.velnevia.mlgb.mvp.model.entity.TextMessage
import com.velnevia.mlgb.mvp.model.entity.UnSupportMessage
import com.velnevia.mlgb.mvp.model.entity.VisibleState
import com.velnevia.mlgb.tools.IMManager
import com.velnevia.mlgb.tools.MlgbUserTokenManager
import com.velnevia.mlgb.tools.OnNewMessagesListener
import com.lsxiao.apollo.core.Apollo
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class ChatPresenter2(
        private val apiService: ApiService,
        private val view: ChatInfoView,
        private val tokenManager: MlgbUserTokenManager,
        private val im: IMManager
) {

    /**
     * The cast runs on first access, so a view of any other type fails there rather than at
     * construction.
     */
    private val chatFragment by lazy { view as ChatListFragment }

    /**
     * requireActivity throws if the fragment is not attached, and lazy keeps the first activity it
     * gets.
     */
    private val activity by lazy {
        chatFragment.requireActivity()
    }

    private val messageListener = object : OnNewMessagesListener {
        override fun onNewMessages(imMessage: ImMessage, conversationId: String, chatType: ChatType) {
            // Several rows can share one chatId; all of them are collected here before filtering.
            val filterChats = (chatFragment.chatListAdapter.data as List<ChatInfo>).filter { it.chatId == conversationId }
            // Drops chats whose expiry time has not passed yet and the one with the name below
            val effectiveChats = filterChats.filterNot {
                // expiredTime is multiplied by 1000 to compare it with milliseconds. With
                // expiredTime 1700000000, a clock reading of 1700000000500 ms keeps the row, while
                // 1699999999000 ms drops it.
                it.expiredTime * 1000 >= System.currentTimeMillis() || it.chatName.contains("喵了隔壁")
            }
            if (effectiveChats.isEmpty()) {
                // With no usable row, the message only triggers a server call; the list is not
                // updated locally.
                setChatVisible(conversationId, chatType, VisibleState.VISIBLE)
            } else {
                // When more than one row is left, only the last one is updated.
                with(effectiveChats.last()) {
                    // The row object in the adapter's data is changed in place, so no new list is
                    // built.
                    unReadCount += 1
                    val messageContent = when (imMessage) {
                        is UnSupportMessage -> activity.getString(R.string.chat_not_support)
                        is SystemNotifyMessage -> imMessage.content
                        is ImageMessage, is ImageTextMessage -> activity.getString(R.string.image)
                        is InteractionMessage -> {
                            val interactionInfo = (imMessage as InteractionMessage).interactionInfo
                            val stringBuilder = StringBuilder()
                            stringBuilder.apply {
                                // Types 1 and 2 both give "nickname comment-text label: text",
                                // with a different label; any other value builds a line with no
                                // message text.
                                when (interactionInfo.interaction_type) {
                                    1 -> {
                                        append(interactionInfo.from_nickname)
                                        append(" ")
                                        append(activity.getString(R.string.comment_text))
                                        append(activity.getString(R.string.me))
                                        append(":")
                                        append(interactionInfo.text)
                                    }
                                    2 -> {
                                        append(interactionInfo.from_nickname)
                                        append(" ")
                                        append(activity.getString(R.string.comment_text))
                                        append(activity.getString(R.string.reply))
                                        append(":")
                                        append(interactionInfo.text)
                                    }
                                    else -> {
                                        append(interactionInfo.from_nickname)
                                        append(activity.getString(R.string.with))
                                        append(activity.getString(R.string.shake_hands_with_me))

                                    }
                                }
                            }
                            stringBuilder.toString()
                        }
                        is TemplateMessage -> imMessage.templateChatInfo.title
                        else -> (imMessage as TextMessage).content
                    }
                    lastMessage = messageContent
                }
                // The whole list is redrawn, because the changed row's position is not tracked.
                chatFragment.chatListAdapter.notifyDataSetChanged()
                // Broadcasts a tag-only event to any Apollo subscribers after the row changes.
                Apollo.emit("TAG_NEW_MESSAGE")
            }
        }
    }


    /**
     * Does nothing when the user is not logged in. If IM is not logged in or logging in, it starts
     * the IM login and shows the empty view on success instead of fetching chats.
     */
    fun loadChats() {
        if (tokenManager.isLogin()) {
            if (im.isLogin() || im.isLoggingIM) {
                im.getChatList()
                        .delay(500, TimeUnit.MILLISECONDS)
                        // delay answers on the computation scheduler, and showChatInfo touches views: back to the main thread
                        .observeOn(AndroidSchedulers.mainThread())
                        // stop when the fragment is destroyed
                        .takeUntil(chatFragment.lifecycleSubject.filter { it == LifecycleEvent.DESTROY })
                        .subscribe({
                            // An empty result only hides the loading indicator and leaves the
                            // current list as it is.
                            if (it.isEmpty()) view.hideLoading() else view.showChatInfo(it)
                        }, { view.hideLoading() })
            } else {
                im.loginIM().subscribe({ view.showEmptyView() }, { view.hideLoading() })
            }
        }
    }

    fun setChatVisible(chatId: String, chantType: ChatType, visibleState: VisibleState) {
        val disabled = visibleState == VisibleState.HIDDEN
        // The flag is true for every chat type except GROUP.
        val group = chantType != ChatType.GROUP
        // For example, hiding a non-GROUP chat sends (chatId, 1, 1), and showing a GROUP chat
        // sends (chatId, 0, 0).
        val visibleChatBody = VisibleChatBody(chatId, if (group) 1 else 0, if (disabled) 1 else 0)
        ApiRequest.toSubscribe(apiService.visibleChat(visibleChatBody), object : HttpObserver<String>(activity) {
            override fun onSuccess(t: String) {
                // Reloading after success lets the list pick up the conversation that is now
                // visible.
                loadChats()
            }

        }, chatFragment.lifecycleSubject)
    }

    fun register() {
        // The same listener instance is used in both calls, so unregister removes exactly what
        // register added.
        im.registerListener(messageListener)
    }

    fun unregister() {
        im.unRegisterListener(messageListener)
    }
}
