package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the filters header. Its equals and hashCode see the two click listeners only as
 * present or absent.
 */
public class PassValueFiltersHeaderItem_ extends PassValueFiltersHeaderItem
    implements GeneratedModel<ViewBindingHolder> {
  @Override
  public final void A(
      E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(
      Object dataBinding) {
    // The holder must be a ViewBindingHolder; any other type throws ClassCastException here.
    super.K((ViewBindingHolder) dataBinding);
  }

  @Override
  public final void G(EpoxyHolder holder) {

  }

  @Override
  public final void H(int position, EpoxyHolder holder) {

  }

  // Fails if the model was changed while it was being bound.
  @Override
  public final void a(int position, ViewBindingHolder dataBinding) {
    C(position, "The model was changed during the bind call.");
  }

  // Fails if the model was changed after it was added to the controller but before binding.
  @Override
  public final void b(int position, ViewBindingHolder dataBinding) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  // Adds this model to the given controller.
  @Override
  public final void c(
      EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof PassValueFiltersHeaderItem_)) return false;
    if (!super.equals(o)) return false;
    PassValueFiltersHeaderItem_ that = (PassValueFiltersHeaderItem_) o;
    // A listener replaced by another non-null one leaves the models equal, so that change alone
    // does not cause a rebind.
    if ((resetClickListener == null) != (that.resetClickListener == null)) return false;
    return (deselectAllClickListener == null) == (that.deselectAllClickListener == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 923521; // 31^4
    // Each listener adds 1 or 0, matching the null-only checks in equals.
    result = 31 * result + (resetClickListener != null ? 1 : 0);
    result = 31 * result + (deselectAllClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final PassValueFiltersHeaderItem_ o(long id) {
    // This returns this typed as the subclass so chained calls keep the subclass type.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PassValueFiltersHeaderItem_{"
        + "resetClickListener=" + resetClickListener
        + ", deselectAllClickListener=" + deselectAllClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void w(float x, float y, int width, int height,
      ViewBindingHolder dataBinding) {
  }

  @Override
  public final void x(int position, ViewBindingHolder dataBinding) {
  }
}
