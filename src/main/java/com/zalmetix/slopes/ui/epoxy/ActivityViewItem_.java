/*
 * Lets a controller configure one ActivityViewItem row through chained calls on activity type,
 * section position, checked state and click handling, and ties that row into Epoxy's lifecycle.
 * Every setter calls onMutation first. addTo records the model's state when it joins a controller,
 * and handlePreBind and handlePostBind compare against that record, so attributes must be set
 * before addTo and left alone afterwards. equals and hashCode decide when Epoxy treats two
 * versions of the row as the same, and reset returns every value set here to its default.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.View;
import androidx.annotation.Nullable;
import app.records.SectionPosition;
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
import com.zalmetix.slopes.vo.ActivityType;

/**
 * Model of {@link ActivityViewItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ActivityViewItem_ extends ActivityViewItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters; each stays
   * null until set and is cleared by reset.
   */
  private OnModelBoundListener<ActivityViewItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ActivityViewItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ActivityViewItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ActivityViewItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super.addTo runs first, then addWithDebugValidation records this model's state as it stands
   * now, which the later validate calls compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the row is bound; a change made to the model after addTo makes this check fail.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the check, so a listener that changes the model is caught by
   * the validation right after it.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation comes before the assignment so a model already added to a controller can refuse the
   * change before any field is touched.
   */
  public ActivityViewItem_ onBind(OnModelBoundListener<ActivityViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs before the listener, so the listener sees the holder after the base class
   * has finished with it.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ActivityViewItem_ onUnbind(OnModelUnboundListener<ActivityViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener is told before the base class handles the new visibility state.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ActivityViewItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ActivityViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Forwards the visible fractions and pixel sizes unchanged to the listener first, then to the
   * base class.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ActivityViewItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ActivityViewItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Stored as given; null is allowed, and equals and hashCode treat it as a value of its own.
   */
  public ActivityViewItem_ activityType(ActivityType activityType) {
    onMutation();
    this.activityType = activityType;
    return this;
  }

  public ActivityType activityType() {
    return activityType;
  }

  public ActivityViewItem_ sectionPosition(SectionPosition sectionPosition) {
    onMutation();
    this.sectionPosition = sectionPosition;
    return this;
  }

  public SectionPosition sectionPosition() {
    return sectionPosition;
  }

  /**
   * Goes through setChecked rather than a field, and checked() reads back through getChecked, so
   * both follow whatever the base class does in those accessors.
   */
  public ActivityViewItem_ checked(boolean checked) {
    onMutation();
    setChecked(checked);
    return this;
  }

  public boolean checked() {
    return getChecked();
  }

  /**
   * An OnModelClickListener is wrapped in WrappedEpoxyModelClickListener so it can be stored in
   * the View.OnClickListener field; null clears the listener instead of wrapping it.
   */
  public ActivityViewItem_ clickListener(final OnModelClickListener<ActivityViewItem_, CardBindingHolder> clickListener) {
    onMutation();
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  /**
   * Stores a plain View.OnClickListener as given, without wrapping.
   */
  public ActivityViewItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    this.clickListener = clickListener;
    return this;
  }

  /**
   * Returns the stored listener, which is the wrapper when the model-aware overload was used.
   */
  public View.OnClickListener clickListener() {
    return clickListener;
  }

  /**
   * The id, layout, spanSizeOverride, show and hide overrides only delegate and return this type,
   * so chains keep access to the setters above.
   */
  @Override
  public ActivityViewItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ActivityViewItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ActivityViewItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ActivityViewItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ActivityViewItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ActivityViewItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ActivityViewItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ActivityViewItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ActivityViewItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ActivityViewItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ActivityViewItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears the listeners and attributes set in this class before super.reset handles the base
   * model's state; checked goes back to false.
   */
  @Override
  public ActivityViewItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.activityType = null;
    this.sectionPosition = null;
    setChecked(false);
    this.clickListener = null;
    super.reset();
    return this;
  }

  /**
   * Identity and type are tested first, then super.equals, and only then the fields of this class,
   * stopping at the first difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ActivityViewItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ActivityViewItem_ that = (ActivityViewItem_) o;
    // For listeners only presence matters: two models holding different non-null bound listeners
    // still compare equal here.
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
    // Null-safe comparison: two nulls match, a null and a non-null do not.
    if ((activityType != null ? !activityType.equals(that.activityType) : that.activityType != null)) {
      return false;
    }
    if ((sectionPosition != null ? !sectionPosition.equals(that.sectionPosition) : that.sectionPosition != null)) {
      return false;
    }
    if ((getChecked() != that.getChecked())) {
      return false;
    }
    // The click listener also counts only by presence, so replacing one handler with another does
    // not make the models differ.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Each field folds in as 31 times the running value plus its own part. With super.hashCode() of
   * 0 and only the bound listener set, the first four steps give 1, 31, 961 and 29791; int
   * overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (activityType != null ? activityType.hashCode() : 0);
    _result = 31 * _result + (sectionPosition != null ? sectionPosition.hashCode() : 0);
    _result = 31 * _result + (getChecked() ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Lists the attributes but not the four listeners, followed by the base model's own text.
   */
  @Override
  public String toString() {
    return "ActivityViewItem_{" +
        "activityType=" + activityType +
        ", " + "sectionPosition=" + sectionPosition +
        ", " + "checked=" + getChecked() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
