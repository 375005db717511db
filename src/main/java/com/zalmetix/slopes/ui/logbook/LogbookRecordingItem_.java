/*
 * Epoxy model for a LogbookRecordingItem card showing a list of RecordingCellModel entries with an
 * optional trip colour, a click listener and a PhotoCacheManager. Setters call onMutation before
 * they write. addTo records the added state that handlePreBind and handlePostBind check, so a
 * model edited after adding is caught. Lifecycle events are forwarded to optional listeners stored
 * here, and reset clears every attribute so the instance can be reused.
 */
package com.zalmetix.slopes.ui.logbook;

import androidx.annotation.Nullable;
import app.activity2.RecordingCellModel;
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
import com.zalmetix.slopes.photos.PhotoCacheManager;
import java.util.List;

/**
 * Model of {@link LogbookRecordingItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over tripColor and recordings (the click listener and the photo cache count
 * only as set or not).
 */
public class LogbookRecordingItem_ extends LogbookRecordingItem implements GeneratedModel<CardBindingHolder> {
  /**
   * These four callbacks are optional, stay null until set and are cleared by reset.
   */
  private OnModelBoundListener<LogbookRecordingItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogbookRecordingItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogbookRecordingItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogbookRecordingItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The state is recorded just after adding, which gives the bind checks something to compare
   * against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the colour or the recordings list changed after the model was added.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so a listener that modifies the model during bind is
    // caught too.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LogbookRecordingItem_ onBind(OnModelBoundListener<LogbookRecordingItem_, CardBindingHolder> listener) {
    // Each setter calls onMutation before it writes, so changes to a model already in a controller
    // can be refused.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs before the unbound listener is called.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LogbookRecordingItem_ onUnbind(OnModelUnboundListener<LogbookRecordingItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener gets the new state before the base class does.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LogbookRecordingItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogbookRecordingItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The visibility numbers go to the listener unchanged, ahead of the base handler.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LogbookRecordingItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LogbookRecordingItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * tripColor is a nullable Integer, so null is a valid value and is distinct from any colour,
   * including 0.
   */
  public LogbookRecordingItem_ tripColor(Integer tripColor) {
    onMutation();
    this.tripColor = tripColor;
    return this;
  }

  public Integer tripColor() {
    return tripColor;
  }

  /**
   * The list is stored by reference rather than copied. equals compares it element by element and
   * in order, so the same items in a different order count as a change.
   */
  public LogbookRecordingItem_ recordings(List<RecordingCellModel> recordings) {
    onMutation();
    this.recordings = recordings;
    return this;
  }

  public List<RecordingCellModel> recordings() {
    return recordings;
  }

  /**
   * Wrapping lets a listener typed on any supertype of this model and holder receive both along
   * with the view; null clears it.
   */
  public LogbookRecordingItem_ clickListener(@Nullable final OnModelClickListener<? super LogbookRecordingItem_, ? super CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    }
    else {
      this.clickListener = new WrappedEpoxyModelClickListener(clickListener);
    }
    return this;
  }

  /**
   * An existing wrapper is stored directly and shares the field with the overload above, so the
   * last call wins.
   */
  public LogbookRecordingItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return clickListener;
  }

  /**
   * The cache is compared only by presence, so giving a different PhotoCacheManager instance does
   * not make the model look changed.
   */
  public LogbookRecordingItem_ photoCacheManager(PhotoCacheManager photoCacheManager) {
    onMutation();
    this.photoCacheManager = photoCacheManager;
    return this;
  }

  public PhotoCacheManager photoCacheManager() {
    return photoCacheManager;
  }

  /**
   * These id, layout, spanSizeOverride, show and hide overrides only return this class for
   * chaining; the work happens in the base model.
   */
  @Override
  public LogbookRecordingItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogbookRecordingItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogbookRecordingItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogbookRecordingItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogbookRecordingItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogbookRecordingItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogbookRecordingItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogbookRecordingItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogbookRecordingItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LogbookRecordingItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogbookRecordingItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Every attribute goes back to null before the base reset, so a reused instance keeps no
   * recordings, colour, cache or click handler.
   */
  @Override
  public LogbookRecordingItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.tripColor = null;
    this.recordings = null;
    this.clickListener = null;
    this.photoCacheManager = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogbookRecordingItem_)) {
      return false;
    }
    // The base comparison handles id, layout and the other shared state first.
    if (!super.equals(o)) {
      return false;
    }
    LogbookRecordingItem_ that = (LogbookRecordingItem_) o;
    // Listeners are compared only by presence, so new lambdas on each build do not force a rebind.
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
    // Both comparisons are null-safe; otherwise Integer.equals compares the colour and List.equals
    // compares the recordings.
    if ((tripColor != null ? !tripColor.equals(that.tripColor) : that.tripColor != null)) {
      return false;
    }
    if ((recordings != null ? !recordings.equals(that.recordings) : that.recordings != null)) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    if (((photoCacheManager == null) != (that.photoCacheManager == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step computes result times 31 plus the next part, in equals order. With base hash h, no
    // listeners, a null colour, an empty recordings list (whose hash is 1), a click listener and a
    // cache, the steps give h·31^5, h·31^6+1, h·31^7+32 and finally h·31^8+993.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (tripColor != null ? tripColor.hashCode() : 0);
    _result = 31 * _result + (recordings != null ? recordings.hashCode() : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (photoCacheManager != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The bound and visibility listeners are not printed; the base model's string follows the
    // attributes.
    return "LogbookRecordingItem_{" +
        "tripColor=" + tripColor +
        ", " + "recordings=" + recordings +
        ", " + "clickListener=" + clickListener +
        ", " + "photoCacheManager=" + photoCacheManager +
        "}" + super.toString();
  }
}
