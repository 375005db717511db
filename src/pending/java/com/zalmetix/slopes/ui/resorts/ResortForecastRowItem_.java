package com.zalmetix.slopes.ui.resorts;

import app.epoxy.carousel.ViewBindingHolder;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

/**
 * Epoxy model for one forecast row. Display fields are compared by value and clickListener only by
 * whether it is set.
 */
public class ResortForecastRowItem_ extends ResortForecastRowItem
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
    if (!(o instanceof ResortForecastRowItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortForecastRowItem_ that = (ResortForecastRowItem_)o;
    // A null logoUrl equals only another null logoUrl. name, subtitle, pill and chart follow the
    // same rule.
    if (logoUrl != null ? !logoUrl.equals(that.logoUrl) : that.logoUrl != null) {
      return false;
    }
    if (name != null ? !name.equals(that.name) : that.name != null) {
      return false;
    }
    if (subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null) {
      return false;
    }
    if (pill != null ? !pill.equals(that.pill) : that.pill != null) {
      return false;
    }
    // chart is compared with its own equals, so chart data must implement value equality for
    // diffing to skip unchanged rows.
    if (chart != null ? !chart.equals(that.chart) : that.chart != null) {
      return false;
    }
    // A new listener instance on each build does not make the row look changed.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // The parent hash is multiplied by 31^4 = 923521, then six fields are each folded in with a
    // factor of 31. The listener adds 1 if set and 0 if not.
    int result = super.hashCode() * 923521; // 31^4
    result = 31 * result + (logoUrl != null ? logoUrl.hashCode() : 0);
    result = 31 * result + (name != null ? name.hashCode() : 0);
    result = 31 * result + (subtitle != null ? subtitle.hashCode() : 0);
    result = 31 * result + (pill != null ? pill.hashCode() : 0);
    result = 31 * result + (chart != null ? chart.hashCode() : 0);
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
    return "ResortForecastRowItem_{"
        + "logoUrl=" + logoUrl
        + ", name=" + name
        + ", subtitle=" + subtitle
        + ", pill=" + pill
        + ", chart=" + chart
        + ", clickListener=" + clickListener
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
