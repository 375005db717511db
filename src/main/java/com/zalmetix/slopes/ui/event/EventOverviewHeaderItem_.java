/*
 * Finishes the Epoxy lifecycle for the event overview header. addTo enrolls the model in debug
 * validation, and both bind hooks check that its state is unchanged since then. equals and
 * hashCode read ten superclass getters. Three objects go through Objects.equals, five flags
 * through !=, and the join/leave and share listeners count only by presence. The validation relies
 * on hashCode, so every getter a bind reads belongs in both methods.
 */
package com.zalmetix.slopes.ui.event;

import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.Objects;

/**
 * The concrete model of EventOverviewHeaderItem. Equality decides which models count as unchanged between builds:
 * attributes compare by value, listeners only by whether they are set.
 */
public class EventOverviewHeaderItem_ extends EventOverviewHeaderItem implements GeneratedModel<CardBindingHolder> {

    @Override
    public final void handlePreBind(EpoxyViewHolder holder, CardBindingHolder object, int position) {
        // This message names the gap between adding the model and binding it, which tells it apart
        // from the bind-time message below.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void handlePostBind(CardBindingHolder object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // The type test rejects null and foreign models before the base equals compares shared
        // state.
        if (!(o instanceof EventOverviewHeaderItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        EventOverviewHeaderItem_ that = (EventOverviewHeaderItem_) o;
        // A null on both sides matches. A null on only one side, such as a description cleared on
        // one model, makes the headers differ.
        if (!Objects.equals(getEventDetail(), that.getEventDetail())) {
            return false;
        }
        if (!Objects.equals(getMetricType(), that.getMetricType())) {
            return false;
        }
        if (getShowLeave() != that.getShowLeave()) {
            return false;
        }
        if (!Objects.equals(getDescription(), that.getDescription())) {
            return false;
        }
        // Both click listeners count only as set or unset. A join button that gains a listener is
        // a change, but a listener merely replaced is not.
        if ((getJoinLeaveClickListener() == null) != (that.getJoinLeaveClickListener() == null)) {
            return false;
        }
        if ((getShareClickListener() == null) != (that.getShareClickListener() == null)) {
            return false;
        }
        // The four join and goal flags close the comparison. Any one of them flipping makes the
        // models differ, and the header rebinds.
        if (getJoinable() != that.getJoinable()) {
            return false;
        }
        if (getJoined() != that.getJoined()) {
            return false;
        }
        if (getCanJoin() != that.getCanJoin()) {
            return false;
        }
        if (getShowGoal() != that.getShowGoal()) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the same ten values in the same order as equals, with flags and listeners as 0 or
        // 1, so equal models hash alike. For example, if only showGoal is true and everything else
        // is null or false, the last step is 31 times the rest plus 1.
        int result = super.hashCode();
        result = 31 * result + Objects.hashCode(getEventDetail());
        result = 31 * result + Objects.hashCode(getMetricType());
        result = 31 * result + (getShowLeave() ? 1 : 0);
        result = 31 * result + Objects.hashCode(getDescription());
        result = 31 * result + (getJoinLeaveClickListener() != null ? 1 : 0);
        result = 31 * result + (getShareClickListener() != null ? 1 : 0);
        result = 31 * result + (getJoinable() ? 1 : 0);
        result = 31 * result + (getJoined() ? 1 : 0);
        result = 31 * result + (getCanJoin() ? 1 : 0);
        result = 31 * result + (getShowGoal() ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Lists all ten values, printing each listener as an object although equality sees only
        // its presence.
        return "EventOverviewHeaderItem_{" +
                ", eventDetail=" + getEventDetail() +
                ", metricType=" + getMetricType() +
                ", showLeave=" + getShowLeave() +
                ", description=" + getDescription() +
                ", joinLeaveClickListener=" + getJoinLeaveClickListener() +
                ", shareClickListener=" + getShareClickListener() +
                ", joinable=" + getJoinable() +
                ", joined=" + getJoined() +
                ", canJoin=" + getCanJoin() +
                ", showGoal=" + getShowGoal() +
                "}" + super.toString();
    }
}
