/*
 * Epoxy model for an EmptyRecordingsActionItem card, built by a controller through chained calls
 * and bound to a CardBindingHolder. Each attribute or listener setter calls onMutation before it
 * writes, so a change made after the model was added can be flagged. addTo records the added
 * state, and handlePreBind and handlePostBind check against that record. Bind, unbind and the two
 * visibility callbacks each forward to an optional listener held here. equals and hashCode decide
 * whether Epoxy treats the model as changed, and reset puts every attribute back to its default so
 * the instance can be reused.
 */
package com.zalmetix.slopes.ui.logbook;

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
 * Model of {@link EmptyRecordingsActionItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class EmptyRecordingsActionItem_ extends EmptyRecordingsActionItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Each of these four callbacks is null until its setter runs, and reset sets it back to null.
   */
  private OnModelBoundListener<EmptyRecordingsActionItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<EmptyRecordingsActionItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<EmptyRecordingsActionItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<EmptyRecordingsActionItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * The model is added first and then addWithDebugValidation records its state, so the later bind
   * checks can tell whether it was edited after this point.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails if the model's state differs from what addTo recorded, that is, if it was edited
    // between being added and being bound.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the second check, so a listener that changes the model during
    // bind is caught as well.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public EmptyRecordingsActionItem_ onBind(OnModelBoundListener<EmptyRecordingsActionItem_, CardBindingHolder> listener) {
    // Calling onMutation before the write lets Epoxy reject a change to a model that is already in
    // a controller; every setter below follows the same order.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs before the listener, so the listener is called only after the base
    // cleanup.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public EmptyRecordingsActionItem_ onUnbind(OnModelUnboundListener<EmptyRecordingsActionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener is told before the base class handles the new visibility state.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public EmptyRecordingsActionItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<EmptyRecordingsActionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // The listener gets the visible fractions and pixel sizes exactly as received, before the base
    // handler runs.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public EmptyRecordingsActionItem_ onVisibilityChanged(OnModelVisibilityChangedListener<EmptyRecordingsActionItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The icon is stored through setIcon; reset later restores it to 0.
   */
  public EmptyRecordingsActionItem_ icon(int icon) {
    onMutation();
    setIcon(icon);
    return this;
  }

  public int icon() {
    return getIcon();
  }

  /**
   * Title and message are stored as given; null is allowed and equals treats two nulls as equal.
   */
  public EmptyRecordingsActionItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public EmptyRecordingsActionItem_ message(String message) {
    onMutation();
    this.message = message;
    return this;
  }

  public String message() {
    return message;
  }

  /**
   * completed goes through setCompleted and takes part in equals and hashCode, so toggling it
   * makes Epoxy see a changed model.
   */
  public EmptyRecordingsActionItem_ completed(boolean completed) {
    onMutation();
    setCompleted(completed);
    return this;
  }

  public boolean completed() {
    return getCompleted();
  }

  /**
   * Wrapping lets the callback receive this model and its holder as well as the clicked view;
   * passing null clears the listener.
   */
  public EmptyRecordingsActionItem_ clickListener(final OnModelClickListener<EmptyRecordingsActionItem_, CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  /**
   * A plain View.OnClickListener is stored unwrapped. Both overloads write the same field, so the
   * last call wins.
   */
  public EmptyRecordingsActionItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * Returns whatever was stored last, which is the wrapper if the OnModelClickListener overload
   * was used.
   */
  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * These id, layout, spanSizeOverride, show and hide overrides only narrow the return type so
   * that chains keep this class; the base model does the work.
   */
  @Override
  public EmptyRecordingsActionItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ show() {
    super.show();
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public EmptyRecordingsActionItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners, sets the attributes back to 0, null and false, and then runs the base
   * reset. A recycled instance therefore cannot carry an old title or click listener into a new
   * item.
   */
  @Override
  public EmptyRecordingsActionItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setIcon(0);
    this.title = null;
    this.message = null;
    setCompleted(false);
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof EmptyRecordingsActionItem_)) {
      return false;
    }
    // super.equals compares the base model state, such as id and layout, before any field here is
    // checked.
    if (!super.equals(o)) {
      return false;
    }
    EmptyRecordingsActionItem_ that = (EmptyRecordingsActionItem_) o;
    // Listeners count only by whether they are set, so passing a new lambda on each build does not
    // make the model unequal and force a rebind.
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
    // Icon and completed are read through their getters, so the same values are compared as are
    // stored by icon() and completed().
    if ((getIcon() != that.getIcon())) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((message != null ? !message.equals(that.message) : that.message != null)) {
      return false;
    }
    if ((getCompleted() != that.getCompleted())) {
      return false;
    }
    // The click listener is compared only by presence, for the same reason as the four listeners
    // above.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Hashing follows equals field by field in the same order, computing result times 31 plus each
    // part. With base hash h, no listeners, icon 7, null strings, completed true and a click
    // listener, the steps give h·31^5+7, then h·31^6+217, h·31^7+6727, h·31^8+208538 and finally
    // h·31^9+6464678, all in wrapping int arithmetic.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + getIcon();
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (message != null ? message.hashCode() : 0);
    _result = 31 * _result + (getCompleted() ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // The attributes are printed, but the four bound and visibility listeners are not; the base
    // model's string is appended at the end.
    return "EmptyRecordingsActionItem_{" +
        "icon=" + getIcon() +
        ", " + "title=" + title +
        ", " + "message=" + message +
        ", " + "completed=" + getCompleted() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
