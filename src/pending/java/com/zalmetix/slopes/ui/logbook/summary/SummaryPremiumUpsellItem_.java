package com.zalmetix.slopes.ui.logbook.summary;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality here is super.equals plus whether openClickListener is set.
 */
public class SummaryPremiumUpsellItem_ extends SummaryPremiumUpsellItem implements Q_2 {
  public SummaryPremiumUpsellItem_() {
    super();
  }

  @Override
  public final void A(B_2 value) {
    this.h = value;
  }

  @Override
  public final void c(v_2 modelCollector) {
    modelCollector.addInternal(this);
    d(modelCollector);
  }

  @Override
  public final void B(Object holder) {
    // Throws ClassCastException if the holder is not a CardBindingHolder.
    super.bindHolder((CardBindingHolder) holder);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SummaryPremiumUpsellItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryPremiumUpsellItem_ that = (SummaryPremiumUpsellItem_) o;
    // Only null versus non-null is compared, so a new listener instance alone does not make the
    // models differ.
    if ((openClickListener == null) != (that.openClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Example: super hash 3 and a listener set gives 3 * 28629151 + 1 = 85887454.
    result = result + (openClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final C_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SummaryPremiumUpsellItem_{"
        + "openClickListener=" + openClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void G(y_2 epoxyHolder) {
  }

  @Override
  public final void H(int position,
      y_2 epoxyHolder) {
  }

  @Override
  public final void x(int numItemsBeforeThisOne, Object object) {
  }

  @Override
  public final void w(float slideOffset, float extent, int totalTranslation,
      int currentTranslation, Object object) {
  }

  @Override
  public final void b(int position, Object object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object object) {
    C(position, "The model was changed during the bind call.");
  }
}
