/*
 * Extends SummaryHeaderItem with four optional bind and visibility hooks kept in its own fields,
 * and routes each Epoxy lifecycle call through them before or after the superclass. Setters call
 * onMutation before writing, so under debug validation Epoxy can reject changes after the model is
 * added to a controller, and handlePreBind and handlePostBind compare the hashCode with the one
 * taken at add time. Location names and subtitle count by value, listeners only by presence, so a
 * fresh listener on each rebuild does not count as a change.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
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
import java.util.List;

/**
 * Model of {@link SummaryHeaderItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SummaryHeaderItem_ extends SummaryHeaderItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called after bind with this model, the holder and the adapter position; null means no
   * callback.
   */
  private OnModelBoundListener<SummaryHeaderItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called after the superclass unbind finishes.
   */
  private OnModelUnboundListener<SummaryHeaderItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Gets the raw visibility state int before the superclass handles it.
   */
  private OnModelVisibilityStateChangedListener<SummaryHeaderItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Gets visible percentages and pixel sizes before the superclass handles them.
   */
  private OnModelVisibilityChangedListener<SummaryHeaderItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adds through the superclass, then lets Epoxy take the debug snapshot that the bind checks
    // compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails under debug validation if any hashed attribute changed between addTo and this bind,
    // e.g. a subtitle set after the model was built.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound hook runs before the second check, so a hook that changes a hashed attribute is
    // caught by it.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryHeaderItem_ onBind(OnModelBoundListener<SummaryHeaderItem_, CardBindingHolder> listener) {
    // Setting a hook changes hashCode (its term goes from 0 to 1), so it must happen before the
    // model is added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The hook runs after the superclass unbind has returned.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SummaryHeaderItem_ onUnbind(OnModelUnboundListener<SummaryHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Hook first, then the superclass, the reverse of unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SummaryHeaderItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SummaryHeaderItem_, CardBindingHolder> listener) {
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

  public SummaryHeaderItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SummaryHeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored by reference and compared with List.equals, so two lists with the same names in the
   * same order count as equal.
   */
  public SummaryHeaderItem_ locationNames(List<String> locationNames) {
    onMutation();
    this.locationNames = locationNames;
    return this;
  }

  public List<String> locationNames() {
    return (List) locationNames;
  }

  /**
   * Goes through setSubtitle rather than the field, as the getter below goes through getSubtitle.
   */
  public SummaryHeaderItem_ subtitle(String subtitle) {
    onMutation();
    setSubtitle(subtitle);
    return this;
  }

  public String subtitle() {
    return getSubtitle();
  }

  /**
   * A null listener clears the field instead of being wrapped; otherwise a new wrapper is made on
   * every call.
   */
  public SummaryHeaderItem_ timelineClickListener(final OnModelClickListener<SummaryHeaderItem_, CardBindingHolder> timelineClickListener) {
    onMutation();
    this.timelineClickListener = timelineClickListener == null ? null : new WrappedEpoxyModelClickListener<>(timelineClickListener);
    return this;
  }

  /**
   * Takes an already wrapped listener as is, null included.
   */
  public SummaryHeaderItem_ timelineClickListener(WrappedEpoxyModelClickListener<?, ?> timelineClickListener) {
    onMutation();
    this.timelineClickListener = timelineClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> timelineClickListener() {
    return (WrappedEpoxyModelClickListener) timelineClickListener;
  }

  public SummaryHeaderItem_ compareClickListener(final OnModelClickListener<SummaryHeaderItem_, CardBindingHolder> compareClickListener) {
    onMutation();
    this.compareClickListener = compareClickListener == null ? null : new WrappedEpoxyModelClickListener<>(compareClickListener);
    return this;
  }

  public SummaryHeaderItem_ compareClickListener(WrappedEpoxyModelClickListener<?, ?> compareClickListener) {
    onMutation();
    this.compareClickListener = compareClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> compareClickListener() {
    return (WrappedEpoxyModelClickListener) compareClickListener;
  }

  @Override
  public SummaryHeaderItem_ id(long id) {
    // Each id overload delegates to the superclass and returns this so calls can be chained.
    super.id(id);
    return this;
  }

  @Override
  public SummaryHeaderItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SummaryHeaderItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SummaryHeaderItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryHeaderItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SummaryHeaderItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SummaryHeaderItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SummaryHeaderItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SummaryHeaderItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SummaryHeaderItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SummaryHeaderItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SummaryHeaderItem_ reset() {
    // Clears every hook and attribute this class knows, then lets the superclass reset its own
    // state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.locationNames = null;
    setSubtitle(null);
    this.timelineClickListener = null;
    this.compareClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // The same instance returns true without any field checks.
    if (o == this) {
      return true;
    }
    if (!(o instanceof SummaryHeaderItem_)) {
      return false;
    }
    // The superclass comparison runs first; any mismatch there ends the check.
    if (!super.equals(o)) {
      return false;
    }
    SummaryHeaderItem_ that = (SummaryHeaderItem_) o;
    // Hooks count only by presence: two models with different bound hooks are equal as long as
    // both have one.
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
    if ((locationNames != null ? !locationNames.equals(that.locationNames) : that.locationNames != null)) {
      return false;
    }
    // Subtitle is read through its getter on both sides and compared with String.equals; two nulls
    // are equal.
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    // Click listeners too count only as set or not, so replacing one non-null listener with
    // another leaves equals unchanged.
    if (((timelineClickListener == null) != (that.timelineClickListener == null))) {
      return false;
    }
    if (((compareClickListener == null) != (that.compareClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each term multiplies the running value by 31 and adds the next part; with super.hashCode()
    // 0, only a bound hook set and all else null, the result is 31^7 = 27512614111, which wraps in
    // int arithmetic to 1742810335.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (locationNames != null ? locationNames.hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    _result = 31 * _result + (timelineClickListener != null ? 1 : 0);
    _result = 31 * _result + (compareClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists the four attributes and then the superclass text; the bind and visibility hooks are
    // left out.
    return "SummaryHeaderItem_{" +
        "locationNames=" + locationNames +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "timelineClickListener=" + timelineClickListener +
        ", " + "compareClickListener=" + compareClickListener +
        "}" + super.toString();
  }
}
