package com.zalmetix.slopes.ui.trip;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

public class TripDateDestinationItem_ extends TripDateDestinationItem implements GeneratedModel {

  @Override
  public final void B(final Object obj) {
    // Casts the holder before binding, so a holder of any other type throws ClassCastException.
    super.bindHolder((CardBindingHolder) obj);
  }

  @Override
  public final void c(EpoxyController v) {
    // Adds the model to the controller before d(v) runs on it.
    v.addInternal(this);
    d(v);
  }

  @Override
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final void A(B_2 h) {
    this.h = h;
  }

  @Override
  public final void G(y_2 holder) {

  }

  @Override
  public final void H(int adapterPosition, y_2 holder) {

  }

  @Override
  public final boolean equals(Object o) {
    if (this == o)
      return true;
    // Rejects any object that is not this generated type, even one of the parent class.
    if (!(o instanceof TripDateDestinationItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TripDateDestinationItem_ that = (TripDateDestinationItem_) o;
    // The destination and image source are compared by value, with two nulls counted as equal.
    if (locationDestination != null ? !locationDestination.equals(that.locationDestination) : that.locationDestination != null) {
      return false;
    }
    if (imageSource != null ? !imageSource.equals(that.imageSource) : that.imageSource != null) {
      return false;
    }
    // Both flags are compared directly, so toggling either one makes the models unequal.
    if (showDatesLayout != that.showDatesLayout) {
      return false;
    }
    if (canRemove != that.canRemove) {
      return false;
    }
    // Listeners are compared only by being set or null. Swapping one listener for another leaves
    // the models equal.
    if ((removeClickListener == null) != (that.removeClickListener == null)) {
      return false;
    }
    if ((startDateClickListener == null) != (that.startDateClickListener == null)) {
      return false;
    }
    if ((endDateClickListener == null) != (that.endDateClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Must mirror equals. Each flag and each set listener adds 1, and a false flag or null
    // listener adds 0. With a super hash of 2, the start value is 57258302.
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (locationDestination != null ? locationDestination.hashCode() : 0));
    result = 31 * (result + (imageSource != null ? imageSource.hashCode() : 0));
    result = 31 * (result + (showDatesLayout ? 1 : 0));
    result = 31 * (result + (canRemove ? 1 : 0));
    result = 31 * (result + (removeClickListener != null ? 1 : 0));
    result = 31 * (result + (startDateClickListener != null ? 1 : 0));
    return result + (endDateClickListener != null ? 1 : 0);
  }

  @Override
  public final String toString() {
    return "TripDateDestinationItem_{" +
        "locationDestination=" + locationDestination +
        ", imageSource=" + imageSource +
        ", showDatesLayout=" + showDatesLayout +
        ", canRemove=" + canRemove +
        ", removeClickListener=" + removeClickListener +
        ", startDateClickListener=" + startDateClickListener +
        ", endDateClickListener=" + endDateClickListener +
        "}" + super.toString();
  }

  @Override
  public final void x(int adapterPosition, Object object) {
    // Only the cast runs, so a holder of another type still throws ClassCastException.
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void w(float p, float p1, int h, int h1, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void a(int adapterPosition, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // Hands C the position and a message describing a model changed during the bind call.
    C(adapterPosition, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int adapterPosition, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // Same check, with a message for a change made between being added to the controller and being
    // bound.
    C(adapterPosition, "The model was changed between being added to the controller and being bound.");
  }
}
