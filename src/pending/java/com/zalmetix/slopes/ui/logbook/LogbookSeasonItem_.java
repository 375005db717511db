package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Generated model. Its equality covers season, metricType, northernHemisphere and whether a click
 * listener is set.
 */
public class LogbookSeasonItem_ extends LogbookSeasonItem implements GeneratedModel {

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

    /**
     * Sets the id the same way o does, but returns LogbookSeasonItem_, so chained calls need no
     * cast.
     */
    public final LogbookSeasonItem_ withItemId(long itemId) {
        super.o(itemId);
        return this;
    }

    @Override
    public final EpoxyModel o(long id) {
        super.o(id);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof LogbookSeasonItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LogbookSeasonItem_ that = (LogbookSeasonItem_) o;
        if (season != null ? !season.equals(that.season) : that.season != null) {
            return false;
        }
        if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
            return false;
        }
        if (northernHemisphere != that.northernHemisphere) {
            return false;
        }
        // Only the presence of the listener is compared, so replacing it does not cause a rebind.
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals. The listener adds only 1 or 0, and null fields hash as 0.
        int result = super.hashCode() * 28629151;
        result = result + (season != null ? season.hashCode() : 0);
        result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
        result = 31 * result + (northernHemisphere ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "LogbookSeasonItem_{" + "season=" + season
                + ", metricType=" + metricType
                + ", marketingDemo=" + northernHemisphere
                + ", clickListener=" + clickListener
                + "}" + super.toString();
    }
}
