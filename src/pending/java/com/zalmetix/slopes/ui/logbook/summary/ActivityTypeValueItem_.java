package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model over ActivityTypeValueItem. equals and hashCode must keep covering the same four
 * fields, so that equal models hash alike.
 */
public class ActivityTypeValueItem_ extends ActivityTypeValueItem implements GeneratedModel {

  public ActivityTypeValueItem_() {
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is registered with the controller before the debug validation step runs.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ActivityTypeValueItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ActivityTypeValueItem_ that = (ActivityTypeValueItem_) o;
    // Null matches only null, here and in the three checks below. Any other value is compared with
    // equals.
    if (actionType == null ? that.actionType != null : !actionType.equals(that.actionType)) {
      return false;
    }
    if (sportType == null ? that.sportType != null : !sportType.equals(that.sportType)) {
      return false;
    }
    if (equipmentType == null ? that.equipmentType != null : !equipmentType.equals(that.equipmentType)) {
      return false;
    }
    if (valueStringBuilder == null ? that.valueStringBuilder != null : !valueStringBuilder.equals(that.valueStringBuilder)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // A null field adds 0, and arithmetic wraps on int overflow. Example: a super hash of 0 with
    // all fields null gives 0.
    int result = super.hashCode() * 28629151 + (actionType != null ? actionType.hashCode() : 0);
    result = 31 * result + (sportType != null ? sportType.hashCode() : 0);
    result = 31 * result + (equipmentType != null ? equipmentType.hashCode() : 0);
    result = 31 * result + (valueStringBuilder != null ? valueStringBuilder.hashCode() : 0);
    return result;
  }

  @Override
  public final String toString() {
    // valueStringBuilder takes part in equals and hashCode but is left out of this text.
    return "ActivityTypeValueItem_{" +
        "actionType=" + actionType +
        ", sportType=" + sportType +
        ", equipmentType=" + equipmentType +
        "}" + super.toString();
  }

  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder, or the cast throws ClassCastException.
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int visibilityState, B_2 holder) {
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
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object holder) {
  }

  @Override
  public final void x(int visibilityState, Object holder) {
  }

  /**
   * Returns this so id can be chained. The return type is narrowed to EpoxyModel.
   */
  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }
}
