package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import app.activity.TimelineData;
import app.records.ActivityTypeBreakdown;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.util.List;

/**
 * Model of {@link SummaryDayOverviewItem}: chained setters over its attributes and equality over them (a listener
 * counts only as set or not).
 */
public class SummaryDayOverviewItem_ extends SummaryDayOverviewItem implements GeneratedModel<CardBindingHolder> {

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryDayOverviewItem_ data(TimelineData data) {
    onMutation();
    setData(data);
    return this;
  }

  public TimelineData data() {
    return getData();
  }

  public SummaryDayOverviewItem_ activityTypeBreakdowns(List<ActivityTypeBreakdown> activityTypeBreakdowns) {
    onMutation();
    this.activityTypeBreakdowns = activityTypeBreakdowns;
    return this;
  }

  public List<ActivityTypeBreakdown> activityTypeBreakdowns() {
    return activityTypeBreakdowns;
  }

  public SummaryDayOverviewItem_ showNoLiftFaq(boolean showNoLiftFaq) {
    onMutation();
    setShowNoLiftFaq(showNoLiftFaq);
    return this;
  }

  public boolean showNoLiftFaq() {
    return getShowNoLiftFaq();
  }

  public SummaryDayOverviewItem_ noLiftFaqClickListener(WrappedEpoxyModelClickListener<?, ?> noLiftFaqClickListener) {
    onMutation();
    this.noLiftFaqClickListener = noLiftFaqClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> noLiftFaqClickListener() {
    return noLiftFaqClickListener;
  }

  public SummaryDayOverviewItem_ viewRunsEnabled(boolean viewRunsEnabled) {
    onMutation();
    setViewRunsEnabled(viewRunsEnabled);
    return this;
  }

  public boolean viewRunsEnabled() {
    return getViewRunsEnabled();
  }

  public SummaryDayOverviewItem_ viewRunsClickListener(WrappedEpoxyModelClickListener<?, ?> viewRunsClickListener) {
    onMutation();
    this.viewRunsClickListener = viewRunsClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> viewRunsClickListener() {
    return viewRunsClickListener;
  }

  @Override
  public SummaryDayOverviewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryDayOverviewItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SummaryDayOverviewItem_) || !super.equals(o)) {
      return false;
    }
    SummaryDayOverviewItem_ that = (SummaryDayOverviewItem_) o;
    if (getData() != null ? !getData().equals(that.getData()) : that.getData() != null) {
      return false;
    }
    if (activityTypeBreakdowns != null ? !activityTypeBreakdowns.equals(that.activityTypeBreakdowns) : that.activityTypeBreakdowns != null) {
      return false;
    }
    if (getShowNoLiftFaq() != that.getShowNoLiftFaq()) {
      return false;
    }
    if ((noLiftFaqClickListener == null) != (that.noLiftFaqClickListener == null)) {
      return false;
    }
    if (getViewRunsEnabled() != that.getViewRunsEnabled()) {
      return false;
    }
    if ((viewRunsClickListener == null) != (that.viewRunsClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (getData() != null ? getData().hashCode() : 0);
    result = 31 * result + (activityTypeBreakdowns != null ? activityTypeBreakdowns.hashCode() : 0);
    result = 31 * result + (getShowNoLiftFaq() ? 1 : 0);
    result = 31 * result + (noLiftFaqClickListener != null ? 1 : 0);
    result = 31 * result + (getViewRunsEnabled() ? 1 : 0);
    result = 31 * result + (viewRunsClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SummaryDayOverviewItem_{" +
        "data=" + getData() +
        ", activityTypeBreakdowns=" + activityTypeBreakdowns +
        ", showNoLiftFaq=" + getShowNoLiftFaq() +
        ", noLiftFaqClickListener=" + noLiftFaqClickListener +
        ", viewRunsEnabled=" + getViewRunsEnabled() +
        ", viewRunsClickListener=" + viewRunsClickListener +
        "}" + super.toString();
  }
}
