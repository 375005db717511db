/*
 * Extends StatCardViewItem with chainable setters for the card's label kind, metric type, numeric
 * value, custom label text and click handler, plus optional bind, unbind and visibility callbacks.
 * Every setter calls onMutation before it writes, so Epoxy can flag an edit made after the model
 * was added. addTo records the model's state, and handlePreBind and handlePostBind check it
 * against that record when debug validation is on. equals and hashCode drive Epoxy's diffing: data
 * attributes compare by value, while callbacks and the click handler count only as present or
 * absent. reset clears every attribute and callback of this class to null, then runs the base
 * reset.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.View;
import androidx.annotation.Nullable;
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
import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.StatLabel;

/**
 * Model of {@link StatCardViewItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class StatCardViewItem_ extends StatCardViewItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback run after each bind. Only whether it is set takes part in equals and
   * hashCode, so replacing one non-null callback with another does not make the model differ.
   */
  private OnModelBoundListener<StatCardViewItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback, run after the base unbind has finished its own cleanup.
   */
  private OnModelUnboundListener<StatCardViewItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback told of each visibility state change before the base class handles it.
   */
  private OnModelVisibilityStateChangedListener<StatCardViewItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback given the visible size and percentages before the base class handles them.
   */
  private OnModelVisibilityChangedListener<StatCardViewItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Layout used unless layout(int) has chosen another one.
    return R.layout.item_stat_card_view;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after super.addTo, so the recorded state is the one the controller actually received.
    // The bind-time checks below compare against this record.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // With debug validation on, this fails if any attribute changed between addTo and this bind,
    // because the diff would otherwise be working from stale state.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The listener runs before the check on the next line, so a listener that changes this model
      // during the bind is reported instead of passing silently.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public StatCardViewItem_ onBind(OnModelBoundListener<StatCardViewItem_, CardBindingHolder> listener) {
    // onMutation comes before the write, so a change to a model already added to a controller is
    // reported before it takes effect. The other setters follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs first, so the listener sees the holder after the model's own cleanup.
    // The visibility handlers below use the opposite order.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public StatCardViewItem_ onUnbind(OnModelUnboundListener<StatCardViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      // The listener runs first, then the base handler.
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public StatCardViewItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<StatCardViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public StatCardViewItem_ onVisibilityChanged(OnModelVisibilityChangedListener<StatCardViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public StatCardViewItem_ type(StatLabel.Type type) {
    onMutation();
    this.type = type;
    return this;
  }

  public StatLabel.Type type() {
    return type;
  }

  public StatCardViewItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  /**
   * Stored through the parent's property setter. equals compares it with Double.equals, so NaN
   * matches NaN, while 0.0 and -0.0 differ and cause a rebind.
   */
  public StatCardViewItem_ value(Double value) {
    onMutation();
    setValue(value);
    return this;
  }

  public Double value() {
    return getValue();
  }

  public StatCardViewItem_ customTypeText(String customTypeText) {
    onMutation();
    setCustomTypeText(customTypeText);
    return this;
  }

  public String customTypeText() {
    return getCustomTypeText();
  }

  public StatCardViewItem_ clickListener(final OnModelClickListener<StatCardViewItem_, CardBindingHolder> clickListener) {
    onMutation();
    // Null clears the handler instead of wrapping null. A non-null callback is wrapped so that it
    // receives this model, the bound object, the clicked view and the adapter position.
    if (clickListener == null) {
      setClickListener(null);
    } else {
      setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  /**
   * The plain view listener is stored as given. Because equals only checks whether a handler is
   * set, swapping one handler for another on an added model does not trigger a rebind.
   */
  public StatCardViewItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  /**
   * Same effect as type(StatLabel.Type): it writes the type field directly after onMutation.
   */
  public StatCardViewItem_ setLabelType(StatLabel.Type type) {
    onMutation();
    this.type = type;
    return this;
  }

  /** The stat's label kind under the name the past trip's builder sets it by (same as [type]). */
  public StatCardViewItem_ labelType(StatLabel.Type type) {
    return type(type);
  }

  @Override
  public StatCardViewItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public StatCardViewItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public StatCardViewItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public StatCardViewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public StatCardViewItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public StatCardViewItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public StatCardViewItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public StatCardViewItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public StatCardViewItem_ show() {
    super.show();
    return this;
  }

  @Override
  public StatCardViewItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public StatCardViewItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public StatCardViewItem_ reset() {
    // Clears this class's callbacks and attributes first, then super.reset restores the base
    // state. Afterwards the model holds no reference to earlier handlers or values.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.type = null;
    this.metricType = null;
    setValue(null);
    setCustomTypeText(null);
    setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Any object that is not this model type is never equal.
    if (!(o instanceof StatCardViewItem_)) {
      return false;
    }
    // super.equals covers the base model state, such as the id, before the attribute checks run.
    if (!super.equals(o)) {
      return false;
    }
    StatCardViewItem_ that = (StatCardViewItem_) o;
    // Callbacks compare only by presence. Two models with different non-null callbacks are equal,
    // so a changed callback alone does not make Epoxy rebind.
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
    // type and metricType compare with equals, and null matches only null.
    if ((type != null ? !type.equals(that.type) : that.type != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    if ((getValue() != null ? !getValue().equals(that.getValue()) : that.getValue() != null)) {
      return false;
    }
    if ((getCustomTypeText() != null ? !getCustomTypeText().equals(that.getCustomTypeText()) : that.getCustomTypeText() != null)) {
      return false;
    }
    // The click handler compares by presence only, matching its term in hashCode.
    if (((getClickListener() == null) != (that.getClickListener() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, so equal models hash alike. Example: with super.hashCode() of
    // 1 and only the bound callback set, the four flag lines give 32, 992, 30752 and 953312 before
    // the attributes fold in. Integer overflow just wraps.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (type != null ? type.hashCode() : 0);
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (getValue() != null ? getValue().hashCode() : 0);
    _result = 31 * _result + (getCustomTypeText() != null ? getCustomTypeText().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists this model's attributes, then appends the base model's text. The four callbacks are
    // left out.
    return "StatCardViewItem_{" +
        "type=" + type +
        ", " + "metricType=" + metricType +
        ", " + "value=" + getValue() +
        ", " + "customTypeText=" + getCustomTypeText() +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
