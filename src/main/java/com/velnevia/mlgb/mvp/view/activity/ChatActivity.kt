/*
 * Runs a group chat screen for the ChatInfo passed under CHAT_INFO. initData builds the chat
 * component, which injects presenter and apiService; initAutoDispose then asks the presenter for
 * all messages. The presenter answers through the ChatRoomView callbacks, which fill chatAdapter
 * with messages and memberAdapter with the members. Newer messages are added at the end and
 * scrolled to, while history from pull-to-refresh goes in at the front. Incoming messages whose
 * messageId is already shown are dropped, so repeated deliveries add no duplicate rows.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.di.ChatRoomViewHolder
import app.di.component.ChatComponentImpl
import app.presenter.ChatPresenter
import app.ui.toast.ToastKt.showToast
import app.ui.view.EditTextKt
import app.ui.view2.ChatRoomView
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.MessageState
import com.velnevia.mlgb.mvp.model.entity.RoomDetailBean
import com.velnevia.mlgb.mvp.view.adapter.ChatAdapter
import com.velnevia.mlgb.mvp.view.adapter.NearMemberAdapter
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_chat_c2c.*
import org.jetbrains.anko.intentFor

/**
 * Group chat, opened from the chat list, a push or SkipTools.skipToChat. Shares the one-to-one
 * chat's layout; names are shown on the messages.
 */
class ChatActivity : BaseActivity(), ChatRoomView {
    companion object {
        fun start(context: Context, chatInfo: ChatInfo) {
            context.startActivity(context.intentFor<ChatActivity>("CHAT_INFO" to chatInfo))
        }
    }

    /**
     * Read on first use. The !! throws if the activity was started without a CHAT_INFO extra;
     * start always puts one.
     */
    val chatInfo: ChatInfo by lazy { intent.getParcelableExtra<ChatInfo>("CHAT_INFO")!! }
    val chatId by lazy { chatInfo.chatId }

    private val chatAdapter by lazy {
        ChatAdapter(mutableListOf(), object : ChatAdapter.OnMessageActionListener {
            override fun onMessageClick(item: ImMessage) {
                presenter.addMessage(item)
            }

            override fun onAvatarClick(item: ImMessage) {
                // Avatars open the sender's home page except in PEDESTRIANS chats, or when the
                // message carries an empty userId.
                if (chatInfo.chatBusinessType != ChatBusinessType.PEDESTRIANS && item.userId.isNotEmpty()) {
                    PersonalHomePageActivity.launcher.start(this@ChatActivity, item.userId)
                }
            }
        }, true)
    }

    private val memberAdapter by lazy { NearMemberAdapter(mutableListOf()) }

    @Inject
    lateinit var presenter: ChatPresenter

    @Inject
    lateinit var apiService: ApiService

    override fun getLayoutId() = R.layout.activity_chat_c2c

    override fun initData() {
        super.initData()
        // Fills the lateinit presenter and apiService. This has to happen before any listener or
        // initAutoDispose touches presenter, or the access throws.
        ChatComponentImpl.builder()
                .appComponent(MlgbApplication.appComponent)
                .module(ChatRoomViewHolder(this))
                .build()
                .inject(this)
    }

    override fun initListeners() {
        super.initListeners()
        iv_back.setOnClickListener { finish() }
        tv_title.text = chatInfo.chatName
        rcy_chat.layoutManager = LinearLayoutManager(this)
        rcy_chat.adapter = chatAdapter
        rcy_near_member.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        rcy_near_member.adapter = memberAdapter
        refreshLayout.setOnRefreshListener {
            // Asks for history before the id of the first shown message; with an empty list it
            // passes an empty id.
            presenter.getHistory(if (chatAdapter.data.isEmpty()) "" else chatAdapter.data.first().messageId)
        }
        iv_send.setOnClickListener {
            // Blank input is ignored and the text is trimmed before sending. The field is cleared
            // only in onSendSuccess.
            if (edit_chat.text.toString().isNotBlank()) presenter.sendMessage(edit_chat.text.toString().trim())
        }
        iv_setting.setOnClickListener {
            // Passes the chat id, its silent flag, and whether this chat is of the PEDESTRIANS
            // type.
            ChatSettingConfigActivity.Companion.start(this, chatId, chatInfo.isSilent, true,
                    chatInfo.chatBusinessType == ChatBusinessType.PEDESTRIANS)
        }
    }

    override fun initAutoDispose() {
        super.initAutoDispose()
        // The first load starts here, after injection has set presenter.
        presenter.getAllMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.clear()
    }

    override fun showTitle(title: String) {
        tv_title.text = title
    }

    override fun showNotice(notice: String) {
        chatAdapter.notifyDataSetChanged()
        showToast(this, notice)
    }

    /** The title counts the group's members; the row under it shows them. */
    override fun showChatRooms(chatRooms: List<ChatRoomInfo>) {
        // Replaces the plain name set in initListeners. For example, chat name "Flat 3" with 5
        // rooms shows "Flat 3(5)".
        showTitle("${chatInfo.chatName}(${chatRooms.size})")
        memberAdapter.setNewData(chatRooms)
        rcy_near_member.visibility = View.VISIBLE
    }

    override fun showNewMessages(messages: List<ImMessage>) = showMessages(messages)

    override fun showHistoryMessages(messages: List<ImMessage>) = appendMessages(messages)

    /** The room the group names. */
    override fun showRoomDetail(detail: RoomDetailBean) {
        tv_room_info.text = detail.title
        tv_room_info.visibility = View.VISIBLE
    }

    /** A message already shown (a resend) is only redrawn. */
    override fun addMessage(message: ImMessage) {
        // Matches on messageId. A new id is appended; a known one only redraws the list so its
        // changed state shows. Either way the list scrolls to the last row.
        if (chatAdapter.data.none { it.messageId == message.messageId }) chatAdapter.addData(message)
        else chatAdapter.notifyDataSetChanged()
        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
    }

    override fun hideLoading() {
        // Stops the refresh indicator with no delay.
        refreshLayout.finishRefresh(0)
    }

    override fun showMessages(messages: List<ImMessage>) {
        // Keeps only messages whose messageId isn't shown yet. For example, with ids a and b on
        // screen, an incoming batch b, c adds just c; the list then scrolls to the bottom.
        chatAdapter.addData(messages.filter { m -> chatAdapter.data.none { it.messageId == m.messageId } })
        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
    }

    override fun appendMessages(messages: List<ImMessage>) {
        // Uses the same de-duplication, but inserts the batch at index 0 and doesn't scroll.
        chatAdapter.addData(0, messages.filter { m -> chatAdapter.data.none { it.messageId == m.messageId } })
    }

    /** No older messages. */
    override fun showEmptyView() {
        // Also ends the refresh, so an empty history answer doesn't leave the indicator running.
        refreshLayout.finishRefresh(0)
    }

    override fun onSendSuccess() {
        // Clears the input only after the send succeeds, then redraws the rows already in the
        // adapter.
        EditTextKt.clear(edit_chat)
        chatAdapter.notifyDataSetChanged()
    }
}
