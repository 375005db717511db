package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Generated model. Its equality covers showHighlight, lifetimeModel, metricType and whether a
 * stats listener is set.
 */
public class LogbookLifetimeItem_ extends LogbookLifetimeItem implements GeneratedModel {

    /**
     * a and b differ only in the message passed to C, which names when the change happened.
     */
    @Override public final void a(int position, Object dataBinding) {
        C(position, "The model was changed during the bind call.");
    }
    @Override public final void b(int position, Object dataBinding) {
        C(position, "The model was changed between being added to the controller and being bound.");
    }

    @Override public final void G(y_2 smartLayoutParams) { }
    @Override public final void x(int position, Object holder) { }
    @Override public final void w(float floatEpoxyPrivateArg0, float floatEpoxyPrivateArg1, int intEpoxyPrivateArg0, int intEpoxyPrivateArg1, Object holder) { }
    @Override public final void H(int position, y_2 smartLayoutParams) { }
    /**
     * B casts the holder to CardBindingHolder, so any other holder type throws. The other
     * overrides here are empty.
     */
    @Override public final void B(Object holder) { super.K((CardBindingHolder) holder); }
    @Override public final void A(B_2 holderToReset) { this.h = holderToReset; }


    /** Adds this model to the given controller. */
    @Override
    public final void c(EpoxyController controller) {
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final EpoxyModel o(long id) {
        // The superclass receives the id, and the same instance is returned for chaining.
        super.o(id);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogbookLifetimeItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LogbookLifetimeItem_ that = (LogbookLifetimeItem_) o;
        if (showHighlight != that.showHighlight) {
            return false;
        }
        if (lifetimeModel != null ? !lifetimeModel.equals(that.lifetimeModel) : that.lifetimeModel != null) {
            return false;
        }
        if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
            return false;
        }
        // Only the presence of the listener matters. Swapping in a different listener does not
        // make the models unequal, so it causes no rebind.
        if ((lifetimeStatsClickListener == null) != (that.lifetimeStatsClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals. The listener contributes only 1 or 0, so two models that differ only by
        // listener instance hash the same.
        int result = super.hashCode() * 28629151;
        result = result + (showHighlight ? 1 : 0);
        result = 31 * result + (lifetimeModel != null ? lifetimeModel.hashCode() : 0);
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        result = 31 * result + (lifetimeStatsClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "LogbookLifetimeItem_{" + "showProgressBar=" + showHighlight
                + ", lifetimeModel=" + lifetimeModel
                + ", metricType=" + metricType
                + ", lifetimeStatsClickListener=" + lifetimeStatsClickListener
                + "}" + super.toString();
    }
}
