package com.zalmetix.slopes.ui.epoxy;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.y_2;

import java.util.List;

import app.stats2.MetricType;

import app.ui.decor.CardBindingHolder;

/**
 * Epoxy model for {@link StatsScrollViewItem} with value equality and hashing.
 */
public class StatsScrollViewItem_ extends StatsScrollViewItem implements GeneratedModel {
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

  @Override
  public final void a(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    C(index, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int index, Object object) {
    CardBindingHolder holder = (CardBindingHolder) object;
    // The message marks a change between being added and being bound, as distinct from one made
    // during bind.
    C(index, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void addTo(EpoxyController controller) {
    controller.addInternal(this);
    // Registration comes first; debug validation follows once the model is in the controller.
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof StatsScrollViewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatsScrollViewItem_ that = (StatsScrollViewItem_) o;
    // List equality is element-wise and ordered: the same items in another order make the models
    // unequal.
    if ((items != null ? !items.equals(that.items) : that.items != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    // borderColor is not compared here. hashCode adds 0 for it, so the two stay consistent.
    return true;
  }

  @Override
  public final int hashCode() {
    // 923521 == 31^4
    int result = super.hashCode() * 923521;
    // List hashing depends on order and contents, so a list changed after the model is added
    // changes this hash too.
    result = 31 * result + (items != null ? items.hashCode() : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    // borderColor is always 0
    result = 31 * result;
    return result;
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public final String toString() {
    return "StatsScrollViewItem_{"
        + "items=" + items
        + ", metricType=" + metricType
        + ", borderColor=" + 0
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
