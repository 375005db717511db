package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for FindNearbyColumnItem; tokens are compared by value, and the token click
 * listener counts only by presence.
 */
public class FindNearbyColumnItem_ extends FindNearbyColumnItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder is cast to ViewBindingHolder and passed to the superclass's onUnbind.
    super.onUnbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int position, B_2 holder) {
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
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // Runs after the model is added to the controller.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof FindNearbyColumnItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FindNearbyColumnItem_ that = (FindNearbyColumnItem_) o;
    if (tokens != null ? !tokens.equals(that.tokens) : that.tokens != null) {
      return false;
    }
    // A change of listener instance alone never marks the model as changed; only going from null
    // to non-null or back does.
    if ((tokenClickListener == null) != (that.tokenClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (tokens != null ? tokens.hashCode() : 0);
    // Adds 1 when a listener is set and 0 when it is not, to match the presence-only check in
    // equals.
    result = 31 * result + (tokenClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    // Prints the listener object itself, even though equality looks only at whether it is set.
    return "FindNearbyColumnItem_{"
        + "tokens=" + tokens
        + ", tokenClickListener=" + tokenClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void w(float dx, float dy, int totalDx, int totalDy, Object holder) {
  }

  @Override
  public final void x(int state, Object holder) {
  }

}
