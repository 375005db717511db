package com.zalmetix.slopes.ui.offline;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the empty-state header; the listener is compared only by whether it is set,
 * never by identity.
 */
public class NoOfflineMapsHeaderItem_ extends NoOfflineMapsHeaderItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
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
  public final void B(Object holder) {
    // The holder is cast to ViewBindingHolder, so this model must only ever be bound through that
    // holder type.
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(EpoxyHolder holder) {
  }

  @Override
  public final void H(int state, EpoxyHolder holder) {
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof NoOfflineMapsHeaderItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NoOfflineMapsHeaderItem_ that = (NoOfflineMapsHeaderItem_) o;
    // Two headers that both have a listener are equal even if the listeners differ, so swapping
    // one listener for another does not rebind the row.
    return (downloadResortClickListener == null) == (that.downloadResortClickListener == null);
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // Hashes 1 or 0 for set or unset, which keeps this consistent with the presence-only equality
    // above.
    _result = 28629151 * _result + (downloadResortClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "NoOfflineMapsHeaderItem_{"
        + "downloadResortClickListener=" + downloadResortClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object view) {
  }

  @Override
  public final void x(int state, Object holder) {
  }
}
