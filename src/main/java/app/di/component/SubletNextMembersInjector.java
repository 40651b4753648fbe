/*
 * Declares a single inject method whose target is a SubletNextActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SubletNextActivity;

public interface SubletNextMembersInjector {

  void inject(SubletNextActivity activity);
}
