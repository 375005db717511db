/*
 * Gives the trip name-and-dates item its builder surface: chained setters and plain getters for
 * seven attributes, four optional lifecycle listeners, and id, layout and visibility overrides
 * that return this same type. Setters call onMutation before writing, and addTo records the model
 * under debug validation. At bind time, handlePreBind and handlePostBind compare the current state
 * with that record. Bind, unbind and visibility events forward to whichever listener is set. reset
 * clears everything so the model can be reused.
 */
package com.zalmetix.slopes.ui.trip;

import androidx.annotation.Nullable;
import android.text.TextWatcher;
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
import java.time.LocalDate;

/**
 * Model of {@link CraftTripNameAndDatesItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class CraftTripNameAndDatesItem_ extends CraftTripNameAndDatesItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Called from handlePostBind after a bind. equals and hashCode count it only as set or unset.
   */
  private OnModelBoundListener<CraftTripNameAndDatesItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Called from unbind after the base unbind has run.
   */
  private OnModelUnboundListener<CraftTripNameAndDatesItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Called with the raw visibility state before the base handler sees it.
   */
  private OnModelVisibilityStateChangedListener<CraftTripNameAndDatesItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Called with the visible percentages and pixel sizes before the base handler sees it.
   */
  private OnModelVisibilityChangedListener<CraftTripNameAndDatesItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The base add runs first, then addWithDebugValidation records the state that the bind-time
    // checks compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Fails with this message if any attribute changed after addTo, for example a tripName set on
    // a model already in the controller.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so a listener that mutates this model is itself caught
    // by the validation below.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public CraftTripNameAndDatesItem_ onBind(OnModelBoundListener<CraftTripNameAndDatesItem_, CardBindingHolder> listener) {
    // Every setter calls onMutation first, so a change to a model that was already added is
    // reported before the field is overwritten.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The base unbind runs before the listener, so the listener sees the view after the model's
    // own unbind work.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public CraftTripNameAndDatesItem_ onUnbind(OnModelUnboundListener<CraftTripNameAndDatesItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener runs first, then the base handler, which is the reverse of the order in unbind.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  /**
   * Replaces any earlier visibility-state listener. Only one is kept, and passing null removes it.
   */
  public CraftTripNameAndDatesItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CraftTripNameAndDatesItem_, CardBindingHolder> listener) {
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

  public CraftTripNameAndDatesItem_ onVisibilityChanged(OnModelVisibilityChangedListener<CraftTripNameAndDatesItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Null is allowed. equals treats two null names as equal, and hashCode adds 0 for a null name.
   */
  public CraftTripNameAndDatesItem_ tripName(String tripName) {
    onMutation();
    this.tripName = tripName;
    return this;
  }

  public String tripName() {
    return tripName;
  }

  public CraftTripNameAndDatesItem_ namePlaceholder(String namePlaceholder) {
    onMutation();
    this.namePlaceholder = namePlaceholder;
    return this;
  }

  public String namePlaceholder() {
    return namePlaceholder;
  }

  public CraftTripNameAndDatesItem_ startDate(LocalDate startDate) {
    onMutation();
    this.startDate = startDate;
    return this;
  }

  public LocalDate startDate() {
    return startDate;
  }

  public CraftTripNameAndDatesItem_ endDate(LocalDate endDate) {
    onMutation();
    this.endDate = endDate;
    return this;
  }

  public LocalDate endDate() {
    return endDate;
  }

  /**
   * The TextWatcher is compared with its own equals. Unless its class overrides that, equality is
   * identity, so a new watcher on each build makes the model differ.
   */
  public CraftTripNameAndDatesItem_ nameChangedListener(TextWatcher nameChangedListener) {
    onMutation();
    this.nameChangedListener = nameChangedListener;
    return this;
  }

  public TextWatcher nameChangedListener() {
    return nameChangedListener;
  }

  /**
   * Accepts any wrapped click listener. Unlike the lifecycle listeners, it is compared by its
   * equals and not only by presence, so whether a fresh wrapper counts as a change depends on that
   * type.
   */
  public CraftTripNameAndDatesItem_ startDateClickListener(WrappedEpoxyModelClickListener<?, ?> startDateClickListener) {
    onMutation();
    this.startDateClickListener = startDateClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> startDateClickListener() {
    // Returns the stored listener through a raw cast to fit the wildcard return type.
    return (WrappedEpoxyModelClickListener) startDateClickListener;
  }

  public CraftTripNameAndDatesItem_ endDateClickListener(WrappedEpoxyModelClickListener<?, ?> endDateClickListener) {
    onMutation();
    this.endDateClickListener = endDateClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> endDateClickListener() {
    return (WrappedEpoxyModelClickListener) endDateClickListener;
  }

  /**
   * The id, layout, span and show overloads only delegate to the base model and return this, typed
   * as the subclass, so a chain of setters can continue after them.
   */
  @Override
  public CraftTripNameAndDatesItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ show() {
    super.show();
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CraftTripNameAndDatesItem_ reset() {
    // Clears every listener and attribute to null before the base reset, so a reused model starts
    // with nothing set. None of these writes goes through onMutation.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.tripName = null;
    this.namePlaceholder = null;
    this.startDate = null;
    this.endDate = null;
    this.nameChangedListener = null;
    this.startDateClickListener = null;
    this.endDateClickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CraftTripNameAndDatesItem_)) {
      return false;
    }
    // The base model's own state is compared before any attribute here.
    if (!super.equals(o)) {
      return false;
    }
    CraftTripNameAndDatesItem_ that = (CraftTripNameAndDatesItem_) o;
    // Listeners compare only by presence. Two models whose bound listeners are both set but are
    // different objects are equal, so supplying a new listener instance does not by itself make
    // the row differ.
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
    // Attributes compare with equals, with two nulls matching. startDate and endDate use LocalDate
    // equality, so the same calendar day matches.
    if ((tripName != null ? !tripName.equals(that.tripName) : that.tripName != null)) {
      return false;
    }
    if ((namePlaceholder != null ? !namePlaceholder.equals(that.namePlaceholder) : that.namePlaceholder != null)) {
      return false;
    }
    if ((startDate != null ? !startDate.equals(that.startDate) : that.startDate != null)) {
      return false;
    }
    if ((endDate != null ? !endDate.equals(that.endDate) : that.endDate != null)) {
      return false;
    }
    if ((nameChangedListener != null ? !nameChangedListener.equals(that.nameChangedListener) : that.nameChangedListener != null)) {
      return false;
    }
    if ((startDateClickListener != null ? !startDateClickListener.equals(that.startDateClickListener) : that.startDateClickListener != null)) {
      return false;
    }
    if ((endDateClickListener != null ? !endDateClickListener.equals(that.endDateClickListener) : that.endDateClickListener != null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // A 31-based chain over the same fields equals reads, which keeps equal models at equal
    // hashes. Listeners add 1 if set and 0 if not. With every field null, the result is the base
    // hash times 31 to the 11th, wrapping on overflow.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (tripName != null ? tripName.hashCode() : 0);
    _result = 31 * _result + (namePlaceholder != null ? namePlaceholder.hashCode() : 0);
    _result = 31 * _result + (startDate != null ? startDate.hashCode() : 0);
    _result = 31 * _result + (endDate != null ? endDate.hashCode() : 0);
    _result = 31 * _result + (nameChangedListener != null ? nameChangedListener.hashCode() : 0);
    _result = 31 * _result + (startDateClickListener != null ? startDateClickListener.hashCode() : 0);
    _result = 31 * _result + (endDateClickListener != null ? endDateClickListener.hashCode() : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists the seven attributes and the base description. The four lifecycle listeners are left
    // out.
    return "CraftTripNameAndDatesItem_{" +
        "tripName=" + tripName +
        ", " + "namePlaceholder=" + namePlaceholder +
        ", " + "startDate=" + startDate +
        ", " + "endDate=" + endDate +
        ", " + "nameChangedListener=" + nameChangedListener +
        ", " + "startDateClickListener=" + startDateClickListener +
        ", " + "endDateClickListener=" + endDateClickListener +
        "}" + super.toString();
  }
}
