package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the home resort prompt. Equality counts only whether each click listener is set,
 * not which one, so swapping one listener for another does not mark the model as changed.
 */
public class HomeResortPromptItem_ extends HomeResortPromptItem
    implements GeneratedModel {

  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holder) {
    super.bindWithHolder((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    // Fails if the model's state changed while it was being bound, which keeps the diffing stable.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
    // Fails if the model was mutated after being added to the controller but before it was bound.
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {return true;}
    if (!(o instanceof HomeResortPromptItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HomeResortPromptItem_ that = (HomeResortPromptItem_)o;
// Listeners are compared by presence only, because lambdas recreated on each build would never be
// equal.
if (((customizeClickListener == null) != (that.customizeClickListener == null))) {
      return false;
    }
    if (((closeClickListener == null) != (that.closeClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // Scales the parent hash by 31^4 = 923521 before the two listener flags are folded in, each
    // with a further factor of 31.
    int result = super.hashCode() * 923521; // 31^4
    // Adds 1 if the listener is set and 0 if not, which matches the presence-only rule in equals.
    result = 31 * result + (customizeClickListener != null ? 1 : 0);
    result = 31 * result + (closeClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "HomeResortPromptItem_{"
        + "customizeClickListener=" + customizeClickListener
        + ", closeClickListener=" + closeClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int offsetTop, int offsetLeft, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
  }
}
