/*
 * Adds chained setters for four click listeners and four bind and visibility listeners to the
 * footer card model, for use while an EpoxyController builds its list. Each setter calls
 * onMutation before writing a field, and addTo records the model so that handlePreBind and
 * handlePostBind can report any change made after it was added. The unbind and visibility
 * callbacks run the registered listener when one is set and also call the parent's version, in an
 * order that differs per callback. reset clears every listener field before the parent reset, and
 * equals and hashCode compare listeners only by whether they are present.
 */
package com.zalmetix.slopes.ui.account;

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

/**
 * Model of {@link TroubleshootingFooterItem}: chained setters over its attributes, the bind and visibility listeners, and
 * equality over the attributes (a click listener counts only as set or not).
 */
public class TroubleshootingFooterItem_ extends TroubleshootingFooterItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Null means no listener is registered; each of these four is set only by its chained setter
   * below and cleared by reset.
   */
  private OnModelBoundListener<TroubleshootingFooterItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<TroubleshootingFooterItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<TroubleshootingFooterItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<TroubleshootingFooterItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Runs after the parent has added the model, so the controller can later check the model
    // against its state at this point.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Runs before the holder is bound; a setter called between adding and binding makes this check
    // fail with the message given.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model during
    // binding is reported too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TroubleshootingFooterItem_ onBind(OnModelBoundListener<TroubleshootingFooterItem_, CardBindingHolder> listener) {
    // onMutation runs before the field changes so the library can flag a model altered after it
    // was added; the setters below follow the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Parent unbind runs first and the listener second, the reverse of the visibility callbacks
    // below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TroubleshootingFooterItem_ onUnbind(OnModelUnboundListener<TroubleshootingFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener sees the new state before the parent handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public TroubleshootingFooterItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TroubleshootingFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order as the state callback: listener first, then the parent with the same four
    // measurements.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public TroubleshootingFooterItem_ onVisibilityChanged(OnModelVisibilityChangedListener<TroubleshootingFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Takes a listener typed to this model and holder; null clears the field, anything else is
   * stored wrapped.
   */
  public TroubleshootingFooterItem_ followClickListener(final OnModelClickListener<TroubleshootingFooterItem_, CardBindingHolder> followClickListener) {
    onMutation();
    // The wrapper is what the parent stores, so the plain setter and the wrapper setter leave the
    // field in the same form.
    this.followClickListener = followClickListener == null ? null : new WrappedEpoxyModelClickListener<>(followClickListener);
    return this;
  }

  /**
   * Stores an already wrapped listener as is, with no second wrapping; null also clears it here.
   */
  public TroubleshootingFooterItem_ followClickListener(WrappedEpoxyModelClickListener<?, ?> followClickListener) {
    onMutation();
    this.followClickListener = followClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> followClickListener() {
    // Either setter leaves null or a wrapper in the field, so the cast returns what was set.
    return (WrappedEpoxyModelClickListener) followClickListener;
  }

  /**
   * Same pattern as the follow listener: null clears, a plain listener is wrapped, a wrapper is
   * stored directly.
   */
  public TroubleshootingFooterItem_ reviewClickListener(final OnModelClickListener<TroubleshootingFooterItem_, CardBindingHolder> reviewClickListener) {
    onMutation();
    this.reviewClickListener = reviewClickListener == null ? null : new WrappedEpoxyModelClickListener<>(reviewClickListener);
    return this;
  }

  public TroubleshootingFooterItem_ reviewClickListener(WrappedEpoxyModelClickListener<?, ?> reviewClickListener) {
    onMutation();
    this.reviewClickListener = reviewClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> reviewClickListener() {
    return (WrappedEpoxyModelClickListener) reviewClickListener;
  }

  /**
   * Same three-way pattern again for the recommend listener.
   */
  public TroubleshootingFooterItem_ recommendClickListener(final OnModelClickListener<TroubleshootingFooterItem_, CardBindingHolder> recommendClickListener) {
    onMutation();
    this.recommendClickListener = recommendClickListener == null ? null : new WrappedEpoxyModelClickListener<>(recommendClickListener);
    return this;
  }

  public TroubleshootingFooterItem_ recommendClickListener(WrappedEpoxyModelClickListener<?, ?> recommendClickListener) {
    onMutation();
    this.recommendClickListener = recommendClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> recommendClickListener() {
    return (WrappedEpoxyModelClickListener) recommendClickListener;
  }

  /**
   * Same three-way pattern for the developer listener, the last of the four click listeners.
   */
  public TroubleshootingFooterItem_ developerClickListener(final OnModelClickListener<TroubleshootingFooterItem_, CardBindingHolder> developerClickListener) {
    onMutation();
    this.developerClickListener = developerClickListener == null ? null : new WrappedEpoxyModelClickListener<>(developerClickListener);
    return this;
  }

  public TroubleshootingFooterItem_ developerClickListener(WrappedEpoxyModelClickListener<?, ?> developerClickListener) {
    onMutation();
    this.developerClickListener = developerClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> developerClickListener() {
    return (WrappedEpoxyModelClickListener) developerClickListener;
  }

  /**
   * Each of these overrides only passes its arguments to the parent and returns this, so a chain
   * keeps the subclass type and its setters.
   */
  @Override
  public TroubleshootingFooterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * Layout, span, show and hide overrides likewise narrow the return type only.
   */
  @Override
  public TroubleshootingFooterItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TroubleshootingFooterItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the eight listener fields here and then the parent's state, so a reset model matches a
   * fresh one on every field this class adds.
   */
  @Override
  public TroubleshootingFooterItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.followClickListener = null;
    this.reviewClickListener = null;
    this.recommendClickListener = null;
    this.developerClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Checks identity, then type, then the parent's fields, and only then listener presence.
    if (o == this) {
      return true;
    }
    if (!(o instanceof TroubleshootingFooterItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TroubleshootingFooterItem_ that = (TroubleshootingFooterItem_) o;
    // Listeners count only as set or unset: two models holding different non-null follow listeners
    // still compare equal, so swapping one lambda for another does not by itself make the models
    // differ.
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
    if (((followClickListener == null) != (that.followClickListener == null))) {
      return false;
    }
    if (((reviewClickListener == null) != (that.reviewClickListener == null))) {
      return false;
    }
    if (((recommendClickListener == null) != (that.recommendClickListener == null))) {
      return false;
    }
    if (((developerClickListener == null) != (that.developerClickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Mirrors equals by folding one presence bit per listener, in the same order, into the parent's
   * hash.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Worked case: parent hash h with only the follow listener set gives h times 31 to the eighth
    // power plus 29791 (31 cubed), wrapping on int overflow as usual.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (followClickListener != null ? 1 : 0);
    _result = 31 * _result + (reviewClickListener != null ? 1 : 0);
    _result = 31 * _result + (recommendClickListener != null ? 1 : 0);
    _result = 31 * _result + (developerClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists only the four click listeners, by their own toString, then appends the parent's text;
    // the bind and visibility listeners are left out.
    return "TroubleshootingFooterItem_{" +
        "followClickListener=" + followClickListener +
        ", " + "reviewClickListener=" + reviewClickListener +
        ", " + "recommendClickListener=" + recommendClickListener +
        ", " + "developerClickListener=" + developerClickListener +
        "}" + super.toString();
  }
}
