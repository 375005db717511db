package com.zalmetix.slopes.ui.friends;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Extends AvatarItem so it can be used as an Epoxy model; equality and hash cover every bound
 * field, so any field change makes the model differ.
 */
public class AvatarItem_ extends AvatarItem implements com.airbnb.epoxy.T<ViewBindingHolder> {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(ViewBindingHolder holder) {
    super.unbind(holder);
  }

  @Override
  public final void G(ViewBindingHolder object) {
  }

  @Override
  public final void H(int position, ViewBindingHolder object) {
  }

  @Override
  public final void a(int position, ViewBindingHolder object) {
    // Reports the position when the model's state changed while the bind call was running.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof AvatarItem_)) return false;
    if (!super.equals(o)) return false;

    AvatarItem_ that = (AvatarItem_) o;
    if (friend != null ? !friend.equals(that.friend) : that.friend != null) return false;
    if (nameTextOverride != null ? !nameTextOverride.equals(that.nameTextOverride) : that.nameTextOverride != null) return false;
    if (accessory != null ? !accessory.equals(that.accessory) : that.accessory != null) return false;
    if (fillsColumn != that.fillsColumn) return false;
    // Only whether a listener is set counts, not its identity, so a freshly created lambda on each
    // build does not count as a change.
    if ((clickListener == null) != (that.clickListener == null)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Starts from the superclass hash times 31^5, so the five fields below fold in as one
    // polynomial over base 31.
    result += (friend != null ? friend.hashCode() : 0);
    result = 31 * result + (nameTextOverride != null ? nameTextOverride.hashCode() : 0);
    result = 31 * result + (accessory != null ? accessory.hashCode() : 0);
    result = 31 * result + (fillsColumn ? 1 : 0);
    // Matches equals: only the listener's presence affects the hash, so equal models keep equal
    // hashes.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "AvatarItem_{" +
        "friend=" + friend +
        ", nameTextOverride=" + nameTextOverride +
        ", accessory=" + accessory +
        ", fillsColumn=" + fillsColumn +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int w, int h, ViewBindingHolder object) {
  }

  @Override
  public final void x(int w, ViewBindingHolder object) {
  }
}
