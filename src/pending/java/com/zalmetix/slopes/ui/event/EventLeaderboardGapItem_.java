package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Row model for a leaderboard gap. It declares no fields of its own, so equality, hash and text
 * come entirely from the superclass.
 */
public class EventLeaderboardGapItem_ extends EventLeaderboardGapItem implements com.airbnb.epoxy.T {

    @Override
    public final void A(E_2 h) {
        // Stores the argument in the inherited field h and nothing else.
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
        // Position is passed along with a message naming the bind call, so a failure can be traced
        // to that phase.
        super.C(position,"The model was changed during the bind call.");
    }

    @Override
    public final void b(int position, Object holder) {
        super.C(position,"The model was changed between being added to the controller and being bound.");
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // The model is handed to the controller first; the validating step runs only after that
        // call returns.
        epoxyController.addInternal(this);
        super.addWithDebugValidation(epoxyController);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // This check rejects other model types, so two different row kinds never compare equal
        // even when the superclass state matches.
        if (!(o instanceof EventLeaderboardGapItem_)) {
            return false;
        }
        // With no own fields, the superclass result decides equality outright.
        if (!super.equals(o)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // Because equals only defers to super, this hash depends on super.hashCode() alone, which
        // keeps equal models hashing alike.
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        return "EventLeaderboardGapItem_{"+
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
