/*
 * Declares one inject method taking a PersonalHomePageActivity; implementations decide what it
 * sets.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.PersonalHomePageActivity;

public interface PersonalHomePageInjector {
    void inject(PersonalHomePageActivity activity);
}
