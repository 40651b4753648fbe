/*
 * Declares a single inject method whose target is a LoginActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.LoginActivity;

public interface LoginMembersInjector {
  void inject(LoginActivity loginActivity);
}
