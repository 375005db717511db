/*
 * Extends EmptyLeaderboardStatsItem into a model bound through CardBindingHolder that adds no
 * setters of its own. addTo hands it to an EpoxyController, and the bind hooks check its state
 * against that add. equals and hashCode read statType, hasFriends, isSelf and the button listener
 * through the parent's getters, so the two must stay in step.
 */
package com.zalmetix.slopes.ui.friends;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * The concrete model of EmptyLeaderboardStatsItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class EmptyLeaderboardStatsItem_ extends EmptyLeaderboardStatsItem implements GeneratedModel<CardBindingHolder> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CardBindingHolder object, int position) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message below.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(CardBindingHolder object, int position) {
        // Same check after binding, naming a change made by the bind itself.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // Base add first, then the debug validation whose add-time state the bind checks use.
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EmptyLeaderboardStatsItem_)) {
            return false;
        }
        // The base model's own state must match before any of this class's fields are compared.
        if (!super.equals(o)) {
            return false;
        }
        EmptyLeaderboardStatsItem_ that = (EmptyLeaderboardStatsItem_) o;
        if (!Objects.equals(getStatType(), that.getStatType())) {
            return false;
        }
        if (getHasFriends() != that.getHasFriends()) {
            return false;
        }
        if (isSelf() != that.isSelf()) {
            return false;
        }
        // Only presence counts, so two different button listeners still compare equal.
        if ((getButtonClickListener() == null) != (that.getButtonClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getStatType());
        result = 31 * result + (getHasFriends() ? 1 : 0);
        result = 31 * result + (isSelf() ? 1 : 0);
        // With base hash h, a null statType, hasFriends true, isSelf false and a listener set, the
        // result is 923521*h + 962, wrapping on int overflow.
        result = 31 * result + (getButtonClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "EmptyLeaderboardStatsItem_{" +
                ", statType=" + getStatType() +
                ", hasFriends=" + getHasFriends() +
                ", isSelf=" + isSelf() +
                ", buttonClickListener=" + getButtonClickListener() +
                "}" + super.toString();
    }
}
