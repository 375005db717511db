package com.zalmetix.slopes.ui.logbook.edit;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.F_2;

import app.epoxy.carousel.ViewBindingHolder;

public class FriendSelectItem_ extends FriendSelectItem implements com.airbnb.epoxy.T<ViewBindingHolder> {

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, ViewBindingHolder object) {
  }

  @Override
  public final void H(int state, ViewBindingHolder object) {
  }

  @Override
  public final void x(int position, ViewBindingHolder object) {
  }

  @Override
  public final void G(ViewBindingHolder object) {
  }

  @Override
  public final void B(ViewBindingHolder object) {
    // Delegates to the parent's K with the same holder.
    super.K(object);
  }

  @Override
  public final void a(int position, ViewBindingHolder object) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final F_2 o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof FriendSelectItem_)) return false;
    if (!super.equals(o)) return false;
    FriendSelectItem_ that = (FriendSelectItem_) o;
    // A null friend equals only another null friend.
    if (friend != null ? !friend.equals(that.friend) : that.friend != null) {
      return false;
    }
    if (selected != that.selected) {
      return false;
    }
    // Any two non-null listeners compare equal; only presence counts.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // With parent hash 0, a null friend, selected true and a listener set, the steps give 0, then
    // 1, then 32.
    result = result + (friend != null ? friend.hashCode() : 0);
    result = 31 * result + (selected ? 1 : 0);
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "FriendSelectItem_{" +
        "friend=" + friend +
        ", selected=" + selected +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }
}
