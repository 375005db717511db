package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for LiftStructureItem; liftStructure, highlighted, mappingInfo, region and
 * snowFilter are compared by value.
 */
public class LiftStructureItem_ extends LiftStructureItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // Unbinding goes through the superclass's onUnbind with the holder cast to ViewBindingHolder.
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
    // Runs after addInternal, so the model is already in the controller's list when d sees it.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof LiftStructureItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LiftStructureItem_ that = (LiftStructureItem_) o;
    if (liftStructure != null ? !liftStructure.equals(that.liftStructure) : that.liftStructure != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    if (region != null ? !region.equals(that.region) : that.region != null) {
      return false;
    }
    if (snowFilter != null ? !snowFilter.equals(that.snowFilter) : that.snowFilter != null) {
      return false;
    }
    // The listener is compared only by presence; a new instance on each build does not make the
    // model differ.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (liftStructure != null ? liftStructure.hashCode() : 0);
    result = 31 * result + (highlighted ? 1 : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
    result = 31 * result + (region != null ? region.hashCode() : 0);
    result = 31 * result + (snowFilter != null ? snowFilter.hashCode() : 0);
    // Adds 1 when a listener is set, to match the presence-only check in equals.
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
    return "LiftStructureItem_{"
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
