package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for TrailItem; trail, highlighted, mappingInfo, colorScheme, showStatusIcon and
 * status are compared by value.
 */
public class TrailItem_ extends TrailItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // Hands unbinding to the superclass after casting the holder to ViewBindingHolder.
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
    // Runs after the model has been added to the controller.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof TrailItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TrailItem_ that = (TrailItem_) o;
    if (trail != null ? !trail.equals(that.trail) : that.trail != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    if (colorScheme != null ? !colorScheme.equals(that.colorScheme) : that.colorScheme != null) {
      return false;
    }
    // showStatusIcon is a primitive boolean and is compared directly.
    if (showStatusIcon != that.showStatusIcon) {
      return false;
    }
    if (status != null ? !status.equals(that.status) : that.status != null) {
      return false;
    }
    // A listener swap alone leaves the models equal; only going to or from null counts.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (trail != null ? trail.hashCode() : 0);
    result = 31 * result + (highlighted ? 1 : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    result = 31 * result + (colorScheme != null ? colorScheme.hashCode() : 0);
    result = 31 * result + (showStatusIcon ? 1 : 0);
    result = 31 * result + (status != null ? status.hashCode() : 0);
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
    // Trail fields are left out of the text; only the class name and the superclass's string
    // appear.
    return "TrailItem_{"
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
