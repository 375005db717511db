package com.zalmetix.slopes.ui.mapping;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Model subclass for SearchTokenChipItem; searchToken, enabled and selected are compared by value.
 */
public class SearchTokenChipItem_ extends SearchTokenChipItem implements GeneratedModel {
  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder is cast to ViewBindingHolder for the superclass's onUnbind.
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
    // d runs only after the model has been added through addInternal.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SearchTokenChipItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SearchTokenChipItem_ that = (SearchTokenChipItem_) o;
    if (searchToken != null ? !searchToken.equals(that.searchToken) : that.searchToken != null) {
      return false;
    }
    // A change in enabled or selected alone makes the models unequal.
    if (enabled != that.enabled) {
      return false;
    }
    if (selected != that.selected) {
      return false;
    }
    // Only whether the checked-change listener is set is compared, not which listener it is.
    if ((onCheckedChangeListener == null) != (that.onCheckedChangeListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (searchToken != null ? searchToken.hashCode() : 0);
    // Each boolean adds 1 or 0 after the running result is multiplied by 31, so the order of terms
    // matters.
    result = 31 * result + (enabled ? 1 : 0);
    result = 31 * result + (selected ? 1 : 0);
    result = 31 * result + (onCheckedChangeListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SearchTokenChipItem_{"
        + "searchToken=" + searchToken
        + ", enabled=" + enabled
        + ", selected=" + selected
        + ", onCheckedChangeListener=" + onCheckedChangeListener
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
