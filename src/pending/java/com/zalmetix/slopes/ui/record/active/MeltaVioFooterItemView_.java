package com.zalmetix.slopes.ui.record.active;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the nearby friends footer; text is compared by value, both click listeners only
 * by whether they are set.
 */
public class MeltaVioFooterItemView_ extends MeltaVioFooterItemView implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final F_2 id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final void a(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    // The position is handed to C so a change made during the bind call can be reported against
    // this row.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void x(int visibilityState, Object object) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) object;
  }

  @Override
  public final void B(Object object) {
    super.bindWithHolder((ViewBindingHolder) object);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void G(EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, EpoxyHolder holder) {
    ViewBindingHolder bindingHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof MeltaVioFooterItemView_)) return false;
    if (!super.equals(o)) return false;
    MeltaVioFooterItemView_ that = (MeltaVioFooterItemView_) o;
    if (text != null ? !text.equals(that.text) : that.text != null) return false;
    // Presence checks only: replacing one listener with another keeps equals true, so the view is
    // not rebound for a new lambda.
    if ((troubleshootingClickListener == null) != (that.troubleshootingClickListener == null)) return false;
    if ((addFriendClickListener == null) != (that.addFriendClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^5
    int result = super.hashCode() * 28629151;
    // Each listener contributes 1 when set and 0 when null, folded in with the usual factor of 31.
    result += text != null ? text.hashCode() : 0;
    result = 31 * result + (troubleshootingClickListener != null ? 1 : 0);
    result = 31 * result + (addFriendClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "MeltaVioFooterItemView_{"  + "text=" + text + ", troubleshootingClickListener=" + troubleshootingClickListener + ", addFriendClickListener=" + addFriendClickListener + "}" + super.toString();
  }
}
