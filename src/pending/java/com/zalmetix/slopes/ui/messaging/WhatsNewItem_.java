package com.zalmetix.slopes.ui.messaging;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for one entry; equality and hash depend only on the parent state and the whatsNew
 * value.
 */
public class WhatsNewItem_ extends WhatsNewItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    // The model is added to the controller first, and only then checked for changes made after
    // adding.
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
    if (!(o instanceof WhatsNewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    WhatsNewItem_ that = (WhatsNewItem_) o;
    // A null whatsNew equals only another null whatsNew, so two empty models compare equal.
    if (whatsNew != null ? !whatsNew.equals(that.whatsNew) : that.whatsNew != null) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // With whatsNew null this adds 0, so the hash is the parent's hash times the constant.
    _result = 28629151 * _result + (whatsNew != null ? whatsNew.hashCode() : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "WhatsNewItem_{"
        + "whatsNew=" + whatsNew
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
