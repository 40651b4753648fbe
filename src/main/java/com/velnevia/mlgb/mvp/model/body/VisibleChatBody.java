/*
 * Immutable request body carrying an id, a chat type and an integer visibility value; the
 * constructor rejects a null id and accepts any int for the other two. equals compares all three
 * fields exactly, and hashCode combines them in the same order.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class VisibleChatBody {

    private final String id;

    private final int chat_type;
    private final int visible;

    public VisibleChatBody(String id, int chat_type, int visible) {
        Intrinsics.checkParameterIsNotNull(id, "id");
        this.id = id;
        this.chat_type = chat_type;
        this.visible = visible;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof VisibleChatBody) {
                VisibleChatBody body = (VisibleChatBody) o;
                if (Intrinsics.areEqual((Object) this.id, (Object) body.id) && this.chat_type == body.chat_type && this.visible == body.visible) {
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
        // For example, an id hash of 0 with chat_type 1 and visible 0 gives (0*31 + 1)*31 + 0 =
        // 31.
        return ((value != null ? value.hashCode() : 0) * 31 + this.chat_type) * 31 + this.visible;
    }

    @Override
    public String toString() {
        return "VisibleChatBody(id=" + this.id + ", chat_type=" + this.chat_type + ", visible=" + this.visible + ")";
    }
}
