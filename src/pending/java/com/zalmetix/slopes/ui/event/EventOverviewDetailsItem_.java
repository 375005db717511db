package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Event details row model. Listener fields only matter here by whether they are set.
 */
public class EventOverviewDetailsItem_ extends EventOverviewDetailsItem implements com.airbnb.epoxy.T {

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
        if (!(o instanceof EventOverviewDetailsItem_)) {
            return false;
        }
        EventOverviewDetailsItem_ that = (EventOverviewDetailsItem_) o;
        if (!super.equals(o)) return false;
        // A null eventDetail equals only another null eventDetail.
        if (eventDetail != null ? !eventDetail.equals(that.eventDetail) : that.eventDetail != null) {
            return false;
        }
        if (showAdditionalInfoAndWebsite != that.showAdditionalInfoAndWebsite) {
            return false;
        }
        // Only whether a listener exists is compared, never which one. Swapping one listener for
        // another therefore does not make the model unequal.
        return (websiteClickListener == null) == (that.websiteClickListener == null);
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        result = 31 * result + (eventDetail != null ? eventDetail.hashCode() : 0);
        // A true flag adds 1 and false adds 0. For example, with result r, a true flag gives 31 *
        // r + 1.
        result = 31 * result + (showAdditionalInfoAndWebsite ? 1 : 0);
        // Only presence is hashed, which keeps the hash consistent with the null-only comparison
        // in equals.
        result = 31 * result + (websiteClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        return "EventOverviewDetailsItem_{" +
                "eventDetail=" + eventDetail +
                ", showAdditionalInfoAndWebsite=" + showAdditionalInfoAndWebsite +
                ", websiteClickListener=" + websiteClickListener +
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
