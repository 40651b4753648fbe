package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.BudgetActivity;

/**
 * Fills a BudgetActivity's injected members.
 */
public interface BudgetComponent {
    void inject(BudgetActivity activity);
}
