package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.airbnb.epoxy.y_2;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link SubtitleItem} with value equality and hashing.
 */
public class SubtitleItem_ extends SubtitleItem implements GeneratedModel {
  @Override
  public final void A(B_2 listenerFactory) {
    this.h = listenerFactory;
  }

  @Override
  public final void B(Object object) {
    // Throws ClassCastException unless the holder is a CardBindingHolder.
    super.bindHolder((CardBindingHolder) object);
  }

  @Override
  public final void G(y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void H(int index, y_2 object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  public final void setClickListener(
      OnModelClickListener<SubtitleItem_, CardBindingHolder> clickListener) {
    // onMutation() runs before the field changes, so any check it makes sees the model as it was.
    onMutation();
    // The wrapper is never null, so presence checks count a listener even for a null argument.
    // This setter returns void, so it cannot continue a chain.
    this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
  }

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SubtitleItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SubtitleItem_ that = (SubtitleItem_) o;
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    // Appearances are ints compared by value.
    if (titleAppearance != that.titleAppearance) {
      return false;
    }
    if ((subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)) {
      return false;
    }
    if (subtitleAppearance != that.subtitleAppearance) {
      return false;
    }
    if ((clickListener == null) != (that.clickListener == null)) {
      return false;
    }
    // Presence only: a different non-null long-click listener leaves the models equal.
    if ((longClickListener == null) != (that.longClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    result = 31 * result + (title != null ? title.hashCode() : 0);
    // int fields are added as they are. For example, with result 0 and titleAppearance 5, result
    // becomes 5.
    result = 31 * result + titleAppearance;
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + subtitleAppearance;
    result = 31 * result + (clickListener != null ? 1 : 0);
    // Same presence rule as equals, adding 1 or 0.
    result = 31 * result + (longClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    // Labels differ from field names: titleAppearance prints as titleStyle, and subtitleAppearance
    // prints as subtitleStyle.
    return "SubtitleItem_{"
        + "title=" + title
        + ", titleStyle=" + titleAppearance
        + ", subtitle=" + subtitle
        + ", subtitleStyle=" + subtitleAppearance
        + ", clickListener=" + clickListener
        + ", longClickListener=" + longClickListener
        + "}"
        + super.toString();
  }

  @Override
  public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }

  @Override
  public final void onVisibilityStateChanged(int visibilityState, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
  }
}
