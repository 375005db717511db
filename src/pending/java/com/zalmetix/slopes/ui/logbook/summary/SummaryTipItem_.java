package com.zalmetix.slopes.ui.logbook.summary;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

/**
 * Equality compares four int resource ids by value, plus whether actionClickListener is set.
 */
public class SummaryTipItem_ extends SummaryTipItem implements Q_2 {
  public SummaryTipItem_() {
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
    super.bindHolder((CardBindingHolder) holder);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SummaryTipItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryTipItem_ that = (SummaryTipItem_) o;
    // The ids are plain ints, so == is exact and no null case exists.
    if (iconRes != that.iconRes) {
      return false;
    }
    if (titleRes != that.titleRes) {
      return false;
    }
    if (messageRes != that.messageRes) {
      return false;
    }
    if (actionRes != that.actionRes) {
      return false;
    }
    // A different non-null listener instance does not break equality.
    if ((actionClickListener == null) != (that.actionClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // The ints are added straight in. Example: super hash 0, ids 1, 2, 3, 4 and no listener give
    // ((1*31+2)*31+3)*31+4 = 31810, times 31 = 986110.
    result = result + iconRes;
    result = 31 * result + titleRes;
    result = 31 * result + messageRes;
    result = 31 * result + actionRes;
    result = 31 * result + (actionClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final C_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SummaryTipItem_{"
        + "iconRes=" + iconRes
        + ", titleRes=" + titleRes
        + ", messageRes=" + messageRes
        + ", actionRes=" + actionRes
        + ", actionClickListener=" + actionClickListener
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
