package com.zalmetix.slopes.ui.premium;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy footer with four link listeners, each compared only by whether it is set.
 */
public class PremiumFooterItem_ extends PremiumFooterItem implements GeneratedModel {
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
    if (!(o instanceof PremiumFooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PremiumFooterItem_ that = (PremiumFooterItem_) o;
    // Each check fails as soon as one side has a listener and the other does not.
    if ((faqClickListener == null) != (that.faqClickListener == null)) {
      return false;
    }
    if ((restorePurchasesClickListener == null) != (that.restorePurchasesClickListener == null)) {
      return false;
    }
    if ((termsClickListener == null) != (that.termsClickListener == null)) {
      return false;
    }
    // When all four presences match, the models are equal, even if every listener instance
    // differs.
    return (privacyClickListener == null) == (that.privacyClickListener == null);
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    // Each present listener adds 1 at its own position, so the hash records which listeners are
    // set, not just how many.
    _result = 28629151 * _result + (faqClickListener != null ? 1 : 0);
    _result = 31 * _result + (restorePurchasesClickListener != null ? 1 : 0);
    _result = 31 * _result + (termsClickListener != null ? 1 : 0);
    _result = 31 * _result + (privacyClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "PremiumFooterItem_{"
        + "faqClickListener=" + faqClickListener
        + ", restorePurchasesClickListener=" + restorePurchasesClickListener
        + ", termsClickListener=" + termsClickListener
        + ", privacyClickListener=" + privacyClickListener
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
