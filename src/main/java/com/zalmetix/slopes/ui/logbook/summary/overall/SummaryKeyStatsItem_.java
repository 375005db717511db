/*
 * Generated Epoxy model that extends SummaryKeyStatsItem with chainable setters for the metric
 * type, the season-stats flag, the summary stats and four per-stat click listeners, plus optional
 * bound, unbound and visibility callbacks. Every setter calls onMutation first, so Epoxy can
 * reject a change made after the model was added to a controller. equals and hashCode cover these
 * properties; the controller uses them to diff models, and the bind hooks use the hash to check
 * that nothing changed after addTo. Listeners count only by whether they are set, so a fresh
 * lambda on each rebuild does not make the model look changed.
 */
package com.zalmetix.slopes.ui.logbook.summary.overall;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import app.ui.decor.CardBindingHolder;
import app.stats2.MetricType;
import com.zalmetix.slopes.vo.SummaryStats;

/**
 * Implementing the builder interface lets controllers configure this model through
 * SummaryKeyStatsItemBuilder while every setter still returns the concrete model type.
 */
public class SummaryKeyStatsItem_ extends SummaryKeyStatsItem implements GeneratedModel<CardBindingHolder>, SummaryKeyStatsItemBuilder {
  /**
   * Each optional callback stays null until its matching setter is called and goes back to null in
   * reset.
   */
  private OnModelBoundListener<SummaryKeyStatsItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<SummaryKeyStatsItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<SummaryKeyStatsItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<SummaryKeyStatsItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first so the model is registered with the controller before its state is
    // recorded.
    super.addTo(controller);
    // Records the model's hash at add time, which gives the pre-bind and post-bind checks a
    // baseline to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object,
      final int position) {
    // Compares the current hashCode with the one recorded in addTo and fails with this message if
    // any property changed in between, for example a setter called after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // Runs after the bound listener, so a listener that changes the model during binding is caught
    // as well.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public SummaryKeyStatsItem_ onBind(
      OnModelBoundListener<SummaryKeyStatsItem_, CardBindingHolder> onModelBoundListener) {
    // onMutation comes before the assignment, so Epoxy can raise its error for a model that is
    // already added instead of quietly changing a model it has already diffed.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = onModelBoundListener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base cleanup runs before the external unbound listener sees the holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public SummaryKeyStatsItem_ onUnbind(
      OnModelUnboundListener<SummaryKeyStatsItem_, CardBindingHolder> onModelUnboundListener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = onModelUnboundListener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int newState, CardBindingHolder object) {
    // The registered listener is told first, then the base model gets its own visibility-state
    // handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, newState);
    }
    super.onVisibilityStateChanged(newState, object);
  }

  @Override
  public SummaryKeyStatsItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<SummaryKeyStatsItem_, CardBindingHolder> onModelVisibilityStateChangedListener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = onModelVisibilityStateChangedListener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CardBindingHolder object) {
    // As with the state callback, the external listener runs before the base handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public SummaryKeyStatsItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<SummaryKeyStatsItem_, CardBindingHolder> onModelVisibilityChangedListener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = onModelVisibilityChangedListener;
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ metricType(MetricType metricType) {
    // Stored straight into the inherited field, so it is part of equals, hashCode and toString
    // below.
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return this.metricType;
  }

  @Override
  public SummaryKeyStatsItem_ hideSeasonStats(boolean hideSeasonStats) {
    onMutation();
    // Unlike the other properties, this flag is set through the parent's setter rather than a
    // field, and every read below goes through getHideSeasonStats.
    super.setHideSeasonStats(hideSeasonStats);
    return this;
  }

  public boolean hideSeasonStats() {
    return super.getHideSeasonStats();
  }

  @Override
  public SummaryKeyStatsItem_ summaryStats(SummaryStats summaryStats) {
    onMutation();
    this.summaryStats = summaryStats;
    return this;
  }

  public SummaryStats summaryStats() {
    return this.summaryStats;
  }

  @Override
  public SummaryKeyStatsItem_ topSpeedClickListener(
      OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> topSpeedClickListener) {
    onMutation();
    // A null argument clears the listener rather than wrapping null. Otherwise the model-aware
    // listener is wrapped into a View.OnClickListener that passes this model, its holder, the
    // clicked view and the position on each click.
    if (topSpeedClickListener == null) {
      this.topSpeedClickListener = null;
    } else {
      this.topSpeedClickListener = new WrappedEpoxyModelClickListener<>(topSpeedClickListener);
    }
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ topSpeedClickListener(View.OnClickListener topSpeedClickListener) {
    // Stored as given. Both overloads write the same field, so whichever is called last wins.
    onMutation();
    this.topSpeedClickListener = topSpeedClickListener;
    return this;
  }

  public View.OnClickListener topSpeedClickListener() {
    return this.topSpeedClickListener;
  }

  @Override
  public SummaryKeyStatsItem_ tallestRunClickListener(
      OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> tallestRunClickListener) {
    onMutation();
    if (tallestRunClickListener == null) {
      this.tallestRunClickListener = null;
    } else {
      // Same null-or-wrap rule as the top speed listener.
      this.tallestRunClickListener = new WrappedEpoxyModelClickListener<>(tallestRunClickListener);
    }
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ tallestRunClickListener(
      View.OnClickListener tallestRunClickListener) {
    onMutation();
    this.tallestRunClickListener = tallestRunClickListener;
    return this;
  }

  public View.OnClickListener tallestRunClickListener() {
    return this.tallestRunClickListener;
  }

  @Override
  public SummaryKeyStatsItem_ peakAltClickListener(
      OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> peakAltClickListener) {
    onMutation();
    if (peakAltClickListener == null) {
      this.peakAltClickListener = null;
    } else {
      // Same null-or-wrap rule as the top speed listener.
      this.peakAltClickListener = new WrappedEpoxyModelClickListener<>(peakAltClickListener);
    }
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ peakAltClickListener(View.OnClickListener peakAltClickListener) {
    onMutation();
    this.peakAltClickListener = peakAltClickListener;
    return this;
  }

  public View.OnClickListener peakAltClickListener() {
    return this.peakAltClickListener;
  }

  @Override
  public SummaryKeyStatsItem_ longestRunClickListener(
      OnModelClickListener<SummaryKeyStatsItem_, CardBindingHolder> longestRunClickListener) {
    onMutation();
    if (longestRunClickListener == null) {
      this.longestRunClickListener = null;
    } else {
      // Same null-or-wrap rule as the top speed listener.
      this.longestRunClickListener = new WrappedEpoxyModelClickListener<>(longestRunClickListener);
    }
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ longestRunClickListener(
      View.OnClickListener longestRunClickListener) {
    onMutation();
    this.longestRunClickListener = longestRunClickListener;
    return this;
  }

  public View.OnClickListener longestRunClickListener() {
    return this.longestRunClickListener;
  }

  @Override
  public SummaryKeyStatsItem_ id(long id) {
    // The id, layout, span and show overloads only forward to the base and narrow the return type,
    // so chained calls keep this class.
    super.id(id);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ id(CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SummaryKeyStatsItem_ reset() {
    // Every generated-layer property returns to its default: the flag to false and everything else
    // to null.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.metricType = null;
    super.setHideSeasonStats(false);
    this.summaryStats = null;
    this.topSpeedClickListener = null;
    this.tallestRunClickListener = null;
    this.peakAltClickListener = null;
    this.longestRunClickListener = null;
    // The base model resets its own state after this class's fields are cleared.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SummaryKeyStatsItem_)) {
      return false;
    }
    // Base model state is compared before any of this class's properties.
    if (!super.equals(o)) return false;
    SummaryKeyStatsItem_ that = (SummaryKeyStatsItem_) o;
    // Callbacks and click listeners are compared only by whether each one is set, never by
    // identity.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Value properties use equals, where null matches only null.
    if (metricType != null ? !metricType.equals(that.metricType) : that.metricType != null) {
      return false;
    }
    if (getHideSeasonStats() != that.getHideSeasonStats()) {
      return false;
    }
    if (summaryStats != null ? !summaryStats.equals(that.summaryStats) : that.summaryStats != null) {
      return false;
    }
    if ((topSpeedClickListener == null) != (that.topSpeedClickListener == null)) {
      return false;
    }
    if ((tallestRunClickListener == null) != (that.tallestRunClickListener == null)) {
      return false;
    }
    if ((peakAltClickListener == null) != (that.peakAltClickListener == null)) {
      return false;
    }
    if ((longestRunClickListener == null) != (that.longestRunClickListener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, so equal models hash alike and listeners add only 1 or 0. For
    // a model with no listeners, a null metric type and stats, and the flag false, every one of
    // the 11 steps adds 0, giving super.hashCode() times 31^11 with int overflow.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (metricType != null ? metricType.hashCode() : 0);
    result = 31 * result + (getHideSeasonStats() ? 1 : 0);
    result = 31 * result + (summaryStats != null ? summaryStats.hashCode() : 0);
    result = 31 * result + (topSpeedClickListener != null ? 1 : 0);
    result = 31 * result + (tallestRunClickListener != null ? 1 : 0);
    result = 31 * result + (peakAltClickListener != null ? 1 : 0);
    result = 31 * result + (longestRunClickListener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    // Only the item's own properties are listed; the four bound and visibility callbacks are left
    // out, and the base model's text is appended after the closing brace.
    return "SummaryKeyStatsItem_{" +
        "metricType=" + metricType +
        ", hideSeasonStats=" + getHideSeasonStats() +
        ", summaryStats=" + summaryStats +
        ", topSpeedClickListener=" + topSpeedClickListener +
        ", tallestRunClickListener=" + tallestRunClickListener +
        ", peakAltClickListener=" + peakAltClickListener +
        ", longestRunClickListener=" + longestRunClickListener +
        "}" + super.toString();
  }
}
