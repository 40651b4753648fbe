/*
 * Declares a single inject method whose target is a UokoServiceRecordActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.UokoServiceRecordActivity;

public interface UokoServiceRecordMembersInjector {
  void inject(UokoServiceRecordActivity uokoServiceRecordActivity);
}
