package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the pass value header. Its equals and hashCode compare the titles by value and
 * the click listener only by presence.
 */
public class PassValueHeaderItem_ extends PassValueHeaderItem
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
    if (!(o instanceof PassValueHeaderItem_)) return false;
    if (!super.equals(o)) return false;
    PassValueHeaderItem_ that = (PassValueHeaderItem_) o;
    // A null title equals only another null title; otherwise String.equals decides.
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (filterTitle != null ? !filterTitle.equals(that.filterTitle) : that.filterTitle != null) return false;
    // A new non-null listener replacing an old one leaves the models equal, so that change alone
    // does not cause a rebind.
    return (filterClickListener == null) == (that.filterClickListener == null);
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 923521; // 31^4
    // A null title adds 0, so null and absent text hash the same.
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + (filterTitle != null ? filterTitle.hashCode() : 0);
    result = 31 * result + (filterClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final PassValueHeaderItem_ o(long id) {
    // This returns this typed as the subclass so chained calls keep the subclass type.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PassValueHeaderItem_{"
        + "title=" + title
        + ", filterTitle=" + filterTitle
        + ", filterClickListener=" + filterClickListener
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
