package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Adds equals, hashCode and toString over the fields declared in ActivityViewItem; holders are
 * always cast to CardBindingHolder.
 */
public class ActivityViewItem_ extends ActivityViewItem implements GeneratedModel {
  @Override
  public void A(B_2 value) {
    h = value;
  }

  @Override
  public void B(Object dataBindingHolder) {
    // The cast throws ClassCastException if a holder of another type is passed.
    super.bindHolder((CardBindingHolder) dataBindingHolder);
  }

  @Override
  public void G(y_2 holder) {
    CardBindingHolder castedHolder = (CardBindingHolder) holder;
  }

  @Override
  public void H(int position, y_2 holder) {
    CardBindingHolder castedHolder = (CardBindingHolder) holder;
  }

  @Override
  public void a(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public void b(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public void c(EpoxyController controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ActivityViewItem_)) {
      return false;
    }
    // Fields of the parent model are compared first; a mismatch there ends the check.
    if (!super.equals(o)) {
      return false;
    }
    ActivityViewItem_ that = (ActivityViewItem_) o;
    if ((activityType != null ? !activityType.equals(that.activityType) : that.activityType != null)) {
      return false;
    }
    if ((sectionPosition != null ? !sectionPosition.equals(that.sectionPosition) : that.sectionPosition != null)) {
      return false;
    }
    if (checked != that.checked) {
      return false;
    }
    // Listeners count as equal when both are set or both are null, so swapping one listener for
    // another does not make the models differ.
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 923521 = 31^4
    int result = super.hashCode() * 923521;
    result = 31 * result + (activityType != null ? activityType.hashCode() : 0);
    result = 31 * result + (sectionPosition != null ? sectionPosition.hashCode() : 0);
    result = 31 * result + (checked ? 1 : 0);
    // Mirrors equals: only whether a listener is set enters the hash, so equal models keep equal
    // hashes.
    result = 31 * result + (clickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public String toString() {
    return "ActivityViewItem_{" +
        "activityType=" + activityType +
        ", sectionPosition=" + sectionPosition +
        ", selected=" + checked +
        ", clickListener=" + clickListener +
        "}" + super.toString();
  }

  @Override
  public void w(float leftOffset, float topOffset, int offsetPx, int totalPx, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
  }

  @Override
  public void x(int position, Object dataBindingHolder) {
    CardBindingHolder castedHolder = (CardBindingHolder) dataBindingHolder;
  }
}
