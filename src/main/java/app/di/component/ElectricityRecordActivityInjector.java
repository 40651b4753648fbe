/*
 * Declares one method injecting dependencies into an ElectricityRecordActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ElectricityRecordActivity;

public interface ElectricityRecordActivityInjector {
    void inject(ElectricityRecordActivity activity);
}
