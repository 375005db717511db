package com.zalmetix.slopes.ui.friends;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Epoxy model for EmptyLeaderboardStatsItem; statType, loggedIn, failed and listener presence
 * decide whether it counts as changed.
 */
public class EmptyLeaderboardStatsItem_ extends EmptyLeaderboardStatsItem implements com.airbnb.epoxy.T<ViewBindingHolder> {
  @Override
  public final void A(E_2 h1) {
    // Stores the handler the framework passes in; the parameter is named h1 because the field is
    // h.
    h = h1;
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
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, ViewBindingHolder object) {
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  /**
   * Registers with the controller first, then runs the debug validation that checks the model is
   * not changed after being added.
   */
  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof EmptyLeaderboardStatsItem_)) return false;
    if (!super.equals(o)) return false;

    EmptyLeaderboardStatsItem_ that = (EmptyLeaderboardStatsItem_) o;
    if (statType != null ? !statType.equals(that.statType) : that.statType != null) return false;
    if (loggedIn != that.loggedIn) return false;
    if (failed != that.failed) return false;
    // Compares only whether a button listener is set, so a new listener instance alone does not
    // cause a rebind.
    if ((buttonClickListener == null) != (that.buttonClickListener == null)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result += (statType != null ? statType.hashCode() : 0);
    result = 31 * result + (loggedIn ? 1 : 0);
    result = 31 * result + (failed ? 1 : 0);
    // The listener contributes 1 or 0, consistent with equals ignoring listener identity.
    result = 31 * result + (buttonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "EmptyLeaderboardStatsItem_{" +
        "statType=" + statType +
        ", loggedIn=" + loggedIn +
        ", failed=" + failed +
        ", buttonClickListener=" + buttonClickListener +
        "}" + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int w, int h, ViewBindingHolder object) {
  }

  @Override
  public final void x(int w, ViewBindingHolder object) {
  }
}
