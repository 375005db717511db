package com.zalmetix.slopes.ui.logbook;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Generated model. Its equality covers only iconRes and title beyond the superclass, so changes to
 * any other state do not cause a rebind.
 */
public class LogbookEmptyItem_ extends LogbookEmptyItem implements GeneratedModel {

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
        if (!(o instanceof LogbookEmptyItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LogbookEmptyItem_ that = (LogbookEmptyItem_) o;
        if (iconRes != that.iconRes) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Hashes exactly the fields that equals compares, so models that are equal always have
        // equal hashes.
        int result = super.hashCode() * 28629151;
        result = result + iconRes;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "LogbookEmptyItem_{" + "iconResource=" + iconRes
                + ", title=" + title
                + "}" + super.toString();
    }
}
