/*
 * Declares a single inject method whose target is a HomeFragment.
 */
package app.di.component;

import app.chat.ui.HomeFragment;

public interface PreviewMembersInjector {
  void inject(HomeFragment previewFragment);
}
