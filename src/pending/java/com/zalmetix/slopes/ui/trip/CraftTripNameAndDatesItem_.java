package com.zalmetix.slopes.ui.trip;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

public class CraftTripNameAndDatesItem_ extends CraftTripNameAndDatesItem implements GeneratedModel {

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
    if (!(o instanceof CraftTripNameAndDatesItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CraftTripNameAndDatesItem_ that = (CraftTripNameAndDatesItem_) o;
    // The name, placeholder and dates are compared by value, with two nulls counted as equal.
    if (tripName != null ? !tripName.equals(that.tripName) : that.tripName != null) {
      return false;
    }
    if (namePlaceholder != null ? !namePlaceholder.equals(that.namePlaceholder) : that.namePlaceholder != null) {
      return false;
    }
    if (startDate != null ? !startDate.equals(that.startDate) : that.startDate != null) {
      return false;
    }
    if (endDate != null ? !endDate.equals(that.endDate) : that.endDate != null) {
      return false;
    }
    // Listeners are compared only by being set or null. Replacing one listener with another leaves
    // the models equal, so a new listener alone does not count as a change.
    if ((nameChangedListener == null) != (that.nameChangedListener == null)) {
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
    // Must mirror equals. Value fields add their own hash, and each listener adds 1 if set and 0
    // if null. With a super hash of 2, the start value is 57258302.
    int result = super.hashCode() * 28629151;
    result = 31 * (result + (tripName != null ? tripName.hashCode() : 0));
    result = 31 * (result + (namePlaceholder != null ? namePlaceholder.hashCode() : 0));
    result = 31 * (result + (startDate != null ? startDate.hashCode() : 0));
    result = 31 * (result + (endDate != null ? endDate.hashCode() : 0));
    result = 31 * (result + (nameChangedListener != null ? 1 : 0));
    result = 31 * (result + (startDateClickListener != null ? 1 : 0));
    return result + (endDateClickListener != null ? 1 : 0);
  }

  @Override
  public final String toString() {
    return "CraftTripNameAndDatesItem_{" +
        "tripName=" + tripName +
        ", namePlaceholder=" + namePlaceholder +
        ", startDate=" + startDate +
        ", endDate=" + endDate +
        ", nameChangedListener=" + nameChangedListener +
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
