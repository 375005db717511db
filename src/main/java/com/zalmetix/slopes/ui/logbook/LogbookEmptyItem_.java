/*
 * Epoxy model for a LogbookEmptyItem card holding an image resource and a title, bound to a
 * CardBindingHolder. It is also typed as LogbookEmptyItemBuilder. Setters call onMutation before
 * they write. addTo records the state that the pre-bind and post-bind checks compare against, so
 * edits after adding are caught. Lifecycle callbacks are forwarded to optional listeners stored
 * here. Equality and hashing cover the image resource and the title, plus whether each listener is
 * set.
 */
package com.zalmetix.slopes.ui.logbook;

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
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link LogbookEmptyItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class LogbookEmptyItem_ extends LogbookEmptyItem implements GeneratedModel<CardBindingHolder>, LogbookEmptyItemBuilder {
  /**
   * Each of these four callbacks is null until its setter runs and is cleared by reset.
   */
  private OnModelBoundListener<LogbookEmptyItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<LogbookEmptyItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<LogbookEmptyItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<LogbookEmptyItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Recording the state right after adding is what lets handlePreBind and handlePostBind detect a
   * model that was edited too late.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the model was changed after being added but before this bind.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so a change made inside the listener is also detected.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public LogbookEmptyItem_ onBind(OnModelBoundListener<LogbookEmptyItem_, CardBindingHolder> listener) {
    // onMutation comes before the write, as in every setter here, so an edit to an already added
    // model can be refused.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind finishes before the unbound listener is told.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public LogbookEmptyItem_ onUnbind(OnModelUnboundListener<LogbookEmptyItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener hears the new visibility state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public LogbookEmptyItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<LogbookEmptyItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The visibility numbers are forwarded exactly as received, ahead of the base handler.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public LogbookEmptyItem_ onVisibilityChanged(OnModelVisibilityChangedListener<LogbookEmptyItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The image resource goes through setImageRes; reset puts it back to 0.
   */
  public LogbookEmptyItem_ imageRes(int imageRes) {
    onMutation();
    setImageRes(imageRes);
    return this;
  }

  public int imageRes() {
    return getImageRes();
  }

  /**
   * The title is stored as given; null is allowed and compares equal only to another null.
   */
  public LogbookEmptyItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  /**
   * These overrides of id, layout, spanSizeOverride, show and hide only return this class so
   * chained calls keep working; the behaviour is the base model's.
   */
  @Override
  public LogbookEmptyItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public LogbookEmptyItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public LogbookEmptyItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public LogbookEmptyItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public LogbookEmptyItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public LogbookEmptyItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public LogbookEmptyItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public LogbookEmptyItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public LogbookEmptyItem_ show() {
    super.show();
    return this;
  }

  @Override
  public LogbookEmptyItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public LogbookEmptyItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Listeners and attributes are cleared before the base reset, so a reused instance starts with
   * image 0 and no title.
   */
  @Override
  public LogbookEmptyItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setImageRes(0);
    this.title = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof LogbookEmptyItem_)) {
      return false;
    }
    // The base comparison covers shared model state such as id and layout.
    if (!super.equals(o)) {
      return false;
    }
    LogbookEmptyItem_ that = (LogbookEmptyItem_) o;
    // A listener counts only by whether it is set, so a freshly created lambda does not by itself
    // make two models unequal.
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
    // The image resource is read through its getter, matching what imageRes() stores and returns.
    if ((getImageRes() != that.getImageRes())) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Each step computes result times 31 plus the next field's part, in the same order as equals,
    // so equal models always hash alike. With base hash h, no listeners, image 5 and a null title,
    // the steps give h·31^5+5 and then h·31^6+155.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + getImageRes();
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Only the image resource and the title are printed, followed by the base model's string.
    return "LogbookEmptyItem_{" +
        "imageRes=" + getImageRes() +
        ", " + "title=" + title +
        "}" + super.toString();
  }
}
