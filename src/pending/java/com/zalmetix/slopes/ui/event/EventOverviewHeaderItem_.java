package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Event header model with many flags. Every flag takes part in both equality and hashing.
 */
public class EventOverviewHeaderItem_ extends EventOverviewHeaderItem implements com.airbnb.epoxy.T {

    @Override
    public final void A(E_2 h) {
        super.h = h;
    }

    @Override
    public final void B(Object holder) {
        // The cast expects a ViewBindingHolder; any other holder type throws ClassCastException
        // here.
        super.K((ViewBindingHolder) holder);
    }

    @Override
    public final void G(B_2 holder) {
    }

    @Override
    public final void H(int i, B_2 holder) {
    }

    @Override
    public final void a(int position, Object holder) {
        super.C(position,"The model was changed during the bind call.");
    }

    @Override
    public final void b(int position, Object holder) {
        super.C(position,"The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // The model is registered with the controller before the debug validation runs.
        epoxyController.addInternal(this);
        super.addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof EventOverviewHeaderItem_)) {
            return false;
        }
        EventOverviewHeaderItem_ that = (EventOverviewHeaderItem_) o;
        // The superclass state is compared before any field of this class.
        if (!super.equals(o)) return false;
        if (eventDetail != null ? !eventDetail.equals(that.eventDetail) : that.eventDetail != null) {
            return false;
        }
        if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
            return false;
        }
        // These boolean flags are compared directly, and any one of them differing makes the
        // models unequal.
        if (showLeave != that.showLeave) {
            return false;
        }
        if (canModifyRegistration != that.canModifyRegistration) {
            return false;
        }
        if (hasStarted != that.hasStarted) {
            return false;
        }
        if (canJoin != that.canJoin) {
            return false;
        }
        if (eligibilityMessage != null ? !eligibilityMessage.equals(that.eligibilityMessage) : that.eligibilityMessage != null) {
            return false;
        }
        if (showLocationSharingNote != that.showLocationSharingNote) {
            return false;
        }
        // The two listeners are compared only as set versus null, so replacing one listener with
        // another leaves the model equal.
        if ((joinLeaveClickListener == null) != (that.joinLeaveClickListener == null)) {
            return false;
        }
        return (shareClickListener == null) == (that.shareClickListener == null);
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // Fields fold in the same order as equals checks them, each as 31 * result + fieldHash.
        result = 31 * result + (eventDetail != null ? eventDetail.hashCode() : 0);
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        // A true flag adds 1 and false adds 0.
        result = 31 * result + (showLeave ? 1 : 0);
        result = 31 * result + (canModifyRegistration ? 1 : 0);
        result = 31 * result + (hasStarted ? 1 : 0);
        result = 31 * result + (canJoin ? 1 : 0);
        result = 31 * result + (eligibilityMessage != null ? eligibilityMessage.hashCode() : 0);
        result = 31 * result + (showLocationSharingNote ? 1 : 0);
        // Listener presence adds 1 and absence adds 0, which matches the null-only test in equals.
        result = 31 * result + (joinLeaveClickListener != null ? 1 : 0);
        result = 31 * result + (shareClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // Listeners print through their own toString, while equality looks only at whether they
        // are null.
        return "EventOverviewHeaderItem_{" +
                "eventDetail=" + eventDetail +
                ", metricType=" + metricType +
                ", showLeave=" + showLeave +
                ", canModifyRegistration=" + canModifyRegistration +
                ", hasStarted=" + hasStarted +
                ", canJoin=" + canJoin +
                ", eligibilityMessage=" + eligibilityMessage +
                ", showLocationSharingNote=" + showLocationSharingNote +
                ", joinLeaveClickListener=" + joinLeaveClickListener +
                ", shareClickListener=" + shareClickListener +
                "}" + super.toString();
    }

    @Override
    public final void w(float percentVisibleHeight, float percentVisibleWidth,
                                    int totalViewVisibleHeight, int totalViewVisibleWidth,
                                    Object addElementholder) {
    }

    @Override
    public final void x(int visibilityState, Object addElementholder) {
    }
}
