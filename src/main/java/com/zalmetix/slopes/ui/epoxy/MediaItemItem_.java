/*
 * Chained setters that each call onMutation before storing a value through the parent's setters,
 * so that Epoxy can refuse a change made after the model has been added to a controller. Bind,
 * unbind and visibility callbacks from Epoxy are passed on to four optional listeners held in this
 * class. Equality and hashing, which Epoxy uses when diffing, compare the image file and both URLs
 * by value but the listeners and the click listener only by whether they are set. reset returns
 * every attribute and listener to null before the parent reset runs.
 */
package com.zalmetix.slopes.ui.epoxy;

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
import java.io.File;

/**
 * Model of {@link MediaItemItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class MediaItemItem_ extends MediaItemItem implements GeneratedModel<CardBindingHolder>, MediaItemItemBuilder {
  /**
   * Set only through onBind, cleared by reset, and compared in equals and hashCode only by whether
   * it is null; the next three listener fields follow the same rules.
   */
  private OnModelBoundListener<MediaItemItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<MediaItemItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<MediaItemItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<MediaItemItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The parent adds the model first; the debug step that follows lets the later
    // validateStateHasNotChangedSinceAdded checks notice changes made after adding.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails with this message if the model was changed after being added and before binding
    // starts.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs after the bind and before the second check, so a listener that changes the
    // model is caught by that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public MediaItemItem_ onBind(OnModelBoundListener<MediaItemItem_, CardBindingHolder> listener) {
    // Called before the assignment so that a change to a model already added to a controller is
    // rejected rather than applied silently.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The parent unbind runs before the listener, so the listener sees a holder that is already
    // unbound.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public MediaItemItem_ onUnbind(OnModelUnboundListener<MediaItemItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Unlike unbind, the listener here runs before the parent's own handling of the new state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public MediaItemItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<MediaItemItem_, CardBindingHolder> listener) {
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
  public MediaItemItem_ onVisibilityChanged(OnModelVisibilityChangedListener<MediaItemItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public MediaItemItem_ imageFile(File imageFile) {
    onMutation();
    // The value is stored by the parent class; the no-argument overload below reads it back
    // through the parent's getter.
    setImageFile(imageFile);
    return this;
  }

  public File imageFile() {
    return getImageFile();
  }

  @Override
  public MediaItemItem_ googleImageUrl(String googleImageUrl) {
    onMutation();
    setGoogleImageUrl(googleImageUrl);
    return this;
  }

  public String googleImageUrl() {
    return getGoogleImageUrl();
  }

  @Override
  public MediaItemItem_ googleDestinationUrl(String googleDestinationUrl) {
    onMutation();
    setGoogleDestinationUrl(googleDestinationUrl);
    return this;
  }

  public String googleDestinationUrl() {
    return getGoogleDestinationUrl();
  }

  public MediaItemItem_ clickListener(final OnModelClickListener<MediaItemItem_, CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      setClickListener(null);
    } else {
      // The wrapper is stored in the same View.OnClickListener slot, so clickListener() returns
      // the wrapper and not the listener passed in.
      setClickListener(new WrappedEpoxyModelClickListener<>(clickListener));
    }
    return this;
  }

  @Override
  public MediaItemItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    setClickListener(clickListener);
    return this;
  }

  public View.OnClickListener clickListener() {
    return getClickListener();
  }

  @Override
  public MediaItemItem_ id(long id) {
    // Each id, layout, spanSizeOverride, show and hide overload only delegates to EpoxyModel and
    // narrows the return type so that calls can keep chaining.
    super.id(id);
    return this;
  }

  @Override
  public MediaItemItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public MediaItemItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public MediaItemItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public MediaItemItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public MediaItemItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public MediaItemItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public MediaItemItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public MediaItemItem_ show() {
    super.show();
    return this;
  }

  @Override
  public MediaItemItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public MediaItemItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public MediaItemItem_ reset() {
    // Listeners are cleared here and not through their setters, so no onMutation check runs during
    // reset.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setImageFile(null);
    setGoogleImageUrl(null);
    setGoogleDestinationUrl(null);
    setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof MediaItemItem_)) {
      return false;
    }
    // The parent compares the base model fields before any attribute of this class is checked.
    if (!super.equals(o)) {
      return false;
    }
    MediaItemItem_ that = (MediaItemItem_) o;
    // Two models holding different listener instances still compare equal, so replacing a listener
    // with a new lambda does not count as a change when diffing.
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
    // Null-safe value comparison: both null counts as equal, and a single null makes the models
    // differ; File.equals compares paths, not file contents.
    if ((getImageFile() != null ? !getImageFile().equals(that.getImageFile()) : that.getImageFile() != null)) {
      return false;
    }
    if ((getGoogleImageUrl() != null ? !getGoogleImageUrl().equals(that.getGoogleImageUrl()) : that.getGoogleImageUrl() != null)) {
      return false;
    }
    if ((getGoogleDestinationUrl() != null ? !getGoogleDestinationUrl().equals(that.getGoogleDestinationUrl()) : that.getGoogleDestinationUrl() != null)) {
      return false;
    }
    // Like the listeners, the click listener counts only by being set, which matches its 1-or-0
    // term in hashCode.
    if (((getClickListener() == null) != (that.getClickListener() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each field folds in as 31 * result + term, matching equals field by field; with a parent
    // hash h and only the bound listener set, the first step gives 31h + 1.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    // A null attribute contributes 0, the same as an absent listener, so equal models always
    // produce equal hashes.
    _result = 31 * _result + (getImageFile() != null ? getImageFile().hashCode() : 0);
    _result = 31 * _result + (getGoogleImageUrl() != null ? getGoogleImageUrl().hashCode() : 0);
    _result = 31 * _result + (getGoogleDestinationUrl() != null ? getGoogleDestinationUrl().hashCode() : 0);
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The four model listeners are left out; the click listener prints through its own toString,
    // and the parent's text follows the closing brace.
    return "MediaItemItem_{" +
        "imageFile=" + getImageFile() +
        ", " + "googleImageUrl=" + getGoogleImageUrl() +
        ", " + "googleDestinationUrl=" + getGoogleDestinationUrl() +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
