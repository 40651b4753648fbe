/*
 * Declares a single inject method whose target is a HouseKeeperActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.HouseKeeperActivity;

public interface HouseKeeperMembersInjector {
  void inject(HouseKeeperActivity houseKeeperActivity);
}
