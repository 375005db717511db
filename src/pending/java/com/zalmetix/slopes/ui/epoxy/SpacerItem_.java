package com.zalmetix.slopes.ui.epoxy;

import app.resort.ListItemHandler;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

public class SpacerItem_ extends SpacerItem implements GeneratedModel {
  /**
   * Public and null by default; when set, it is invoked each time the model binds.
   */
  public ListItemHandler bindHandler;

  @Override
  public final void A(E_2 epoxyViewHolder) {
    this.h = epoxyViewHolder;
  }

  @Override
  public final void B(Object object) {
    super.unbind((ViewBindingHolder) object);
  }

  @Override
  public final void G(B_2 holder) {

  }

  @Override
  public final void H(int pos, B_2 holder) {

  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void b(int position, Object viewBindingHolder) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder viewBindingHolder = (ViewBindingHolder) object;
    // The handler runs before the change check, so a handler that edits this model causes C to
    // throw.
    if (bindHandler != null) {
      bindHandler.onBound(this, viewBindingHolder);
    }
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void x(int position, Object viewBindingHolder) {

  }

  @Override
  public final void w(float process, float previousProgress, int position, int directionSign,
      Object viewBindingHolder) {

  }

  public final SpacerItem_ height(int height) {
    // Calling this after the model has been added trips t().
    t();
    this.height = height;
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SpacerItem_) ) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SpacerItem_ that = (SpacerItem_) o;
    // Only whether a handler is set is compared, never which handler it is.
    if ((bindHandler == null) != (that.bindHandler == null)) {
      return false;
    }
    return height == that.height;
  }

  @Override
  public final int hashCode() {
    // Unlike the other models, the superclass hash here is not pre-scaled.
    int result = super.hashCode();
    result = 31 * result + (bindHandler != null ? 1 : 0);
    // Multiplying by 31^4 after the handler flag keeps height from colliding with the flag bit.
    result = 923521 * result + height; // 31^4
    return result;
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SpacerItem_{"  +
            "height=" + height  +
            "}" 
             + super.toString();
  }
}
