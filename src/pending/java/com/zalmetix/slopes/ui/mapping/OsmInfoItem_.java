package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for OsmInfoItem; partOfOrName is compared by value and clickListener only by
 * presence.
 */
public class OsmInfoItem_ extends OsmInfoItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The cast to ViewBindingHolder throws if a different holder type is passed.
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
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // Registers with the controller first, then runs d.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof OsmInfoItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    OsmInfoItem_ that = (OsmInfoItem_) o;
    if (partOfOrName != null ? !partOfOrName.equals(that.partOfOrName) : that.partOfOrName != null) {
      return false;
    }
    // Two models with different non-null listeners are still equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (partOfOrName != null ? partOfOrName.hashCode() : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    // Prints partOfOrName and the listener object, then the superclass's string.
    return "OsmInfoItem_{"
        + "partOfOrName=" + partOfOrName
        + ", clickListener=" + clickListener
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
