/*
 * Extends IxdaRiaStatItem into a model bound through CardBindingHolder that adds no setters and
 * holds no listener. Once addTo hands it to an EpoxyController, the bind hooks check its state
 * against that add. equals and hashCode compare statType, myValue, friendValue and metricType by
 * value through the parent's getters, in the same order.
 */
package com.zalmetix.slopes.ui.friends;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * The concrete model of IxdaRiaStatItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class IxdaRiaStatItem_ extends IxdaRiaStatItem implements GeneratedModel<CardBindingHolder> {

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
        if (!(o instanceof IxdaRiaStatItem_)) {
            return false;
        }
        // Base model state must match before the four fields below are compared.
        if (!super.equals(o)) {
            return false;
        }
        IxdaRiaStatItem_ that = (IxdaRiaStatItem_) o;
        if (!Objects.equals(getStatType(), that.getStatType())) {
            return false;
        }
        if (!Objects.equals(getMyValue(), that.getMyValue())) {
            return false;
        }
        if (!Objects.equals(getFriendValue(), that.getFriendValue())) {
            return false;
        }
        if (!Objects.equals(getMetricType(), that.getMetricType())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With all four fields null, each contributes Objects.hashCode(null) = 0, so the result is
        // 31^4 = 923521 times the base hash, wrapping on int overflow.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getStatType());
        result = 31 * result + Objects.hashCode(getMyValue());
        result = 31 * result + Objects.hashCode(getFriendValue());
        result = 31 * result + Objects.hashCode(getMetricType());
        return result;
    }

    @Override
    public final String toString() {
        // The base model's toString follows the closing brace.
        return "IxdaRiaStatItem_{" +
                ", statType=" + getStatType() +
                ", myValue=" + getMyValue() +
                ", friendValue=" + getFriendValue() +
                ", metricType=" + getMetricType() +
                "}" + super.toString();
    }
}
