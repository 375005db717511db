package com.zalmetix.slopes.ui.friends;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

/**
 * Epoxy model for FriendStatRankItem; equality spans friend, stat, rank change, metric, both text
 * overrides and listener presence.
 */
public class FriendStatRankItem_ extends FriendStatRankItem implements com.airbnb.epoxy.T<ViewBindingHolder> {
  @Override
  public final void A(E_2 h1) {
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
    // The position is passed so an error can point at the row whose model was changed while
    // binding.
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
    if (!(o instanceof FriendStatRankItem_)) return false;
    if (!super.equals(o)) return false;

    FriendStatRankItem_ that = (FriendStatRankItem_) o;
    if (friend != null ? !friend.equals(that.friend) : that.friend != null) return false;
    if (stat != null ? !stat.equals(that.stat) : that.stat != null) return false;
    if (rankChanged != that.rankChanged) return false;
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;
    if (rankTextOverride != null ? !rankTextOverride.equals(that.rankTextOverride) : that.rankTextOverride != null) return false;
    if (valueTextOverride != null ? !valueTextOverride.equals(that.valueTextOverride) : that.valueTextOverride != null) return false;
    // Listener identity is deliberately not compared; only null versus non-null counts.
    if ((clickListener == null) != (that.clickListener == null)) return false;

    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151;
    result += (friend != null ? friend.hashCode() : 0);
    result = 31 * result + (stat != null ? stat.hashCode() : 0);
    // Booleans hash as 1 or 0; for example, rankChanged true adds 1 before the next multiply by
    // 31.
    result = 31 * result + (rankChanged ? 1 : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (rankTextOverride != null ? rankTextOverride.hashCode() : 0);
    result = 31 * result + (valueTextOverride != null ? valueTextOverride.hashCode() : 0);
    // Presence-only listener term, so hashes stay equal whenever equals holds.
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
    return "FriendStatRankItem_{" +
        "friend=" + friend +
        ", stat=" + stat +
        ", rankChanged=" + rankChanged +
        ", metricType=" + metricType +
        ", rankTextOverride=" + rankTextOverride +
        ", valueTextOverride=" + valueTextOverride +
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
