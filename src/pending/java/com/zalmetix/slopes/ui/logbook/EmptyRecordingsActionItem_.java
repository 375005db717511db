package com.zalmetix.slopes.ui.logbook;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.y_2;

/**
 * Generated model. Its equals and hashCode cover the bound fields, so Epoxy diffing rebinds only
 * when one of these fields changes.
 */
public class EmptyRecordingsActionItem_ extends EmptyRecordingsActionItem implements GeneratedModel {

    /**
     * a and b differ only in the message passed to C, which names when the change happened.
     */
    @Override public final void a(int position, Object dataBinding) {
        C(position, "The model was changed during the bind call.");
    }
    @Override public final void b(int position, Object dataBinding) {
        C(position, "The model was changed between being added to the controller and being bound.");
    }

    /**
     * These overrides are empty for this model. B casts the holder to CardBindingHolder, so any
     * other holder type throws.
     */
    @Override public final void G(y_2 smartLayoutParams) { }
    @Override public final void x(int position, Object holder) { }
    @Override public final void w(float floatEpoxyPrivateArg0, float floatEpoxyPrivateArg1, int intEpoxyPrivateArg0, int intEpoxyPrivateArg1, Object holder) { }
    @Override public final void H(int position, y_2 smartLayoutParams) { }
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
        // The superclass receives the id, and this instance is returned so calls can be chained.
        super.o(id);
        return this;
    }
    public final EmptyRecordingsActionItem_ clickListener(OnModelClickListener<EmptyRecordingsActionItem_, CardBindingHolder> value) {
        t();
        // The value is always wrapped, so clickListener is non-null after this call.
        this.clickListener = new WrappedEpoxyModelClickListener(value);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof EmptyRecordingsActionItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        EmptyRecordingsActionItem_ that = (EmptyRecordingsActionItem_) o;
        if (iconRes != that.iconRes) {
            return false;
        }
        if (title != null ? !title.equals(that.title) : that.title != null) {
            return false;
        }
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
            return false;
        }
        if (showButton != that.showButton) {
            return false;
        }
        // Listeners are compared only by presence. Replacing one listener with another keeps the
        // models equal.
        if ((clickListener == null) != (that.clickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals. Each compared field is hashed, and the listener counts only as 1 or 0,
        // so equal models hash the same.
        int result = super.hashCode() * 28629151;
        result = result + iconRes;
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        result = 31 * result + (showButton ? 1 : 0);
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "EmptyRecordingsActionItem_{" + "iconResource=" + iconRes
                + ", title=" + title
                + ", subtitle=" + subtitle
                + ", complete=" + showButton
                + ", clickListener=" + clickListener
                + "}" + super.toString();
    }
}
