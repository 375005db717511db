/*
 * Model subclass of PremiumFeatureItem that adds itself to a controller, keeps a ModelHolder,
 * passes change messages to C around binding, and compares, hashes and prints itself by
 * featureKey, imageRes, title and subtitle.
 */
package com.zalmetix.slopes.ui.premium;

import models.ModelHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.x_2;

import cards.ResortCardModel;

public class PremiumFeatureItem_ extends PremiumFeatureItem implements Q_2 {
    @Override
    public final void c(x_2 controller) {
        // The model is added through addInternal first, and the same controller is then passed to
        // d.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void G(B_2 holder) {
        // The cast throws ClassCastException for a holder that is not a ResortCardModel; the same
        // cast opens every hook below.
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void H(int position, B_2 holder) {
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void A(ModelHolder modelHolder) {
        // There is no null check, so passing null clears the stored holder.
        this.modelHolder = modelHolder;
    }
    @Override
    public final void x(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }
    @Override
    public final void a(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        // a sends the during-bind message with the position; b, below, sends the since-added
        // message.
        C(position, "The model was changed during the bind call.");
    }
    @Override
    public final void b(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        C(position, "The model was changed between being added to the controller and being bound.");
    }
    @Override
    public final void w(float relativeX, float relativeY, int width, int height, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }

    @Override
    public final EpoxyModel o(long id) {
        // Returns this instead of the base result, so the caller keeps this instance.
        super.o(id);
        return this;
    }

    @Override
    public final void B(Object object) {
        super.K((ResortCardModel)object);
    }
    @Override
    public final String toString() {
        return "PremiumFeatureItem_{" +
        "featureKey=" + featureKey +
        ", imageRes=" + imageRes +
        ", title=" + title +
        ", subtitle=" + subtitle +
        "}" + super.toString();
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PremiumFeatureItem_)) return false;
        if (!super.equals(o)) return false;
        PremiumFeatureItem_ that = (PremiumFeatureItem_) o;
        // The strings compare null-safely, while imageRes is compared with != and added to the
        // hash directly.
        if (featureKey != null ? !featureKey.equals(that.featureKey) : that.featureKey != null) return false;
        if (imageRes != that.imageRes) return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: base hash 0, featureKey null, imageRes 2, and title and subtitle null give 0,
        // then 2, 62, 1922.
        result += (featureKey != null ? featureKey.hashCode() : 0);
        result = 31 * result + (imageRes);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
        return result;
    }
}
