package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Logbook current-event model. The event and metricType are compared by value, and the click
 * listener only by whether it is set.
 */
public class LogbookCurrentEventItem_ extends LogbookCurrentEventItem implements com.airbnb.epoxy.T {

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
        if (!(o instanceof LogbookCurrentEventItem_)) {
            return false;
        }
        LogbookCurrentEventItem_ that = (LogbookCurrentEventItem_) o;
        // The superclass state is compared before any field of this class.
        if (!super.equals(o)) return false;
        // A null event equals only another null event.
        if (event != null ? !event.equals(that.event) : that.event != null) {
            return false;
        }
        if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
            return false;
        }
        // A different non-null clickListener still counts as equal.
        return (clickListener == null) == (that.clickListener == null);
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        result = 31 * result + (event != null ? event.hashCode() : 0);
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        // Only presence is hashed: a set listener adds 1 and a null one adds 0, matching the
        // null-only check in equals.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        return "LogbookCurrentEventItem_{" +
                "event=" + event +
                ", metricType=" + metricType +
                ", clickListener=" + clickListener +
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
