/*
 * Immutable value object holding a scrip id, a comment name and a glimpse id. The constructor
 * rejects null strings, and equals, hashCode and toString all cover the same three fields, so two
 * instances built from equal values compare equal.
 */
package com.velnevia.mlgb.mvp.model.apollo;

import kotlin.jvm.internal.Intrinsics;

public final class ApolloCommentChange {
    public final String getComment_name() {
        return comment_name;
    }

    public final String getScripId() {
        return scripId;
    }

    private final String scripId;


    /**
     * Both strings go through Kotlin's Intrinsics check before assignment, so a null scripId or
     * comment_name throws here. glimpse_id is a primitive and has no getter.
     */
    public ApolloCommentChange(String scripId, String comment_name, int glimpse_id) {
        Intrinsics.checkParameterIsNotNull(scripId, "scripId");
        Intrinsics.checkParameterIsNotNull(comment_name, "comment_name");
        this.scripId = scripId;
        this.comment_name = comment_name;
        this.glimpse_id = glimpse_id;
    }

    private final String comment_name;
    private final int glimpse_id;



    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof ApolloCommentChange) {
            ApolloCommentChange that = (ApolloCommentChange) other;
            return Intrinsics.areEqual(this.scripId, that.scripId) &&
                    Intrinsics.areEqual(this.comment_name, that.comment_name) &&
                    this.glimpse_id == that.glimpse_id;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field folds in as hash = 31*hash + part, which gives 31*31*h(scripId) +
        // 31*h(comment_name) + glimpse_id, with int overflow wrapping.
        int hash = 0;
        hash = 31 * hash + (scripId != null ? scripId.hashCode() : 0);
        hash = 31 * hash + (comment_name != null ? comment_name.hashCode() : 0);
        hash = 31 * hash + glimpse_id;
        return hash;
    }

    @Override
    public String toString() {
        return "ApolloCommentChange(scripId=" + scripId + ", comment_name=" + comment_name + ", glimpse_id=" + glimpse_id + ")";
    }

}
