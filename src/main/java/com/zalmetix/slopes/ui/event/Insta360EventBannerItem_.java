/*
 * Extends the banner model with chained setters and the Epoxy lifecycle callbacks. Four optional
 * callbacks are held here (bound, unbound, visibility state and visibility change), and the
 * matching overrides call them. The click and dismiss listeners live in the superclass. They are
 * set through overloads that take either a plain View.OnClickListener or a model-aware listener.
 * Every setter calls onMutation first, and addTo enrolls the model in debug validation, so values
 * are meant to be set before the model is added.
 */
package com.zalmetix.slopes.ui.event;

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
 * Model of {@link Insta360EventBannerItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class Insta360EventBannerItem_ extends Insta360EventBannerItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Each callback stays null until its setter runs, and reset clears it again. The overrides below
   * call a callback only when it is non-null.
   */
  private OnModelBoundListener<Insta360EventBannerItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<Insta360EventBannerItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<Insta360EventBannerItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<Insta360EventBannerItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The model joins the controller before addWithDebugValidation records the state that the bind
   * hooks check against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound callback runs before the validation. A callback that changes the model during bind
   * is caught by the check right after it.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Callback setters go through onMutation like attribute setters, because a callback's presence
   * is part of equals and hashCode.
   */
  public Insta360EventBannerItem_ onBind(OnModelBoundListener<Insta360EventBannerItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, and the unbound callback hears about the holder after that.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public Insta360EventBannerItem_ onUnbind(OnModelUnboundListener<Insta360EventBannerItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The order is the reverse of unbind: the callback hears the new visibility state before the
   * superclass handles it.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public Insta360EventBannerItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<Insta360EventBannerItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Same order as the state callback: the callback first, with both percentages and pixel sizes,
   * then the superclass.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public Insta360EventBannerItem_ onVisibilityChanged(OnModelVisibilityChangedListener<Insta360EventBannerItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Wrapping adapts the model-aware listener to the plain View.OnClickListener field. Null clears
   * the field instead of being wrapped, so equality sees it as unset.
   */
  public Insta360EventBannerItem_ clickListener(final OnModelClickListener<Insta360EventBannerItem_, CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  /**
   * Stores the plain listener as given, null included.
   */
  public Insta360EventBannerItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * Same pair of overloads as the main click listener, here for the dismiss control; null again
   * clears the field.
   */
  public Insta360EventBannerItem_ dismissClickListener(final OnModelClickListener<Insta360EventBannerItem_, CardBindingHolder> dismissClickListener) {
    onMutation();
    if (dismissClickListener == null) {
      this.dismissClickListener = null;
    } else {
      this.dismissClickListener = new WrappedEpoxyModelClickListener<>(dismissClickListener);
    }
    return this;
  }

  public Insta360EventBannerItem_ dismissClickListener(View.OnClickListener dismissClickListener) {
    onMutation();
    this.dismissClickListener = dismissClickListener;
    return this;
  }

  public View.OnClickListener dismissClickListener() {
    return dismissClickListener;
  }

  /**
   * These id, layout, span and visibility overrides only narrow the return type. A chain can keep
   * calling this class's setters after them.
   */
  @Override
  public Insta360EventBannerItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ show() {
    super.show();
    return this;
  }

  @Override
  public Insta360EventBannerItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public Insta360EventBannerItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears all six listeners before the base reset, so a reset model compares as having none of
   * them.
   */
  @Override
  public Insta360EventBannerItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.clickListener = null;
    this.dismissClickListener = null;
    super.reset();
    return this;
  }

  /**
   * The base equals has already rejected models whose shared state differs. From here on, each of
   * the six listeners compares only as present or absent.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof Insta360EventBannerItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    Insta360EventBannerItem_ that = (Insta360EventBannerItem_) o;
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
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    if (((dismissClickListener == null) != (that.dismissClickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Each presence flag folds in as 31 * _result + 0 or 1. For example, with base hash h and only
   * clickListener set, the result is 31^6·h + 31, because the dismiss step multiplies that 1 once
   * more.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (dismissClickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Prints only the two click listeners. The four callbacks are left out of the text.
   */
  @Override
  public String toString() {
    return "Insta360EventBannerItem_{" +
        "clickListener=" + clickListener +
        ", " + "dismissClickListener=" + dismissClickListener +
        "}" + super.toString();
  }
}
