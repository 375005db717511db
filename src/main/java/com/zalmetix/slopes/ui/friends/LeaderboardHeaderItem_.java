/*
 * Extends LeaderboardHeaderItem into a model bound through CardBindingHolder with no setters or
 * listeners of its own. Once addTo hands it to an EpoxyController, the bind hooks check its state
 * against that add. equals and hashCode compare title, subtitle and seasonTitle by value through
 * the parent's getters.
 */
package com.zalmetix.slopes.ui.friends;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * The concrete model of LeaderboardHeaderItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class LeaderboardHeaderItem_ extends LeaderboardHeaderItem implements GeneratedModel<CardBindingHolder> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CardBindingHolder object, int position) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message below.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(CardBindingHolder object, int position) {
        // Same check after binding, naming a change made during the bind.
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
        if (!(o instanceof LeaderboardHeaderItem_)) {
            return false;
        }
        // Base model state is compared before the three fields below.
        if (!super.equals(o)) {
            return false;
        }
        LeaderboardHeaderItem_ that = (LeaderboardHeaderItem_) o;
        if (!Objects.equals(getTitle(), that.getTitle())) {
            return false;
        }
        if (!Objects.equals(getSubtitle(), that.getSubtitle())) {
            return false;
        }
        if (!Objects.equals(getSeasonTitle(), that.getSeasonTitle())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Same fields and order as equals; with all three null the result is 31^3 = 29791 times
        // the base hash, modulo int overflow.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getTitle());
        result = 31 * result + Objects.hashCode(getSubtitle());
        result = 31 * result + Objects.hashCode(getSeasonTitle());
        return result;
    }

    @Override
    public final String toString() {
        // The base model's toString follows the closing brace.
        return "LeaderboardHeaderItem_{" +
                ", title=" + getTitle() +
                ", subtitle=" + getSubtitle() +
                ", seasonTitle=" + getSeasonTitle() +
                "}" + super.toString();
    }
}
