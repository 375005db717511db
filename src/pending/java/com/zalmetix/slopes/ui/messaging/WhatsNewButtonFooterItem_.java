package com.zalmetix.slopes.ui.messaging;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for the footer; equality covers both click listeners by value, so a fresh listener
 * instance on each build counts as a change and rebinds the row.
 */
public class WhatsNewButtonFooterItem_ extends WhatsNewButtonFooterItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    // Registration with the controller comes before the debug validation, so the validation sees
    // the model already added.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void a(int position, Object holder) {
    // Fires when the model's state differs after binding from before it, meaning something mutated
    // it while it was being bound.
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
    if (!(o instanceof WhatsNewButtonFooterItem_)) {
      return false;
    }
    // Parent state is compared first; two footers with different parent state are never equal,
    // whatever their listeners.
    if (!super.equals(o)) {
      return false;
    }
    WhatsNewButtonFooterItem_ that = (WhatsNewButtonFooterItem_) o;
    if (leaveReviewClickListener != null ? !leaveReviewClickListener.equals(that.leaveReviewClickListener) : that.leaveReviewClickListener != null) {
      return false;
    }
    return readDetailsClickListener != null ? readDetailsClickListener.equals(that.readDetailsClickListener) : that.readDetailsClickListener == null;
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // The first field's factor is a fixed constant and later fields use 31, so reordering these
    // lines changes every hash value.
    _result = 28629151 * _result + (leaveReviewClickListener != null ? leaveReviewClickListener.hashCode() : 0);
    _result = 31 * _result + (readDetailsClickListener != null ? readDetailsClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "WhatsNewButtonFooterItem_{"
        + "leaveReviewClickListener=" + leaveReviewClickListener
        + ", readDetailsClickListener=" + readDetailsClickListener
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
