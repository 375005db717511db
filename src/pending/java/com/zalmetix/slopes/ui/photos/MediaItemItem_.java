package com.zalmetix.slopes.ui.photos;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Epoxy model for one media tile; localMediaUri and showPlayIcon are printed as fixed values and
 * take no part in equality.
 */
public class MediaItemItem_ extends MediaItemItem implements GeneratedModel {
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final void A(E_2 value) {
    this.h = value;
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
  public final void B(Object holder) {
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(EpoxyHolder holder) {
  }

  @Override
  public final void H(int state, EpoxyHolder holder) {
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof MediaItemItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    MediaItemItem_ that = (MediaItemItem_) o;
    // The file is compared by value, but the click listener only by presence.
    if (activityFile != null ? !activityFile.equals(that.activityFile) : that.activityFile != null) {
      return false;
    }
    // Replacing one non-null listener with another leaves the models equal, so the new listener is
    // not bound through a diff.
    return (clickListener == null) == (that.clickListener == null);
  }

  @Override
  public final int hashCode() {
    int _result = super.hashCode();
    _result = 28629151 * _result + (activityFile != null ? activityFile.hashCode() : 0);
    // The two constant fields in between add nothing, so the factor is 31 * 31 * 31.
    _result = 29791 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // The two middle fields are written as literals, not read from the object.
    return "MediaItemItem_{"
        + "activityFile=" + activityFile
        + ", localMediaUri=null"
        + ", showPlayIcon=false"
        + ", clickListener=" + clickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object view) {
  }

  @Override
  public final void x(int state, Object holder) {
  }
}
