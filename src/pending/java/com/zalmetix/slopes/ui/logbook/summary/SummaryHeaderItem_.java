package com.zalmetix.slopes.ui.logbook.summary;

import app.ui.decor.CardBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.C_2;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.v_2;
import com.airbnb.epoxy.y_2;

/**
 * Adds field-by-field equality, hashing and bind checks on top of SummaryHeaderItem. equals needs
 * instanceof and super.equals to pass before any field here is compared.
 */
public class SummaryHeaderItem_ extends SummaryHeaderItem implements Q_2 {
  public SummaryHeaderItem_() {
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
    if (!(o instanceof SummaryHeaderItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryHeaderItem_ that = (SummaryHeaderItem_) o;
    if (locationNames != null ? !locationNames.equals(that.locationNames) : that.locationNames != null) {
      return false;
    }
    if ((sourceTitle != null ? !sourceTitle.equals(that.sourceTitle) : that.sourceTitle != null)) {
      return false;
    }
    // Listeners count only by presence. Swapping one non-null listener for another leaves the
    // models equal, so that alone is not seen as a change.
    if ((timelineClickListener == null) != (that.timelineClickListener == null)) {
      return false;
    }
    if ((compareClickListener == null) != (that.compareClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Fields fold in the same order equals checks them, and listeners add only 1 or 0, so equal
    // models always hash alike.
    result = result + (locationNames != null ? locationNames.hashCode() : 0);
    result = 31 * result + (sourceTitle != null ? sourceTitle.hashCode() : 0);
    result = 31 * result + (timelineClickListener != null ? 1 : 0);
    result = 31 * result + (compareClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final C_2 o(long id) {
    // Returns this after super.o so calls can chain.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SummaryHeaderItem_{"
        + "locationNames=" + locationNames
        + ", sourceTitle=" + sourceTitle
        + ", timelineClickListener=" + timelineClickListener
        + ", compareClickListener=" + compareClickListener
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
    // b and a both hand the position to C; the message names the window: after add and before
    // bind, or during bind.
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object object) {
    C(position, "The model was changed during the bind call.");
  }
}
