/*
 * Extends SummaryTipItem with four optional bind and visibility hooks and chained accessors for
 * four resource ids and an action click listener, calling the hooks around the superclass
 * lifecycle methods. Each setter calls onMutation before writing, so debug validation can reject
 * an edit made after addTo, and the two bind checks compare hashCode with the add-time value. The
 * four ids and the action listener count by value in equals and hashCode, the hooks only by
 * presence; so handing in a listener that is not equal to the previous one makes the model differ.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import androidx.annotation.Nullable;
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

/**
 * Model of {@link SummaryTipItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SummaryTipItem_ extends SummaryTipItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Run after each bind with this model, holder and position when not null.
   */
  private OnModelBoundListener<SummaryTipItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Run after the superclass unbind.
   */
  private OnModelUnboundListener<SummaryTipItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Gets the visibility state ahead of the superclass.
   */
  private OnModelVisibilityStateChangedListener<SummaryTipItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Gets visible fractions and sizes ahead of the superclass.
   */
  private OnModelVisibilityChangedListener<SummaryTipItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Added through the superclass first; the debug step that follows sets up the bind checks.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // E.g. titleRes changed after addTo makes this throw under debug validation.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // Hook first, recheck second, so an edit from the hook is detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SummaryTipItem_ onBind(OnModelBoundListener<SummaryTipItem_, CardBindingHolder> listener) {
    // Setting a hook flips its hash term from 0 to 1, so do it before the model is added.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Hook called only after the superclass unbind.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SummaryTipItem_ onUnbind(OnModelUnboundListener<SummaryTipItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Hook notified before the superclass.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SummaryTipItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SummaryTipItem_, CardBindingHolder> listener) {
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

  public SummaryTipItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SummaryTipItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SummaryTipItem_ imageRes(int imageRes) {
    // Resource ids are plain ints stored through the superclass setters; 0 is what reset writes.
    onMutation();
    setImageRes(imageRes);
    return this;
  }

  public int imageRes() {
    // Getters read through the superclass accessors, matching what the setters wrote.
    return getImageRes();
  }

  public SummaryTipItem_ titleRes(int titleRes) {
    onMutation();
    setTitleRes(titleRes);
    return this;
  }

  public int titleRes() {
    return getTitleRes();
  }

  public SummaryTipItem_ descriptionRes(int descriptionRes) {
    onMutation();
    setDescriptionRes(descriptionRes);
    return this;
  }

  public int descriptionRes() {
    return getDescriptionRes();
  }

  public SummaryTipItem_ buttonTextRes(int buttonTextRes) {
    onMutation();
    setButtonTextRes(buttonTextRes);
    return this;
  }

  public int buttonTextRes() {
    return getButtonTextRes();
  }

  public SummaryTipItem_ actionClickListener(WrappedEpoxyModelClickListener<?, ?> actionClickListener) {
    // Stored as given; there is no plain-listener overload here, and the value is compared by
    // equals, not by presence.
    onMutation();
    this.actionClickListener = actionClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> actionClickListener() {
    // Returns the stored wrapper through a raw cast; may be null.
    return (WrappedEpoxyModelClickListener) actionClickListener;
  }

  @Override
  public SummaryTipItem_ id(long id) {
    // Each id overload forwards to the superclass and returns this.
    super.id(id);
    return this;
  }

  @Override
  public SummaryTipItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SummaryTipItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SummaryTipItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SummaryTipItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SummaryTipItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SummaryTipItem_ layout(int layoutRes) {
    // Forwards the layout resource to the superclass and keeps the chained type.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SummaryTipItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    // Forwards the span size callback, which may be null, and returns this.
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SummaryTipItem_ show() {
    // Visibility setters forward to the superclass and return this.
    super.show();
    return this;
  }

  @Override
  public SummaryTipItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SummaryTipItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SummaryTipItem_ reset() {
    // Hooks and listener go to null and the four ids to 0, then the superclass resets.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setImageRes(0);
    setTitleRes(0);
    setDescriptionRes(0);
    setButtonTextRes(0);
    this.actionClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SummaryTipItem_)) {
      return false;
    }
    // Superclass equality first; a mismatch there skips every field check.
    if (!super.equals(o)) {
      return false;
    }
    SummaryTipItem_ that = (SummaryTipItem_) o;
    // Presence-only comparison for the four hooks.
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
    // Resource ids must match exactly as ints.
    if ((getImageRes() != that.getImageRes())) {
      return false;
    }
    if ((getTitleRes() != that.getTitleRes())) {
      return false;
    }
    if ((getDescriptionRes() != that.getDescriptionRes())) {
      return false;
    }
    if ((getButtonTextRes() != that.getButtonTextRes())) {
      return false;
    }
    // Listener compared by equals, so two wrappers that are not equal make the models differ even
    // when both are set.
    if ((actionClickListener != null ? !actionClickListener.equals(that.actionClickListener) : that.actionClickListener != null)) {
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
    // Ids are added as raw ints; e.g. with super.hashCode() 0, no hooks, only imageRes 2 and the
    // rest 0 or null, the result is 2*31^4 = 1847042.
    _result = 31 * _result + getImageRes();
    _result = 31 * _result + getTitleRes();
    _result = 31 * _result + getDescriptionRes();
    _result = 31 * _result + getButtonTextRes();
    _result = 31 * _result + (actionClickListener != null ? actionClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the four ids and the listener, then the superclass text; the hooks are left out.
    return "SummaryTipItem_{" +
        "imageRes=" + getImageRes() +
        ", " + "titleRes=" + getTitleRes() +
        ", " + "descriptionRes=" + getDescriptionRes() +
        ", " + "buttonTextRes=" + getButtonTextRes() +
        ", " + "actionClickListener=" + actionClickListener +
        "}" + super.toString();
  }
}
