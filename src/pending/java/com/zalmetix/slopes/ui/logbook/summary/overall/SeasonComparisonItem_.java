package com.zalmetix.slopes.ui.logbook.summary.overall;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model with eight compared fields; any of them differing, other than a swapped non-null
 * listener, makes the models unequal.
 */
public class SeasonComparisonItem_ extends SeasonComparisonItem implements GeneratedModel {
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
    if (!(o instanceof SeasonComparisonItem_)) return false;
    if (!super.equals(o)) return false;
    SeasonComparisonItem_ that = (SeasonComparisonItem_) o;
    // Each nullable field is equal only to null or to an equals-matching value; fields are checked
    // in declaration order.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;
    if (versusTitle != null ? !versusTitle.equals(that.versusTitle) : that.versusTitle != null) return false;
    if (summaryStats != null ? !summaryStats.equals(that.summaryStats) : that.summaryStats != null) return false;
    if (wholeCompareSummaryStats != null ? !wholeCompareSummaryStats.equals(that.wholeCompareSummaryStats) : that.wholeCompareSummaryStats != null) return false;
    // partialCutoffDate is compared even when showPartialCompare is false, so a hidden date change
    // still counts as a change.
    if (partialCutoffDate != null ? !partialCutoffDate.equals(that.partialCutoffDate) : that.partialCutoffDate != null) return false;
    if (partialCompareSummaryStats != null ? !partialCompareSummaryStats.equals(that.partialCompareSummaryStats) : that.partialCompareSummaryStats != null) return false;
    // The flag is compared separately from the partial stats, so toggling it alone makes the
    // models unequal.
    if (showPartialCompare != that.showPartialCompare) return false;
    // Only the presence of the listener is compared, not which listener it is.
    if ((selectSeasonClickListener == null) != (that.selectSeasonClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // The constant multiplier keeps this class's hash apart from other models that share the same
    // super hash.
    result = 28629151 * result;
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (versusTitle != null ? versusTitle.hashCode() : 0);
    result = 31 * result + (summaryStats != null ? summaryStats.hashCode() : 0);
    result = 31 * result + (wholeCompareSummaryStats != null ? wholeCompareSummaryStats.hashCode() : 0);
    result = 31 * result + (partialCutoffDate != null ? partialCutoffDate.hashCode() : 0);
    result = 31 * result + (partialCompareSummaryStats != null ? partialCompareSummaryStats.hashCode() : 0);
    result = 31 * result + (showPartialCompare ? 1 : 0);
    // Hashes only whether the listener is set, to match equals.
    result = 31 * result + (selectSeasonClickListener != null ? 1 : 0);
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
    return "SeasonComparisonItem_{" +
        "metricType=" + metricType +
        ", versusTitle=" + versusTitle +
        ", summaryStats=" + summaryStats +
        ", wholeCompareSummaryStats=" + wholeCompareSummaryStats +
        ", partialCutoffDate=" + partialCutoffDate +
        ", partialCompareSummaryStats=" + partialCompareSummaryStats +
        ", showPartialCompare=" + showPartialCompare +
        ", selectSeasonClickListener=" + selectSeasonClickListener +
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
