package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model with no fields of its own. Equality and hash come entirely from the parent, so
 * instances differ only by what the parent compares.
 */
public class NearbyLocationAccessItem_ extends NearbyLocationAccessItem
    implements GeneratedModel {

  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holder) {
    super.bindWithHolder((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof NearbyLocationAccessItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^6 = 887503681 and nothing else is added. The int
    // overflow wraps silently, which is harmless for hashing.
    int result = super.hashCode() * 887503681; // 31^6
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // The button fields are printed as fixed nulls because this class does not carry their values.
    return "NearbyLocationAccessItem_{"
        + "buttonTitle=null"
        + ", buttonClickListener=null"
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetLeft, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }
}
