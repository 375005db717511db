/*
 * Epoxy model for a LogbookTripItem card that shows a TripCellModel in a colour and a MetricType,
 * with a click listener. Setters call onMutation before they write. addTo records the state that
 * handlePreBind and handlePostBind compare against, so late edits are caught. Lifecycle events go
 * to optional listeners held here. reset puts the colour back to 0 and clears the other attributes
 * so the instance can be reused.
 */
package com.zalmetix.slopes.ui.logbook;

import androidx.annotation.Nullable;
import app.activity2.TripCellModel;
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
 * Model of {@link LogbookTripItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the colour, unit system and trip (the click listener counts only as set
 * or not).
 */
public class LogbookTripItem_ extends LogbookTripItem implements GeneratedModel<CardBindingHolder> {
  /**
   * These four optional callbacks are null until set and go back to null on reset.
   */
  private OnModelBoundListener<LogbookTripItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogbookTripItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogbookTripItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogbookTripItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Recording the state just after adding is what the two bind checks rely on.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the colour, metric type or trip changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before validation, so a change made inside it is also caught.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LogbookTripItem_ onBind(OnModelBoundListener<LogbookTripItem_, CardBindingHolder> listener) {
    // Every setter here calls onMutation before it writes, so a model already in a controller can
    // refuse the edit.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs before the unbound listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LogbookTripItem_ onUnbind(OnModelUnboundListener<LogbookTripItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener hears the new state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LogbookTripItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogbookTripItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The visibility values reach the listener unchanged, before the base handler runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LogbookTripItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LogbookTripItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The colour is a plain int, so 0, the value reset restores, cannot be told apart from a colour
   * set to 0.
   */
  public LogbookTripItem_ color(int color) {
    onMutation();
    this.color = color;
    return this;
  }

  public int color() {
    return color;
  }

  public LogbookTripItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  /**
   * The trip is compared with TripCellModel's equals, so an equal new instance does not count as a
   * change.
   */
  public LogbookTripItem_ trip(TripCellModel trip) {
    onMutation();
    this.trip = trip;
    return this;
  }

  public TripCellModel trip() {
    return trip;
  }

  /**
   * Wrapping lets a listener typed on a supertype of this model and holder receive both along with
   * the view; null clears it.
   */
  public LogbookTripItem_ clickListener(@Nullable final OnModelClickListener<? super LogbookTripItem_, ? super CardBindingHolder> clickListener) {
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
   * A ready-made wrapper is stored directly in the field shared with the overload above, so the
   * last call wins.
   */
  public LogbookTripItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return clickListener;
  }

  /**
   * These id, layout, spanSizeOverride, show and hide overrides only narrow the return type for
   * chaining; the base model does the work.
   */
  @Override
  public LogbookTripItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogbookTripItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogbookTripItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogbookTripItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogbookTripItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogbookTripItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogbookTripItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogbookTripItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogbookTripItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LogbookTripItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogbookTripItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * The colour is reset to 0 and the rest to null before the base reset, so a reused instance
   * carries no old trip.
   */
  @Override
  public LogbookTripItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.color = 0;
    this.metricType = null;
    this.trip = null;
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogbookTripItem_)) {
      return false;
    }
    // The base comparison covers id, layout and the other shared model state.
    if (!super.equals(o)) {
      return false;
    }
    LogbookTripItem_ that = (LogbookTripItem_) o;
    // Listeners count only by whether they are set, so a new lambda does not force a rebind.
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
    // The colour is compared as an int; the metric type and trip below are compared null-safely.
    if ((color != that.color)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    if ((trip != null ? !trip.equals(that.trip) : that.trip != null)) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step computes result times 31 plus the next part, in equals order. With base hash h, no
    // listeners, colour 2, a null metric type, a null trip and a click listener set, the steps
    // give h·31^5+2, h·31^6+62, h·31^7+1922 and finally h·31^8+59583.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + color;
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (trip != null ? trip.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The listeners are not printed; the base model's string follows.
    return "LogbookTripItem_{" +
        "color=" + color +
        ", " + "metricType=" + metricType +
        ", " + "trip=" + trip +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
