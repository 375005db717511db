/*
 * Epoxy model for a stat bar row that pairs a RodeWithStat with a MetricType, two display flags
 * and a click listener. It also lets callers attach bound, unbound and visibility callbacks. Every
 * setter, the callback setters included, calls onMutation first and returns this, so a model is
 * built as one chain and then handed to addTo. The overridden lifecycle hooks forward to whichever
 * callback is set, in a fixed order relative to the base behaviour. reset returns every attribute
 * and callback to null or false, and equals and hashCode decide when Epoxy rebinds the row.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.R;
import app.logbook.RodeWithStat;

/**
 * Model of {@link StatBarItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class StatBarItem_ extends StatBarItem implements GeneratedModel<CardBindingHolder> {
  /**
   * The four callback fields stay null until set, and each hook below skips its callback when it
   * is null. Equality looks only at null versus non-null, so swapping one lambda for another does
   * not by itself cause a rebind.
   */
  private OnModelBoundListener<StatBarItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<StatBarItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<StatBarItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<StatBarItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The state recorded here is what the two validate calls later compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails when a setter ran between addTo and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound callback runs before the check, so a callback that changes an attribute of this
    // model is reported by the validation on the next line.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatBarItem_ onBind(OnModelBoundListener<StatBarItem_, CardBindingHolder> listener) {
    // Setting a callback counts as a mutation, just like setting an attribute, because it changes
    // the result of equals.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs first, and only then is the unbound callback told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatBarItem_ onUnbind(OnModelUnboundListener<StatBarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The callback is told before the parent handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public StatBarItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<StatBarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The callback gets the same order as onVisibilityStateChanged: it runs first and receives the
    // model and holder ahead of the percentages and pixel sizes, which pass through unchanged.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public StatBarItem_ onVisibilityChanged(OnModelVisibilityChangedListener<StatBarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * stat and metricType are plain fields, while showValue and showZeroBar are written and read
   * through the parent's setter and getter pairs.
   */
  public StatBarItem_ stat(RodeWithStat stat) {
    onMutation();
    this.stat = stat;
    return this;
  }

  public RodeWithStat stat() {
    return stat;
  }

  public StatBarItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  public StatBarItem_ showValue(boolean showValue) {
    onMutation();
    setShowValue(showValue);
    return this;
  }

  public boolean showValue() {
    return getShowValue();
  }

  public StatBarItem_ showZeroBar(boolean showZeroBar) {
    onMutation();
    setShowZeroBar(showZeroBar);
    return this;
  }

  public boolean showZeroBar() {
    return getShowZeroBar();
  }

  /**
   * The listener is stored as given, and the getter below hands the same object back through a raw
   * cast.
   */
  public StatBarItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only narrow the return type so they
   * fit in the same chain; the parent does the work.
   */
  @Override
  public StatBarItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatBarItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatBarItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatBarItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatBarItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public StatBarItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatBarItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatBarItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StatBarItem_ show() {
    super.show();
    return this;
  }

  @Override
  public StatBarItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatBarItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public StatBarItem_ reset() {
    // The callbacks and this class's attributes are cleared before super.reset runs, leaving null
    // for objects and false for both flags.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.stat = null;
    this.metricType = null;
    setShowValue(false);
    setShowZeroBar(false);
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Only another StatBarItem_ can be equal, and the base check must then also match.
    if (!(o instanceof StatBarItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    StatBarItem_ that = (StatBarItem_) o;
    // Callbacks match when both are set or both are unset.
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
    if ((stat != null ? !stat.equals(that.stat) : that.stat != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    // Flags are read through the parent getters, the same way the setters write them.
    if ((getShowValue() != that.getShowValue())) {
      return false;
    }
    if ((getShowZeroBar() != that.getShowZeroBar())) {
      return false;
    }
    // The click listener is compared with its own equals rather than only by whether it is set.
    if ((clickListener != null ? !clickListener.equals(that.clickListener) : that.clickListener != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each set callback and each true flag adds 1 at its step in the chain. For example, with only
    // showValue true and everything else null or false, the result is the base hash times 31^9
    // plus 31^2, that is 961.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (stat != null ? stat.hashCode() : 0);
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (getShowValue() ? 1 : 0);
    _result = 31 * _result + (getShowZeroBar() ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? clickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The callbacks are left out of the text, and the base model's text follows the brace.
    return "StatBarItem_{" +
        "stat=" + stat +
        ", " + "metricType=" + metricType +
        ", " + "showValue=" + getShowValue() +
        ", " + "showZeroBar=" + getShowZeroBar() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
