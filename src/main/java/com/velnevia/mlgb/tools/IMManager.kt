/*
 * Wraps the TIM instant-messaging SDK for the app's chats: login, conversation lists, history
 * paging, sending text, template and image messages, read marks and incoming-message delivery.
 * Each SDK callback is turned into an RxJava Observable so callers can combine the results with
 * zip and flatMap. covertTimMessage2ChatMessage is the main path for every message: it chooses an
 * ImMessage subtype from the first element, parses markers of the form [#TYPE[payload]#] in text,
 * and then fills in sender details. messageMap caches TIMMessages by peer and msgId so that
 * getHistory can page back from a message id. Incoming messages reach registered listeners only
 * after initListener has added this instance to the SDK.
 */
package com.velnevia.mlgb.tools

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BitmapFactory
import android.util.Log
import app.helpers.toBitmap
import app.ui.toast.ToastKt.showToast
import com.google.gson.Gson
import com.tencent.imsdk.TIMCallBack
import com.tencent.imsdk.TIMConversation
import com.tencent.imsdk.TIMConversationType
import com.tencent.imsdk.TIMFriendshipManager
import com.tencent.imsdk.TIMGroupMemberInfo
import com.tencent.imsdk.TIMGroupTipsElem
import com.tencent.imsdk.TIMImageElem
import com.tencent.imsdk.TIMImageType
import com.tencent.imsdk.TIMManager
import com.tencent.imsdk.TIMMessage
import com.tencent.imsdk.TIMMessageListener
import com.tencent.imsdk.TIMMessageOfflinePushSettings
import com.tencent.imsdk.TIMMessageStatus
import com.tencent.imsdk.TIMTextElem
import com.tencent.imsdk.TIMUserProfile
import com.tencent.imsdk.TIMUserStatusListener
import com.tencent.imsdk.TIMValueCallBack
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo
import com.tencent.imsdk.ext.group.TIMGroupManagerExt
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo
import com.tencent.imsdk.ext.message.TIMConversationExt
import com.velnevia.library.utils.FileUtils
import com.velnevia.mlgb.R
import com.velnevia.mlgb.mvp.model.api.apiservice.ApiService
import com.velnevia.mlgb.mvp.model.body.VisibleChatBody
import com.velnevia.mlgb.mvp.model.entity.ChatInfo
import com.velnevia.mlgb.mvp.model.entity.ChatRoomInfo
import com.velnevia.mlgb.mvp.model.entity.ChatType
import com.velnevia.mlgb.mvp.model.entity.IMInfo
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
import com.velnevia.mlgb.mvp.model.entity.TextImageChatInfo
import com.velnevia.mlgb.mvp.model.entity.TextMessage
import com.velnevia.mlgb.mvp.model.entity.UnSupportMessage
import com.velnevia.mlgb.mvp.model.entity.VisibleState
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.dip
import java.io.File

/**
 * Acts as the SDK's message listener through onNewMessages, and gets the ApiService it needs for
 * login credentials and chat visibility calls.
 */
class IMManager(
    val context: Context,
    val apiService: ApiService
) : TIMMessageListener {
    companion object {
        const val TAG_SNS_CUSTOM_MSG_FLAG = "Tag_SNS_Custom_MsgFlag"
        const val TAG_NEW_MESSAGE = "TAG_NEW_MESSAGE"
        const val SEND_ELECTRICITY = "SEND_ELECTRICITY"
        const val TAG_PROFILE_TYPE = "Type"
        const val TAG_PROFILE_EXPIRED_TIME = "ExpiredTime"
        //用户的房号
        const val TAG_PROFILE_CUSTOM_ROOMS = "Rooms"
        const val TAG_PROFILE_CUSTOM_STATE = "State"
        const val TAG_PROFILE_CUSTOM_ROOMID = "RoomId"
        //是否接受消息和推送
        const val RECEIVE_AND_NOTIFY = "AcceptAndNotify"
        const val Visible = "Visible"
        const val Role = "Role"
        const val UserId = "UserId"
    }

    /**
     * Tells covertTimMessage2ChatMessage where avatar, name and userId come from. NO_INFO leaves
     * them unset, SELF copies them from the stored logged-in user, and REMOTE looks them up with
     * getImUserInfo.
     */
    enum class InfoFrom {
        NO_INFO,
        SELF,
        REMOTE
    }

    var imInfo: IMInfo? = null

    private val userTokenManager: MlgbUserTokenManager by lazy { MlgbUserTokenManager() }
    /**
     * The anonymity marker. getImMessage writes it both as the offline-push ext bytes and as an
     * extra text element, and covertTimMessage2ChatMessage finds anonymous messages by comparing
     * the ext bytes back to it.
     */
    private val ANONYMOUS = "anonymous"
    /**
     * The outer key is the conversation peer id (toId or conversation.peer) and the inner key is
     * msgId. A LinkedHashMap keeps the peers in the order they were first cached.
     */
    private val messageMap = LinkedHashMap<String, HashMap<String, TIMMessage>>()

    /**
     * Listeners are notified in the order they were registered, from onNewMessages.
     */
    private val onNewMessagesListeners = arrayListOf<OnNewMessagesListener>()

    /**
     * Each type string is the TYPE part of a [#TYPE[payload]#] marker inside a text element.
     * ELECTRICITY maps to "TEMPLATE" so that it matches the marker getElectricityMessage writes.
     */
    enum class MessageContextType(val type: String) {
        URL("URL"),
        IMAGE("IMAGE"),
        INTERACTION("INTERACTION"),
        ELECTRICITY("TEMPLATE")
    }

    /**
     * Turns the text of a text element into a message subtype. For example, "hello
     * [#IMAGE[a.png]#]" is not pure text: imageList is ["a.png"], urlList is empty and the
     * stripped text is "hello". That is not an image-only message, so it becomes
     * ImageTextMessage("hello", "a.png", "").
     */
    private fun adjustTextMessage(s: String, message: TIMMessage): ImMessage {
        Log.d("adjustTextMessage", s)
        // Text with no "[#...[" opener is plain text. It is still passed through getRegexPrueText,
        // so the result is trimmed.
        return if (isPureText(s)) {
            TextMessage(getRegexPrueText(s), message)
        } else {
            val imageList = regexPureTextMessage(MessageContextType.IMAGE, s)
            val urlList = regexPureTextMessage(MessageContextType.URL, s)
            // Each interaction payload is JSON. Unlike the template parse below, no catch
            // surrounds this step, so a Gson exception here propagates out of adjustTextMessage.
            val interactionList =
                regexPureTextMessage(MessageContextType.INTERACTION, s).map {
                    Gson().fromJson(it, InteractionInfo::class.java)
                }
            // Any exception while parsing templates turns into an empty list, so a malformed
            // template falls through to the later branches instead of failing.
            val templateList = try {
                regexPureTextMessage(MessageContextType.ELECTRICITY, s).map {
                    Gson().fromJson(
                        it.replace("", ""),
                        TemplateChatInfo::class.java
                    )
                }
            } catch (e: Exception) {
                listOf<TemplateChatInfo>()
            }

            // The branches are tried in priority order: template, then interaction, then
            // unsupported, then image-only, then mixed. Only the first payload of each kind is
            // used.
            if (templateList.isNotEmpty()) {
                TemplateMessage(templateList.first(), message)
            } else if (interactionList.isNotEmpty()) {
                //互动消息
                InteractionMessage(interactionList.first(), message)
            } else if (imageList.isEmpty() && urlList.isEmpty() && interactionList.isEmpty() && templateList.isEmpty()) {
                UnSupportMessage(message)
            } else if (getRegexPrueText(s).isEmpty() && imageList.isNotEmpty()) {
                ImageMessage(
                    context.dip(240), context.dip(240), ImageState.URL, message,
                    null, imageList.first()
                )
            } else {
                // What remains is text alongside an image and/or a URL. A part that is missing
                // becomes an empty string.
                ImageTextMessage(
                    TextImageChatInfo(
                        getRegexPrueText(s),
                        if (imageList.isEmpty()) "" else imageList.first(),
                        if (urlList.isEmpty()) "" else urlList.first()
                    ),
                    message
                )
            }
        }
    }

    /**
     * Set to true whenever loginIM is called.
     */
    var isLoggingIM = false
    /**
     * 监听账号被强制下线
     */
    internal fun initForceOffline() {
        // Replaces the SDK's user status listener. A forced offline shows a toast and clears the
        // stored token, so the user has to log in again. An expired signature is ignored here.
        TIMManager.getInstance().userConfig.userStatusListener = object : TIMUserStatusListener {
            override fun onForceOffline() {
                showToast(context, R.string.login_invalid)
                userTokenManager.clearToken()
            }

            override fun onUserSigExpired() {
            }
        }
    }

    /**
     * Converts raw SDK messages in three steps. Group tip messages are dropped. Each remaining
     * message is mapped to a subtype by its first element only, with id, direction, time, sender,
     * state and anonymity copied over. Sender display info is then attached according to from. The
     * Observable emits the converted list once, in input order, and the list may be shorter than
     * the input.
     */
    internal fun covertTimMessage2ChatMessage(
        list: List<TIMMessage>,
        from: InfoFrom = InfoFrom.REMOTE
    ): Observable<List<ImMessage>> =
        list.filter {
            it.getElement(0) !is TIMGroupTipsElem
        }.map {
            // Messages from this sender become system notices, and the first element is read as
            // text.
            val imMessage = if (it.sender == "mlgbadmin") {
                SystemNotifyMessage((it.getElement(0) as TIMTextElem).text, it)
            } else if (it.getElement(0) is TIMTextElem) {
                val textElem = it.getElement(0) as TIMTextElem
                val text = textElem.text
                adjustTextMessage(text, it)
            } else if (it.getElement(0) is TIMImageElem) {
                val imageElem = it.getElement(0) as TIMImageElem
                // An empty imageList means the SDK has no uploaded versions yet, as with an image
                // message just built from a local path. The local file is decoded instead. A
                // missing or undecodable file shows the image_fail drawable at that drawable's own
                // size.
                if (imageElem.imageList.isEmpty()) {
                    if (FileUtils.fileExists(imageElem.path)) {
                        val bitmap = File(imageElem.path).toBitmap()
                        if (bitmap == null) {
                            val imageFail = BitmapFactory.decodeResource(
                                context.resources,
                                R.drawable.image_fail
                            )

                            ImageMessage(
                                imageFail.width, imageFail.height,
                                ImageState.BITMAP, it, imageFail, ""
                            )
                        } else {
                            ImageMessage(
                                bitmap.width, bitmap.height,
                                ImageState.BITMAP, it, bitmap, ""
                            )

                        }
                    } else {

                        val bitmap =
                            BitmapFactory.decodeResource(context.resources, R.drawable.image_fail)
                        ImageMessage(
                            bitmap.width, bitmap.height,
                            ImageState.BITMAP, it, bitmap, ""
                        )

                    }

                } else {
                    // Uploaded images use the size and URL of the Large variant.
                    val imageInfo =
                        imageElem.imageList.filter { it.type == TIMImageType.Large }.first()
                    ImageMessage(
                        imageInfo.width.toInt(), imageInfo.height.toInt(),
                        ImageState.URL, it, null, imageInfo.url
                    )
                }
            } else {
                UnSupportMessage(it)
            }

            imMessage.messageId = it.msgId
            imMessage.isMe = it.isSelf
            imMessage.time = it.timestamp()
            imMessage.sender = it.sender
            // Any status other than SendSucc or Sending is shown as FAIL.
            imMessage.messageState = when (it.status()) {
                TIMMessageStatus.SendSucc -> MessageState.SENDED
                TIMMessageStatus.Sending -> MessageState.SENDING
                else -> MessageState.FAIL
            }

            // 匿名消息在离线推送扩展字段中带有标记
            val pushSetting = it.offlinePushSettings
            // The ext bytes are decoded with the platform default charset and compared to
            // "anonymous". Only an exact match marks the message anonymous.
            if (pushSetting != null) {
                val ext = pushSetting.ext
                val isAnonymity = String(ext) == ANONYMOUS
                if (isAnonymity) {
                    imMessage.isAnonymous = true
                }
            }
            imMessage
        }.let {
            when (from) {
                // Every message is given the current user's avatar, nickname, id and SDK login
                // name. If no user info is stored, the messages are emitted unchanged.
                InfoFrom.SELF -> {
                    Observable.just(
                        it.map {
                            val userInfo = userTokenManager.getUserInfo()
                            if (userInfo != null) {
                                it.avatar = userInfo.avatar!!
                                it.name = userInfo.nickname!!
                                it.userId = userInfo.id!!
                                it.sender = TIMManager.getInstance().loginUser
                            }
                            it
                        }
                    )
                }
                // One profile request entry is built per message, so repeated senders repeat in
                // the request. Each message takes the first profile whose identifier matches its
                // sender. A message with no matching profile keeps its defaults, and a failed
                // profile fetch fails the whole Observable.
                InfoFrom.REMOTE -> {
                    val identifierList = it.map {
                        ChatRoomInfo()
                            .apply {
                                identifier = it.sender
                            }
                    }
                    getImUserInfo(identifierList).map { users ->
                        it.forEach { imMessage ->
                            users.firstOrNull { user -> user.identifier == imMessage.sender }?.let { user ->
                                imMessage.avatar = user.avatar ?: ""
                                imMessage.name = user.userName ?: ""
                                imMessage.userId = user.userId
                            }
                        }
                        it
                    }
                }
                // No lookup is made, which is enough for text-only previews such as
                // getLastMessageDesc.
                InfoFrom.NO_INFO -> {
                    Observable.just(it)
                }
            }
        }

    /**
     * Must be called before onNewMessages can receive anything, because it registers this instance
     * with the SDK.
     */
    internal fun initListener() {
        TIMManager.getInstance().addMessageListener(this)
    }

    /**
     * Builds a preview string for a conversation from the first message of the converted list.
     * Which message that is depends on the order of the caller's list. Image kinds show the
     * localized "image" string, unsupported ones show chat_not_support, and templates show their
     * content. If every message was a group tip, the filtered list is empty and "" is emitted.
     */
    internal fun getLastMessageDesc(list: List<TIMMessage>): Observable<String> =
        if (list.isEmpty()) {
            Observable.just("")
        } else {
            covertTimMessage2ChatMessage(
                list,
                InfoFrom.NO_INFO
            ).flatMap {
                if (it.isEmpty()) {
                    Observable.just("")
                } else {
                    val lastMes = it.first()
                    return@flatMap Observable.just(
                        when (lastMes) {
                            is TemplateMessage -> {
                                (lastMes).templateChatInfo.content
                            }
                            is ImageMessage, is ImageTextMessage -> {
                                context.getString(R.string.image)
                            }
                            is UnSupportMessage -> {
                                context.getString(R.string.chat_not_support)
                            }
                            is SystemNotifyMessage -> {
                                lastMes.content
                            }
                            is InteractionMessage -> {
                                lastMes.interactionInfo.getInfo(context)
                            }
                            else -> {
                                (lastMes as TextMessage).content
                            }
                        }
                    )
                }

            }
        }


    /**
     * Adds the message to the peer's inner map, creating that map on the first message. A repeated
     * msgId replaces the earlier entry.
     */
    internal fun mapMessage(userId: String, message: TIMMessage) {
        val chatMessage = messageMap[userId]
        if (messageMap.containsKey(userId) && chatMessage != null) {
            chatMessage[message.msgId] = message
        } else {
            messageMap[userId] = hashMapOf(message.msgId to message)
        }
    }


    /**
     * Returns null when either the peer or the msgId has not been cached. getHistory passes this
     * result straight to the SDK as its paging anchor.
     */
    internal fun getMessageFromMap(userId: String, msgId: String): TIMMessage? {
        return if (messageMap.containsKey(userId)) {
            val chatMessage = messageMap[userId]
            if (chatMessage?.containsKey(msgId) == true) {
                return messageMap[userId]?.get(msgId)
            } else {
                null
            }
        } else {
            null
        }
    }

    /**
     * For IMAGE the pattern is \[#IMAGE\[.*?]#\]. The lazy .*? stops at the first "]#]", so
     * "[#URL[a]#][#URL[b]#]" gives two matches. Because . does not match line breaks, a marker
     * that spans lines is not found. Whole markers are returned, with their brackets.
     */
    private final fun regexTextMessage(type: MessageContextType, data: String): List<String> {
        return ("\\[#" + type.type + "\\[.*?]#\\]").toRegex()
            .findAll(data).toList().map { it.value }
    }

    /**
     * Strips the opener and the closer from each marker. For example, "[#URL[a]#]" becomes "a".
     */
    private final fun regexPureTextMessage(type: MessageContextType, data: String): List<String> {
        return regexTextMessage(type, data).map {
            it.replace("[#" + type.type + "[", "").replace("]#]", "")
        }
    }

    /**
     * Any "[#" followed by "[" counts as markup, even when the type is unknown or the marker is
     * never closed.
     */
    private final fun isPureText(data: String): Boolean {
        val exep = "\\[#.*?\\[".toRegex()
            .findAll(data).toList().map { it.value }
        return exep.isEmpty()
    }

    /**
     * Removes the markers of every known type and trims the result. Markers of unknown types stay
     * in the text. Matching runs on the untrimmed data, which still finds the same markers,
     * because trimming only touches the ends.
     */
    private final fun getRegexPrueText(data: String): String {
        var s = data.trim()
        MessageContextType.values().forEach {
            regexTextMessage(it, data).forEach {
                s = s.replace(it, "").trim()
            }
        }
        s = s.trim()
        return s
    }

    /**
     * The user counts as logged in only when the SDK reports a non-null, non-empty login user.
     */
    fun isLogin(): Boolean {
        val loginUser = TIMManager.getInstance().loginUser
        return !(loginUser == null || loginUser.isEmpty())
    }

    /**
     * The flag is set when this method is called, not when the result is subscribed. The
     * credential request runs on io, and LoginImMapper receives its result on the main thread.
     */
    fun loginIM(): Observable<Boolean> {
        isLoggingIM = true
        return apiService.imInfo()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap(LoginImMapper(this))
    }

    /**
     * 请求所有会话列表
     */
    fun getChatList(): Observable<List<ChatInfo>> {
        // C2C chats come from the friend list, groups from the joined groups.
        val obC2c = Observable.create(C2cChatListSource(this))
        // Each group passes through InitGroupVisibleStateOnSubscribe before the list is rebuilt.
        // zip keeps the group order and emits once all groups have emitted. An empty list skips
        // zip, because zip over zero sources completes without emitting, which would leave the
        // zipWith below with nothing to pair.
        val obGroupWithVisibleState = Observable.create(GroupChatListSource(this))
            .flatMap {
                if (it.isEmpty()) {
                    Observable.just(it)
                } else {
                    Observable.zip(
                        it.map { Observable.create(InitGroupVisibleStateOnSubscribe(it)) },
                        Function<Array<Any>, List<ChatInfo>> { results ->
                            results.map { it as ChatInfo }
                        }
                    )
                }
            }

        // Pairs the first C2C list with the first group list and puts C2C chats first. An error
        // from either source fails the whole list.
        return obC2c
            .zipWith(obGroupWithVisibleState, BiFunction<List<ChatInfo>, List<ChatInfo>, List<ChatInfo>> { t1, t2 ->
                t1 + t2
            })
    }

    /**
     * 请求群成员信息
     */
    fun getGroupMemberInfo(groupId: String): Observable<List<GroupChatInfo>> {
        // Emits the members once. Each member maps to GroupChatInfo with its user id in the first
        // two arguments and its name card in the third. An SDK error becomes a Throwable carrying
        // the SDK description.
        return Observable.create<List<GroupChatInfo>> { emitter ->
            val cb = object : TIMValueCallBack<List<TIMGroupMemberInfo>> {
                override fun onError(code: Int, desc: String?) {
                    emitter.onError(Throwable(desc))
                }

                override fun onSuccess(members: List<TIMGroupMemberInfo>) {
                    emitter.onNext(members.map { GroupChatInfo(it.user, it.user, it.nameCard) })
                    emitter.onComplete()
                }
            }
            TIMGroupManagerExt.getInstance().getGroupMembers(groupId, cb)
        }
    }

    /**
     * The group detail is fetched only as a second source to zip with, and its value is discarded.
     * The result emits only after both requests succeed, and a failure in either fails it. Each
     * ChatRoomInfo holds only the member identifier.
     */
    fun getChatGroupInfo(groupId: String): Observable<List<ChatRoomInfo>> {

        val obGroupDetailInfo = getGroupDetailInfo(listOf(groupId))
            .map { it.first() }

        val obTIMGroupMemberInfo = Observable.create<List<TIMGroupMemberInfo>> { emitter ->
            val cb = object : TIMValueCallBack<List<TIMGroupMemberInfo>> {
                override fun onError(code: Int, desc: String?) {
                    emitter.onError(Throwable(desc))
                }

                override fun onSuccess(members: List<TIMGroupMemberInfo>) {
                    emitter.onNext(members)
                    emitter.onComplete()
                }
            }
            TIMGroupManagerExt.getInstance().getGroupMembers(groupId, cb)
        }

        return obGroupDetailInfo
            .zipWith(obTIMGroupMemberInfo,
                BiFunction<TIMGroupDetailInfo, List<TIMGroupMemberInfo>, List<ChatRoomInfo>> { _, members ->
                    members.map {
                        ChatRoomInfo().apply {
                            identifier = it.user
                        }
                    }
                })
    }

    /**
     * Emits the given chat unchanged on both success and error. A failed self-info lookup
     * therefore never fails a zip that waits on it.
     */
    private fun initGroupVisibleState(it: ChatInfo): Observable<ChatInfo> {
        return Observable.create<ChatInfo> { emitter ->
            TIMGroupManagerExt.getInstance().getSelfInfo(it.chatId, object : TIMValueCallBack<TIMGroupSelfInfo> {
                override fun onError(code: Int, desc: String?) {
                    emitter.onNext(it)
                    emitter.onComplete()
                }

                override fun onSuccess(selfInfo: TIMGroupSelfInfo) {
                    emitter.onNext(it)
                    emitter.onComplete()
                }
            })
        }
    }

    /**
     * The request is fire-and-forget, and errors are only printed. GROUP is sent as 0 and other
     * types as 1, and HIDDEN is sent as 1 while VISIBLE is sent as 0.
     */
    @SuppressLint("CheckResult")
    fun changeVisibleChatState(
        chatId: String,
        chantType: ChatType,
        visibleState: VisibleState
    ) {
        apiService.visibleChat(
            VisibleChatBody(
                chatId,
                if (chantType == ChatType.GROUP) 0 else 1,
                if (visibleState == VisibleState.HIDDEN) 1 else 0
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { it.printStackTrace() })

    }

    /**
     * Fills avatar, name and userId into the given objects in place and emits that same list. Entries
     * with a null identifier are left out of the request.
     */
    fun getImUserInfo(users: List<ChatRoomInfo>): Observable<List<ChatRoomInfo>> {
        // The callback matches profiles to users by identifier, so every entry sharing an
        // identifier gets filled. A profile's "UserId" custom field holds bytes, which are decoded
        // as a String.
        return Observable.create<List<ChatRoomInfo>> { emitter ->
            TIMFriendshipManager.getInstance().getUsersProfile(
                users.mapNotNull { it.identifier },
                object : TIMValueCallBack<List<TIMUserProfile>> {
                    override fun onError(code: Int, desc: String?) {
                        emitter.onError(Throwable(desc))
                    }

                    override fun onSuccess(profiles: List<TIMUserProfile>) {
                        users.forEach { user ->
                            profiles.firstOrNull { it.identifier == user.identifier }?.let {
                                user.avatar = it.faceUrl
                                user.userName = it.nickName
                                it.customInfo["UserId"]?.let { id -> user.userId = String(id) }
                            }
                        }
                        emitter.onNext(users)
                        emitter.onComplete()
                    }
                })
        }
    }

    fun getHistory(
        chatType: ChatType,
        toId: String,
        lastMessageId: String,
        num: Int = 20
    ): Observable<List<ImMessage>> {
        // Finds the cached TIMMessage for lastMessageId to use as the paging anchor, then asks the
        // conversation for up to num messages. Every returned message is cached, so the next page
        // can start from any of them. The messages are then converted with a remote profile
        // lookup, and the result is emitted once.
        return Observable.create<List<ImMessage>> { emitter ->
            val conversation = TIMManager.getInstance().getConversation(
                if (chatType == ChatType.GROUP) TIMConversationType.Group else TIMConversationType.C2C,
                toId
            )
            TIMConversationExt(conversation).getMessage(num, getMessageFromMap(toId, lastMessageId),
                object : TIMValueCallBack<List<TIMMessage>> {
                    override fun onError(code: Int, desc: String?) {
                        emitter.onError(Throwable(desc))
                    }

                    override fun onSuccess(messages: List<TIMMessage>) {
                        messages.forEach { mapMessage(toId, it) }
                        covertTimMessage2ChatMessage(messages)
                            .subscribe({
                                emitter.onNext(it)
                                emitter.onComplete()
                            }, {
                                emitter.onError(it)
                            })
                    }
                })
        }
    }

    /**
     * A plain wrapper that emits the SDK's detail list once, or the SDK error description.
     */
    internal fun getGroupDetailInfo(idList: List<String>): Observable<List<TIMGroupDetailInfo>> {
        return Observable.create<List<TIMGroupDetailInfo>> { emitter ->
            val cb = object : TIMValueCallBack<List<TIMGroupDetailInfo>> {
                override fun onError(code: Int, desc: String?) {
                    emitter.onError(Throwable(desc))
                }

                override fun onSuccess(infoList: List<TIMGroupDetailInfo>) {
                    emitter.onNext(infoList)
                    emitter.onComplete()
                }
            }
            TIMGroupManagerExt.getInstance().getGroupDetailInfo(idList, cb)
        }
    }

    /**
     * As soon as this method is called, even if the result is never subscribed, the chat list is
     * fetched and any chat with this id is marked VISIBLE on the server, whatever the send
     * outcome. The returned Observable sends only when subscribed. On success it caches the sent
     * message under toId, so it can anchor getHistory, and emits its msgId.
     */
    @SuppressLint("CheckResult")
    fun sendMessage(
        message: ImMessage,
        sendType: ChatType,
        toId: String
    ): Observable<String> {

        getChatList()
            .flatMap { chatList -> Observable.just(chatList.filter { it.chatId == toId }) }
            .subscribe {
                if (it.isNotEmpty()) {
                    it.forEach {
                        changeVisibleChatState(it.chatId, it.chatType, VisibleState.VISIBLE)
                    }
                }
            }
        return Observable.create<String> { emitter ->
            val conversation = TIMManager.getInstance().getConversation(
                if (sendType == ChatType.GROUP) TIMConversationType.Group else TIMConversationType.C2C,
                toId
            )
            conversation.sendMessage(message.timMessage, object : TIMValueCallBack<TIMMessage> {
                override fun onError(code: Int, desc: String?) {
                    emitter.onError(Throwable(desc))
                }

                override fun onSuccess(timMessage: TIMMessage) {
                    mapMessage(toId, timMessage)
                    emitter.onNext(timMessage.msgId)
                    emitter.onComplete()
                }
            })
        }
    }


    /**
     * Reports the conversation's current last message as read. A failure is only logged with the
     * peer id.
     */
    fun setRead(type: ChatType, toId: String) {
        val timConversationType = when (type) {
            ChatType.GROUP -> {
                TIMConversationType.Group
            }
            else -> {
                TIMConversationType.C2C
            }
        }
        TIMManager.getInstance()
            .getConversation(timConversationType, toId).let {
                TIMConversationExt(it).run {
                    lastMsg
                    setReadMessage(lastMsg, object : TIMCallBack {
                        override fun onError(code: Int, desc: String?) {
                            Log.e("setRead", "$toId: $desc")
                        }

                        override fun onSuccess() {
                        }
                    })
                }
            }
    }

    fun registerListener(listener: OnNewMessagesListener) {
        onNewMessagesListeners.add(listener)
    }

    fun unRegisterListener(listener: OnNewMessagesListener) {
        onNewMessagesListeners.remove(listener)
    }

    /**
     * Only the first message's peer is cached, and only the first converted message is delivered,
     * to all listeners. Conversion uses the REMOTE profile lookup, so listeners are called
     * asynchronously after the fetch. A null list returns false without any work.
     */
    @SuppressLint("CheckResult")
    override fun onNewMessages(p0: MutableList<TIMMessage>?): Boolean {
        return if (p0 == null) {
            false
        } else {
            val timMessage = p0[0]
            val userId = timMessage.conversation.peer
            mapMessage(userId, timMessage)
            covertTimMessage2ChatMessage(p0)
                .subscribe {
                    // If group tips were filtered out, it[0] can come from a different input
                    // message than p0[0], while the peer and chat type are still read from p0[0].
                    // An all-tips batch delivers nothing.
                    if (it.isNotEmpty()) {
                        val imMessage = it[0]
                        onNewMessagesListeners.forEach {
                            it.onNewMessages(
                                imMessage,
                                p0[0].conversation.peer,
                                if (p0[0].conversation.type == TIMConversationType.Group) ChatType.GROUP else ChatType.C2C
                            )

                        }
                    }
                }
            false
        }
    }

    /**
     * Serializes the template to JSON inside a TEMPLATE marker, which adjustTextMessage later
     * parses back into a TemplateMessage. A non-zero addElement result returns null instead of an
     * Observable.
     */
    fun getElectricityMessage(
        electricityChatInfo: TemplateChatInfo,
        isAnonymous: Boolean
    ): Observable<ImMessage>? {

        val elem = TIMTextElem()
        elem.text = "[#TEMPLATE[{json}]#]".replace("{json}", Gson().toJson(electricityChatInfo))
        val message = TIMMessage()
        return if (message.addElement(elem) != 0) {
            null
        } else {
            getImMessage(message, isAnonymous)
        }

    }

    /**
     * The text is sent as it is, so any [#TYPE[...]#] markers it contains are parsed as markup
     * when the message is displayed.
     */
    fun getTextMessage(text: String, isAnonymous: Boolean): Observable<ImMessage>? {
        val elem = TIMTextElem()
        elem.text = text
        val message = TIMMessage()
        return if (message.addElement(elem) != 0) {
            null
        } else {
            getImMessage(message, isAnonymous)
        }
    }

    /**
     * The message is built only on subscription. A failed addElement is reported as an error,
     * while other builders return null in that case. With no uploaded images yet, the converted
     * message shows the local file as a bitmap.
     */
    fun getImageMessage(path: String, isAnonymous: Boolean): Observable<ImMessage> {
        return Observable.create<ImMessage> { emitter ->
            val elem = TIMImageElem()
            elem.path = path
            val message = TIMMessage()
            if (message.addElement(elem) != 0) {
                emitter.onError(Throwable("addElement failed"))
            } else {
                getImMessage(message, isAnonymous)
                    .subscribe({
                        emitter.onNext(it)
                        emitter.onComplete()
                    }, {
                        emitter.onError(it)
                    })
            }
        }

    }

    /**
     * When anonymous, sets the push ext marker and appends an "anonymous" text element. Conversion
     * reads only the first element, so the appended one does not change the message type. An empty
     * conversion completes without an item.
     */
    internal fun getImMessage(message: TIMMessage, isAnonymous: Boolean): Observable<ImMessage> {
        if (isAnonymous) {
            message.offlinePushSettings = TIMMessageOfflinePushSettings()
                .setExt(ANONYMOUS.toByteArray())
            val elem = TIMTextElem()
            elem.text = ANONYMOUS
            message.addElement(elem)
        }
        return covertTimMessage2ChatMessage(listOf(message), InfoFrom.SELF)
            .flatMap {
                if (it.isEmpty()) {
                    Observable.empty<ImMessage>()
                } else {
                    Observable.just(it.first())
                }
            }
    }


    /**
     * On error it calls itself to try again. Success does nothing here.
     */
    fun logOut() {
        TIMManager.getInstance().logout(object : TIMCallBack {
            override fun onError(code: Int, desc: String?) {
                logOut()
            }

            override fun onSuccess() {

            }
        })
    }
}
