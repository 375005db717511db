/*
 * Model subclass of PlacesVisitedMapViewItem that adds itself to a controller, keeps a
 * ModelHolder, passes change messages to C around binding, and compares, hashes and prints itself
 * by hasPremiumMaps, mapStyle, mapFollowsDarkMode, resorts, infos and places.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import models.ModelHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.x_2;

import cards.ResortCardModel;

public class PlacesVisitedMapViewItem_ extends PlacesVisitedMapViewItem implements Q_2 {
    @Override
    public final void c(x_2 controller) {
        // addInternal comes before d, and both get the given controller.
        controller.addInternal(this);
        d(controller);
    }

    @Override
    public final void G(B_2 holder) {
        // Only the ResortCardModel cast runs here; any other holder type throws
        // ClassCastException.
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void H(int position, B_2 holder) {
        ResortCardModel bind = (ResortCardModel) holder;
    }
    @Override
    public final void A(ModelHolder modelHolder) {
        // Stores the holder as given, including null.
        this.modelHolder = modelHolder;
    }
    @Override
    public final void x(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
    }
    @Override
    public final void a(int position, Object object) {
        ResortCardModel bind = (ResortCardModel) object;
        // The position and the during-bind message go to C; b passes the since-added message
        // instead.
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
        // Returns this instead of the base return value, so chained calls stay on this model.
        super.o(id);
        return this;
    }

    @Override
    public final void B(Object object) {
        // K receives the object only after the ResortCardModel cast succeeds.
        super.K((ResortCardModel)object);
    }
    @Override
    public final String toString() {
        return "PlacesVisitedMapViewItem_{" +
        "hasPremiumMaps=" + hasPremiumMaps +
        ", mapStyle=" + mapStyle +
        ", mapFollowsDarkMode=" + mapFollowsDarkMode +
        ", resorts=" + resorts +
        ", infos=" + infos +
        ", places=" + places +
        "}" + super.toString();
    }
    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PlacesVisitedMapViewItem_)) return false;
        if (!super.equals(o)) return false;
        PlacesVisitedMapViewItem_ that = (PlacesVisitedMapViewItem_) o;
        // The two flags compare directly; mapStyle, resorts, infos and places use equals, with
        // null matching only null.
        if (hasPremiumMaps != that.hasPremiumMaps) return false;
        if (mapStyle != null ? !mapStyle.equals(that.mapStyle) : that.mapStyle != null) return false;
        if (mapFollowsDarkMode != that.mapFollowsDarkMode) return false;
        if (resorts != null ? !resorts.equals(that.resorts) : that.resorts != null) return false;
        if (infos != null ? !infos.equals(that.infos) : that.infos != null) return false;
        if (places != null ? !places.equals(that.places) : that.places != null) return false;
        return true;
    }
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        // Example: a base hash of 0, hasPremiumMaps true and every other field false or null give
        // 1, 31, 961, 29791, 923521, then 28629151.
        result += (hasPremiumMaps ? 1 : 0);
        result = 31 * result + (mapStyle != null ? mapStyle.hashCode() : 0);
        result = 31 * result + (mapFollowsDarkMode ? 1 : 0);
        result = 31 * result + (resorts != null ? resorts.hashCode() : 0);
        result = 31 * result + (infos != null ? infos.hashCode() : 0);
        result = 31 * result + (places != null ? places.hashCode() : 0);
        return result;
    }
}
