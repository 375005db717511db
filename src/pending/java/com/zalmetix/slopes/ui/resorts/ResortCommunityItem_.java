/*
 * Wraps ResortCommunityItem as an Epoxy model whose chained setters call onMutation before storing
 * a value, so Epoxy's debug validation can notice changes made after addTo. The metric type and
 * friend list are written straight to inherited fields, while the six stats go through the
 * parent's setters and getters. Bind and visibility callbacks are forwarded to optional listeners.
 * equals and hashCode combine the parent's state with every attribute, but count each listener
 * only as set or not. addTo records the model for validation, and handlePreBind and handlePostBind
 * later check that its state has not moved since then.
 */
package com.zalmetix.slopes.ui.resorts;

import androidx.annotation.Nullable;
import app.stats2.MetricType;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.zalmetix.slopes.vo.OnlineFriend;

/**
 * Model of {@link ResortCommunityItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortCommunityItem_ extends ResortCommunityItem implements GeneratedModel<CardBindingHolder> {
  /**
   * The four listener fields start null and are cleared again by reset. They enter equals and
   * hashCode only by being null or not, so replacing one set listener with another leaves the
   * model equal and its hash unchanged.
   */
  private OnModelBoundListener<ResortCommunityItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ResortCommunityItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ResortCommunityItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ResortCommunityItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Adds the model to the controller, then registers it for debug validation. That step records
   * its state so the bind checks below have something to compare against.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Runs before the view is bound and asks Epoxy's validation to fail if any attribute changed
   * after addTo. The position is passed only to place the failure.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The bound listener runs before the second check, so a listener that changes this model during
   * bind is reported rather than missed.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Every setter keeps the same order: onMutation first, so a change to an already added model can
   * be rejected, then the store, then this for chaining. Passing null removes the listener.
   */
  public ResortCommunityItem_ onBind(OnModelBoundListener<ResortCommunityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The parent's unbind runs first and the listener afterwards, so the listener sees the holder
   * after the parent's own unbind work.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortCommunityItem_ onUnbind(OnModelUnboundListener<ResortCommunityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Here the listener runs before the parent's handling, the reverse of the order in unbind; the
   * same holds for onVisibilityChanged below.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortCommunityItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortCommunityItem_, CardBindingHolder> listener) {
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

  public ResortCommunityItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortCommunityItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * metricType and friends are assigned to the inherited fields directly, while the stat setters
   * further down go through the parent's setter methods.
   */
  public ResortCommunityItem_ metricType(MetricType metricType) {
    onMutation();
    this.metricType = metricType;
    return this;
  }

  public MetricType metricType() {
    return this.metricType;
  }

  /**
   * The list reference is stored as given, so later changes the caller makes to that list show up
   * in this model and in its equals and hashCode.
   */
  public ResortCommunityItem_ friends(java.util.List<? extends OnlineFriend> friends) {
    onMutation();
    this.friends = friends;
    return this;
  }

  public java.util.List<? extends OnlineFriend> friends() {
    return this.friends;
  }

  /**
   * The six stat setters accept null, which is also what reset writes. The first five take a
   * Double and the sixth an Integer.
   */
  public ResortCommunityItem_ firstStat(Double firstStat) {
    onMutation();
    setFirstStat(firstStat);
    return this;
  }

  public Double firstStat() {
    return getFirstStat();
  }

  public ResortCommunityItem_ secondStat(Double secondStat) {
    onMutation();
    setSecondStat(secondStat);
    return this;
  }

  public Double secondStat() {
    return getSecondStat();
  }

  public ResortCommunityItem_ thirdStat(Double thirdStat) {
    onMutation();
    setThirdStat(thirdStat);
    return this;
  }

  public Double thirdStat() {
    return getThirdStat();
  }

  public ResortCommunityItem_ fourthStat(Double fourthStat) {
    onMutation();
    setFourthStat(fourthStat);
    return this;
  }

  public Double fourthStat() {
    return getFourthStat();
  }

  public ResortCommunityItem_ fifthStat(Double fifthStat) {
    onMutation();
    setFifthStat(fifthStat);
    return this;
  }

  public Double fifthStat() {
    return getFifthStat();
  }

  public ResortCommunityItem_ sixthStat(Integer sixthStat) {
    onMutation();
    setSixthStat(sixthStat);
    return this;
  }

  public Integer sixthStat() {
    return getSixthStat();
  }

  /**
   * The id, layout, span and visibility overrides only delegate to the parent and return this
   * typed as ResortCommunityItem_, so a chain keeps access to the setters above.
   */
  @Override
  public ResortCommunityItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortCommunityItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortCommunityItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortCommunityItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortCommunityItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortCommunityItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ResortCommunityItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortCommunityItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ResortCommunityItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortCommunityItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortCommunityItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Nulls every listener and attribute before the parent's reset, so a reused model carries
   * nothing over from its earlier use.
   */
  @Override
  public ResortCommunityItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.metricType = null;
    this.friends = null;
    setFirstStat(null);
    setSecondStat(null);
    setThirdStat(null);
    setFourthStat(null);
    setFifthStat(null);
    setSixthStat(null);
    super.reset();
    return this;
  }

  /**
   * Checks go from cheapest to dearest: identity, type, the parent's state, listener presence,
   * then each attribute with a null-safe equals. Because the type test is instanceof, an instance
   * of a subclass can compare equal.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ResortCommunityItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortCommunityItem_ that = (ResortCommunityItem_) o;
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
    if ((this.metricType != null ? !this.metricType.equals(that.metricType) : that.metricType != null)) {
      return false;
    }
    // List equality compares elements pairwise in order, so the same friends listed in another
    // order make the two models differ.
    if ((this.friends != null ? !this.friends.equals(that.friends) : that.friends != null)) {
      return false;
    }
    // Double.equals compares bit patterns, so two NaN stats count as equal while 0.0 and -0.0 do
    // not.
    if ((getFirstStat() != null ? !getFirstStat().equals(that.getFirstStat()) : that.getFirstStat() != null)) {
      return false;
    }
    if ((getSecondStat() != null ? !getSecondStat().equals(that.getSecondStat()) : that.getSecondStat() != null)) {
      return false;
    }
    if ((getThirdStat() != null ? !getThirdStat().equals(that.getThirdStat()) : that.getThirdStat() != null)) {
      return false;
    }
    if ((getFourthStat() != null ? !getFourthStat().equals(that.getFourthStat()) : that.getFourthStat() != null)) {
      return false;
    }
    if ((getFifthStat() != null ? !getFifthStat().equals(that.getFifthStat()) : that.getFifthStat() != null)) {
      return false;
    }
    if ((getSixthStat() != null ? !getSixthStat().equals(that.getSixthStat()) : that.getSixthStat() != null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds the same fields as equals, in the same order, with the usual multiplier 31; int overflow
   * simply wraps. Each listener adds 1 or 0. With parent hash h and only the bound listener set,
   * the four listener steps give h*923521 + 29791, which is h times 31 to the fourth plus 31
   * cubed.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (this.metricType != null ? this.metricType.hashCode() : 0);
    _result = 31 * _result + (this.friends != null ? this.friends.hashCode() : 0);
    _result = 31 * _result + (getFirstStat() != null ? getFirstStat().hashCode() : 0);
    _result = 31 * _result + (getSecondStat() != null ? getSecondStat().hashCode() : 0);
    _result = 31 * _result + (getThirdStat() != null ? getThirdStat().hashCode() : 0);
    _result = 31 * _result + (getFourthStat() != null ? getFourthStat().hashCode() : 0);
    _result = 31 * _result + (getFifthStat() != null ? getFifthStat().hashCode() : 0);
    _result = 31 * _result + (getSixthStat() != null ? getSixthStat().hashCode() : 0);
    return _result;
  }

  /**
   * Lists the attributes but no listeners, and appends the parent's string after the closing
   * brace.
   */
  @Override
  public String toString() {
    return "ResortCommunityItem_{" +
        "metricType=" + this.metricType +
        ", " + "friends=" + this.friends +
        ", " + "firstStat=" + getFirstStat() +
        ", " + "secondStat=" + getSecondStat() +
        ", " + "thirdStat=" + getThirdStat() +
        ", " + "fourthStat=" + getFourthStat() +
        ", " + "fifthStat=" + getFifthStat() +
        ", " + "sixthStat=" + getSixthStat() +
        "}" + super.toString();
  }
}
