package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Generated model. Its equality covers backgroundColorRes, recordings, and whether a click
 * listener and a photoCacheManager are set.
 */
public class LogbookRecordingItem_ extends LogbookRecordingItem implements GeneratedModel {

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
        if (!(o instanceof LogbookRecordingItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LogbookRecordingItem_ that = (LogbookRecordingItem_) o;
        // backgroundColorRes is an object here, compared with equals and allowed to be null.
        if (backgroundColorRes != null ? !backgroundColorRes.equals(that.backgroundColorRes) : that.backgroundColorRes != null) {
            return false;
        }
        if (recordings != null ? !recordings.equals(that.recordings) : that.recordings != null) {
            return false;
        }
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        // photoCacheManager, like the click listener, is compared only by presence and never by
        // identity.
        if ((photoCacheManager == null) != (that.photoCacheManager == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals. The listener and photoCacheManager each contribute only 1 or 0.
        int result = super.hashCode() * 28629151;
        result = result + (backgroundColorRes != null ? backgroundColorRes.hashCode() : 0);
        result = 31 * result + (recordings != null ? recordings.hashCode() : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        result = 31 * result + (photoCacheManager != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "LogbookRecordingItem_{" + "tripColor=" + backgroundColorRes
                + ", recordings=" + recordings
                + ", clickListener=" + clickListener
                + ", photoCacheManager=" + photoCacheManager
                + "}" + super.toString();
    }
}
