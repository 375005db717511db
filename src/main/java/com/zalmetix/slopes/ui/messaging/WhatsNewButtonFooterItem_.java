/*
 * Describes one footer card with two buttons for an Epoxy list. Callers chain the setters for the
 * two click listeners and the optional lifecycle listeners, then add the model to an
 * EpoxyController. The controller later drives the bind, unbind and visibility hooks below. Each
 * setter calls onMutation before it writes. Every field this class sets is folded into hashCode,
 * and the debug checks compare that hash between add time and bind time. The four lifecycle
 * listeners are held only here and are reached only from the matching hook. The two click
 * listeners live in inherited fields, and reset returns all of them to null.
 */
package com.zalmetix.slopes.ui.messaging;

import android.view.View;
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

/**
 * Model of {@link WhatsNewButtonFooterItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class WhatsNewButtonFooterItem_ extends WhatsNewButtonFooterItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called from handlePostBind once the view is bound; null means no callback. Equality sees only
   * whether it is set.
   */
  private OnModelBoundListener<WhatsNewButtonFooterItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind after the superclass has released the view.
   */
  private OnModelUnboundListener<WhatsNewButtonFooterItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives visibility state changes before the superclass handles them.
   */
  private OnModelVisibilityStateChangedListener<WhatsNewButtonFooterItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives the visible size and percentages before the superclass handles them.
   */
  private OnModelVisibilityChangedListener<WhatsNewButtonFooterItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The superclass adds the model first, then addWithDebugValidation records the state that
    // handlePreBind and handlePostBind compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails with this message if hashCode differs from the value recorded at addTo, for example
    // after a setter was called on a model that was already added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the second check, so a listener that mutates the model during bind
    // is reported with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public WhatsNewButtonFooterItem_ onBind(OnModelBoundListener<WhatsNewButtonFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The superclass releases the view first, so the listener sees a holder that is already
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public WhatsNewButtonFooterItem_ onUnbind(OnModelUnboundListener<WhatsNewButtonFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Listener first, then the superclass; this is the reverse of the order used in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Passing null removes the callback and also changes equality, because only presence is
   * compared.
   */
  public WhatsNewButtonFooterItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<WhatsNewButtonFooterItem_, CardBindingHolder> listener) {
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

  public WhatsNewButtonFooterItem_ onVisibilityChanged(OnModelVisibilityChangedListener<WhatsNewButtonFooterItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Wraps the model-aware listener so that a click reaches it with this model and its holder; a
   * null argument clears the field instead of being wrapped.
   */
  public WhatsNewButtonFooterItem_ primaryClickListener(final OnModelClickListener<WhatsNewButtonFooterItem_, CardBindingHolder> primaryClickListener) {
    onMutation();
    if (primaryClickListener == null) {
      this.primaryClickListener = null;
    } else {
      this.primaryClickListener = new WrappedEpoxyModelClickListener<>(primaryClickListener);
    }
    return this;
  }

  /**
   * Stores a plain View listener without a wrapper. A bare null literal matches both overloads and
   * needs a cast to compile.
   */
  public WhatsNewButtonFooterItem_ primaryClickListener(View.OnClickListener primaryClickListener) {
    onMutation();
    this.primaryClickListener = primaryClickListener;
    return this;
  }

  public View.OnClickListener primaryClickListener() {
    return primaryClickListener;
  }

  /**
   * Same wrapping rule as the primary listener: null clears, anything else is wrapped.
   */
  public WhatsNewButtonFooterItem_ secondaryClickListener(final OnModelClickListener<WhatsNewButtonFooterItem_, CardBindingHolder> secondaryClickListener) {
    onMutation();
    if (secondaryClickListener == null) {
      this.secondaryClickListener = null;
    } else {
      this.secondaryClickListener = new WrappedEpoxyModelClickListener<>(secondaryClickListener);
    }
    return this;
  }

  public WhatsNewButtonFooterItem_ secondaryClickListener(View.OnClickListener secondaryClickListener) {
    onMutation();
    this.secondaryClickListener = secondaryClickListener;
    return this;
  }

  public View.OnClickListener secondaryClickListener() {
    return secondaryClickListener;
  }

  /**
   * Each id overload forwards to the superclass and returns this with the subclass type, so the
   * chain can go on to the setters above.
   */
  @Override
  public WhatsNewButtonFooterItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ show() {
    super.show();
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public WhatsNewButtonFooterItem_ reset() {
    // Clears the lifecycle and click listeners before super.reset, so a reused model starts with
    // no callbacks and with every presence bit in hashCode at 0.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.primaryClickListener = null;
    this.secondaryClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // instanceof rejects other model types even when they share the superclass.
    if (!(o instanceof WhatsNewButtonFooterItem_)) {
      return false;
    }
    // Superclass equality covers the base model state before the fields of this class are checked.
    if (!super.equals(o)) {
      return false;
    }
    WhatsNewButtonFooterItem_ that = (WhatsNewButtonFooterItem_) o;
    // Listeners count only as null or not. Two models holding different non-null listeners are
    // equal, so a diff that goes by equals treats a swapped listener as no change.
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
    if (((primaryClickListener == null) != (that.primaryClickListener == null))) {
      return false;
    }
    if (((secondaryClickListener == null) != (that.secondaryClickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field multiplies the running value by 31 and adds 1 or 0. For example, a super hash of
    // 1 with only the primary listener set gives 31^6 + 31 = 887503712. Larger values wrap
    // silently in int arithmetic.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (primaryClickListener != null ? 1 : 0);
    _result = 31 * _result + (secondaryClickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the two click listeners by their toString; the lifecycle listeners are left out.
    return "WhatsNewButtonFooterItem_{" +
        "primaryClickListener=" + primaryClickListener +
        ", " + "secondaryClickListener=" + secondaryClickListener +
        "}" + super.toString();
  }
}
