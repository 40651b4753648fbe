/*
 * Callbacks for a comment screen: comments with a refresh flag, a Scrip, a like count, message
 * text, an empty state and the end of loading.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.Comment;
import com.velnevia.mlgb.mvp.model.entity.Scrip;

import java.util.List;

public interface CommentView {
    void showComments(List<Comment> comments, boolean refresh);

    void showScrip(Scrip scrip);

    void showMessage(String message);

    void showLikeCount(int count);

    void showEmptyView();

    void hideLoading();
}
