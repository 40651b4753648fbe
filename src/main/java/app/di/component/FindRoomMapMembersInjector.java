/*
 * Declares a single inject method whose target is a FindRoomMapActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.FindRoomMapActivity;

public interface FindRoomMapMembersInjector {
  void inject(FindRoomMapActivity findRoomMapActivity);
}
