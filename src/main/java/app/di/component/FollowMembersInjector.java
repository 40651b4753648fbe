/*
 * Declares a single inject method whose target is a FollowActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.FollowActivity;

public interface FollowMembersInjector {

  void inject(FollowActivity activity);

}
