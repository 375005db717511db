/*
 * Gives the trip destination row its builder surface. That covers chained setters and getters for
 * the destination, the image, three click listeners and two show flags, plus four optional
 * lifecycle listeners and id, layout and visibility overrides typed to this class. Writes go
 * through onMutation, addTo records the model for debug validation, and the bind-time checks
 * compare the current state with that record. Bind, unbind and visibility events forward to the
 * listener if one is set. Every access to the two flags goes through the base getters and setters,
 * not fields.
 */
package com.zalmetix.slopes.ui.trip;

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
import app.trip.LocationDestination;
import com.zalmetix.slopes.ui.util.ImageSource;

/**
 * Model of {@link TripDateDestinationItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class TripDateDestinationItem_ extends TripDateDestinationItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Invoked from handlePostBind with the holder and position. Only whether it is set affects
   * equality.
   */
  private OnModelBoundListener<TripDateDestinationItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Invoked from unbind once the base unbind has finished.
   */
  private OnModelUnboundListener<TripDateDestinationItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the visibility state ahead of the base handler.
   */
  private OnModelVisibilityStateChangedListener<TripDateDestinationItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives visible percentages and sizes ahead of the base handler.
   */
  private OnModelVisibilityChangedListener<TripDateDestinationItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // addWithDebugValidation follows the base add and records the state that the pre- and
    // post-bind checks test.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws with this message when, say, showRemoveButton was flipped on this model after it was
    // added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before validation, so a listener that edits the model during bind fails
    // the check that follows.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public TripDateDestinationItem_ onBind(OnModelBoundListener<TripDateDestinationItem_, CardBindingHolder> listener) {
    // Replaces any earlier bound listener, and null removes it.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base cleanup happens before the listener is told the model was unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public TripDateDestinationItem_ onUnbind(OnModelUnboundListener<TripDateDestinationItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener hears the state change before the base handler does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public TripDateDestinationItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<TripDateDestinationItem_, CardBindingHolder> listener) {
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

  public TripDateDestinationItem_ onVisibilityChanged(OnModelVisibilityChangedListener<TripDateDestinationItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * onMutation runs before each write, so the base mutation check sees a change on a model already
   * added.
   */
  public TripDateDestinationItem_ locationDestination(LocationDestination locationDestination) {
    onMutation();
    this.locationDestination = locationDestination;
    return this;
  }

  public LocationDestination locationDestination() {
    return locationDestination;
  }

  public TripDateDestinationItem_ imageSource(ImageSource imageSource) {
    onMutation();
    this.imageSource = imageSource;
    return this;
  }

  public ImageSource imageSource() {
    return imageSource;
  }

  /**
   * Written through setShowIndicator and read back through getShowIndicator. reset sets it to
   * false, so a reused model starts from false.
   */
  public TripDateDestinationItem_ showIndicator(boolean showIndicator) {
    onMutation();
    setShowIndicator(showIndicator);
    return this;
  }

  public boolean showIndicator() {
    return getShowIndicator();
  }

  /**
   * This is one of three wrapped click listeners. Each is compared with its own equals, not only
   * by presence as the lifecycle listeners are.
   */
  public TripDateDestinationItem_ removeClickListener(WrappedEpoxyModelClickListener<?, ?> removeClickListener) {
    onMutation();
    this.removeClickListener = removeClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> removeClickListener() {
    // Returns the stored listener through a raw cast to match the wildcard return type.
    return (WrappedEpoxyModelClickListener) removeClickListener;
  }

  public TripDateDestinationItem_ startDateClickListener(WrappedEpoxyModelClickListener<?, ?> startDateClickListener) {
    onMutation();
    this.startDateClickListener = startDateClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> startDateClickListener() {
    return (WrappedEpoxyModelClickListener) startDateClickListener;
  }

  public TripDateDestinationItem_ endDateClickListener(WrappedEpoxyModelClickListener<?, ?> endDateClickListener) {
    onMutation();
    this.endDateClickListener = endDateClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> endDateClickListener() {
    return (WrappedEpoxyModelClickListener) endDateClickListener;
  }

  /**
   * Goes through setShowRemoveButton like the indicator flag. reset also returns it to false.
   */
  public TripDateDestinationItem_ showRemoveButton(boolean showRemoveButton) {
    onMutation();
    setShowRemoveButton(showRemoveButton);
    return this;
  }

  public boolean showRemoveButton() {
    return getShowRemoveButton();
  }

  /**
   * The id, layout, span and show overloads delegate to the base and return this as the subclass,
   * keeping setter chains typed.
   */
  @Override
  public TripDateDestinationItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public TripDateDestinationItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public TripDateDestinationItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public TripDateDestinationItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public TripDateDestinationItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public TripDateDestinationItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public TripDateDestinationItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public TripDateDestinationItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public TripDateDestinationItem_ show() {
    super.show();
    return this;
  }

  @Override
  public TripDateDestinationItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public TripDateDestinationItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public TripDateDestinationItem_ reset() {
    // Nulls the listeners, destination, image and click listeners and sets both flags false
    // through their setters, then resets the base. A recycled model therefore matches one built
    // fresh with nothing set.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.locationDestination = null;
    this.imageSource = null;
    setShowIndicator(false);
    this.removeClickListener = null;
    this.startDateClickListener = null;
    this.endDateClickListener = null;
    setShowRemoveButton(false);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof TripDateDestinationItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    TripDateDestinationItem_ that = (TripDateDestinationItem_) o;
    // Listeners count only as set or unset. Two distinct non-null bound listeners still compare
    // equal.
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
    // Objects compare with equals, with two nulls matching.
    if ((locationDestination != null ? !locationDestination.equals(that.locationDestination) : that.locationDestination != null)) {
      return false;
    }
    if ((imageSource != null ? !imageSource.equals(that.imageSource) : that.imageSource != null)) {
      return false;
    }
    // Flags compare as plain booleans. Two models differing only in showIndicator are unequal, and
    // their hashes differ by 31 to the 4th, or 923521, before any overflow, because four more
    // fields are folded in after it.
    if ((getShowIndicator() != that.getShowIndicator())) {
      return false;
    }
    if ((removeClickListener != null ? !removeClickListener.equals(that.removeClickListener) : that.removeClickListener != null)) {
      return false;
    }
    if ((startDateClickListener != null ? !startDateClickListener.equals(that.startDateClickListener) : that.startDateClickListener != null)) {
      return false;
    }
    if ((endDateClickListener != null ? !endDateClickListener.equals(that.endDateClickListener) : that.endDateClickListener != null)) {
      return false;
    }
    if ((getShowRemoveButton() != that.getShowRemoveButton())) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the base hash and the eleven entries in the same order as equals. Listeners and flags
    // each add 1 or 0, and objects add their own hash or 0 for null.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (locationDestination != null ? locationDestination.hashCode() : 0);
    _result = 31 * _result + (imageSource != null ? imageSource.hashCode() : 0);
    _result = 31 * _result + (getShowIndicator() ? 1 : 0);
    _result = 31 * _result + (removeClickListener != null ? removeClickListener.hashCode() : 0);
    _result = 31 * _result + (startDateClickListener != null ? startDateClickListener.hashCode() : 0);
    _result = 31 * _result + (endDateClickListener != null ? endDateClickListener.hashCode() : 0);
    _result = 31 * _result + (getShowRemoveButton() ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Shows the seven attributes, reading the flags through their getters, then the base
    // description. The lifecycle listeners are omitted.
    return "TripDateDestinationItem_{" +
        "locationDestination=" + locationDestination +
        ", " + "imageSource=" + imageSource +
        ", " + "showIndicator=" + getShowIndicator() +
        ", " + "removeClickListener=" + removeClickListener +
        ", " + "startDateClickListener=" + startDateClickListener +
        ", " + "endDateClickListener=" + endDateClickListener +
        ", " + "showRemoveButton=" + getShowRemoveButton() +
        "}" + super.toString();
  }
}
