package com.zalmetix.slopes.ui.logbook;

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
import model.LifetimeStats;

/**
 * Model of {@link LogbookLifetimeItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class LogbookLifetimeItem_ extends LogbookLifetimeItem implements GeneratedModel<CardBindingHolder>, LogbookLifetimeItemBuilder {
  private OnModelBoundListener<LogbookLifetimeItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogbookLifetimeItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogbookLifetimeItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogbookLifetimeItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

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
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public LogbookLifetimeItem_ onBind(OnModelBoundListener<LogbookLifetimeItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public LogbookLifetimeItem_ onUnbind(OnModelUnboundListener<LogbookLifetimeItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public LogbookLifetimeItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogbookLifetimeItem_, CardBindingHolder> listener) {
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

  @Override
  public LogbookLifetimeItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LogbookLifetimeItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public LogbookLifetimeItem_ showHighlight(boolean showHighlight) {
    onMutation();
    setShowHighlight(showHighlight);
    return this;
  }

  public boolean showHighlight() {
    return getShowHighlight();
  }

  @Override
  public LogbookLifetimeItem_ lifetimeModel(LifetimeStats lifetimeModel) {
    onMutation();
    this.lifetimeModel = lifetimeModel;
    return this;
  }

  public LifetimeStats lifetimeModel() {
    return lifetimeModel;
  }

  @Override
  public LogbookLifetimeItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return metricType;
  }

  public LogbookLifetimeItem_ lifetimeStatsClickListener(final OnModelClickListener<LogbookLifetimeItem_, CardBindingHolder> lifetimeStatsClickListener) {
    onMutation();
    if (lifetimeStatsClickListener == null) {
      this.lifetimeStatsClickListener = null;
    } else {
      this.lifetimeStatsClickListener = new WrappedEpoxyModelClickListener<>(lifetimeStatsClickListener);
    }
    return this;
  }

  @Override
  public LogbookLifetimeItem_ lifetimeStatsClickListener(View.OnClickListener lifetimeStatsClickListener) {
    onMutation();
    this.lifetimeStatsClickListener = lifetimeStatsClickListener;
    return this;
  }

  public View.OnClickListener lifetimeStatsClickListener() {
    return lifetimeStatsClickListener;
  }

  public LogbookLifetimeItem_ showProgressBar(boolean showHighlight) {
    onMutation();
    setShowHighlight(showHighlight);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LogbookLifetimeItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogbookLifetimeItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public LogbookLifetimeItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setShowHighlight(false);
    this.lifetimeModel = null;
    this.metricType = null;
    this.lifetimeStatsClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogbookLifetimeItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    LogbookLifetimeItem_ that = (LogbookLifetimeItem_) o;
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
    if ((getShowHighlight() != that.getShowHighlight())) {
      return false;
    }
    if ((lifetimeModel != null ? !lifetimeModel.equals(that.lifetimeModel) : that.lifetimeModel != null)) {
      return false;
    }
    if ((metricType != null ? !metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    if (((lifetimeStatsClickListener == null) != (that.lifetimeStatsClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getShowHighlight() ? 1 : 0);
    _result = 31 * _result + (lifetimeModel != null ? lifetimeModel.hashCode() : 0);
    _result = 31 * _result + (metricType != null ? metricType.hashCode() : 0);
    _result = 31 * _result + (lifetimeStatsClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    return "LogbookLifetimeItem_{" +
        "showHighlight=" + getShowHighlight() +
        ", " + "lifetimeModel=" + lifetimeModel +
        ", " + "metricType=" + metricType +
        ", " + "lifetimeStatsClickListener=" + lifetimeStatsClickListener +
        "}" + super.toString();
  }
}
