/*
 * Base chat message that wraps a TIMMessage and adds display data such as sender, avatar, names,
 * time and send state. Subclasses add the content for each kind of message. getItemType maps the
 * concrete subclass to one of the int constants, so a multi-item list adapter can choose a layout
 * for each message. The wrapped message is fixed at construction, while every other field is
 * mutable and starts as an empty string, false, zero or SENDED.
 */
package com.velnevia.mlgb.mvp.model.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tencent.imsdk.TIMMessage;

import kotlin.jvm.internal.DefaultConstructorMarker;

public class ImMessage implements MultiItemEntity {

    public static final Companion Companion = new Companion(null);
    /**
     * These constants equal the literals that getItemType returns, so a number changed here must
     * also be changed there.
     */
    public static final int IMAGE = 2;
    public static final int IMAGE_TEXT = 3;
    public static final int INTERACTION = 4;
    public static final int SYSTEM_NOTIFY = 1;
    public static final int TEMPLATE = 5;
    public static final int TEXT = 0;
    public static final int UN_SUPPORT = -1;
    private final TIMMessage timMessage;

    public ImMessage(TIMMessage timMessage) {

        this.timMessage = timMessage;

    }

    /**
     * Strings start empty rather than null and the state starts as SENDED, so the string getters
     * and getMessageState return non-null values until a setter stores null.
     */
    private String avatar = "";
    private boolean fakeAvatar;
    private MessageState messageState = MessageState.SENDED;
    private String messageId = "";
    private boolean isMe;
    private String name = "";
    private String roomName = "";
    private String sender = "";
    private long time;
    private String userId = "";
    private boolean isAnonymous;


    public final String getAvatar() {
        return this.avatar;
    }


    public final boolean getFakeAvatar() {
        return this.fakeAvatar;
    }


    /**
     * Each tested class is a distinct final subclass, so at most one test can match; TextMessage
     * and any other subclass fall through to 0, which equals TEXT.
     */
    @Override
    public int getItemType() {
        return this instanceof UnSupportMessage ? -1 : this instanceof SystemNotifyMessage ? 1 : this instanceof ImageMessage ? 2 : this instanceof ImageTextMessage ? 3 : this instanceof InteractionMessage ? 4 : this instanceof TemplateMessage ? 5 : 0;
    }

    public final String getMessageId() {
        return this.messageId;
    }

    public final MessageState getMessageState() {
        return this.messageState;
    }

    public final String getName() {
        return this.name;
    }

    public final String getRoomName() {
        return this.roomName;
    }

    public final String getSender() {
        return this.sender;
    }

    public final TIMMessage getTimMessage() {
        return this.timMessage;
    }

    public final long getTime() {
        return this.time;
    }

    public final String getUserId() {
        return this.userId;
    }

    public final boolean isAnonymous() {
        return this.isAnonymous;
    }

    public final boolean isMe() {
        return this.isMe;
    }

    public final void setAnonymous(boolean isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public final void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public final void setFakeAvatar(boolean fakeAvatar) {
        this.fakeAvatar = fakeAvatar;
    }

    public final void setMe(boolean isMe) {
        this.isMe = isMe;
    }

    public final void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public final void setMessageState(MessageState messageState) {
        this.messageState = messageState;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public final void setSender(String sender) {
        this.sender = sender;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final void setUserId(String userId) {
        this.userId = userId;
    }


    /**
     * Holds no members; the public constructor ignores its marker argument and delegates to the
     * private one, and the static Companion field is built through it with null.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
