package com.zalmetix.slopes.ui.premium;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy review row; all three fields are compared by value, with null equal only to null.
 */
public class PremiumAppReviewItem_ extends PremiumAppReviewItem implements GeneratedModel {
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
    if (!(o instanceof PremiumAppReviewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumAppReviewItem_ that = (PremiumAppReviewItem_) o;
    if (username != null ? !username.equals(that.username) : that.username != null) {
      return false;
    }
    // A review with the same user and text but a different date counts as a change.
    if (date != null ? !date.equals(that.date) : that.date != null) {
      return false;
    }
    // The last comparison returns directly, so a review present on one side but null on the other
    // makes the models unequal.
    return review != null ? review.equals(that.review) : that.review == null;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // Field order here must match the order used in equals so that equal models always hash the
    // same.
    _result = 28629151 * _result + (username != null ? username.hashCode() : 0);
    _result = 31 * _result + (date != null ? date.hashCode() : 0);
    _result = 31 * _result + (review != null ? review.hashCode() : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PremiumAppReviewItem_{"
        + "username=" + username
        + ", date=" + date
        + ", review=" + review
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
