/*
 * Epoxy model for a LogbookSeasonItem card that shows a SeasonCellModel in a MetricType, with a
 * hemisphere flag and a click listener. Setters call onMutation before they write. addTo records
 * the state that the pre-bind and post-bind checks compare against. Bind, unbind and visibility
 * events are forwarded to optional listeners stored here. equals and hashCode compare the season,
 * metric type and flag by value, and the listeners only by presence.
 */
package com.zalmetix.slopes.ui.logbook;

import androidx.annotation.Nullable;
import app.activity2.SeasonCellModel;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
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

/**
 * Extends LogbookSeasonItem so that the chained setters, the listener forwarding and the equality
 * rules apply to the base attributes season, metricType, northernHemisphere and clickListener.
 */
public class LogbookSeasonItem_ extends LogbookSeasonItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Each of these four callbacks is null until its setter runs and is cleared again by reset.
   */
  private OnModelBoundListener<LogbookSeasonItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogbookSeasonItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogbookSeasonItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogbookSeasonItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The state is recorded right after adding, so handlePreBind and handlePostBind can detect later
   * edits.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the season, metric type or hemisphere flag was changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before validation, so a change it makes is detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LogbookSeasonItem_ onBind(OnModelBoundListener<LogbookSeasonItem_, CardBindingHolder> listener) {
    // onMutation comes first in every setter here, so an edit to an already added model can be
    // refused.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind completes before the listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LogbookSeasonItem_ onUnbind(OnModelUnboundListener<LogbookSeasonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener is called ahead of the base visibility handling.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LogbookSeasonItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogbookSeasonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The values are forwarded unchanged before the base handler runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LogbookSeasonItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LogbookSeasonItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The season is compared with SeasonCellModel's own equals, so an equal new instance does not
   * count as a change.
   */
  public LogbookSeasonItem_ season(SeasonCellModel season) {
    onMutation();
    this.season = season;
    return this;
  }

  public SeasonCellModel season() {
    return season;
  }

  public LogbookSeasonItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  /**
   * The flag is stored directly in the field and is reset to false.
   */
  public LogbookSeasonItem_ northernHemisphere(boolean northernHemisphere) {
    onMutation();
    this.northernHemisphere = northernHemisphere;
    return this;
  }

  public boolean northernHemisphere() {
    return northernHemisphere;
  }

  /**
   * Wrapping lets a listener typed on a supertype of this model and holder receive both along with
   * the view; null clears it.
   */
  public LogbookSeasonItem_ clickListener(@Nullable final OnModelClickListener<? super LogbookSeasonItem_, ? super CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    }
    else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    }
    return this;
  }

  /**
   * An existing wrapper is stored as is, in the same field as the overload above, so the last call
   * wins.
   */
  public LogbookSeasonItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return clickListener;
  }

  /**
   * These id, layout, spanSizeOverride, show and hide overrides only keep the chain typed as this
   * class; the base model does the work.
   */
  @Override
  public LogbookSeasonItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogbookSeasonItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogbookSeasonItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogbookSeasonItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogbookSeasonItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogbookSeasonItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogbookSeasonItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogbookSeasonItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogbookSeasonItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LogbookSeasonItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogbookSeasonItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Attributes go back to null and false before the base reset, so a reused instance shows no
   * stale season.
   */
  @Override
  public LogbookSeasonItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.season = null;
    this.metricType = null;
    this.northernHemisphere = false;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogbookSeasonItem_)) {
      return false;
    }
    // The base equals compares id, layout and the other shared state.
    if (!super.equals(o)) {
      return false;
    }
    LogbookSeasonItem_ that = (LogbookSeasonItem_) o;
    // A listener is compared only by presence, so a fresh lambda on each build does not cause a
    // rebind.
    if (((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if (((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null))) {
      return false;
    }
    if ((season != null ? !season.equals(that.season) : that.season != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    // The hemisphere flag is compared by value, so flipping it makes Epoxy see a changed model.
    if ((northernHemisphere != that.northernHemisphere)) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step computes result times 31 plus the next part, in the same field order as equals.
    // With base hash h, no listeners, a null season, a null metric type, the flag true and a click
    // listener set, the steps give h·31^5, h·31^6, h·31^7+1 and then h·31^8+32.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (season != null ? season.hashCode() : 0);
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (northernHemisphere ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The listeners are left out of the output; the base model's string is appended.
    return "LogbookSeasonItem_{" +
        "season=" + season +
        ", " + "metricType=" + metricType +
        ", " + "marketingDemo=" + northernHemisphere +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
