/*
 * Immutable value object carrying a comment on a scrip: the scrip id, the commenter's nickname,
 * the text and an optional id of the comment being replied to. The constructor rejects null for
 * the first three fields. equals, hashCode and toString compare, hash and print all four fields,
 * so two bodies built from equal strings can stand in for each other as map keys.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class ScripsCommentBody {

    private final String scrip_id; // 吐槽 id
    private final String nickname;
    private final String text;  // 内容
    /**
     * The constructor does not check this field, so it may be null; equals and hashCode treat a
     * null here as equal only to another null.
     */
    private final String reply_comment_id;

    public ScripsCommentBody(String scrip_id, String nickname, String text, String reply_comment_id) {
        Intrinsics.checkParameterIsNotNull(scrip_id, "scrip_id");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        Intrinsics.checkParameterIsNotNull(text, "text");
        this.scrip_id = scrip_id;
        this.nickname = nickname;
        this.text = text;
        this.reply_comment_id = reply_comment_id;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ScripsCommentBody) {
                ScripsCommentBody body = (ScripsCommentBody) o;
                if (Intrinsics.areEqual((Object) this.scrip_id, (Object) body.scrip_id) && Intrinsics.areEqual((Object) this.nickname, (Object) body.nickname) && Intrinsics.areEqual((Object) this.text, (Object) body.text) && Intrinsics.areEqual((Object) this.reply_comment_id, (Object) body.reply_comment_id)) {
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
        String value = this.scrip_id;
        // Folds the four fields as ((h1*31 + h2)*31 + h3)*31 + h4, with a null counting as 0; if
        // every field is null the result is 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.nickname;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.text;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.reply_comment_id;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ScripsCommentBody(scrip_id=" + this.scrip_id + ", nickname=" + this.nickname + ", text=" + this.text + ", reply_comment_id=" + this.reply_comment_id + ")";
    }
}
