package com.zalmetix.slopes.ui.record.active;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model with no fields of its own, so equality and hashing come from the superclass alone.
 */
public class RecordingRunInTrialItem_ extends RecordingRunInTrialItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final F_2 id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    // C checks, for this position, that the model was not changed during the bind call.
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
    if (!(o instanceof RecordingRunInTrialItem_)) return false;
    if (!super.equals(o)) return false;
    // With no own fields, any two instances equal under super.equals are equal here.
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^4
    int result = super.hashCode() * 923521;
    return result;
  }

  @Override
  public final String toString() {
    return "RecordingRunInTrialItem_{"
        + "}" + super.toString();
  }
}
