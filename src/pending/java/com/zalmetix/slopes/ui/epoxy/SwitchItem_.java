package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link SwitchItem} with value equality and hashing.
 */
public class SwitchItem_ extends SwitchItem implements GeneratedModel {
  @Override
  public final void A(B_2 listenerFactory) {
    this.h = listenerFactory;
  }

  @Override
  public final void B(Object object) {
    // Throws ClassCastException unless the holder is a CardBindingHolder.
    super.bindHolder((CardBindingHolder) object);
  }

  @Override
  public final void G(y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void H(int index, y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SwitchItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SwitchItem_ that = (SwitchItem_) o;
    // This is a primitive int, compared by value.
    if (paddingVertical != that.paddingVertical) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if (textAppearance != that.textAppearance) {
      return false;
    }
    if (checked != that.checked) {
      return false;
    }
    // Presence only: swapping one non-null listener for another leaves the models equal.
    if ((checkedListener == null) != (that.checkedListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // For example, a super hash of 1 with paddingVertical 8 gives 923521 * 31 + 8 = 28629159.
    result = 31 * result + paddingVertical;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    result = 31 * result + textAppearance;
    result = 31 * result + (checked ? 1 : 0);
    // Adds a presence bit, matching equals.
    result = 31 * result + (checkedListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // Labels differ from field names: paddingVertical prints as verticalPadding, textAppearance as
    // titleTextAppearance, and checkedListener as checkedChangeListener.
    return "SwitchItem_{"
        + "verticalPadding=" + paddingVertical
        + ", title=" + title
        + ", titleTextAppearance=" + textAppearance
        + ", checked=" + checked
        + ", checkedChangeListener=" + checkedListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }
}
