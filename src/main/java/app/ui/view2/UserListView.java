/*
 * Callbacks for a UserInfo list: show users, end loading and set the page number.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.UserInfo;

import java.util.List;

public interface UserListView {
    void showUsers(List<UserInfo> users);

    void hideLoading();

    void setPage(int page);
}
