package com.zalmetix.slopes.ui.record.active;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.F_2;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the share-location footer; its only own state is whether a share listener is
 * set.
 */
public class ShareLocationLinkFooterItem_ extends ShareLocationLinkFooterItem implements GeneratedModel {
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
    // C is given the position so a model changed mid-bind can be reported for this row.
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
    if (!(o instanceof ShareLocationLinkFooterItem_)) return false;
    if (!super.equals(o)) return false;
    ShareLocationLinkFooterItem_ that = (ShareLocationLinkFooterItem_) o;
    // Listener identity is ignored; only set versus null affects equality, avoiding a rebind for a
    // new lambda.
    if ((shareClickListener == null) != (that.shareClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // 31^5
    int result = super.hashCode() * 28629151;
    // Adds 1 when the share listener is set, 0 otherwise, to the 31^5-scaled superclass hash.
    result += shareClickListener != null ? 1 : 0;
    return result;
  }

  @Override
  public final String toString() {
    return "ShareLocationLinkFooterItem_{"  + "shareClickListener=" + shareClickListener + "}" + super.toString();
  }
}
