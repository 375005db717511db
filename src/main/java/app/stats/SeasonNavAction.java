/*
 * Navigation action that carries one season id as the seasonId argument. getArguments builds a new
 * Bundle on each call.
 */
package app.stats;

import android.os.Bundle;

import app.callbacks.NavAction;
import com.zalmetix.slopes.R;

public final class SeasonNavAction implements NavAction {
    public final long seasonId;

    public SeasonNavAction(long seasonId) {
        this.seasonId = seasonId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key must match the "seasonId" key that OverallSummaryFragmentArgs.fromBundle
        // requires.
        bundle.putLong("seasonId", this.seasonId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_nav_to_garmin_settings;
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SeasonNavAction)) {
            return false;
        }
        // Only seasonId is compared, so two actions for the same season are equal.
        return this.seasonId == ((SeasonNavAction) other).seasonId;
    }

    public final int hashCode() {
        return Long.hashCode(this.seasonId);
    }

    public final String toString() {
        return "ActionNavToPassValueCalculator(seasonId=" + this.seasonId + ")";
    }
}
