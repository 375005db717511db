/*
 * Wraps ChipGroupItem as a chainable Epoxy model whose setters call onMutation before writing and
 * then return this, so calls can be strung together. The controller path is addTo, then
 * handlePreBind, the view binding, and handlePostBind; both bind hooks check that the model's
 * state has not changed since it was added. Four listener fields hold optional callbacks that run
 * on bind, unbind and visibility changes, and reset clears them together with the attributes.
 * equals and hashCode compare source by value and the selected index exactly, but the listeners
 * and selectionListener only by whether they are set.
 */
package com.zalmetix.slopes.ui.epoxy;

import androidx.annotation.Nullable;
import app.friends.ChartMetricMapper;
import app.friends.FriendsFragmentCallback;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Model of {@link ChipGroupItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ChipGroupItem_ extends ChipGroupItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Runs in handlePostBind before the post-bind validation, with this model, the holder and the
   * adapter position.
   */
  private OnModelBoundListener<ChipGroupItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ChipGroupItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ChipGroupItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ChipGroupItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding with debug validation gives the later validateStateHasNotChangedSinceAdded checks a
    // recorded state to compare against.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails with this message if a setter changed an attribute that counts in equals and hashCode
    // after addTo and before binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    // The bound listener runs before this check, so a listener that mutates this model is caught
    // here as a change during bind.
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ChipGroupItem_ onBind(OnModelBoundListener<ChipGroupItem_, CardBindingHolder> listener) {
    // onMutation runs before the field is written, the same order every setter here keeps.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind finishes before the listener is told, so the listener sees the holder
    // already unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ChipGroupItem_ onUnbind(OnModelUnboundListener<ChipGroupItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener is notified before the base class handles the same visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ChipGroupItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ChipGroupItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Receives the visible size in pixels and as percentages, and runs before the base class's
    // handling.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ChipGroupItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ChipGroupItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public ChipGroupItem_ source(ChartMetricMapper source) {
    onMutation();
    // Stored directly in the inherited field, and compared by value in equals.
    this.source = source;
    return this;
  }

  public ChartMetricMapper source() {
    return source;
  }

  public ChipGroupItem_ selectedIndex(int selectedIndex) {
    onMutation();
    // Goes through the inherited setter rather than a field, and shares its storage with
    // checkedIndex.
    setSelectedIndex(selectedIndex);
    return this;
  }

  public int selectedIndex() {
    return getSelectedIndex();
  }

  public ChipGroupItem_ selectionListener(FriendsFragmentCallback selectionListener) {
    onMutation();
    this.selectionListener = selectionListener;
    return this;
  }

  public FriendsFragmentCallback selectionListener() {
    return selectionListener;
  }

  /**
   * Writes the same value as selectedIndex, so checkedIndex(2) followed by selectedIndex() returns
   * 2.
   */
  public ChipGroupItem_ checkedIndex(int selectedIndex) {
    onMutation();
    setSelectedIndex(selectedIndex);
    return this;
  }

  @Override
  public ChipGroupItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ChipGroupItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ChipGroupItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ChipGroupItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ChipGroupItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ChipGroupItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ChipGroupItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ChipGroupItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ChipGroupItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ChipGroupItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ChipGroupItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public ChipGroupItem_ reset() {
    // Returns every attribute and listener to its default: all references become null and the
    // selected index becomes 0, then the base model resets its own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.source = null;
    setSelectedIndex(0);
    this.selectionListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ChipGroupItem_)) {
      return false;
    }
    // The base comparison runs first, so two models with different ids or layouts differ even when
    // every attribute below matches.
    if (!super.equals(o)) {
      return false;
    }
    ChipGroupItem_ that = (ChipGroupItem_) o;
    // Listeners are compared only by nullness, so two models holding different non-null bound
    // listeners still count as equal.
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
    // Compared with equals, and two null sources count as equal.
    if ((source != null ? !source.equals(that.source) : that.source != null)) {
      return false;
    }
    if ((getSelectedIndex() != that.getSelectedIndex())) {
      return false;
    }
    // Like the listeners, selectionListener counts only as set or not, so replacing one callback
    // with another changes neither equality nor the hash.
    if (((selectionListener == null) != (that.selectionListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Mirrors equals: each listener adds 1 when set and 0 when null, so the hash tracks only
    // whether it is present.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (source != null ? source.hashCode() : 0);
    // The index enters as a plain int, so with everything after it unset, models differing only in
    // index 1 versus 3 end with hashes 62 apart, because the last step multiplies by 31.
    _result = 31 * _result + getSelectedIndex();
    _result = 31 * _result + (selectionListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the three attributes, not the four listeners, and then appends the base model's own
    // description.
    return "ChipGroupItem_{" +
        "source=" + source +
        ", " + "selectedIndex=" + getSelectedIndex() +
        ", " + "selectionListener=" + selectionListener +
        "}" + super.toString();
  }
}
