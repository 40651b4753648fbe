/*
 * Runs a one-to-one chat screen: it reads a ChatInfo from the launching intent, gets its presenter
 * and ApiService injected in initData, wires the views in initListeners, and in initAutoDispose
 * loads messages and builds the emoji pages. Message data flows from the presenter back through
 * the ImChatView callbacks, which merge into chatAdapter.data using messageId to skip or find
 * duplicates. The keyboard and the emoji panel are kept from showing together by a layout observer
 * that hides the panel whenever the keyboard looks open. Everything that calls presenter depends
 * on the injection in initData having run first.
 */
package com.velnevia.mlgb.mvp.view.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.velnevia.library.permission.RxPermissions as LocationPermissionRequest
import app.ui.view.EditTextKt as EditTextUtils
import app.ui.toast.ToastKt as ToastUtils
import app.helpers.hideKeyBoard as hideKeyboard
import app.helpers.showKeyBoard as showKeyboard
import app.di.component.ChatC2CComponentImpl as DaggerChatC2CComponent
import app.di.ImChatViewHolder as ChatC2CModule
import app.ui.view2.ImChatView
import app.presenter.ChatC2CPresenter

import com.jakewharton.rxbinding2.view.RxView
import com.tencent.mm.opensdk.utils.Log
import com.velnevia.library.utils.DisplayUtils
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.BaseActivity
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.entity.ChatBottomItemEnum
import com.velnevia.mlgb.mvp.model.entity.ChatBusinessType
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.MessageState
import com.velnevia.mlgb.mvp.view.adapter.ChatAdapter
import com.velnevia.mlgb.mvp.view.adapter.ViewListPagerAdapter
import com.velnevia.mlgb.mvp.view.view.EmojisView
import com.velnevia.mlgb.mvp.view.view.ScaleCircleNavigator
import com.velnevia.mlgb.tools.NotificationUtils

import io.reactivex.Observable

import java.util.ArrayList
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_chat_c2c.*

import com.zhihu.matisse.Matisse
import net.lucode.hackware.magicindicator.ViewPagerHelper

import org.jetbrains.anko.dip
import org.jetbrains.anko.intentFor

@SuppressLint("SetTextI18n")
class ChatC2CActivity : BaseActivity(), ImChatView {
    companion object Navigator {
        /**
         * The extra key "CHAT_INFO" must match the one chatInfo reads back.
         */
        fun start(context: Context, chatInfo: ChatInfo) {
            context.startActivity(context.intentFor<ChatC2CActivity>("CHAT_INFO" to chatInfo))
        }
    }

    /**
     * Every lazy value below reads through this one, so none can be touched before the activity
     * has its intent.
     */
    val chatInfo by lazy {
        intent.getParcelableExtra<ChatInfo>("CHAT_INFO")
    }
    val chatId by lazy {
        chatInfo.chatId
    }
    private val silent by lazy {
        chatInfo.isSilent
    }
    /**
     * An empty chatName falls back to the anonymous_user string for the title.
     */
    private val chatName by lazy {
        if (chatInfo.chatName.isEmpty()) {
            getString(R.string.anonymous_user)
        } else {
            chatInfo.chatName
        }
    }
    private val admin by lazy {
        chatInfo.isAdmin
    }
    private val onlyRead by lazy {
        chatInfo.isOnlyRead
    }
    /**
     * The adapter starts empty and is filled only by the presenter callbacks below. A message tap
     * goes back to presenter.addMessage. An avatar tap opens the profile page except for the
     * PEDESTRIANS business type or when the userId is empty.
     */
    private val chatAdapter by lazy {
        ChatAdapter(mutableListOf(), object : ChatAdapter.OnMessageActionListener {
            override fun onMessageClick(imMessage: ImMessage) {
                presenter.addMessage(imMessage)
            }

            override fun onAvatarClick(imMessage: ImMessage) {
                when(chatInfo.chatBusinessType) {
                    ChatBusinessType.PEDESTRIANS -> {}
                    else -> {
                        if (imMessage.userId.isNotEmpty()) {
                            PersonalHomePageActivity.launcher.start(this@ChatC2CActivity, imMessage.userId)
                        }
                    }
                }
            }
        }, false)
    }
    private val emojiPagerAdapter by lazy {
        ViewListPagerAdapter(ArrayList<View>())
    }
    /**
     * The popup covers the whole screen. A tap on the rl_bg backdrop or on cancel dismisses it,
     * and the settings entry opens ChatSettingConfigActivity with chatId and silent before
     * dismissing.
     */
    private val settingPopup by lazy {
        val popupView = LayoutInflater.from(this)
                .inflate(R.layout.dialog_setting_chat, null, false)

        PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
            isOutsideTouchable = true
            isTouchable = true

            popupView.findViewById<RelativeLayout>(R.id.rl_bg).setOnClickListener {
                dismiss()
            }

            // 聊天设置
            popupView.findViewById<TextView>(R.id.tv_open_chat_setting).setText(R.string.chat_setting)
            popupView.findViewById<TextView>(R.id.tv_open_chat_setting).setOnClickListener {
                ChatSettingConfigActivity.Companion.start(this@ChatC2CActivity, chatId, silent, false, false)
                dismiss()
            }


            popupView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                dismiss()
            }
        }
    }

    @Inject
    lateinit var presenter: ChatC2CPresenter

    @Inject
    lateinit var apiService: ApiService

    override fun initData() {
        super.initData()

        // ChatC2CModule gets this activity, which is how the presenter reaches the ImChatView
        // callbacks.
        DaggerChatC2CComponent.builder()
                .appComponent(MlgbApplication.appComponent)
                .module(ChatC2CModule(this))
                .build()
                .inject(this)
    }

    @SuppressLint("CheckResult")
    override fun initListeners() {
        super.initListeners()

        iv_back.setOnClickListener { finish() }

        tv_title.text = chatName
        iv_is_admin.visibility = if (admin) View.VISIBLE else View.GONE

        // The refresh ends right away, marked successful only if messages already exist. With an
        // empty list the load has no cursor. Otherwise the id of the top (oldest shown) message is
        // passed: for ids [m5..m9] it passes m5, and appendMessages prepends the result.
        refreshLayout.setOnRefreshListener { refreshLayout.finishRefresh(chatAdapter.data.isNotEmpty())
            if (chatAdapter.data.isEmpty()) {
                presenter.getC2CChatMessages()
            } else {
                val lastMessageId = chatAdapter.data.first().messageId
                presenter.getC2CChatMessages(lastMessageId)
            }
        }

        // Returning false leaves the touch unconsumed, so it still reaches the views beneath the
        // cover.
        iv_keyboard_cover.setOnTouchListener { _, _ ->
            hideKeyboard()
            hideEmojis()
            false
        }

        rcy_chat.adapter = chatAdapter

        // 关闭增删动画
        rcy_chat.itemAnimator?.addDuration = 0
        // Zero add and remove durations make inserted or removed messages appear at once instead
        // of animating.
        rcy_chat.itemAnimator?.removeDuration = 0

        rcy_chat.layoutManager = LinearLayoutManager(this).apply {
            orientation = LinearLayoutManager.VERTICAL
        }

        iv_send.setOnClickListener {
            // Blank input is ignored and the sent text is trimmed. The field is cleared later, in
            // addMessage, and only when the message is new.
            if (edit_chat.text.toString().isBlank()) return@setOnClickListener
            presenter.sendC2CMessage(edit_chat.text.toString().trim())
        }

        // 点击+
        RxView.clicks(iv_send_more)
                .compose(LocationPermissionRequest(this@ChatC2CActivity)
                .ensure(Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE)
        ).subscribe {
            // The permission transformer yields one Boolean per click. False shows a toast and
            // skips the camera flow.
            if (!it) {
                ToastUtils.showToast(this@ChatC2CActivity, R.string.no_camera_permission)
                return@subscribe
            }
            presenter.sendCameraPhotos()
        }

        // 记录键盘是否弹起、隐藏
        Observable.create<Boolean> { emitter ->
            root_chat_view.viewTreeObserver.addOnGlobalLayoutListener {
                // This emits on every global layout pass and never completes, so every relayout
                // re-checks the keyboard state.
                emitter.onNext(isKeyboardOpen())
            }
        }.subscribe {
            if (it) {
                // While the keyboard is up, the list jumps to the last message and the emoji panel
                // is hidden so the two never stack.
                rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
                hideEmojis()
            }
        }

        // 设置
        iv_setting.setOnClickListener {
            settingPopup.showAtLocation(root_chat_view, Gravity.BOTTOM, 0, 0)
        }

        edit_chat.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                Log.d("chat:afterTextChanged", "${s.toString()}")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                s.toString()
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                Log.d("chat:onTextChanged", "${s?.toString()}")

                // The send icon switches between its off and on drawables as the field becomes
                // empty or non-empty.
                iv_send.setImageResource(if (edit_chat.text.toString().isEmpty()) R.drawable.btn_send_off else R.drawable.btn_send_on)
            }
        })

        // throttleFirst drops any further taps within 500 ms of the first, so fast double taps
        // cannot toggle the panel twice.
        RxView.clicks(iv_send_face).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe {
            handleBottomItem(ChatBottomItemEnum.FACE)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a picker result with the presenter's request code and RESULT_OK is handled, and an
        // empty path list is ignored.
        if (requestCode == presenter.getPhotoCode()
                && resultCode == Activity.RESULT_OK) {
            val paths = Matisse.obtainPathResult(data)
            if (paths.isNotEmpty()) {
                presenter.sendPhotos(paths)
            }
        }
    }

    /**
     * The message whose id matches is marked FAIL, and the whole list is redrawn.
     */
    override fun showTitle(messageId: String) {
        chatAdapter.data.forEach { it2 ->
            if (it2.messageId == messageId) {
                it2.messageState = MessageState.FAIL
                chatAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * The message whose id matches is marked SENDED, and the whole list is redrawn.
     */
    override fun showNotice(messageId: String) {
        // 更新ui
        chatAdapter.data.forEach { it2 ->
            if (it2.messageId == messageId) {
                it2.messageState = MessageState.SENDED
                chatAdapter.notifyDataSetChanged()
            }
        }
    }

    override fun showMessages(messages: MutableList<ImMessage>) {
        chatAdapter.data.forEach {
            it.apply {
                // Incoming messages already in the adapter are removed from the passed list
                // itself, so the caller's list is changed too. For example, existing [a,b] plus
                // incoming [b,c] appends only c.
                messages.removeAll { messageId == it.messageId }
            }
        }

        chatAdapter.addData(messages)

        // The synthetic view lookup yields null once the layout is gone, so a late callback stops
        // before scrolling.
        if (rcy_chat == null) return

        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
    }

    override fun appendMessages(messages: MutableList<ImMessage>) {
        if (rcy_chat == null) return

        // Older messages are inserted at index 0 in their given order, skipping ids already shown.
        // The list does not scroll, so the reader stays where they were.
        val newMessages = messages.filter { message ->
            chatAdapter.data.none { it.messageId == message.messageId }
        }
        chatAdapter.addData(0, newMessages)
    }

    override fun addMessage(imMessage: ImMessage) {
        // A new id is appended and the input is cleared. A known id is not re-added, so a resend
        // does not duplicate the row.
        val filterMessages = chatAdapter.data.filter { it.messageId == imMessage.messageId }
        if (filterMessages.isEmpty()) {
            chatAdapter.addData(imMessage)

            EditTextUtils.clear(edit_chat)
        } else {
            for (index in 0..chatAdapter.data.size - 1) {
                val message = chatAdapter.data[index]
                if (imMessage.messageId == message.messageId) {
                    // The state is set on the passed instance, not on the list element at that
                    // index.
                    imMessage.messageState = MessageState.SENDING
                    chatAdapter.notifyDataSetChanged()
                }
            }
        }

        // On an empty list this scrolls to position -1.
        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
    }

    override fun showEmptyView() {
        refreshLayout.finishLoadMore(0)
    }

    override fun hideLoading() {
        // The refresh is finished and marked unsuccessful.
        refreshLayout.finishRefresh(false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_chat_c2c
    }

    override fun initAutoDispose() {
        super.initAutoDispose()

        // This loads the full history and stops any refresh indicator.
        presenter.getAllMessages()
        refreshLayout.finishRefresh(0)

        // Read-only chats hide both the input bar and the touch cover.
        if (onlyRead) {
            ll_edit.visibility = View.GONE
            iv_keyboard_cover.visibility = View.GONE
        }

        when(chatInfo.chatBusinessType) {
            ChatBusinessType.PEDESTRIANS -> {
                iv_setting.visibility = View.GONE
            }
            else -> {}
        }

        // The emoji pages are built after the views have been wired.
        setupEmojis()
    }

    override fun onResume() {
        super.onResume()

        // Notifications of this chat type are cleared each time the screen returns to the
        // foreground.
        NotificationUtils.clearNotification(this, NotificationUtils.Companion.TYPE.ChatC2CActivity)
    }

    override fun onDestroy() {
        super.onDestroy()

        // The presenter's clear runs on every destroy.
        presenter.clear()
    }

    @SuppressLint("CheckResult")
    private fun setupEmojis() {
        vp_emojis.adapter = emojiPagerAdapter

        // Without a scheduler, this chain runs synchronously on the calling thread. That means the
        // pager views already exist when setupIndicator counts them.
        val chunkSize = 32
        Observable.just(presenter.loadAsset())
                .flatMap { source ->
                    // 分组
                    val listChunked = ArrayList<List<String>>()
                    // This is a ceiling division. For example, 70 emojis give 2 pages plus 1 for
                    // the remainder of 6, so pages 0–31, 32–63 and 64–69. Exactly 64 gives 2
                    // pages, and an empty asset list gives none.
                    val pageCount = source.size / chunkSize + if (source.size % chunkSize == 0) 0 else 1
                    repeat(pageCount) {
                        val list = if (it == pageCount - 1) source.subList(it * chunkSize, source.size)
                        else source.subList(it * chunkSize, (it + 1) * chunkSize)

                        listChunked.add(list)
                    }
                    Observable.just(listChunked)
                }
                .flatMap { pages ->
                    Observable.just(pages.map { page ->
                        EmojisView(this).apply {
                            setEmojis(page.toMutableList(), object : EmojisView.EmojiListener {
                                override fun onEmojiClick(emoji: String) {
                                    // Emojis are always appended at the end of the text, whatever
                                    // the cursor position, and the cursor then moves to the end.
                                    edit_chat.setText("${edit_chat.text}$emoji")
                                    edit_chat.setSelection(edit_chat.text.toString().length)
                                }
                            })
                        }
                    })
                }
                .subscribe { list ->
                    emojiPagerAdapter.views.addAll(list)
                    emojiPagerAdapter.notifyDataSetChanged()
                }

        iv_emoji_delete.setOnClickListener {
            // 退格
            EditTextUtils.delete(edit_chat)
        }

        // 初始化指示器，表情多于一页时才显示
        setupIndicator()
    }

    private fun setupIndicator() {
        // The indicator shows only with two or more pages. It has one circle per page, a tap on a
        // circle jumps the pager, and ViewPagerHelper keeps the two in step while swiping.
        if (emojiPagerAdapter.views.size > 1) {
            indicator.visibility = View.VISIBLE

            val commonNavigator = ScaleCircleNavigator(this)
            commonNavigator.circleCount = emojiPagerAdapter.views.size
            commonNavigator.setNormalCircleColor(ContextCompat.getColor(this, R.color.gray_fef))
            commonNavigator.setSelectedCircleColor(ContextCompat.getColor(this, R.color.gray_d1))
            commonNavigator.circleSpacing = dip(5)
            commonNavigator.setMaxRadius(dip(3.5f))
            commonNavigator.setMinRadius(dip(3))
            commonNavigator.setCircleClickListener(object : ScaleCircleNavigator.CircleClickListener {
                override fun onClick(index: Int) {
                    vp_emojis.setCurrentItem(index)
                }
            })
            indicator.navigator = commonNavigator

            ViewPagerHelper.bind(indicator, vp_emojis)
        } else {
            indicator.visibility = View.GONE
        }
    }

    private fun isKeyboardOpen(): Boolean {
        var softInputState = false
        // Two conditions make the keyboard a candidate for being open. The list must be shorter
        // than half the display height, and the root must have a measured height, which rules out
        // the first layout pass.
        if (rcy_chat.height < DisplayUtils.getDisplaySize(this@ChatC2CActivity).y / 2) {
            // 列表高度不足屏幕一半且根布局已测量时，键盘是弹起状态
            softInputState = root_chat_view.height != 0
        }
        if (softInputState) {
            // 当前压缩界面底部菜单布局底部y为0时，键盘也是弹起状态
            if (cl_bottom_item.height == 0 && cl_bottom_item.y == 0f) {
                return softInputState
            }
            // With a 2000 px display and a 100 px bar at y 1000, the gap is 900 > 200, so the
            // keyboard counts as open. With the bar at y 1850, the gap is 50, so it does not.
            return DisplayUtils.getDisplaySize(this@ChatC2CActivity).y - cl_bottom_item.height - cl_bottom_item.y > 200
                    && softInputState
        }
        return softInputState
    }

    private fun handleBottomItem(cbie: ChatBottomItemEnum) {
        when (cbie) {
            // Each path first hides one input and then shows the other 100 ms later. Showing the
            // panel before the keyboard has gone would let the layout observer hide it again.
            ChatBottomItemEnum.FACE -> {
                // 点击 显示表情面板
                if (cl_emojis.visibility != View.VISIBLE) {
                    hideKeyboard()

                    Handler().postDelayed({
                        showEmojis()

                        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
                    }, 100)
                } else { // 点击键盘
                    hideEmojis()

                    Handler().postDelayed({
                        showKeyboard(edit_chat)

                        rcy_chat.scrollToPosition(chatAdapter.data.size - 1)
                    }, 100)
                }
            }

            else -> { }
        }
    }

    private fun hideEmojis() {
        cl_emojis.visibility = View.GONE
    }

    private fun showEmojis() {
        cl_emojis.visibility = View.VISIBLE
    }
}
