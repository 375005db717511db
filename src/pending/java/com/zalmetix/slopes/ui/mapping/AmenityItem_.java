package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for AmenityItem; equality covers every listed property, but listeners count only
 * by presence, so swapping one non-null listener for another does not change equality or hash.
 */
public class AmenityItem_ extends AmenityItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // Unbinding is handed to the superclass's onUnbind, so the holder must be a ViewBindingHolder
    // or the cast throws.
    super.onUnbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int position, B_2 holder) {
  }

  @Override
  public final void a(int position, Object holder) {
    // Checks, with the position of this bind, that the model was not changed while it was being
    // bound.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    // Checks, with the position, that the model was not changed after it was added to the
    // controller and before this bind.
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    // The model is registered with the controller before d(controller) runs, and d receives the
    // same controller.
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof AmenityItem_)) {
      return false;
    }
    // Superclass state must match first; the checks after it compare only the fields this subclass
    // adds.
    if (!super.equals(o)) {
      return false;
    }
    AmenityItem_ that = (AmenityItem_) o;
    if (slopesId != null ? !slopesId.equals(that.slopesId) : that.slopesId != null) {
      return false;
    }
    if (location != null ? !location.equals(that.location) : that.location != null) {
      return false;
    }
    if (defaultName != null ? !defaultName.equals(that.defaultName) : that.defaultName != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (iconResId != that.iconResId) {
      return false;
    }
    if (amenities != null ? !amenities.equals(that.amenities) : that.amenities != null) {
      return false;
    }
    if (shops != null ? !shops.equals(that.shops) : that.shops != null) {
      return false;
    }
    if (selectedRelation != null ? !selectedRelation.equals(that.selectedRelation) : that.selectedRelation != null) {
      return false;
    }
    if (namedRelations != null ? !namedRelations.equals(that.namedRelations) : that.namedRelations != null) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    // Only whether a listener is set is compared, never which listener, so a new lambda on each
    // build does not count as a change.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (slopesId != null ? slopesId.hashCode() : 0);
    result = 31 * result + (location != null ? location.hashCode() : 0);
    result = 31 * result + (defaultName != null ? defaultName.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    // iconResId is an int and goes into the hash as-is; the boolean and listener terms that follow
    // add 1 or 0.
    result = 31 * result + iconResId;
    result = 31 * result + (amenities != null ? amenities.hashCode() : 0);
    result = 31 * result + (shops != null ? shops.hashCode() : 0);
    result = 31 * result + (selectedRelation != null ? selectedRelation.hashCode() : 0);
    result = 31 * result + (namedRelations != null ? namedRelations.hashCode() : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    result = 31 * result + (highlighted ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    // Forwards the id to the superclass and returns this model, so calls can be chained.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    // No properties are printed here; the text holds only the class name and the superclass's
    // string.
    return "AmenityItem_{"
        + "}"
        + super.toString();
  }

  @Override
  public final void w(float dx, float dy, int totalDx, int totalDy, Object holder) {
  }

  @Override
  public final void x(int state, Object holder) {
  }

}
