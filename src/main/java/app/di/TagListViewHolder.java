/*
 * Holds one TagListView for injection; null is rejected at construction and the final field keeps
 * getView returning that view.
 */
package app.di;

import app.ui.view2.TagListView;
import kotlin.jvm.internal.Intrinsics;

public final class TagListViewHolder {
    private final TagListView view;

    public TagListViewHolder(TagListView tagListView) {
        Intrinsics.checkNotNullParameter(tagListView, "view");
        this.view = tagListView;
    }

    public final TagListView getView() {
        return this.view;
    }
}
