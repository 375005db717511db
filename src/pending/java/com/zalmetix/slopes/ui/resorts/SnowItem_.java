package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the snow card. model and metricType are compared by value, and
 * compareClickListener only by whether it is set.
 */
public class SnowItem_ extends SnowItem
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
    if (!(o instanceof SnowItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SnowItem_ that = (SnowItem_)o;
    // A null model equals only another null model, and the same holds for metricType.
    if (model != null ? !model.equals(that.model) : that.model != null) {
      return false;
    }
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    // Presence-only check, so lambdas recreated on each build do not force a rebind.
    if (((compareClickListener == null) != (that.compareClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^4 = 923521, then three fields are each folded in with a
    // factor of 31. A null field adds 0 and a set listener adds 1.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (model != null ? model.hashCode() : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (compareClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SnowItem_{"
        + "model=" + model
        + ", metricType=" + metricType
        + ", compareClickListener=" + compareClickListener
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
