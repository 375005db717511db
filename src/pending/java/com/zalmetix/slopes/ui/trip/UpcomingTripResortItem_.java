/*
 * Defines an Epoxy model whose equality, hash and string form are built from its trip resort,
 * metric type, demo flag and two click listeners. The two listeners count only by whether each is
 * set, so swapping one listener for another leaves equality and hash unchanged. Assigning a holder
 * stores it in modelHolder, and registering with a controller adds the model before calling d with
 * that controller.
 */
package com.zalmetix.slopes.ui.trip;

import modelholder.ModelHolder;

import tripresort.TripResort;

import units.MetricType;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.Q_2;
import com.airbnb.epoxy.x_2;

import resortcard.ResortCardModel;

public class UpcomingTripResortItem_ extends UpcomingTripResortItem implements Q_2 {
  @Override
  public final void B(Object dataBindingModel) {
    // The cast throws ClassCastException if the object passed in is not a ResortCardModel.
    super.K((ResortCardModel) dataBindingModel);
  }

  @Override
  public final void b(int position, Object model) {
    // This and the method below both report the position to C, each with its own message, so the
    // two situations can be told apart.
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void a(int position, Object model) {
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void w(float distanceFromLeaving, float distanceFromEntering, int totalWidth,
      int totalHeight, Object viewDataBinding) {
  }

  @Override
  public final void x(int position, Object viewDataBinding) {
  }

  @Override
  public final void G(B_2 dataBindingModel) {
  }

  @Override
  public final void H(int position, B_2 dataBindingModel) {
  }

  @Override
  public final void c(x_2 controller) {
    controller.addInternal(this);
    d(controller);
  }

  @Override
  public final void A(ModelHolder holder) {
    this.modelHolder = holder;
  }

  @Override
  public final EpoxyModel o(long id) {
    // Returns this rather than the superclass result, so the caller always gets back this same
    // model.
    super.o(id);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof UpcomingTripResortItem_)) return false;
    if (!super.equals(o)) return false;
    UpcomingTripResortItem_ that = (UpcomingTripResortItem_) o;
    if (tripResort != null ? !tripResort.equals(that.tripResort) : that.tripResort != null) {
      return false;
    }
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    if (marketingDemo != that.marketingDemo) {
      return false;
    }
    // Listeners are compared only by being null or not, so two models with different non-null
    // listeners are still equal.
    if ((openResortListener == null) != (that.openResortListener == null)) {
      return false;
    }
    if ((openForecastDetailsClickListener == null) != (that.openForecastDetailsClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    // 28629151 is 31^5
    int result = super.hashCode() * 28629151 + (tripResort != null ? tripResort.hashCode() : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (marketingDemo ? 1 : 0);
    // Each listener adds 1 if set and 0 if null, matching equals, so two models that differ only
    // in which listener object they hold get the same hash.
    result = 31 * result + (openResortListener != null ? 1 : 0);
    result = 31 * result + (openForecastDetailsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The superclass's own string is appended after the closing brace.
    return "UpcomingTripResortItem_{" +
        "tripResort=" + tripResort +
        ", metricType=" + metricType +
        ", marketingDemo=" + marketingDemo +
        ", openResortListener=" + openResortListener +
        ", openForecastDetailsClickListener=" + openForecastDetailsClickListener +
        "}" + super.toString();
  }
}
