package com.zalmetix.slopes.ui.friends;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Epoxy model for LeaderboardHeaderItem; title, rankText and seasonTitle are compared with
 * null-safe equals.
 */
public class LeaderboardHeaderItem_ extends LeaderboardHeaderItem implements com.airbnb.epoxy.T<ViewBindingHolder> {
  @Override
  public final void A(E_2 h) {
    // Keeps the handler passed in by the framework; the parameter shadows the field, hence this.h.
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
    if (!(o instanceof LeaderboardHeaderItem_)) return false;
    if (!super.equals(o)) return false;

    LeaderboardHeaderItem_ that = (LeaderboardHeaderItem_) o;
    if (title != null ? !title.equals(that.title) : that.title != null) return false;
    if (rankText != null ? !rankText.equals(that.rankText) : that.rankText != null) return false;
    // A null seasonTitle equals only another null, so clearing it counts as a change.
    if (seasonTitle != null ? !seasonTitle.equals(that.seasonTitle) : that.seasonTitle != null) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    // Null fields hash as 0; a header with all three null hashes to the superclass hash times 31^5
    // times 31^2.
    result += (title != null ? title.hashCode() : 0);
    result = 31 * result + (rankText != null ? rankText.hashCode() : 0);
    result = 31 * result + (seasonTitle != null ? seasonTitle.hashCode() : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    // Returns this so the id call can be chained, typed as the base EpoxyModel.
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "LeaderboardHeaderItem_{" +
        "title=" + title +
        ", rankText=" + rankText +
        ", seasonTitle=" + seasonTitle +
        "}" + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float x, float y, int w, int h, ViewBindingHolder object) {
  }

  @Override
  public final void x(int w, ViewBindingHolder object) {
  }
}
