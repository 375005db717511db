package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for GateItem; gate, highlighted, mappingInfo, showLabel and snowFilter all take
 * part in equality.
 */
public class GateItem_ extends GateItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder or the cast throws before the superclass unbinds.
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
    // Called only once the model is registered with the controller.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof GateItem_)) {
      return false;
    }
    // Superclass fields are compared first, and the subclass fields only after they match.
    if (!super.equals(o)) {
      return false;
    }
    GateItem_ that = (GateItem_) o;
    if (gate != null ? !gate.equals(that.gate) : that.gate != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    if (showLabel != that.showLabel) {
      return false;
    }
    if (snowFilter != null ? !snowFilter.equals(that.snowFilter) : that.snowFilter != null) {
      return false;
    }
    // The click listener counts only by whether it is set, so rebuilding it leaves the model
    // equal.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (gate != null ? gate.hashCode() : 0);
    result = 31 * result + (highlighted ? 1 : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    result = 31 * result + (showLabel ? 1 : 0);
    result = 31 * result + (snowFilter != null ? snowFilter.hashCode() : 0);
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
    // No gate fields are printed; the text is the class name followed by the superclass's string.
    return "GateItem_{"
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
