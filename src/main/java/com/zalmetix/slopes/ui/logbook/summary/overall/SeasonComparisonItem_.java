/*
 * Builds the Epoxy model for the season comparison card. It holds a metric, a versus title, the
 * current and whole-comparison summary stats, the season cut-off date, the comparison switch, the
 * compared stats and a season picker listener. Each setter calls onMutation before writing. The
 * bind hooks compare the current hash with the one recorded in addTo, so changes made after adding
 * are flagged. equals and hashCode walk the same fields in the same order, and the picker listener
 * counts only as set or not.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import androidx.annotation.Nullable;
import app.model.SummaryStats;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import java.time.LocalDate;

/**
 * Model of {@link SeasonComparisonItem} in the served Epoxy form: chained setters under the names
 * the overall summary calls (seasonDate, showDetails, compareSummaryStats set the cut-off date, the
 * comparison switch and the compared stats).
 */
public class SeasonComparisonItem_ extends SeasonComparisonItem implements GeneratedModel<CardBindingHolder> {
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the hash the bind hooks compare against; any field left out of hashCode would escape
    // that check.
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

  public SeasonComparisonItem_ metricType(MetricType metricType) {
    onMutation();
    // Stored directly; a null metric is allowed and equals treats two nulls as equal.
    this.metricType = metricType;
    return this;
  }

  public SeasonComparisonItem_ versusTitle(String versusTitle) {
    onMutation();
    this.versusTitle = versusTitle;
    return this;
  }

  public SeasonComparisonItem_ summaryStats(SummaryStats summaryStats) {
    onMutation();
    this.summaryStats = summaryStats;
    return this;
  }

  public SeasonComparisonItem_ wholeCompareSummaryStats(SummaryStats wholeCompareSummaryStats) {
    onMutation();
    this.wholeCompareSummaryStats = wholeCompareSummaryStats;
    return this;
  }

  /**
   * A null date is accepted and hashes to 0.
   */
  public SeasonComparisonItem_ seasonDate(@Nullable LocalDate seasonStartDate) {
    onMutation();
    setSeasonStartDate(seasonStartDate);
    return this;
  }

  public SeasonComparisonItem_ showDetails(boolean showComparison) {
    onMutation();
    setShowComparison(showComparison);
    return this;
  }

  public SeasonComparisonItem_ compareSummaryStats(@Nullable SummaryStats comparisonStats) {
    onMutation();
    setComparisonStats(comparisonStats);
    return this;
  }

  /** The season picker button's listener, wrapped as Epoxy wraps a model click listener. */
  public SeasonComparisonItem_ selectSeasonClickListener(OnModelClickListener<?, ?> listener) {
    onMutation();
    // A new wrapper is made on each call, so the field never holds the caller's object. Equality
    // looks only at whether it is set, which keeps a fresh wrapper from marking the model changed.
    this.selectSeasonClickListener = new WrappedEpoxyModelClickListener(listener);
    return this;
  }

  @Override
  public SeasonComparisonItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof SeasonComparisonItem_)) return false;
    // super.equals first compares the base Epoxy model state, such as the id, before any card
    // field is checked.
    if (!super.equals(o)) return false;
    SeasonComparisonItem_ that = (SeasonComparisonItem_) o;
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) return false;
    if (versusTitle != null ? !versusTitle.equals(that.versusTitle) : that.versusTitle != null) return false;
    if (summaryStats != null ? !summaryStats.equals(that.summaryStats) : that.summaryStats != null) return false;
    if (wholeCompareSummaryStats != null ? !wholeCompareSummaryStats.equals(that.wholeCompareSummaryStats) : that.wholeCompareSummaryStats != null) return false;
    // The cut-off date is compared even when the comparison is hidden, so a hidden date change
    // still counts as a change.
    if (getSeasonStartDate() != null ? !getSeasonStartDate().equals(that.getSeasonStartDate()) : that.getSeasonStartDate() != null) return false;
    if (getComparisonStats() != null ? !getComparisonStats().equals(that.getComparisonStats()) : that.getComparisonStats() != null) return false;
    // Flipping the switch alone is enough to make two models unequal and rebind the card.
    if (getShowComparison() != that.getShowComparison()) return false;
    if ((selectSeasonClickListener == null) != (that.selectSeasonClickListener == null)) return false;
    return true;
  }

  @Override
  public final int hashCode() {
    int result = super.hashCode();
    // The superclass hash is scaled before the fields are folded in with the usual multiply-by-31
    // step.
    result = 28629151 * result;
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (versusTitle != null ? versusTitle.hashCode() : 0);
    result = 31 * result + (summaryStats != null ? summaryStats.hashCode() : 0);
    result = 31 * result + (wholeCompareSummaryStats != null ? wholeCompareSummaryStats.hashCode() : 0);
    result = 31 * result + (getSeasonStartDate() != null ? getSeasonStartDate().hashCode() : 0);
    result = 31 * result + (getComparisonStats() != null ? getComparisonStats().hashCode() : 0);
    result = 31 * result + (getShowComparison() ? 1 : 0);
    // The picker listener adds 1 when set and 0 when not, mirroring the presence test in equals.
    result = 31 * result + (selectSeasonClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public final String toString() {
    // The picker listener is left out of the text.
    return "SeasonComparisonItem_{" +
        "metricType=" + metricType +
        ", versusTitle=" + versusTitle +
        ", summaryStats=" + summaryStats +
        ", wholeCompareSummaryStats=" + wholeCompareSummaryStats +
        ", seasonStartDate=" + getSeasonStartDate() +
        ", comparisonStats=" + getComparisonStats() +
        ", showComparison=" + getShowComparison() +
        "}" + super.toString();
  }
}
