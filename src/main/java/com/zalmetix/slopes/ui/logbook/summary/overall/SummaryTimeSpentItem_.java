/*
 * Builds the Epoxy model for the time-spent card from six fields: a metric type, activity stats,
 * action stats, a list of activity type breakdowns, the longest day as a double and the longest
 * streak as an int. Each chained setter calls onMutation before its write. addTo records the hash
 * that the pre- and post-bind hooks later compare, so changing a field after adding is flagged.
 * equals and hashCode cover the same six fields, with the double handled by its bits so the two
 * stay consistent.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import app.records.ActivityTypeBreakdown;
import app.stats.ActionStats;
import app.stats.ActivityStats;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
import androidx.annotation.Nullable;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import java.util.List;

/**
 * Model of {@link SummaryTimeSpentItem} in the served Epoxy form: chained setters under the names
 * the overall summary calls (longestDuration, longestStreakDays); equality over every field.
 */
public class SummaryTimeSpentItem_ extends SummaryTimeSpentItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Takes the hashCode snapshot used by the two bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Runs after the bind call.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryTimeSpentItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public SummaryTimeSpentItem_ activityStats(ActivityStats activityStats) {
    onMutation();
    this.activityStats = activityStats;
    return this;
  }

  public SummaryTimeSpentItem_ actionStats(ActionStats actionStats) {
    onMutation();
    this.actionStats = actionStats;
    return this;
  }

  public SummaryTimeSpentItem_ breakdowns(List<ActivityTypeBreakdown> breakdowns) {
    onMutation();
    this.breakdowns = breakdowns;
    // The breakdown list is kept by reference; edits to it after adding change the hash and trip
    // the bind check.
    return this;
  }

  public SummaryTimeSpentItem_ longestDuration(double longestDay) {
    onMutation();
    setLongestDay(longestDay);
    return this;
  }

  public SummaryTimeSpentItem_ longestStreakDays(int longestStreak) {
    // No range check: a negative streak is stored and compared like any other int.
    onMutation();
    setLongestStreak(longestStreak);
    return this;
  }

  @Override
  public SummaryTimeSpentItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SummaryTimeSpentItem_)) return false;
    if (!super.equals(o)) return false;
    SummaryTimeSpentItem_ that = (SummaryTimeSpentItem_) o;
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;
    if (activityStats != null ? !activityStats.equals(that.activityStats) : that.activityStats != null) return false;
    if (actionStats != null ? !actionStats.equals(that.actionStats) : that.actionStats != null) return false;
    if (breakdowns != null ? !breakdowns.equals(that.breakdowns) : that.breakdowns != null) return false;
    // Double.compare rather than ==, so NaN equals NaN and 0.0 differs from -0.0, matching the bit
    // pattern that hashCode folds.
    if (Double.compare(that.getLongestDay(), getLongestDay()) != 0) return false;
    if (getLongestStreak() != that.getLongestStreak()) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    result = 28629151 * result;
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (activityStats != null ? activityStats.hashCode() : 0);
    result = 31 * result + (actionStats != null ? actionStats.hashCode() : 0);
    result = 31 * result + (breakdowns != null ? breakdowns.hashCode() : 0);
    // Hashing the raw bits keeps equal doubles on equal hashes: for 1.0 the bits are
    // 0x3FF0000000000000, and the fold below gives 0x3FF00000.
    long longLongestDayTime = Double.doubleToLongBits(getLongestDay());
    result = 31 * result + (int) (longLongestDayTime ^ (longLongestDayTime >>> 32));
    // The int streak is added as is, so a streak of 7 adds 7 after the multiply.
    result = 31 * result + getLongestStreak();
    return result;
  }

  @Override
  public final String toString() {
    // The longest day prints under the label longestDayTime.
    return "SummaryTimeSpentItem_{" +
        "metricType=" + metricType +
        ", activityStats=" + activityStats +
        ", actionStats=" + actionStats +
        ", breakdowns=" + breakdowns +
        ", longestDayTime=" + getLongestDay() +
        ", longestStreak=" + getLongestStreak() +
        "}" + super.toString();
  }
}
