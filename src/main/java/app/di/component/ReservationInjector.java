/*
 * Declares one inject method taking a ReservationActivity; implementations decide what it sets.
 */
package app.di.component;

import com.velnevia.mlgb.mvp.view.activity.ReservationActivity;

public interface ReservationInjector {
    void inject(ReservationActivity activity);
}
