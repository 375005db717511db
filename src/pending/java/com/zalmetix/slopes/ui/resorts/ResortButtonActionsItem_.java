package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for the resort action buttons. Every data field is compared by value and each of the
 * three listeners by presence only, so a rebuild with fresh lambdas still diffs as unchanged.
 */
public class ResortButtonActionsItem_ extends ResortButtonActionsItem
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
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holder) {
    ViewBindingHolder object = (ViewBindingHolder) holder;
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
    if (!(o instanceof ResortButtonActionsItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortButtonActionsItem_ that = (ResortButtonActionsItem_)o;
    // A null resortId equals only another null resortId.
    if (resortId != null ? !resortId.equals(that.resortId) : that.resortId != null) {
      return false;
    }
    // The three availability flags are primitives, so they are compared with != directly.
    if (exploreAvailable != that.exploreAvailable) {
      return false;
    }
    if (paperMapsAvailable != that.paperMapsAvailable) {
      return false;
    }
    if (offlineMapsAvailable != that.offlineMapsAvailable) {
      return false;
    }
    // offlineStatuses is compared with its own equals, so a collection with equal contents counts
    // as unchanged.
    if (offlineStatuses != null ? !offlineStatuses.equals(that.offlineStatuses) : that.offlineStatuses != null) {
      return false;
    }
    // Listener checks look only at null versus non-null. A different listener instance does not
    // trigger a rebind.
    if (((exploreClickListener == null) != (that.exploreClickListener == null))) {
      return false;
    }
    if (((paperMapClickListener == null) != (that.paperMapClickListener == null))) {
      return false;
    }
    if (((offlineMapsClickListener == null) != (that.offlineMapsClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The base is the parent hash times 31^4 = 923521, and then eight fields are each folded in
    // with a factor of 31. Booleans and listener presence contribute 1 or 0.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (resortId != null ? resortId.hashCode() : 0);
    result = 31 * result + (exploreAvailable ? 1 : 0);
    result = 31 * result + (paperMapsAvailable ? 1 : 0);
    result = 31 * result + (offlineMapsAvailable ? 1 : 0);
    // Must use the same null handling as equals, giving 0 for null, or equal models could hash
    // differently.
    result = 31 * result + (offlineStatuses != null ? offlineStatuses.hashCode() : 0);
    result = 31 * result + (exploreClickListener != null ? 1 : 0);
    result = 31 * result + (paperMapClickListener != null ? 1 : 0);
    result = 31 * result + (offlineMapsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "ResortButtonActionsItem_{"
        + "resortId=" + resortId
        + ", exploreAvailable=" + exploreAvailable
        + ", paperMapsAvailable=" + paperMapsAvailable
        + ", offlineMapsAvailable=" + offlineMapsAvailable
        + ", offlineStatuses=" + offlineStatuses
        + ", exploreClickListener=" + exploreClickListener
        + ", paperMapClickListener=" + paperMapClickListener
        + ", offlineMapsClickListener=" + offlineMapsClickListener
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
