/*
 * Declares a single inject method whose target is a SubletActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.SubletActivity;

public interface SubletMembersInjector {

  void inject(SubletActivity subletActivity);
}
