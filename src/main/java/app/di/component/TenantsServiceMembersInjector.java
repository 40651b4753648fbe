/*
 * Declares a single inject method whose target is a TenantsServiceActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.TenantsServiceActivity;

public interface TenantsServiceMembersInjector {

  void inject(TenantsServiceActivity tenantsServiceActivity);
}
