/*
 * Declares one method injecting dependencies into an ElectricityCalculatorActivity.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ElectricityCalculatorActivity;

public interface ElectricityCalculatorActivityInjector {
    void inject(ElectricityCalculatorActivity fragment);
}
