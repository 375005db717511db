/*
 * Binds a FrameLayout root that holds one ConditionsCardView, looked up by a numeric resource id
 * rather than an R.id constant. bind keeps the card, or throws a NullPointerException with that
 * id's resource name if the lookup returns null.
 */
package com.zalmetix.slopes.databinding;

import lifts.LiftMatcher;

import android.view.View;
import android.widget.FrameLayout;

import com.zalmetix.slopes.ui.resorts.weather.ConditionsCardView;

import androidx.viewbinding.ViewBinding;

public final class ItemResortWeatherConditionsBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ConditionsCardView conditionsCard;

    public ItemResortWeatherConditionsBinding(FrameLayout rootView,
            ConditionsCardView conditionsCard) {
        this.rootView = rootView;
        this.conditionsCard = conditionsCard;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    public static ItemResortWeatherConditionsBinding bind(View rootView) {
        int id;
        missingId: {
            // The same literal is used for the lookup and for the error message, so the two must
            // be changed together.
            id = 2131362146;
            ConditionsCardView conditionsCard = (ConditionsCardView) LiftMatcher.findChildViewById(rootView, 2131362146);
            if (conditionsCard == null) {
                break missingId;
            }

            return new ItemResortWeatherConditionsBinding((FrameLayout) rootView, conditionsCard);
        }
        // getResourceName needs the literal to exist among this app's resources; otherwise it
        // throws Resources.NotFoundException before the missing-view message is built.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
