/*
 * Carries the state of a resort card's three action buttons into an Epoxy controller: a resort id,
 * three enabled flags, a map of offline statuses keyed by string, one click listener per button,
 * and four optional callbacks for bind, unbind and visibility. The flags go through superclass
 * accessors and the rest through fields, but every setter calls onMutation first. After addTo, the
 * hash is compared again before and after binding, so none of these values, including the map's
 * entries, should change in between. equals and hashCode cover all twelve parts in one order, and
 * the callbacks count by presence only.
 */
package com.zalmetix.slopes.ui.resorts;

import androidx.annotation.Nullable;
import app.records.MapState;
import app.ui.decor.CardBindingHolder;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * Model of {@link ResortButtonActionsItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class ResortButtonActionsItem_ extends ResortButtonActionsItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired from handlePostBind; equality sees only whether it is set.
   */
  private OnModelBoundListener<ResortButtonActionsItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired after the superclass's unbind.
   */
  private OnModelUnboundListener<ResortButtonActionsItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Sees visibility state changes before the superclass.
   */
  private OnModelVisibilityStateChangedListener<ResortButtonActionsItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Sees visible percentages and sizes before the superclass.
   */
  private OnModelVisibilityChangedListener<ResortButtonActionsItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  /**
   * Snapshots the hash only after the superclass has added the model, so the bind-time checks
   * compare against the values as added.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Throws through Epoxy if any of the twelve parts changed the hash since addTo.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * Callback first, check second: a callback that flips a flag or edits the status map is reported
   * as a change during the bind call.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * Only presence matters for equality, so replacing one callback with another does not by itself
   * make Epoxy rebind.
   */
  public ResortButtonActionsItem_ onBind(OnModelBoundListener<ResortButtonActionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Superclass cleanup runs before the callback hears of it.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public ResortButtonActionsItem_ onUnbind(OnModelUnboundListener<ResortButtonActionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Reverse order to unbind: callback, then superclass.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public ResortButtonActionsItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ResortButtonActionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Visible percentages and pixel sizes reach the callback unaltered, then the superclass.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public ResortButtonActionsItem_ onVisibilityChanged(OnModelVisibilityChangedListener<ResortButtonActionsItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Compared with String.equals; null is accepted and only equals null.
   */
  public ResortButtonActionsItem_ resortId(String resortId) {
    onMutation();
    this.resortId = resortId;
    return this;
  }

  public String resortId() {
    return this.resortId;
  }

  /**
   * Writes through setExploreEnabled rather than a field, and equals, hashCode, toString and reset
   * use the matching accessors too, so whatever those accessors do applies in every path.
   */
  public ResortButtonActionsItem_ exploreEnabled(boolean exploreEnabled) {
    onMutation();
    setExploreEnabled(exploreEnabled);
    return this;
  }

  /**
   * Reads back through getExploreEnabled, not from a copy stored in this class.
   */
  public boolean exploreEnabled() {
    return getExploreEnabled();
  }

  /**
   * Same accessor pattern as the explore flag.
   */
  public ResortButtonActionsItem_ paperMapEnabled(boolean paperMapEnabled) {
    onMutation();
    setPaperMapEnabled(paperMapEnabled);
    return this;
  }

  public boolean paperMapEnabled() {
    return getPaperMapEnabled();
  }

  /**
   * Same accessor pattern; a reset sets it to false.
   */
  public ResortButtonActionsItem_ offlineMapsEnabled(boolean offlineMapsEnabled) {
    onMutation();
    setOfflineMapsEnabled(offlineMapsEnabled);
    return this;
  }

  public boolean offlineMapsEnabled() {
    return getOfflineMapsEnabled();
  }

  /**
   * Stores the map reference itself. By the Map contract its equals and hashCode follow its
   * entries, so putting or removing an entry in that map after addTo changes this model's hash and
   * trips the bind-time check.
   */
  public ResortButtonActionsItem_ offlineStatuses(java.util.Map<String, MapState> offlineStatuses) {
    onMutation();
    this.offlineStatuses = offlineStatuses;
    return this;
  }

  /**
   * Unchecked cast of the field; the returned map is the same object, not a copy.
   */
  public java.util.Map<String, MapState> offlineStatuses() {
    return (java.util.Map<String, MapState>) this.offlineStatuses;
  }

  /**
   * Raw-typed listener, compared with its own equals; a listener not equal to the last one makes
   * the models differ.
   */
  public ResortButtonActionsItem_ exploreClickListener(com.airbnb.epoxy.WrappedEpoxyModelClickListener exploreClickListener) {
    onMutation();
    this.exploreClickListener = exploreClickListener;
    return this;
  }

  public com.airbnb.epoxy.WrappedEpoxyModelClickListener exploreClickListener() {
    return this.exploreClickListener;
  }

  /**
   * Same comparison rule as the explore listener.
   */
  public ResortButtonActionsItem_ paperMapClickListener(com.airbnb.epoxy.WrappedEpoxyModelClickListener paperMapClickListener) {
    onMutation();
    this.paperMapClickListener = paperMapClickListener;
    return this;
  }

  public com.airbnb.epoxy.WrappedEpoxyModelClickListener paperMapClickListener() {
    return this.paperMapClickListener;
  }

  public ResortButtonActionsItem_ offlineMapsClickListener(com.airbnb.epoxy.WrappedEpoxyModelClickListener offlineMapsClickListener) {
    onMutation();
    this.offlineMapsClickListener = offlineMapsClickListener;
    return this;
  }

  public com.airbnb.epoxy.WrappedEpoxyModelClickListener offlineMapsClickListener() {
    return this.offlineMapsClickListener;
  }

  /**
   * The id overloads only forward to EpoxyModel and return this as ResortButtonActionsItem_.
   */
  @Override
  public ResortButtonActionsItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  /**
   * layout through hide forward likewise, with no onMutation call here.
   */
  @Override
  public ResortButtonActionsItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortButtonActionsItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortButtonActionsItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Clears callbacks, id, map and listeners to null and sets the three flags to false through
   * their setters before the superclass resets.
   */
  @Override
  public ResortButtonActionsItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.resortId = null;
    setExploreEnabled(false);
    setPaperMapEnabled(false);
    setOfflineMapsEnabled(false);
    this.offlineStatuses = null;
    this.exploreClickListener = null;
    this.paperMapClickListener = null;
    this.offlineMapsClickListener = null;
    super.reset();
    return this;
  }

  /**
   * Checks identity, type and the superclass first, then this class's twelve parts in the same
   * order hashCode folds them, returning false at the first difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof ResortButtonActionsItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ResortButtonActionsItem_ that = (ResortButtonActionsItem_) o;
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
    // resortId compared null-safely with String.equals.
    if ((this.resortId != null ? !this.resortId.equals(that.resortId) : that.resortId != null)) {
      return false;
    }
    // Flags compare as plain booleans and add 1 or 0 to the hash.
    if ((getExploreEnabled() != that.getExploreEnabled())) {
      return false;
    }
    if ((getPaperMapEnabled() != that.getPaperMapEnabled())) {
      return false;
    }
    if ((getOfflineMapsEnabled() != that.getOfflineMapsEnabled())) {
      return false;
    }
    // Map equality by entries, with null matching only null.
    if ((this.offlineStatuses != null ? !this.offlineStatuses.equals(that.offlineStatuses) : that.offlineStatuses != null)) {
      return false;
    }
    // Each click listener is compared with its own equals, so whatever that type defines decides
    // whether a rebuilt listener counts as the same.
    if ((this.exploreClickListener != null ? !this.exploreClickListener.equals(that.exploreClickListener) : that.exploreClickListener != null)) {
      return false;
    }
    if ((this.paperMapClickListener != null ? !this.paperMapClickListener.equals(that.paperMapClickListener) : that.paperMapClickListener != null)) {
      return false;
    }
    if ((this.offlineMapsClickListener != null ? !this.offlineMapsClickListener.equals(that.offlineMapsClickListener) : that.offlineMapsClickListener != null)) {
      return false;
    }
    return true;
  }

  /**
   * Folds each of the twelve terms in as 31 times the running total plus the term, wrapping on
   * overflow. Example: with super hash 0 and nothing set except exploreEnabled true, the first
   * five steps give 0, explore gives 1, the next two give 31 and 961, and the last four multiply
   * by 31^4 to 887503681.
   */
  @Override
  public int hashCode() {
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (this.resortId != null ? this.resortId.hashCode() : 0);
    _result = 31 * _result + (getExploreEnabled() ? 1 : 0);
    _result = 31 * _result + (getPaperMapEnabled() ? 1 : 0);
    _result = 31 * _result + (getOfflineMapsEnabled() ? 1 : 0);
    _result = 31 * _result + (this.offlineStatuses != null ? this.offlineStatuses.hashCode() : 0);
    _result = 31 * _result + (this.exploreClickListener != null ? this.exploreClickListener.hashCode() : 0);
    _result = 31 * _result + (this.paperMapClickListener != null ? this.paperMapClickListener.hashCode() : 0);
    _result = 31 * _result + (this.offlineMapsClickListener != null ? this.offlineMapsClickListener.hashCode() : 0);
    return _result;
  }

  /**
   * Lists the eight button attributes, reading the flags through their getters, then the
   * superclass text; the callbacks are left out.
   */
  @Override
  public String toString() {
    return "ResortButtonActionsItem_{" +
        "resortId=" + this.resortId +
        ", " + "exploreEnabled=" + getExploreEnabled() +
        ", " + "paperMapEnabled=" + getPaperMapEnabled() +
        ", " + "offlineMapsEnabled=" + getOfflineMapsEnabled() +
        ", " + "offlineStatuses=" + this.offlineStatuses +
        ", " + "exploreClickListener=" + this.exploreClickListener +
        ", " + "paperMapClickListener=" + this.paperMapClickListener +
        ", " + "offlineMapsClickListener=" + this.offlineMapsClickListener +
        "}" + super.toString();
  }
}
