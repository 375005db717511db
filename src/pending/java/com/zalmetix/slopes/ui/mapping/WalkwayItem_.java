package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for WalkwayItem; walkway, highlighted and mappingInfo are compared by value.
 */
public class WalkwayItem_ extends WalkwayItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // Unbinding needs a ViewBindingHolder; any other holder type makes the cast throw.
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
    // d runs after the model has been added to the controller.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof WalkwayItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WalkwayItem_ that = (WalkwayItem_) o;
    if (walkway != null ? !walkway.equals(that.walkway) : that.walkway != null) {
      return false;
    }
    if (highlighted != that.highlighted) {
      return false;
    }
    if (mappingInfo != null ? !mappingInfo.equals(that.mappingInfo) : that.mappingInfo != null) {
      return false;
    }
    // The listener counts only by presence, so a new instance on each build does not count as a
    // change.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (walkway != null ? walkway.hashCode() : 0);
    result = 31 * result + (highlighted ? 1 : 0);
    result = 31 * result + (mappingInfo != null ? mappingInfo.hashCode() : 0);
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
    return "WalkwayItem_{"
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
