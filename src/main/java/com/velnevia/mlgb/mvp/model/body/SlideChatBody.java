/*
 * Immutable request body pairing an id with two integer codes, chat_type and msg_flag. The
 * constructor rejects a null id; equals compares all three fields exactly.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class SlideChatBody {

    private final String id;
    private final int chat_type;
    private final int msg_flag;

    public SlideChatBody(String id, int chat_type, int msg_flag) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.chat_type = chat_type;
        this.msg_flag = msg_flag;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof SlideChatBody) {
                SlideChatBody body = (SlideChatBody) o;
                if (Intrinsics.areEqual((Object) this.id, (Object) body.id) && this.chat_type == body.chat_type && this.msg_flag == body.msg_flag) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        String value = this.id;
        // For example, with an id hash of 0, chat_type 2 and msg_flag 1, this gives (0*31 + 2)*31
        // + 1 = 63.
        return ((value != null ? value.hashCode() : 0) * 31 + this.chat_type) * 31 + this.msg_flag;
    }

    @Override
    public String toString() {
        return "SlideChatBody(id=" + this.id + ", chat_type=" + this.chat_type + ", msg_flag=" + this.msg_flag + ")";
    }
}
