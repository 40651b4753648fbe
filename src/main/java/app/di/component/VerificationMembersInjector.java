/*
 * Declares a single inject method whose target is a VerificationActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.VerificationActivity;

public interface VerificationMembersInjector {

  void inject(VerificationActivity verificationActivity);
}
