/*
 * Extends FriendStatRankItem into a model bound through CardBindingHolder that adds no setters of
 * its own. Once addTo hands it to an EpoxyController, the bind hooks check its state against that
 * add. equals and hashCode read friend, stat, highlighted, metricType, valueText, subtitle and the
 * click listener through the parent's getters in the same order, so a field added to one must be
 * added to the other.
 */
package com.zalmetix.slopes.ui.friends;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * The concrete model of FriendStatRankItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class FriendStatRankItem_ extends FriendStatRankItem implements GeneratedModel<CardBindingHolder> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CardBindingHolder object, int position) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message below.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(CardBindingHolder object, int position) {
        // Same check after binding, naming a change made during the bind itself.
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
        if (!(o instanceof FriendStatRankItem_)) {
            return false;
        }
        // The base model's state is checked first, so models that differ there fail before any
        // field here is read.
        if (!super.equals(o)) {
            return false;
        }
        FriendStatRankItem_ that = (FriendStatRankItem_) o;
        if (!Objects.equals(getFriend(), that.getFriend())) {
            return false;
        }
        if (!Objects.equals(getStat(), that.getStat())) {
            return false;
        }
        // highlighted is a primitive boolean, so it compares with != rather than Objects.equals.
        if (getHighlighted() != that.getHighlighted()) {
            return false;
        }
        if (!Objects.equals(getMetricType(), that.getMetricType())) {
            return false;
        }
        if (!Objects.equals(getValueText(), that.getValueText())) {
            return false;
        }
        if (!Objects.equals(getSubtitle(), that.getSubtitle())) {
            return false;
        }
        // Presence only, so a replaced listener leaves two models equal.
        if ((getClickListener() == null) != (that.getClickListener() == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getFriend());
        result = 31 * result + Objects.hashCode(getStat());
        result = 31 * result + (getHighlighted() ? 1 : 0);
        result = 31 * result + Objects.hashCode(getMetricType());
        result = 31 * result + Objects.hashCode(getValueText());
        result = 31 * result + Objects.hashCode(getSubtitle());
        // highlighted adds 1 or 0 four steps before the end, so toggling it moves the result by
        // 31^4 = 923521, modulo int overflow.
        result = 31 * result + (getClickListener() != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The base model's toString follows the closing brace.
        return "FriendStatRankItem_{" +
                ", friend=" + getFriend() +
                ", stat=" + getStat() +
                ", highlighted=" + getHighlighted() +
                ", metricType=" + getMetricType() +
                ", valueText=" + getValueText() +
                ", subtitle=" + getSubtitle() +
                ", clickListener=" + getClickListener() +
                "}" + super.toString();
    }
}
