/*
 * Holds a scrip id and a nickname, and both must be non-null at construction. The class has no
 * accessors, equals or hashCode, so instances compare by identity.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class CheckCommentName {

    private final String scrip_id;
    private final String nickname;

    public CheckCommentName(String scrip_id, String nickname) {
        Intrinsics.checkParameterIsNotNull(scrip_id, "scrip_id");
        Intrinsics.checkParameterIsNotNull(nickname, "nickname");
        this.scrip_id = scrip_id;
        this.nickname = nickname;
    }
}
