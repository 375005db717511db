/*
 * Extends the friend-selection row model with chained setters for the friend, the selected flag
 * and a click handler, plus optional bind, unbind and visibility callbacks. addTo adds the model
 * and captures hashCode, and the pre-bind and post-bind hooks throw if it has changed, so each
 * setter calls onMutation and each attribute feeds hashCode. The friend is compared with
 * OnlineFriend.equals and the selected flag by value, while the click handler and callbacks enter
 * equality only as present or absent. reset returns them to null or false before the base model
 * resets.
 */
package com.zalmetix.slopes.ui.logbook.edit;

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
import com.zalmetix.slopes.vo.OnlineFriend;

/**
 * Model of {@link FriendSelectItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class FriendSelectItem_ extends FriendSelectItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Optional callback run after each bind and before the post-bind state check; null means none.
   */
  private OnModelBoundListener<FriendSelectItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Optional callback run after the parent's unbind completes.
   */
  private OnModelUnboundListener<FriendSelectItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Optional callback that gets the visibility state before the parent does.
   */
  private OnModelVisibilityStateChangedListener<FriendSelectItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Optional callback that gets visible percentages and pixel sizes before the parent does.
   */
  private OnModelVisibilityChangedListener<FriendSelectItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // Adding precedes the debug capture, so the recorded hashCode includes the friend and selected
    // state set so far.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Throws if a setter ran between adding and binding, seen as a hashCode different from the one
    // captured at addTo.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound callback fires before validation, so toggling selected from inside it triggers the
    // during-bind error.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public FriendSelectItem_ onBind(OnModelBoundListener<FriendSelectItem_, CardBindingHolder> listener) {
    // Registering a callback is a mutation, since its presence is part of hashCode and equals.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Parent unbind first, then the callback learns which holder was released.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public FriendSelectItem_ onUnbind(OnModelUnboundListener<FriendSelectItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Callback before parent, so the callback observes the new visibility state first.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public FriendSelectItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<FriendSelectItem_, CardBindingHolder> listener) {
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

  public FriendSelectItem_ onVisibilityChanged(OnModelVisibilityChangedListener<FriendSelectItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public FriendSelectItem_ friend(OnlineFriend friend) {
    onMutation();
    // The OnlineFriend reference is kept as given, so later changes to that object reach this
    // model, and its hashCode is part of the fingerprint captured at addTo.
    this.friend = friend;
    return this;
  }

  public OnlineFriend friend() {
    return friend;
  }

  public FriendSelectItem_ selected(boolean selected) {
    onMutation();
    // Goes through the parent's setter, and equals, hashCode and toString read it back through
    // getSelected.
    setSelected(selected);
    return this;
  }

  public boolean selected() {
    return getSelected();
  }

  public FriendSelectItem_ clickListener(final OnModelClickListener<FriendSelectItem_, CardBindingHolder> clickListener) {
    onMutation();
    // Null clears the handler; any other listener is wrapped so a tap reports this model, its
    // holder and position, which lets the handler tell which friend row was tapped.
    this.clickListener = clickListener == null ? null : new WrappedEpoxyModelClickListener<>(clickListener);
    return this;
  }

  public FriendSelectItem_ clickListener(WrappedEpoxyModelClickListener<?, ?> clickListener) {
    onMutation();
    // Stores an already wrapped listener unchanged, for example one copied from another row via
    // clickListener().
    this.clickListener = clickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> clickListener() {
    // Both setters store either null or a WrappedEpoxyModelClickListener, so the cast holds for
    // values set through them.
    return (WrappedEpoxyModelClickListener) clickListener;
  }

  @Override
  public FriendSelectItem_ id(long id) {
    // Narrows the return type so the chain can continue; the id is held by the base model and
    // compared in super.equals.
    super.id(id);
    return this;
  }

  @Override
  public FriendSelectItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public FriendSelectItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public FriendSelectItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public FriendSelectItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public FriendSelectItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public FriendSelectItem_ layout(int layoutRes) {
    // Returns this model so the chain can go on after choosing the layout resource.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public FriendSelectItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public FriendSelectItem_ show() {
    // Shown state belongs to the base model and is already covered by super.equals and
    // super.hashCode.
    super.show();
    return this;
  }

  @Override
  public FriendSelectItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public FriendSelectItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public FriendSelectItem_ reset() {
    // Callbacks are cleared, then friend becomes null, selected false and the click handler null,
    // and super.reset runs last for the base fields.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.friend = null;
    setSelected(false);
    this.clickListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof FriendSelectItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    FriendSelectItem_ that = (FriendSelectItem_) o;
    // Callbacks compare only by presence, so a fresh lambda on each controller pass does not mark
    // the row as changed.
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
    // Null-safe friend comparison followed by the selected flag: the same friend with a different
    // selected value still counts as a change and is rebound.
    if ((friend != null ? !friend.equals(that.friend) : that.friend != null)) {
      return false;
    }
    if ((getSelected() != that.getSelected())) {
      return false;
    }
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // With no callbacks, these four steps only multiply by 31, scaling the base hash by 923521
    // before friend and selected are added.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (friend != null ? friend.hashCode() : 0);
    // selected adds 1 when true and 0 when false, and the click-handler presence term follows it.
    _result = 31 * _result + (getSelected() ? 1 : 0);
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints friend, selected state and handler, then the base model's text.
    return "FriendSelectItem_{" +
        "friend=" + friend +
        ", " + "selected=" + getSelected() +
        ", " + "clickListener=" + clickListener +
        "}" + super.toString();
  }
}
