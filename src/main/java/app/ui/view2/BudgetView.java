/*
 * Callbacks for a screen that shows a BudgetBean and reacts when a budget value changes.
 */
package app.ui.view2;

import com.velnevia.mlgb.mvp.model.entity.BudgetBean;

public interface BudgetView {
    void onBudgetChanged(int budget);

    void showBudget(BudgetBean budget);
}
