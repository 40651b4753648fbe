/*
 * Immutable pair of a user id and a nullable Boolean following flag, with value-based equals,
 * hashCode and toString over both fields.
 */
package com.velnevia.mlgb.mvp.model.apollo;

import kotlin.jvm.internal.Intrinsics;

public final class ApolloFollowChange {
    public final String getUser_id() {
        return user_id;
    }

    private final String user_id;


    /**
     * Only user_id is null-checked. is_following is a boxed Boolean and may be null, which equals
     * and hashCode both tolerate.
     */
    public ApolloFollowChange(String user_id,  Boolean is_following) {
        Intrinsics.checkParameterIsNotNull(user_id, "user_id");
        this.user_id = user_id;
        this.is_following = is_following;
    }

    private final Boolean is_following;



    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ApolloFollowChange) {
            ApolloFollowChange that = (ApolloFollowChange) other;
            return Intrinsics.areEqual(this.user_id, that.user_id) &&
                    Intrinsics.areEqual(this.is_following, that.is_following);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Example: user_id "a" (hash 97) with is_following true (Boolean hash 1231) gives 31*97 +
        // 1231 = 4238. A null flag contributes 0.
        int hash = 0;
        hash = 31 * hash + (user_id != null ? user_id.hashCode() : 0);
        hash = 31 * hash + (is_following != null ? is_following.hashCode() : 0);
        return hash;
    }

    public final Boolean is_following() {
        return is_following;
    }

    @Override
    public String toString() {
        return "ApolloFollowChange(user_id=" + user_id + ", is_following=" + is_following + ")";
    }

}
