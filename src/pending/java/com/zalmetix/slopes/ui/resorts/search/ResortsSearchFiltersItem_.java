package com.zalmetix.slopes.ui.resorts.search;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Compares filter by value but the close listener only by presence, so a model rebuilt with a new
 * listener of the same kind still counts as equal.
 */
public class ResortsSearchFiltersItem_ extends ResortsSearchFiltersItem implements GeneratedModel {
  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void B(Object object) {
    super.bindWithHolder((ViewBindingHolder) object);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int state, B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder holder = (ViewBindingHolder) object;
    // Passes the bound position to C along with the message used if the model was changed during
    // the bind call.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    ViewBindingHolder holder = (ViewBindingHolder) object;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The controller records the model before addWithDebugValidation runs, so the added model is
    // what that validation sees.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof ResortsSearchFiltersItem_)) return false;
    if (!super.equals(o)) return false;
    ResortsSearchFiltersItem_ that = (ResortsSearchFiltersItem_) o;
    // Two null filters count as equal; a null against a non-null filter does not.
    if (filter != null ? !filter.equals(that.filter) : that.filter != null) {
      return false;
    }
    // Only whether a listener is set is compared, never which listener, so swapping one listener
    // for another leaves the model equal.
    if ((closeClickListener == null) != (that.closeClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int _result = super.hashCode() * 28629151;
    _result = _result + (filter != null ? filter.hashCode() : 0);
    // Adds 1 or 0 for the listener, matching equals, which looks only at whether it is set.
    _result = 31 * _result + (closeClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "ResortsSearchFiltersItem_{" +
        "filter=" + filter +
        ", closeClickListener=" + closeClickListener +
        "}" + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object object) {
    ViewBindingHolder holder = (ViewBindingHolder) object;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    ViewBindingHolder holder = (ViewBindingHolder) object;
  }
}
