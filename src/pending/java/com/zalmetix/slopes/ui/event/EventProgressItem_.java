package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Progress row model, keyed on metricType and progress.
 */
public class EventProgressItem_ extends EventProgressItem implements com.airbnb.epoxy.T {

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
        if (!(o instanceof EventProgressItem_)) {
            return false;
        }
        EventProgressItem_ that = (EventProgressItem_) o;
        if (!super.equals(o)) return false;
        // A null metricType equals only another null metricType.
        if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
            return false;
        }
        // The last field decides the result directly. When both values are null the models are
        // equal.
        return progress != null ? progress.equals(that.progress) : that.progress == null;
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // With no further fields this gives 31 * (31 * r + metricHash) + progressHash, where r is
        // the scaled superclass hash.
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        result = 31 * result + (progress != null ? progress.hashCode() : 0);
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        return "EventProgressItem_{" +
                "metricType=" + metricType +
                ", progress=" + progress +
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
