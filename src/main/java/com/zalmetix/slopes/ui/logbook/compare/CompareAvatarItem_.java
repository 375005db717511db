/*
 * Extends the compare-screen avatar model with chained setters, optional bind, unbind and
 * visibility callbacks, and checks that the model stays unchanged once added. addTo records
 * hashCode right after adding, and handlePreBind and handlePostBind compare against that record,
 * so every setter calls onMutation first and every relevant field is folded into hashCode.
 * Loading, alpha and the click handler go through the parent's setters and getters, while friend
 * is written directly. reset puts callbacks and attributes back to fixed defaults, and the four
 * callbacks affect equality only by whether they are set.
 */
package com.zalmetix.slopes.ui.logbook.compare;

import androidx.annotation.Nullable;
import app.db.Friend;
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

/**
 * Model of {@link CompareAvatarItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over loading, the avatar alpha and the friend (the click listener counts only
 * as set or not).
 */
public class CompareAvatarItem_ extends CompareAvatarItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback run after each bind and before the post-bind state check; null means none.
   */
  private OnModelBoundListener<CompareAvatarItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run after the parent's unbind has finished.
   */
  private OnModelUnboundListener<CompareAvatarItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback that receives the visibility state before the parent's own handling runs.
   */
  private OnModelVisibilityStateChangedListener<CompareAvatarItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback that receives the visible percentages and pixel sizes before the parent's
   * own handling runs.
   */
  private OnModelVisibilityChangedListener<CompareAvatarItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adding comes first so addWithDebugValidation can capture the hashCode that the bind checks
    // later compare against.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws when hashCode differs from the value captured at addTo, meaning a setter ran between
    // adding and binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      // The bound callback fires before validation, so a callback that changes the model makes the
      // following check throw with the during-bind message.
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public CompareAvatarItem_ onBind(OnModelBoundListener<CompareAvatarItem_, CardBindingHolder> listener) {
    // Registering a callback is a mutation too, because whether a callback is set feeds into
    // hashCode and equals.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // The parent's unbind runs first, so the callback sees the holder after the parent's unbind
    // work is done.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public CompareAvatarItem_ onUnbind(OnModelUnboundListener<CompareAvatarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Callback first, then the parent, so the callback observes the state change before the parent
    // reacts to it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public CompareAvatarItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<CompareAvatarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order as the state callback: the listener gets the percentages and sizes, then the
    // parent handles them.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public CompareAvatarItem_ onVisibilityChanged(OnModelVisibilityChangedListener<CompareAvatarItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public CompareAvatarItem_ loading(boolean loading) {
    onMutation();
    // Stored through the parent's setter, and read back through getLoading in equals, hashCode and
    // toString.
    setLoading(loading);
    return this;
  }

  public boolean loading() {
    return getLoading();
  }

  public CompareAvatarItem_ alpha(float alpha) {
    onMutation();
    // equals compares alpha with !=, and hashCode uses Float.floatToIntBits; the reset value 1.0f
    // contributes 1065353216 at its step.
    setAlpha(alpha);
    return this;
  }

  public float alpha() {
    return getAlpha();
  }

  public CompareAvatarItem_ friend(Friend friend) {
    onMutation();
    // friend is compared with Friend.equals, so a distinct but equal Friend object leaves the
    // model unchanged for diffing.
    this.friend = friend;
    return this;
  }

  public Friend friend() {
    return friend;
  }

  public CompareAvatarItem_ clickListener(@Nullable final OnModelClickListener<? super CompareAvatarItem_, ? super CardBindingHolder> clickListener) {
    onMutation();
    // Null clears the handler. Otherwise the listener is wrapped so a click reports this model,
    // its holder and position, and the wildcards allow a listener typed for a supertype, which is
    // why a raw wrapper is built.
    if (clickListener == null) {
      setClickListener(null);
    }
    else {
      setClickListener(new WrappedEpoxyModelClickListener(clickListener));
    }
    return this;
  }

  public CompareAvatarItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    // Stores an already wrapped listener as given, for example one read back through
    // clickListener() from another model.
    setClickListener(clickListener);
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    return getClickListener();
  }

  @Override
  public CompareAvatarItem_ id(long id) {
    // Narrows the return type so chaining continues after an id call; the id is kept by the base
    // model and compared by super.equals.
    super.id(id);
    return this;
  }

  @Override
  public CompareAvatarItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public CompareAvatarItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public CompareAvatarItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public CompareAvatarItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    // Multi-key overload that only narrows the return type, like the other id overloads here.
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public CompareAvatarItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public CompareAvatarItem_ layout(int layoutRes) {
    // Returns this model so attributes can still be chained after the layout resource is chosen.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public CompareAvatarItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public CompareAvatarItem_ show() {
    // Shown state lives in the base model, so super.equals and super.hashCode cover it rather than
    // the checks in this class.
    super.show();
    return this;
  }

  @Override
  public CompareAvatarItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public CompareAvatarItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public CompareAvatarItem_ reset() {
    // Callbacks are cleared first, then attributes go to loading false, alpha 1.0f, no friend and
    // no click handler; super.reset then restores the base model's own state.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    setLoading(false);
    setAlpha(1.0f);
    this.friend = null;
    setClickListener(null);
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof CompareAvatarItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    CompareAvatarItem_ that = (CompareAvatarItem_) o;
    // Each callback counts only as present or absent, so a fresh lambda passed on every controller
    // pass does not force a rebind.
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
    // Any difference in loading state or alpha marks the item as changed for diffing, even when
    // the same friend is shown.
    if ((getLoading() != that.getLoading())) {
      return false;
    }
    if ((getAlpha() != that.getAlpha())) {
      return false;
    }
    if ((friend != null ? !friend.equals(that.friend) : that.friend != null)) {
      return false;
    }
    if (((getClickListener() == null) != (that.getClickListener() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // With no callbacks set, each of these four steps only multiplies by 31, so the base hash is
    // scaled by 31^4 = 923521 before loading is added.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (getLoading() ? 1 : 0);
    _result = 31 * _result + Float.floatToIntBits(getAlpha());
    _result = 31 * _result + (friend != null ? friend.hashCode() : 0);
    // Presence term for the click handler, matching how equals treats it, so equal models always
    // hash equally.
    _result = 31 * _result + (getClickListener() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Lists the four attributes but not the bind and visibility callbacks, then appends the base
    // model's text.
    return "CompareAvatarItem_{" +
        "loading=" + getLoading() +
        ", " + "alpha=" + getAlpha() +
        ", " + "friend=" + friend +
        ", " + "clickListener=" + getClickListener() +
        "}" + super.toString();
  }
}
