package com.zalmetix.slopes.ui.event;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

/**
 * Banner model whose only own state is two listeners, each compared only by whether it is set.
 */
public class Insta360EventBannerItem_ extends Insta360EventBannerItem implements com.airbnb.epoxy.T {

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
        if (!(o instanceof Insta360EventBannerItem_)) {
            return false;
        }
        Insta360EventBannerItem_ that = (Insta360EventBannerItem_) o;
        if (!super.equals(o)) return false;
        // Two banners whose listeners are both set always compare equal here, whatever those
        // listeners do, so swapping handlers alone does not count as a change.
        if ((learnMoreClickListener == null) != (that.learnMoreClickListener == null)) {
            return false;
        }
        return (dismissClickListener == null) == (that.dismissClickListener == null);
    }

    @Override
    public final int hashCode() {
        // 923521 == 31^4
        int result = super.hashCode() * 923521;
        // For example, with both listeners set the result is 31 * (31 * r + 1) + 1, where r is the
        // scaled superclass hash.
        result = 31 * result + (learnMoreClickListener != null ? 1 : 0);
        result = 31 * result + (dismissClickListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final F_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final String toString() {
        // The listeners appear here through their own toString, while equality looks only at
        // whether they are null.
        return "Insta360EventBannerItem_{" +
                "learnMoreClickListener=" + learnMoreClickListener +
                ", dismissClickListener=" + dismissClickListener +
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
