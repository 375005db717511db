package com.zalmetix.slopes.ui.epoxy;

import models.ModelHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.x_2;

import cards.ResortCardModel;

/**
 * Each field shown in toString takes part in equals and hashCode, except that click listeners
 * count only by being null or not.
 */
public class WebsiteItem_ extends WebsiteItem implements Q_2 {
    @Override
    public final void c(x_2 controller) {
        // The controller registers this model before d runs with it, so d sees it already added.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void G(B_2 holder) {
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void H(int position, B_2 holder) {
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void A(ModelHolder modelHolder) {
        this.modelHolder = modelHolder;
    }
    @Override
    public final void x(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }
    @Override
    public final void a(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        // C gets the position plus a message blaming a change made while binding.
        C(position, "The model was changed during the bind call.");
    }
    @Override
    public final void b(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        // Same check as above, with a message blaming a change between adding and binding.
        C(position, "The model was changed between being added to the controller and being bound.");
    }
    @Override
    public final void w(float relativeX, float relativeY, int width, int height, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }

    @Override
    public final F_2 o(long id) {
        super.o(id);
        return this;
    }

    @Override
    public final void B(Object object) {
        super.K((ResortCardModel)object);
    }
    @Override
    public final String toString() {
        return "WebsiteItem_{" +
        "website=" + website +
        ", clickListener=" + clickListener +
        "}" + super.toString();
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        // The instanceof test also rejects null, so the cast below cannot fail.
        if (!(o instanceof WebsiteItem_)) return false;
        if (!super.equals(o)) return false;
        WebsiteItem_ that = (WebsiteItem_) o;
        if (website != null ? !website.equals(that.website) : that.website != null) return false;
        // Listeners match on null versus non-null only, so replacing one set listener with another
        // keeps the models equal.
        if ((clickListener == null) != (that.clickListener == null)) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result += (website != null ? website.hashCode() : 0);
        // Adds 1 or 0 for the listener, matching how equals compares it. Example: super hash 1 and
        // website hash 0 give 28629151, and a set listener makes it 887503682.
        result = 31 * result + (clickListener != null ? 1 : 0);
        return result;
    }
}
