package com.zalmetix.slopes.ui.logbook.summary;

import com.airbnb.epoxy.B_2;
import com.airbnb.epoxy.E_2;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.epoxy.carousel.ViewBindingHolder;

/**
 * Generated model over SummaryDayOverviewItem. equals and hashCode treat the two click listeners
 * alike and must stay in step.
 */
public class SummaryDayOverviewItem_ extends SummaryDayOverviewItem implements GeneratedModel {

  public SummaryDayOverviewItem_() {
  }

  @Override
  public final void addTo(EpoxyController controller) {
    // The model is registered with the controller before the debug validation step runs.
    controller.addInternal(this);
    addWithDebugValidation(controller);
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof SummaryDayOverviewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SummaryDayOverviewItem_ that = (SummaryDayOverviewItem_) o;
    if (timelineData == null ? that.timelineData != null : !timelineData.equals(that.timelineData)) {
      return false;
    }
    if (activityTypeBreakdowns == null ? that.activityTypeBreakdowns != null : !activityTypeBreakdowns.equals(that.activityTypeBreakdowns)) {
      return false;
    }
    if (showNoLiftFaq != that.showNoLiftFaq) {
      return false;
    }
    // Listeners count only by whether they are set. Swapping one non-null listener for another
    // leaves the models equal.
    if ((noLiftFaqClickListener == null) != (that.noLiftFaqClickListener == null)) {
      return false;
    }
    if (canViewRuns != that.canViewRuns) {
      return false;
    }
    if ((viewRunsClickListener == null) != (that.viewRunsClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode() * 28629151 + (timelineData != null ? timelineData.hashCode() : 0);
    result = 31 * result + (activityTypeBreakdowns != null ? activityTypeBreakdowns.hashCode() : 0);
    result = 31 * result + (showNoLiftFaq ? 1 : 0);
    // A set listener adds 1 and a null one adds 0, matching the null-only check in equals.
    result = 31 * result + (noLiftFaqClickListener != null ? 1 : 0);
    result = 31 * result + (canViewRuns ? 1 : 0);
    result = 31 * result + (viewRunsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    return "SummaryDayOverviewItem_{" +
        "timelineData=" + timelineData +
        ", activityTypeBreakdowns=" + activityTypeBreakdowns +
        ", showNoLiftFaq=" + showNoLiftFaq +
        ", noLiftFaqClickListener=" + noLiftFaqClickListener +
        ", canViewRuns=" + canViewRuns +
        ", viewRunsClickListener=" + viewRunsClickListener +
        "}" + super.toString();
  }

  @Override
  public final void A(E_2 h) {
    this.h = h;
  }

  @Override
  public final void B(Object holder) {
    // The holder must be a ViewBindingHolder, or the cast throws ClassCastException.
    super.unbind((ViewBindingHolder) holder);
  }

  @Override
  public final void G(B_2 holder) {
  }

  @Override
  public final void H(int visibilityState, B_2 holder) {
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
  public final void w(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
      int visibleWidth, Object holder) {
  }

  @Override
  public final void x(int visibilityState, Object holder) {
  }

  @Override
  public final EpoxyModel id(long id) {
    super.id(id);
    return this;
  }
}
