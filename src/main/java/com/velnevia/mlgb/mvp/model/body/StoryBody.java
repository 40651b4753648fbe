/*
 * Immutable pair of a question id and the story text written for it; the constructor requires both
 * to be non-null. equals, hashCode and toString use both fields, but only the story has a getter.
 */
package com.velnevia.mlgb.mvp.model.body;

import kotlin.jvm.internal.Intrinsics;

public final class StoryBody {

    private final String question_id;
    private final String story;

    public StoryBody(String question_id, String story) {
        Intrinsics.checkParameterIsNotNull(question_id, "question_id");
        Intrinsics.checkParameterIsNotNull(story, "story");
        this.question_id = question_id;
        this.story = story;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StoryBody) {
                StoryBody body = (StoryBody) o;
                if (Intrinsics.areEqual((Object) this.question_id, (Object) body.question_id) && Intrinsics.areEqual((Object) this.story, (Object) body.story)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public final String getStory() {
        return this.story;
    }

    @Override
    public int hashCode() {
        String value = this.question_id;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.story;
        // The result is question_id.hashCode()*31 + story.hashCode(); the null branches cannot
        // fire for instances built through the constructor, because it rejects null before
        // assigning.
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "StoryBody(question_id=" + this.question_id + ", story=" + this.story + ")";
    }
}
