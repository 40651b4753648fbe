/*
 * Callbacks for a list of tag strings with a refresh flag, and for ending loading.
 */
package app.ui.view2;

import java.util.List;

public interface TagListView {
    void showTags(List<String> tags, boolean refresh);

    void hideLoading();
}
