package com.zalmetix.slopes.ui.record.active;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.g0;
import com.airbnb.epoxy.r0_2;

/**
 * Epoxy model for one nearby friend; equality covers the location response, and the click listener
 * only by whether it is set.
 */
public class NearbyFriendItem_ extends NearbyFriendItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  /**
   * Calling t() first lets the model reject changes once it is frozen; a null listener clears the
   * field instead of wrapping null.
   */
  public final NearbyFriendItem_ clickListener(g0 listener) {
    t();
    if (listener == null) {
      clickListener = null;
      return this;
    }
    clickListener = new r0_2(listener);
    return this;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    // Passing the position lets C report which model was mutated while binding.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void x(int visibilityState, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void B(Object object) {
    super.bindWithHolder((ViewBindingHolder) object);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void G(EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof NearbyFriendItem_)) return false;
    if (!super.equals(o)) return false;
    NearbyFriendItem_ that = (NearbyFriendItem_) o;
    // Listeners are compared by presence only, so swapping one listener for another does not make
    // the model differ and trigger a rebind.
    if (locationResponse != null ? !locationResponse.equals(that.locationResponse) : that.locationResponse != null) return false;
    if ((clickListener == null) != (that.clickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^5
    int result = super.hashCode() * 28629151;
    // The 31^5 multiplier leaves room for the fields hashed after it; the listener adds only 0 or
    // 1.
    result += locationResponse != null ? locationResponse.hashCode() : 0;
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "NearbyFriendItem_{"  + "locationResponse=" + locationResponse + ", clickListener=" + clickListener + "}" + super.toString();
  }
}
