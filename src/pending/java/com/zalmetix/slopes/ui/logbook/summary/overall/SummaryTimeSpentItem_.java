package com.zalmetix.slopes.ui.logbook.summary.overall;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model; the double field uses bitwise comparison, so NaN equals NaN while 0.0 and -0.0
 * differ.
 */
public class SummaryTimeSpentItem_ extends SummaryTimeSpentItem implements GeneratedModel {
  @Override
  public final void A(E_2 holder) {
    this.h = holder;
  }

  @Override
  public final void B(Object holderObj) {
    // Casts to ViewBindingHolder, so any other holder type throws ClassCastException.
    super.K((ViewBindingHolder) holderObj);
  }

  @Override
  public final void G(B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void H(int position, B_2 holder) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holder;
  }

  @Override
  public final void a(int position, Object holderObj) {
    ViewBindingHolder holder = (ViewBindingHolder) holderObj;
    // Passes the position and a message to C, which runs after the bind call.
    C(position, "The model was changed during the bind call.");
  }

  @Override
  public final void b(int position, Object holderObj) {
    ViewBindingHolder viewHolder = (ViewBindingHolder) holderObj;
    C(position, "The model was changed between being added to the controller and being bound.");
  }

  @Override
  public final void c(EpoxyController controller) {
    controller.addInternal(this);
    // The order is fixed: the model is added to the controller before d is called with it.
    d(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SummaryTimeSpentItem_)) return false;
    if (!super.equals(o)) return false;
    SummaryTimeSpentItem_ that = (SummaryTimeSpentItem_) o;
    // A null metricType equals only another null metricType.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;
    if (activityStats != null ? !activityStats.equals(that.activityStats) : that.activityStats != null) return false;
    if (actionStats != null ? !actionStats.equals(that.actionStats) : that.actionStats != null) return false;
    if (breakdowns != null ? !breakdowns.equals(that.breakdowns) : that.breakdowns != null) return false;
    // Double.compare is used instead of ==, so NaN equals itself and 0.0 differs from -0.0, which
    // keeps equals consistent with the hash.
    if (Double.compare(that.longestDayTime, longestDayTime) != 0) return false;
    if (longestStreak != that.longestStreak) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // The constant multiplier keeps this class's hash apart from other models that share the same
    // super hash.
    result = 28629151 * result;
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (activityStats != null ? activityStats.hashCode() : 0);
    result = 31 * result + (actionStats != null ? actionStats.hashCode() : 0);
    result = 31 * result + (breakdowns != null ? breakdowns.hashCode() : 0);
    // Uses raw bits so the hash agrees with Double.compare in equals; for example, 0.0 and -0.0
    // give different bits.
    long longLongestDayTime = Double.doubleToLongBits(longestDayTime);
    result = 31 * result + (int) (longLongestDayTime ^ (longLongestDayTime >>> 32));
    // longestStreak is added directly; overflow just wraps, which is acceptable for a hash.
    result = 31 * result + longestStreak;
    return result;
  }

  @Override
  public final EpoxyModel o(long id) {
    // Returns this and not the super result, so chained calls keep the generated type.
    super.o(id);
    return this;
  }

  @Override
  public final String toString() {
    return "SummaryTimeSpentItem_{" +
        "metricType=" + metricType +
        ", activityStats=" + activityStats +
        ", actionStats=" + actionStats +
        ", breakdowns=" + breakdowns +
        ", longestDayTime=" + longestDayTime +
        ", longestStreak=" + longestStreak +
        "}" + super.toString();
  }

  @Override
  public final void w(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object objectHolder) {
    ViewBindingHolder holder = (ViewBindingHolder) objectHolder;
  }

  @Override
  public final void x(int visibilityState, Object objectHolder) {
    ViewBindingHolder holder = (ViewBindingHolder) objectHolder;
  }
}
