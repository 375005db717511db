/*
 * Epoxy model for the day overview card, holding timeline data, a list of activity-type
 * breakdowns, two flags and two click listeners. Each chained setter calls onMutation before it
 * writes, and addTo records the state that the pre- and post-bind hooks check against. equals,
 * hashCode and toString are final, so a subclass cannot change how Epoxy decides a rebind.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.activity.TimelineData;
import app.records.ActivityTypeBreakdown;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.util.List;
import java.util.Objects;

/**
 * Model of {@link SummaryDayOverviewItem} in the served Epoxy form: chained setters; equality over
 * the data, the breakdowns and the flags (listeners count only as set or not).
 */
public class SummaryDayOverviewItem_ extends SummaryDayOverviewItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws if any setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * data may be null and goes through setData, while the breakdown list and both listeners are
   * written straight to fields.
   */
  public SummaryDayOverviewItem_ data(@Nullable TimelineData data) {
    onMutation();
    setData(data);
    return this;
  }

  /**
   * The list is kept by reference, not copied.
   */
  public SummaryDayOverviewItem_ activityTypeBreakdowns(List<ActivityTypeBreakdown> activityTypeBreakdowns) {
    onMutation();
    this.activityTypeBreakdowns = activityTypeBreakdowns;
    return this;
  }

  public SummaryDayOverviewItem_ showNoLiftFaq(boolean showNoLiftFaq) {
    onMutation();
    setShowNoLiftFaq(showNoLiftFaq);
    return this;
  }

  public SummaryDayOverviewItem_ noLiftFaqClickListener(WrappedEpoxyModelClickListener<?, ?> listener) {
    onMutation();
    this.noLiftFaqClickListener = listener;
    return this;
  }

  public SummaryDayOverviewItem_ viewRunsEnabled(boolean viewRunsEnabled) {
    onMutation();
    setViewRunsEnabled(viewRunsEnabled);
    return this;
  }

  public SummaryDayOverviewItem_ viewRunsClickListener(WrappedEpoxyModelClickListener<?, ?> listener) {
    onMutation();
    this.viewRunsClickListener = listener;
    return this;
  }

  @Override
  public SummaryDayOverviewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SummaryDayOverviewItem_)) return false;
    if (!super.equals(o)) return false;
    SummaryDayOverviewItem_ that = (SummaryDayOverviewItem_) o;
    // Objects.equals treats two nulls as equal, so two models with no data still match.
    if (!Objects.equals(getData(), that.getData())) return false;
    if (!Objects.equals(activityTypeBreakdowns, that.activityTypeBreakdowns)) return false;
    if (getShowNoLiftFaq() != that.getShowNoLiftFaq()) return false;
    // Listeners are compared only by whether they are set, so replacing one listener with another
    // leaves the models equal.
    if ((noLiftFaqClickListener == null) != (that.noLiftFaqClickListener == null)) return false;
    if (getViewRunsEnabled() != that.getViewRunsEnabled()) return false;
    if ((viewRunsClickListener == null) != (that.viewRunsClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    // The base hash is scaled by a fixed multiplier before the six fields fold in at 31 per step.
    // Null data or a null list adds 0, and each true flag or set listener adds 1.
    int result = 28629151 * super.hashCode();
    result = 31 * result + Objects.hashCode(getData());
    result = 31 * result + Objects.hashCode(activityTypeBreakdowns);
    result = 31 * result + (getShowNoLiftFaq() ? 1 : 0);
    result = 31 * result + (noLiftFaqClickListener != null ? 1 : 0);
    result = 31 * result + (getViewRunsEnabled() ? 1 : 0);
    result = 31 * result + (viewRunsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // Both listeners are left out of the text.
    return "SummaryDayOverviewItem_{" +
        "data=" + getData() +
        ", activityTypeBreakdowns=" + activityTypeBreakdowns +
        ", showNoLiftFaq=" + getShowNoLiftFaq() +
        ", viewRunsEnabled=" + getViewRunsEnabled() +
        "}" + super.toString();
  }
}
