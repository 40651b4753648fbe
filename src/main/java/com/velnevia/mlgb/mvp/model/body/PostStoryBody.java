/*
 * Wraps a required, non-null list of StoryBody items as a request body. equals, hashCode and
 * toString delegate to that list.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PostStoryBody {
    public PostStoryBody(List<StoryBody> stories) {
        Intrinsics.checkParameterIsNotNull(stories, "stories");
        // The list reference is kept as given, so equality follows List.equals: the same size and
        // equal StoryBody elements in the same order.
        this.stories = stories;
    }

    private final List<StoryBody> stories;



    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other instanceof PostStoryBody) {
            PostStoryBody that = (PostStoryBody) other;
            return Intrinsics.areEqual(this.stories, that.stories);
        }
        return false;
    }

    @Override
    public int hashCode() {
        int hash = 0;
        hash = 31 * hash + (stories != null ? stories.hashCode() : 0);
        return hash;
    }

    @Override
    public String toString() {
        return "PostStoryBody(stories=" + stories + ")";
    }

}
