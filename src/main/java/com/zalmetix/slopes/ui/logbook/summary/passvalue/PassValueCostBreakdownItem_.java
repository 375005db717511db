/*
 * Holds the cost-breakdown row's values behind chained setters and keeps the model fixed once it
 * is added to an EpoxyController. Each setter calls onMutation before writing, addTo records a
 * hashCode baseline through addWithDebugValidation, and the pre- and post-bind hooks recompute it
 * to catch changes made after adding or during binding. For that check to work, hashCode must
 * cover every attribute and agree with equals, so both walk the same fields in the same order.
 * Listener fields count only as null or non-null, so replacing one listener with another does not
 * make two models unequal.
 */
package com.zalmetix.slopes.ui.logbook.summary.passvalue;

import androidx.annotation.Nullable;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import app.records.SportType;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.ui.R;

/**
 * Model of {@link PassValueCostBreakdownItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (the click listener counts only as set or not).
 */
public class PassValueCostBreakdownItem_ extends PassValueCostBreakdownItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional lifecycle callbacks that the hooks below invoke with this model and its
   * CardBindingHolder; each stays null until set through its chained setter, and reset clears it
   * again.
   */
  private OnModelBoundListener<PassValueCostBreakdownItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<PassValueCostBreakdownItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * super.addTo puts the model in the controller; when debug validation is on,
   * addWithDebugValidation then remembers the current hashCode as the baseline that later
   * validateStateHasNotChangedSinceAdded calls compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the holder is bound: if any attribute changed after addTo, the recomputed hashCode
   * differs from the stored one and Epoxy raises an error with this message and the adapter
   * position.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs first and the check runs after it, so a change to the model made by
   * the listener or by the bind itself is reported with the during-bind message.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Like every setter here, calls onMutation before storing the value, so setting a listener on a
   * model already added to a controller is reported rather than silently changing bound state;
   * null clears the listener.
   */
  public PassValueCostBreakdownItem_ onBind(OnModelBoundListener<PassValueCostBreakdownItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The superclass unbind runs first, and only then is the unbound listener told.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public PassValueCostBreakdownItem_ onUnbind(OnModelUnboundListener<PassValueCostBreakdownItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The listener hears the new state before the superclass handles it; visibilityState is one of
   * Epoxy's VisibilityState int constants.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public PassValueCostBreakdownItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Passes the visible percentages and visible pixel sizes to the listener before the superclass
   * sees them.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public PassValueCostBreakdownItem_ onVisibilityChanged(OnModelVisibilityChangedListener<PassValueCostBreakdownItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Chained setter pattern used for every double attribute through tertiaryCost: onMutation first,
   * then the superclass setter, so any logic in that setter still runs; the no-argument overload
   * reads the value back through the getter.
   */
  public PassValueCostBreakdownItem_ totalValue(double totalValue) {
    onMutation();
    setTotalValue(totalValue);
    return this;
  }

  public double totalValue() {
    return getTotalValue();
  }

  public PassValueCostBreakdownItem_ costPerUnit(double costPerUnit) {
    onMutation();
    setCostPerUnit(costPerUnit);
    return this;
  }

  public double costPerUnit() {
    return getCostPerUnit();
  }

  public PassValueCostBreakdownItem_ ownerCost(double ownerCost) {
    onMutation();
    setOwnerCost(ownerCost);
    return this;
  }

  public double ownerCost() {
    return getOwnerCost();
  }

  public PassValueCostBreakdownItem_ otherCost(double otherCost) {
    onMutation();
    setOtherCost(otherCost);
    return this;
  }

  public double otherCost() {
    return getOtherCost();
  }

  public PassValueCostBreakdownItem_ firstActivityValue(double firstActivityValue) {
    onMutation();
    setFirstActivityValue(firstActivityValue);
    return this;
  }

  public double firstActivityValue() {
    return getFirstActivityValue();
  }

  public PassValueCostBreakdownItem_ secondActivityValue(double secondActivityValue) {
    onMutation();
    setSecondActivityValue(secondActivityValue);
    return this;
  }

  public double secondActivityValue() {
    return getSecondActivityValue();
  }

  public PassValueCostBreakdownItem_ thirdActivityValue(double thirdActivityValue) {
    onMutation();
    setThirdActivityValue(thirdActivityValue);
    return this;
  }

  public double thirdActivityValue() {
    return getThirdActivityValue();
  }

  public PassValueCostBreakdownItem_ primaryCost(double primaryCost) {
    onMutation();
    setPrimaryCost(primaryCost);
    return this;
  }

  public double primaryCost() {
    return getPrimaryCost();
  }

  public PassValueCostBreakdownItem_ secondaryCost(double secondaryCost) {
    onMutation();
    setSecondaryCost(secondaryCost);
    return this;
  }

  public double secondaryCost() {
    return getSecondaryCost();
  }

  public PassValueCostBreakdownItem_ tertiaryCost(double tertiaryCost) {
    onMutation();
    setTertiaryCost(tertiaryCost);
    return this;
  }

  public double tertiaryCost() {
    return getTertiaryCost();
  }

  /**
   * Unlike the double attributes, sportType is written straight to the inherited field rather than
   * through a setter; null is accepted and is what reset restores.
   */
  public PassValueCostBreakdownItem_ sportType(SportType sportType) {
    onMutation();
    this.sportType = sportType;
    return this;
  }

  public SportType sportType() {
    return sportType;
  }

  /**
   * iconResId holds an Android resource id; 0, the value reset restores, is the platform's null
   * resource id.
   */
  public PassValueCostBreakdownItem_ iconResId(int iconResId) {
    onMutation();
    setIconResId(iconResId);
    return this;
  }

  public int iconResId() {
    return getIconResId();
  }

  /**
   * Wraps the plain listener so that on click Epoxy can pass it this model and the bound holder;
   * the wrapper, not the raw listener, is stored and is what equals and hashCode count as set.
   */
  public PassValueCostBreakdownItem_ editCostClickListener(final OnModelClickListener<PassValueCostBreakdownItem_, CardBindingHolder> editCostClickListener) {
    onMutation();
    this.editCostClickListener = new WrappedEpoxyModelClickListener(editCostClickListener);
    return this;
  }

  /**
   * Stores an already wrapped listener unchanged; null clears it.
   */
  public PassValueCostBreakdownItem_ editCostClickListener(WrappedEpoxyModelClickListener<?, ?> editCostClickListener) {
    onMutation();
    this.editCostClickListener = editCostClickListener;
    return this;
  }

  /**
   * Returns the stored listener cast to the wrapper type that both setters store.
   */
  public WrappedEpoxyModelClickListener<?, ?> editCostClickListener() {
    return (WrappedEpoxyModelClickListener) editCostClickListener;
  }

  /**
   * Each id overload forwards to EpoxyModel, which reduces numbers or string keys to the one long
   * id used to match this row across model builds, and returns the subclass type so a chain can go
   * on with attribute setters.
   */
  @Override
  public PassValueCostBreakdownItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout, spanSizeOverride, show and hide likewise only narrow the EpoxyModel return type for
   * chaining; hide has the same effect as show(false).
   */
  @Override
  public PassValueCostBreakdownItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ show() {
    super.show();
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public PassValueCostBreakdownItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns the model to its defaults: all listeners to null, every double to 0.0, sportType to
   * null and iconResId to 0; super.reset then clears the base model's own state.
   */
  @Override
  public PassValueCostBreakdownItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setTotalValue(0.0);
    setCostPerUnit(0.0);
    setOwnerCost(0.0);
    setOtherCost(0.0);
    setFirstActivityValue(0.0);
    setSecondActivityValue(0.0);
    setThirdActivityValue(0.0);
    setPrimaryCost(0.0);
    setSecondaryCost(0.0);
    setTertiaryCost(0.0);
    this.sportType = null;
    setIconResId(0);
    this.editCostClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Equal only when the other object is this same class, the base model's state matches, each
   * listener is set on both or absent on both, and every attribute matches; Epoxy's diffing uses
   * this to decide whether a row needs rebinding, so a listener's identity never forces a rebind.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof PassValueCostBreakdownItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    PassValueCostBreakdownItem_ that = (PassValueCostBreakdownItem_) o;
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
    // Double.compare is used rather than ==, so NaN equals NaN and 0.0 differs from -0.0; for
    // example, a total of -0.0 against 0.0 makes the models unequal, which matches
    // doubleToLongBits in hashCode.
    if ((Double.compare(that.getTotalValue(), getTotalValue()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getCostPerUnit(), getCostPerUnit()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getOwnerCost(), getOwnerCost()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getOtherCost(), getOtherCost()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getFirstActivityValue(), getFirstActivityValue()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getSecondActivityValue(), getSecondActivityValue()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getThirdActivityValue(), getThirdActivityValue()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getPrimaryCost(), getPrimaryCost()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getSecondaryCost(), getSecondaryCost()) != 0)) {
      return false;
    }
    if ((Double.compare(that.getTertiaryCost(), getTertiaryCost()) != 0)) {
      return false;
    }
    // Null-aware value comparison: two nulls count as equal, and a null never equals a set
    // sportType.
    if ((sportType != null ? !sportType.equals(that.sportType) : that.sportType != null)) {
      return false;
    }
    if ((getIconResId() != that.getIconResId())) {
      return false;
    }
    if (((editCostClickListener == null) != (that.editCostClickListener == null))) {
      return false;
    }
    return true;
  }

  /**
   * Combines the fields that equals checks, in the same order, as _result = 31 * _result +
   * fieldHash; int overflow simply wraps.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 when set and 0 when absent, mirroring the presence-only check in
    // equals.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    long temp;
    // Each double folds its 64 bits into an int by XORing the high half into the low: for 1.0,
    // doubleToLongBits gives 0x3FF0000000000000, temp >>> 32 is 0x3FF00000, and the XOR cast to
    // int is 0x3FF00000.
    temp = Double.doubleToLongBits(getTotalValue());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getCostPerUnit());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getOwnerCost());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getOtherCost());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getFirstActivityValue());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getSecondActivityValue());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getThirdActivityValue());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getPrimaryCost());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getSecondaryCost());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    temp = Double.doubleToLongBits(getTertiaryCost());
    _result = 31 * _result + (int) (temp ^ (temp >>> 32));
    _result = 31 * _result + (sportType != null ? sportType.hashCode() : 0);
    _result = 31 * _result + getIconResId();
    _result = 31 * _result + (editCostClickListener != null ? 1 : 0);
    return _result;
  }

  /**
   * Lists every attribute and the click listener, but not the four lifecycle listeners, then
   * appends the base model's string.
   */
  @Override
  public String toString() {
    return "PassValueCostBreakdownItem_{" +
        "totalValue=" + getTotalValue() +
        ", " + "costPerUnit=" + getCostPerUnit() +
        ", " + "ownerCost=" + getOwnerCost() +
        ", " + "otherCost=" + getOtherCost() +
        ", " + "firstActivityValue=" + getFirstActivityValue() +
        ", " + "secondActivityValue=" + getSecondActivityValue() +
        ", " + "thirdActivityValue=" + getThirdActivityValue() +
        ", " + "primaryCost=" + getPrimaryCost() +
        ", " + "secondaryCost=" + getSecondaryCost() +
        ", " + "tertiaryCost=" + getTertiaryCost() +
        ", " + "sportType=" + sportType +
        ", " + "iconResId=" + getIconResId() +
        ", " + "editCostClickListener=" + editCostClickListener +
        "}" + super.toString();
  }
}
