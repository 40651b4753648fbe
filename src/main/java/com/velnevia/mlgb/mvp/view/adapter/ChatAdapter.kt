/*
 * Binds chat messages in a RecyclerView list to row layouts. Seven item types are registered over
 * five layouts: text, system notice, image, image with text, interaction, template, and a fallback
 * for unsupported messages. convert casts each message to its subtype and picks the right half of
 * the row for the user's own named messages or the left half for everyone else. It fills names,
 * avatars, room names and content on both halves, then decides whether the row gets a time header.
 * That decision compares the message time, in epoch seconds, with lastTimeSeconds, which showTime
 * moves, so headers depend on the order rows are bound in. Row, interaction-text and avatar taps
 * go to the optional OnMessageActionListener, and a failed-send icon opens a resend dialog that
 * reports back through the same listener.
 */
package com.velnevia.mlgb.mvp.view.adapter

import android.annotation.SuppressLint
import android.app.Activity
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.system.ChatTimeUtilsKt.formatChatTime
import app.ui.view.ImageViewKt.loadImage
import androidx.core.view.GestureDetectorCompat
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.velnevia.library.utils.iamgeloader.ImageOptions
import com.velnevia.library.utils.iamgeloader.RequestBuilder
import com.velnevia.mlgb.R
import com.velnevia.mlgb.base.MlgbApplication
import com.velnevia.mlgb.mvp.model.entity.ImMessage
import com.velnevia.mlgb.mvp.model.entity.ImageMessage
import com.velnevia.mlgb.mvp.model.entity.ImageState
import com.velnevia.mlgb.mvp.model.entity.ImageTextMessage
import com.velnevia.mlgb.mvp.model.entity.InteractionInfo
import com.velnevia.mlgb.mvp.model.entity.InteractionMessage
import com.velnevia.mlgb.mvp.model.entity.MessageState
import com.velnevia.mlgb.mvp.model.entity.SystemNotifyMessage
import com.velnevia.mlgb.mvp.model.entity.TemplateChatInfo
import com.velnevia.mlgb.mvp.model.entity.TemplateMessage
import com.velnevia.mlgb.mvp.model.entity.TextMessage
import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity
import com.velnevia.mlgb.mvp.view.activity.SingleBigImgActivity
import com.velnevia.mlgb.mvp.view.dialog.ResendDialog
import com.velnevia.mlgb.mvp.view.view.ValueCallback
import java.util.Date
import kotlin.math.abs

/**
 * Adapter over the chat list. callback may be null, and then every tap that goes through it does
 * nothing. showName decides whether sender names are shown on named (non-anonymous) rows. The list
 * goes straight to the base adapter, which reads each message's item type to choose among the
 * types registered in init.
 */
class ChatAdapter(messages: List<ImMessage>, val callback: OnMessageActionListener?, private val showName: Boolean) : BaseMultiItemQuickAdapter<ImMessage, BaseViewHolder>(messages) {

    /** The context the rows are bound in, for the listeners that open screens from a row. */
    val adapterContext: android.content.Context get() = mContext

    /**
     * Types 0, 4 and -1 share one layout, which is why those branches of convert look up the same
     * view ids (cl_left, cl_right, tv_my_content and so on).
     */
    init {
        // 0 text, 1 system notify, 2 image, 3 image text, 4 interaction, 5 template, -1 unsupported
        addItemType(0, R.layout.item_chat_text)
        addItemType(1, R.layout.item_chat_system_notify)
        addItemType(2, R.layout.item_image)
        addItemType(3, R.layout.item_image_text)
        addItemType(4, R.layout.item_chat_text)
        addItemType(5, R.layout.item_chat_template)
        addItemType(-1, R.layout.item_chat_text)

    }

    /**
     * Receives user actions from the rows. onMessageClick arrives in two cases with the same
     * message argument: a tap on a row or on interaction text, and a resend request from the
     * failure dialog. Implementations cannot tell these apart by their arguments.
     */
    interface OnMessageActionListener {
        fun onMessageClick(item: ImMessage)

        /**
         * Called only from avatar taps on named rows; anonymous rows give avatars empty listeners
         * instead.
         */
        fun onAvatarClick(item: ImMessage)
    }

    /**
     * Time, in epoch seconds, of the last header or system notice shown. showTime writes it and
     * needsTimeHeader reads it. It starts at 0, so the first row bound with a real epoch timestamp
     * always gets a header, because the gap is far above five minutes.
     */
    private var lastTimeSeconds = 0L
    /**
     * Gap in whole minutes that must be exceeded before a new header appears; the comparison is
     * strict.
     */
    private val minIntervalMinutes = 5
    /**
     * Decides whether the row at position shows a time header, measured from lastTimeSeconds.
     * Equal times count as needing a header. Distances are divided by 60 with Long division, so
     * fractions of a minute drop. With lastTimeSeconds 1000, time 1350 gives 350/60 = 5, which is
     * not above 5, so no header; time 1400 gives 6 and a header.
     */
    private fun needsTimeHeader(time: Long, position: Int): Boolean {
        if (time == lastTimeSeconds)
            return true
        val distance = time - lastTimeSeconds
        // At position 0 the gap is taken as absolute, so an older message bound first still gets a
        // header when far enough away: time 500 against 1000 gives 500/60 = 8. At any other
        // position, a row older than the reference time gives a negative quotient and never a
        // header.
        return if (position != 0) distance / 60 > minIntervalMinutes else abs(distance) / 60 > minIntervalMinutes
    }

    /**
     * Built once on first use and shared by every avatar load. It center-crops the picture to fill
     * the avatar view.
     */
    private val avatarLoader: ImageOptions by lazy {
        RequestBuilder.create().apply { setScaleType(RequestBuilder.ScaleType.CENTER_CROP) }.options
    }
    /**
     * Default options shared by the image-message loads in convert. Image-text rows build their
     * own center-crop options on each bind instead.
     */
    private val imageLoader: ImageOptions by lazy {
        RequestBuilder.create().options
    }
    /**
     * One failure dialog shared by all rows, built the first time a failed-send icon is tapped.
     */
    private val menuDialog: ResendDialog by lazy {
        ResendDialog(mContext, object : ResendDialog.ResendListener {
            // Resending is reported as onMessageClick, so the listener decides what to do with the
            // message.
            override fun onResend(item: ImMessage) {
                callback?.onMessageClick(item)
            }
        })
    }

    /**
     * Writes the label and moves the reference time to this message, so the next row bound is
     * measured against it. time is in seconds and is turned into the milliseconds Date expects;
     * for example, 1,700,000,000 becomes 1,700,000,000,000.
     */
    private fun showTime(view: TextView, time: Long) {
        lastTimeSeconds = time
        val date = Date(time * 1000L)
        view.text = formatChatTime(date, mContext)
    }

    /**
     * Shows the send-state icon for a message. A null view, from a layout without the icon, leaves
     * nothing to do. A runnable still pending from an earlier binding of this same view is read
     * from the tag and cancelled first, so a recycled icon never turns visible for a message it no
     * longer shows.
     */
    private fun bindSendState(item: ImMessage, view: ImageView?) {
        if (view == null) return
        (view.tag as? Runnable)?.let { view.removeCallbacks(it) }
        view.let {
            // Only the three states below change the icon. Any other state leaves its visibility,
            // image and listener as the previous binding set them.
            when (item.messageState) {
                MessageState.SENDING -> {
                    // Hidden at once; the delayed runnable reveals it only if sending is still
                    // going on a second later.
                    it.visibility = View.GONE
                    // only show the sending indicator if sending takes longer than a second
                    val showSending = Runnable {
                        // The message may finish within the second, so its state is read again
                        // here. For example, a message that turned SENDED after 800 ms never shows
                        // a spinner.
                        if (item.messageState != MessageState.SENDING) return@Runnable
                        it.visibility = View.VISIBLE
                        loadImage(it, R.drawable.ic_sending)
                        it.animation = AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim)
                    }
                    // Kept on the view so a later bind can find and cancel it.
                    it.tag = showSending
                    it.postDelayed(showSending, 1000)
                    // An empty listener replaces a failure listener left by a recycled row, so
                    // tapping a sending icon does nothing.
                    it.setOnClickListener {}
                }
                // A failure shows with no delay and drops the rotate animation set while sending.
                // Tapping it opens the shared resend dialog for this message.
                MessageState.FAIL -> {
                    it.visibility = View.VISIBLE
                    it.animation = null
                    loadImage(it, R.drawable.ic_send_failure)
                    it.setOnClickListener { menuDialog.showMessage(item) }
                }
                // Sent messages hide the icon, and the empty listener clears any failure action
                // left from before.
                MessageState.SENDED -> {
                    it.visibility = View.GONE
                    it.setOnClickListener {}
                }
                else -> {
                }
            }
        }
    }

    /**
     * Loads the avatar with the shared center-crop options. A fakeAvatar message gets the
     * anonymous picture and no new listener. Otherwise a tap opens the sender's home page by
     * userId. On named rows, convert sets its own avatar listeners right after calling this, and
     * the later listener is the one that stays.
     */
    private fun bindAvatar(item: ImMessage, view: ImageView) {
        if (item.fakeAvatar) {
            loadImage(view, R.drawable.anonymous_avatar, avatarLoader)
        } else {
            loadImage(view, item.avatar, avatarLoader)
            view.setOnClickListener {
                PersonalHomePageActivity.launcher.start(mContext, item.userId)
            }
        }
    }

    /**
     * Sends single taps on tv to listener with the value 0, through a gesture detector. Because a
     * double-tap listener is set, a tap is reported only once the detector is sure no second tap
     * follows. Both double-tap callbacks return false and do nothing. Each call builds a new
     * detector and replaces the view's touch listener, so rebinding a recycled row does not stack
     * handlers.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindTouchListener(tv: TextView, listener: ValueCallback) {
        GestureDetectorCompat(mContext, GestureDetector.SimpleOnGestureListener()).let { detector ->
            detector.setOnDoubleTapListener(object : GestureDetector.OnDoubleTapListener {
                // Consumes the confirmed tap after reporting it.
                override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                    listener.accept(0)
                    return true
                }

                override fun onDoubleTap(e: MotionEvent): Boolean {
                    return false
                }

                override fun onDoubleTapEvent(e: MotionEvent): Boolean {
                    return false
                }
            })

            tv.setOnTouchListener(object : View.OnTouchListener {
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    // Events the detector does not consume are left to the TextView's own touch
                    // handling.
                    return detector.onTouchEvent(event)
                }
            })
        }
    }

    /**
     * Fills the template card's title, content and cover on both the left and right halves.
     * convert shows only one half, so the visible one is always filled.
     */
    private fun bindTemplate(view: View, info: TemplateChatInfo) {
        view.findViewById<TextView>(R.id.tv_title_left_template).let {
            it.text = info.title
        }
        view.findViewById<TextView>(R.id.tv_title_right_template).let {
            it.text = info.title
        }
        view.findViewById<TextView>(R.id.tv_desc_left_template).let {
            it.text = info.content
        }
        view.findViewById<TextView>(R.id.tv_desc_right_template).let {
            it.text = info.content
        }
        // A null or empty cover hides both images. Otherwise both are loaded and made visible
        // again, which matters when the row is recycled from a template that had no cover.
        if (info.cover.isNullOrEmpty()) {
            view.findViewById<AppCompatImageView>(R.id.iv_left_template).let {
                it.visibility = View.GONE
            }
            view.findViewById<AppCompatImageView>(R.id.iv_right_template).let {
                it.visibility = View.GONE
            }
        } else {
            view.findViewById<AppCompatImageView>(R.id.iv_left_template).let {
                loadImage(it, info.cover)
            }
            view.findViewById<AppCompatImageView>(R.id.iv_right_template).let {
                loadImage(it, info.cover)
            }
            view.findViewById<AppCompatImageView>(R.id.iv_left_template).let {
                it.visibility = View.VISIBLE
            }
            view.findViewById<AppCompatImageView>(R.id.iv_right_template).let {
                it.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Binds one row. The branch follows the row's view type, and each branch except the fallback
     * casts the message to the subtype for that type, so a message whose type and class disagree
     * throws ClassCastException here. Branches fill both halves of the row and show one: the right
     * half for own named messages (isMe and not isAnonymous), and the left half otherwise,
     * including own anonymous ones. Every type except the system notice then goes through the time
     * header step at the end.
     */
    override fun convert(helper: BaseViewHolder, item: ImMessage) {
        when (helper.itemViewType) {
            0 -> {
                item as TextMessage
                // Text row: both halves get the same name, avatar and content below, so only the
                // visibility chosen here decides which one the user sees.
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_right).run {
                    if (item.isMe && !item.isAnonymous) visibility = View.VISIBLE else visibility = View.GONE
                }
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_left).run {
                    if (item.isMe && !item.isAnonymous) visibility = View.GONE else visibility = View.VISIBLE
                }
                // Anonymous rows show the anonymous avatar and label and hide room names. Empty
                // avatar listeners replace any listener from a recycled row, so tapping an avatar
                // does nothing.
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other)
                            .setOnClickListener {}
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content).let {
                        it.text = item.content
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        it.text = item.content
                    }
                } else {
                    // Named rows bind both avatars, then show or hide the names according to
                    // showName.
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    // Room names get a space on each side and are shown, then hidden again if
                    // empty. For example, "Lobby" shows as " Lobby ", while an empty name leaves
                    // the view GONE.
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    // These listeners replace the one bindAvatar set, so avatar taps go to
                    // onAvatarClick.
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content).let {
                        it.text = item.content
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        it.text = item.content
                    }
                    // Among text rows, only named ones bind the send-state icon. A layout without
                    // iv_send_state passes null, and bindSendState returns at once.
                    bindSendState(item, helper.itemView.findViewById(R.id.iv_send_state))
                }
            }
            // System notice: showTime runs on every bind here, so every notice moves the reference
            // time that later rows' headers are measured from.
            1 -> {
                item as SystemNotifyMessage
                helper.itemView.run {
                    item.run {
                        showTime(findViewById<TextView>(R.id.tv_time_notify), item.time)

                        findViewById<TextView>(R.id.tv_notify).text = content
                    }
                }
            }
            // Template row: the side rule matches the text row, and whole-row taps open the
            // template's target through skipTemplate in both the anonymous and the named case.
            5 -> {
                item as TemplateMessage
                helper.itemView.apply {
                    if (item.isMe && !item.isAnonymous) {
                        findViewById<ConstraintLayout>(R.id.cl_right_template).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_left_template).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_left_template).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_right_template).visibility = View.GONE
                    }
                }
                // Anonymous template rows use the same anonymous avatar, label and empty avatar
                // listeners as text rows, on the _template ids.
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_template).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_template).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_template).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_template)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_template).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_template).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_template).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_template)
                            .setOnClickListener {}
                    helper.itemView.setOnClickListener { skipTemplate((item as TemplateMessage)) }
                    bindTemplate(helper.itemView, item.templateChatInfo)
                } else {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_template).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_template).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_template).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_template)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_template).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_template).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    // Same padding and empty-name rule as text rows.
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_template)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_template)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_template)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_template)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_template)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_template)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    // Set on the whole row, so taps on the card body open the template; the
                    // avatars keep their own listeners set above.
                    helper.itemView.setOnClickListener { skipTemplate((item as TemplateMessage)) }
                    bindTemplate(helper.itemView, item.templateChatInfo)
                    // The template layout has its own send-state icon id, bound only for named
                    // rows.
                    bindSendState(item, helper.itemView.findViewById(R.id.iv_send_state_template))
                }
            }
            // Image row: both image views are sized to the message's realWidth and realHeight
            // before anything is loaded.
            2 -> {
                item as ImageMessage
                helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_left).layoutParams.run {
                    this.width = item.realWidth
                    this.height = item.realHeight
                }
                helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_right).layoutParams.run {
                    this.width = item.realWidth
                    this.height = item.realHeight
                }
                // URL loads from the remote address. BITMAP loads the in-memory bitmap only when
                // it is not null. Any other state loads nothing.
                when (item.imageState) {
                    ImageState.URL -> {
                        helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_right).let {
                            loadImage(it, item.url, imageLoader)
                        }
                        helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_left).let {
                            loadImage(it, item.url, imageLoader)
                        }
                    }
                    ImageState.BITMAP -> {
                        item.bitmap?.let {
                            helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_right).let { v ->
                                loadImage(v, it, imageLoader)
                            }
                            helper.itemView.findViewById<AppCompatImageView>(R.id.iv_image_image_left).let { v ->
                                loadImage(v, it, imageLoader)
                            }
                        }

                    }
                    else -> {

                    }
                }
                // the last argument is 1 when the image is still a local bitmap, 0 for a remote url
                if (item.isMe && !item.isAnonymous) {
                    // Tapping anywhere on an own image row opens the full-size viewer from the
                    // right image view. mContext must be an Activity, or the cast throws when the
                    // row is tapped.
                    helper.itemView.setOnClickListener {
                        SingleBigImgActivity.launcher.startWithUrl(
                                mContext as Activity, it.findViewById<AppCompatImageView>(R.id.iv_image_image_right), (item as ImageMessage).getUrl(mContext),
                                if ((item as ImageMessage).imageState == ImageState.BITMAP) 1
                                else 0
                        )
                    }
                    helper.itemView.findViewById<ConstraintLayout>(R.id.cl_right_image).visibility = View.VISIBLE
                    helper.itemView.findViewById<ConstraintLayout>(R.id.cl_left_image).visibility = View.GONE
                } else {
                    // Others' image rows open the viewer from the left image view instead.
                    helper.itemView.setOnClickListener {
                        SingleBigImgActivity.launcher.startWithUrl(
                                mContext as Activity, it.findViewById<AppCompatImageView>(R.id.iv_image_image_left), (item as ImageMessage).getUrl(mContext),
                                if ((item as ImageMessage).imageState == ImageState.BITMAP) 1
                                else 0
                        )
                    }
                    helper.itemView.findViewById<ConstraintLayout>(R.id.cl_left_image).visibility = View.VISIBLE
                    helper.itemView.findViewById<ConstraintLayout>(R.id.cl_right_image).visibility = View.GONE
                }
                // Anonymous image rows get the anonymous avatar and label, hidden room names and
                // empty avatar listeners.
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_image).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_image).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_image).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_image)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_image).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_image).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_image).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_image)
                        .setOnClickListener {}
                } else {
                    // Named image rows follow the text-row pattern on the _image ids.
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_image).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_image).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_image).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_image)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_image)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_image)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_image)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_image)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_image)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_image)
                            .setOnClickListener {
                                callback?.onAvatarClick(item)
                            }
                    // Among image rows, only named ones bind the send-state icon.
                    bindSendState(item, helper.itemView.findViewById(R.id.iv_send_state_image))
                }
            }
            // Image-text row: a tap anywhere on the row goes to onMessageClick, for anonymous and
            // named messages alike.
            3 -> {
                val textImageChatInfo = (item as ImageTextMessage).textImageChatInfo
                helper.itemView.setOnClickListener {
                    callback?.onMessageClick(item)
                }
                helper.itemView.apply {
                    if (item.isMe && !item.isAnonymous) {
                        findViewById<ConstraintLayout>(R.id.cl_right_text_image).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_left_text_image).visibility = View.GONE
                    } else {
                        findViewById<ConstraintLayout>(R.id.cl_left_text_image).visibility = View.VISIBLE
                        findViewById<ConstraintLayout>(R.id.cl_right_text_image).visibility = View.GONE
                    }
                }
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_text_image).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_text_image).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_text_image).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_text_image)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    // Unlike the other types, the anonymous branch here also applies showName to
                    // the anonymous label.
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_text_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_text_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_text_image).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_text_image).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_text_image).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_text_image)
                        .setOnClickListener {}
                } else {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_text_image).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_text_image).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_text_image).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_text_image)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name_text_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name_text_image).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_text_image)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_text_image)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me_text_image)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other_text_image)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me_text_image)
                        .setOnClickListener {
                            item.userId
                            callback?.onAvatarClick(item)
                        }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other_text_image)
                        .setOnClickListener {
                            item.userId
                            callback?.onAvatarClick(item)
                        }
                }
                // Picture and text are written to both halves. Each load builds fresh center-crop
                // options instead of reusing avatarLoader.
                helper.itemView.apply {
                    findViewById<AppCompatImageView>(R.id.iv_image_left).let {
                        loadImage(it, textImageChatInfo.image, RequestBuilder.create().apply { setScaleType(RequestBuilder.ScaleType.CENTER_CROP) }.options)
                    }
                    findViewById<AppCompatImageView>(R.id.iv_image_right).let {
                        loadImage(it, textImageChatInfo.image, RequestBuilder.create().apply { setScaleType(RequestBuilder.ScaleType.CENTER_CROP) }.options)
                    }
                    findViewById<TextView>(R.id.tv_message_desc_left).text = textImageChatInfo.content
                    findViewById<TextView>(R.id.tv_message_desc_right).text = textImageChatInfo.content
                }
            }
            // Interaction row: it uses the text layout. Its content comes from
            // interactionInfo.getChatInfo(mContext), and taps on that content go through a gesture
            // detector rather than a click listener.
            4 -> {
                item as InteractionMessage
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_right).apply {
                    if (item.isMe && !item.isAnonymous) visibility = View.VISIBLE else visibility = View.GONE
                }
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_left).apply {
                    if (item.isMe && !item.isAnonymous) visibility = View.GONE else visibility = View.VISIBLE

                }
                // Anonymous interaction rows give avatars empty listeners but still handle taps on
                // the content.
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).setOnClickListener {}
                    // Read once for this branch; both content views show getChatInfo's text for
                    // the current context.
                    val interactionInfo = item.interactionInfo
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content)!!.let {
                        it.text = interactionInfo.getChatInfo(mContext)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        it.text = interactionInfo.getChatInfo(mContext)
                    }
                    // Each content view gets a detector whose single tap reports this message
                    // through onMessageClick.
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        bindTouchListener(it, InteractionDetailOpener(interactionInfo, helper.itemView, this, item))
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content)!!.let {
                        bindTouchListener(it, InteractionDetailOpener2(interactionInfo, helper.itemView, this, item))
                    }
                } else {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other)
                            .setOnClickListener {
                                item.userId
                                callback?.onAvatarClick(item)
                            }
                    val interactionInfo = item.interactionInfo
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content)!!.let {
                        it.text = interactionInfo.getChatInfo(mContext)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        it.text = interactionInfo.getChatInfo(mContext)
                    }
                    // Named interaction rows use the third and fourth openers, which forward the
                    // tap the same way the anonymous ones do.
                    helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                        bindTouchListener(it, InteractionDetailOpener3(interactionInfo, helper.itemView, this, item))
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_content)!!.let {
                        bindTouchListener(it, InteractionDetailOpener4(interactionInfo, helper.itemView, this, item))
                    }

                }
            }
            -1 -> {
                // Fallback for unsupported types: it uses the same text layout and side rule. No
                // cast is needed because only ImMessage fields are read.
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_right).apply {
                    if (item.isMe && !item.isAnonymous) visibility = View.VISIBLE else visibility = View.GONE
                }
                helper.itemView.findViewById<ConstraintLayout>(R.id.cl_left).apply {
                    if (item.isMe && !item.isAnonymous) visibility = View.GONE else visibility = View.VISIBLE
                }
                if (item.isAnonymous) {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let {
                        loadImage(it, R.drawable.anonymous_avatar, avatarLoader)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = mContext.getText(R.string.anonymous)
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other).let {
                        it.visibility = View.GONE
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).setOnClickListener {}
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).setOnClickListener {}
                } else {
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).let { bindAvatar(item, it) }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name)!!.let {
                        it.text = item.name
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_my_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_other_name).run { visibility = if (showName) View.VISIBLE else View.GONE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run { text = " ${item.roomName} "; visibility = View.VISIBLE }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_me)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<TextView>(R.id.tv_room_name_other)!!.run {
                        if (item.roomName.isEmpty()) {
                            visibility = View.GONE
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_me).run {
                        setOnClickListener {
                            item.userId
                            callback?.onAvatarClick(item)
                        }
                    }
                    helper.itemView.findViewById<AppCompatImageView>(R.id.iv_avatar_other).run {
                        setOnClickListener {
                            item.userId
                            callback?.onAvatarClick(item)
                        }
                    }
                }
                // Written after the anonymous/named split, so both cases show the same notice on
                // both halves.
                helper.itemView.findViewById<TextView>(R.id.tv_my_content)!!.let {
                    it.text = mContext.getString(R.string.chat_not_support)
                }
                helper.itemView.findViewById<TextView>(R.id.tv_other_content)!!.let {
                    it.text = mContext.getString(R.string.chat_not_support)
                }

            }
        }
        // Time header for every row except system notices, which showed their own time above.
        helper.itemView.run {
            if (helper.itemViewType == 1) return@run
            // helper.position is the holder's position; 0 switches needsTimeHeader to the absolute
            // gap.
            val needsTimeHeader = needsTimeHeader(item.time, helper.position)
            if (needsTimeHeader) {
                findViewById<View>(R.id.transparent_view).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_time).visibility = View.VISIBLE
                // Setting the text also updates lastTimeSeconds, so the next row bound compares
                // against this one.
                findViewById<TextView>(R.id.tv_time).run { showTime(this, item.time) }
            } else {
                // INVISIBLE keeps the spacer's room in the layout, while GONE removes the time
                // label entirely.
                findViewById<View>(R.id.transparent_view).visibility = View.INVISIBLE
                findViewById<TextView>(R.id.tv_time).visibility = View.GONE

            }
        }
    }

    /**
     * Hands the template's Android scheme and its parameters, along with the context, to
     * skip2Activity from the application component.
     */
    private fun skipTemplate(message: TemplateMessage){
        MlgbApplication.appComponent.skipTools().skip2Activity(mContext,message.templateChatInfo.option.android.scheme,
            message.templateChatInfo.option.android.scheme_param)
    }

    /**
     * Single-tap handler for the other side's content on anonymous interaction rows. It forwards
     * the message to onMessageClick, or does nothing when callback is null. The tap value is not
     * read.
     */
    private inner class InteractionDetailOpener(private val info: InteractionInfo, private val itemView: View, private val adapter: ChatAdapter, private val imMessage: ImMessage) : ValueCallback {
        override fun accept(value: Int) {
            adapter.callback?.onMessageClick(imMessage)
        }

    }

    /**
     * Same forwarding for the user's own content on anonymous interaction rows.
     */
    private inner class InteractionDetailOpener2(private val info: InteractionInfo, private val itemView: View, private val adapter: ChatAdapter, private val imMessage: ImMessage) : ValueCallback {
        override fun accept(value: Int) {
            adapter.callback?.onMessageClick(imMessage)

        }

    }

    /**
     * Same forwarding for the other side's content on named interaction rows.
     */
    private inner class InteractionDetailOpener3(private val info: InteractionInfo, private val itemView: View, private val adapter: ChatAdapter, private val imMessage: ImMessage) : ValueCallback {
        override fun accept(value: Int) {
            adapter.callback?.onMessageClick(imMessage)
        }

    }

    /**
     * Same forwarding for the user's own content on named interaction rows.
     */
    private inner class InteractionDetailOpener4(private val info: InteractionInfo, private val itemView: View, private val adapter: ChatAdapter, private val imMessage: ImMessage) : ValueCallback {
        override fun accept(value: Int) {
            adapter.callback?.onMessageClick(imMessage)
        }

    }
}
