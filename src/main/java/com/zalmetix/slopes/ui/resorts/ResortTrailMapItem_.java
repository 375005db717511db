/*
 * Epoxy model for the resort trail-map card, which adds fluent setters, lifecycle hooks and value
 * equality on top of ResortTrailMapItem. Every property setter first calls onMutation(), then
 * writes through the superclass setter or field, then returns this. When the model is added to a
 * controller, its state is recorded, and the pre-bind and post-bind hooks check it against that
 * record. The check relies on equals and hashCode, which compare data fields by value and
 * listeners only by whether they are set, so a diff triggers a rebind when data changes but not
 * when one listener is swapped for another.
 */
package com.zalmetix.slopes.ui.resorts;

import android.view.View;
import android.widget.CompoundButton;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelCheckedChangeListener;
import com.airbnb.epoxy.OnModelClickListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;
import com.airbnb.epoxy.WrappedEpoxyModelCheckedChangeListener;
import com.airbnb.epoxy.WrappedEpoxyModelClickListener;
import com.zalmetix.slopes.R;
import app.ui.decor.CardBindingHolder;
import com.zalmetix.slopes.vo.OnlineFriend;

import java.io.File;
import java.util.List;

public class ResortTrailMapItem_ extends ResortTrailMapItem
    implements GeneratedModel<CardBindingHolder>, ResortTrailMapItemBuilder {
  /**
   * Optional lifecycle callbacks set through onBind, onUnbind, onVisibilityStateChanged and
   * onVisibilityChanged, each null until set and cleared again by reset().
   */
  private OnModelBoundListener<ResortTrailMapItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ResortTrailMapItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ResortTrailMapItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ResortTrailMapItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ResortTrailMapItem_() {
  }

  /**
   * The base class registers the model first. addWithDebugValidation then records the model's
   * current state, so later mutations can be detected against it.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  /**
   * Fails if any field that feeds hashCode changed after addTo, which catches a model that was
   * altered once it had been handed to the controller.
   */
  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object,
      final int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  /**
   * The user listener runs before the validation, so a listener that changes the model during
   * binding is caught by the check that follows.
   */
  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  /**
   * onMutation() runs before the assignment so that changing a model which is already added can be
   * reported.
   */
  @Override
  public ResortTrailMapItem_ onBind(
      OnModelBoundListener<ResortTrailMapItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The base unbind runs first, so the listener sees the holder after the superclass has finished
   * with it.
   */
  @Override
  public void unbind(CardBindingHolder object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ResortTrailMapItem_ onUnbind(
      OnModelUnboundListener<ResortTrailMapItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The registered listener is notified before the superclass handles the same visibility event.
   */
  @Override
  public void onVisibilityStateChanged(int visibilityState, CardBindingHolder object) {
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ResortTrailMapItem_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ResortTrailMapItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * Same order as the state variant: the listener first, then the superclass with the four
   * visibility measures unchanged.
   */
  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, CardBindingHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  @Override
  public ResortTrailMapItem_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ResortTrailMapItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * The layout used unless layout(int) sets a different resource.
   */
  @Override
  protected int getDefaultLayout() {
    return R.layout.item_resort_trail_map;
  }

  /**
   * Setter pattern shared by every data property: flag the mutation, store the value through the
   * superclass setter, return this for chaining. The matching no-argument overload reads the value
   * back.
   */
  @Override
  public ResortTrailMapItem_ interactiveMapThumbUrl(String interactiveMapThumbUrl) {
    onMutation();
    super.setInteractiveMapThumbUrl(interactiveMapThumbUrl);
    return this;
  }

  public String interactiveMapThumbUrl() {
    return super.getInteractiveMapThumbUrl();
  }

  @Override
  public ResortTrailMapItem_ digitalMaps(boolean digitalMaps) {
    onMutation();
    super.setDigitalMaps(digitalMaps);
    return this;
  }

  public boolean digitalMaps() {
    return super.getDigitalMaps();
  }

  /**
   * A null listener clears the field. A non-null one is wrapped, so the view receives a plain
   * OnClickListener that calls back with this model and its holder.
   */
  @Override
  public ResortTrailMapItem_ openInteractiveMapListener(
      OnModelClickListener<ResortTrailMapItem_, CardBindingHolder> openInteractiveMapListener) {
    onMutation();
    if (openInteractiveMapListener == null) {
      this.openInteractiveMapListener = null;
    } else {
      this.openInteractiveMapListener = new WrappedEpoxyModelClickListener<>(openInteractiveMapListener);
    }
    return this;
  }

  /**
   * Stores the plain listener as given, with no wrapping.
   */
  @Override
  public ResortTrailMapItem_ openInteractiveMapListener(
      View.OnClickListener openInteractiveMapListener) {
    onMutation();
    this.openInteractiveMapListener = openInteractiveMapListener;
    return this;
  }

  /**
   * When the listener came from the Epoxy-form setter, this returns the wrapper, not the listener
   * that was passed in.
   */
  public View.OnClickListener openInteractiveMapListener() {
    return openInteractiveMapListener;
  }

  @Override
  public ResortTrailMapItem_ mapProgressIsVisible(boolean mapProgressIsVisible) {
    onMutation();
    super.setMapProgressIsVisible(mapProgressIsVisible);
    return this;
  }

  public boolean mapProgressIsVisible() {
    return super.getMapProgressIsVisible();
  }

  @Override
  public ResortTrailMapItem_ mapBlurIsVisible(boolean mapBlurIsVisible) {
    onMutation();
    super.setMapBlurIsVisible(mapBlurIsVisible);
    return this;
  }

  public boolean mapBlurIsVisible() {
    return super.getMapBlurIsVisible();
  }

  @Override
  public ResortTrailMapItem_ mapImageResource(int mapImageResource) {
    onMutation();
    // The resource id is stored as given. reset() uses 0 as its cleared value, and hashCode adds
    // it directly.
    super.setMapImageResource(mapImageResource);
    return this;
  }

  public int mapImageResource() {
    return super.getMapImageResource();
  }

  /**
   * Both a local file and a URL can be set for the thumbnail. Each takes part in equality
   * separately, so changing either one counts as a change.
   */
  @Override
  public ResortTrailMapItem_ mapThumbImageFile(File mapThumbImageFile) {
    onMutation();
    super.setMapThumbImageFile(mapThumbImageFile);
    return this;
  }

  public File mapThumbImageFile() {
    return super.getMapThumbImageFile();
  }

  @Override
  public ResortTrailMapItem_ mapThumbImageUrl(String mapThumbImageUrl) {
    onMutation();
    super.setMapThumbImageUrl(mapThumbImageUrl);
    return this;
  }

  public String mapThumbImageUrl() {
    return super.getMapThumbImageUrl();
  }

  @Override
  public ResortTrailMapItem_ takeDownNotice(String takeDownNotice) {
    onMutation();
    super.setTakeDownNotice(takeDownNotice);
    return this;
  }

  public String takeDownNotice() {
    return super.getTakeDownNotice();
  }

  @Override
  public ResortTrailMapItem_ downloadSwitchChecked(boolean downloadSwitchChecked) {
    onMutation();
    super.setDownloadSwitchChecked(downloadSwitchChecked);
    return this;
  }

  public boolean downloadSwitchChecked() {
    return super.getDownloadSwitchChecked();
  }

  @Override
  public ResortTrailMapItem_ downloadSwitchEnabled(boolean downloadSwitchEnabled) {
    onMutation();
    super.setDownloadSwitchEnabled(downloadSwitchEnabled);
    return this;
  }

  public boolean downloadSwitchEnabled() {
    return super.getDownloadSwitchEnabled();
  }

  @Override
  public ResortTrailMapItem_ downloadProgressIsVisible(boolean downloadProgressIsVisible) {
    onMutation();
    super.setDownloadProgressIsVisible(downloadProgressIsVisible);
    return this;
  }

  public boolean downloadProgressIsVisible() {
    return super.getDownloadProgressIsVisible();
  }

  /**
   * Same wrapping as the click listeners, but it yields a CompoundButton.OnCheckedChangeListener
   * that also passes the model and holder to the callback.
   */
  @Override
  public ResortTrailMapItem_ downloadChangeListener(
      OnModelCheckedChangeListener<ResortTrailMapItem_, CardBindingHolder> downloadChangeListener) {
    onMutation();
    if (downloadChangeListener == null) {
      this.downloadChangeListener = null;
    } else {
      this.downloadChangeListener = new WrappedEpoxyModelCheckedChangeListener<>(downloadChangeListener);
    }
    return this;
  }

  @Override
  public ResortTrailMapItem_ downloadChangeListener(
      CompoundButton.OnCheckedChangeListener downloadChangeListener) {
    onMutation();
    this.downloadChangeListener = downloadChangeListener;
    return this;
  }

  public CompoundButton.OnCheckedChangeListener downloadChangeListener() {
    return downloadChangeListener;
  }

  @Override
  public ResortTrailMapItem_ updateLayoutIsVisible(boolean updateLayoutIsVisible) {
    onMutation();
    super.setUpdateLayoutIsVisible(updateLayoutIsVisible);
    return this;
  }

  public boolean updateLayoutIsVisible() {
    return super.getUpdateLayoutIsVisible();
  }

  @Override
  public ResortTrailMapItem_ openPaperMapListener(
      OnModelClickListener<ResortTrailMapItem_, CardBindingHolder> openPaperMapListener) {
    onMutation();
    if (openPaperMapListener == null) {
      this.openPaperMapListener = null;
    } else {
      this.openPaperMapListener = new WrappedEpoxyModelClickListener<>(openPaperMapListener);
    }
    return this;
  }

  @Override
  public ResortTrailMapItem_ openPaperMapListener(View.OnClickListener openPaperMapListener) {
    onMutation();
    this.openPaperMapListener = openPaperMapListener;
    return this;
  }

  public View.OnClickListener openPaperMapListener() {
    return openPaperMapListener;
  }

  /**
   * Stores the caller's list by reference. If that list changes after the model is added, hashCode
   * changes with it, and the pre-bind check compares hashCode against what addTo recorded.
   */
  @Override
  public ResortTrailMapItem_ friends(List<OnlineFriend> friends) {
    onMutation();
    this.friends = friends;
    return this;
  }

  public List<OnlineFriend> friends() {
    return friends;
  }

  /**
   * Each id overload delegates to the base class and returns this typed as ResortTrailMapItem_, so
   * a chain of calls keeps access to the card's own setters.
   */
  @Override
  public ResortTrailMapItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortTrailMapItem_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ResortTrailMapItem_ id(long id, long idSuffix) {
    super.id(id, idSuffix);
    return this;
  }

  @Override
  public ResortTrailMapItem_ id(CharSequence id) {
    super.id(id);
    return this;
  }

  @Override
  public ResortTrailMapItem_ id(CharSequence id, CharSequence... idSuffixes) {
    super.id(id, idSuffixes);
    return this;
  }

  @Override
  public ResortTrailMapItem_ id(CharSequence id, long idSuffix) {
    super.id(id, idSuffix);
    return this;
  }

  /**
   * Delegates to the base class and returns the subclass type, so the chain can continue.
   */
  @Override
  public ResortTrailMapItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ResortTrailMapItem_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  /**
   * show, show(boolean) and hide change only the base visibility state. They are overridden so a
   * chain of calls keeps the subclass type.
   */
  @Override
  public ResortTrailMapItem_ show() {
    super.show();
    return this;
  }

  @Override
  public ResortTrailMapItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ResortTrailMapItem_ hide() {
    super.hide();
    return this;
  }

  /**
   * Returns every listener to null and every property to its Java default, such as null, false or
   * 0. Only then does it let the base class clear its own state, so a reused instance carries
   * nothing from its last configuration.
   */
  @Override
  public ResortTrailMapItem_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setInteractiveMapThumbUrl(null);
    super.setDigitalMaps(false);
    this.openInteractiveMapListener = null;
    super.setMapProgressIsVisible(false);
    super.setMapBlurIsVisible(false);
    super.setMapImageResource(0);
    super.setMapThumbImageFile(null);
    super.setMapThumbImageUrl(null);
    super.setTakeDownNotice(null);
    super.setDownloadSwitchChecked(false);
    super.setDownloadSwitchEnabled(false);
    super.setDownloadProgressIsVisible(false);
    this.downloadChangeListener = null;
    super.setUpdateLayoutIsVisible(false);
    this.openPaperMapListener = null;
    this.friends = null;
    super.reset();
    return this;
  }

  /**
   * Identity and the base-class check come first, then each field in declaration order, stopping
   * at the first difference.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ResortTrailMapItem_)) return false;
    if (!super.equals(o)) return false;
    ResortTrailMapItem_ that = (ResortTrailMapItem_) o;
    // Listeners are compared only by whether they are present. Two models whose click listeners
    // are different non-null instances are still equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // Null-safe comparison: two nulls are equal, and a null never equals a non-null value.
    if (getInteractiveMapThumbUrl() != null ? !getInteractiveMapThumbUrl().equals(that.getInteractiveMapThumbUrl()) : that.getInteractiveMapThumbUrl() != null) {
      return false;
    }
    // Primitive flags and the resource id are compared with !=.
    if (getDigitalMaps() != that.getDigitalMaps()) {
      return false;
    }
    if ((openInteractiveMapListener == null) != (that.openInteractiveMapListener == null)) {
      return false;
    }
    if (getMapProgressIsVisible() != that.getMapProgressIsVisible()) {
      return false;
    }
    if (getMapBlurIsVisible() != that.getMapBlurIsVisible()) {
      return false;
    }
    if (getMapImageResource() != that.getMapImageResource()) {
      return false;
    }
    if (getMapThumbImageFile() != null ? !getMapThumbImageFile().equals(that.getMapThumbImageFile()) : that.getMapThumbImageFile() != null) {
      return false;
    }
    if (getMapThumbImageUrl() != null ? !getMapThumbImageUrl().equals(that.getMapThumbImageUrl()) : that.getMapThumbImageUrl() != null) {
      return false;
    }
    if (getTakeDownNotice() != null ? !getTakeDownNotice().equals(that.getTakeDownNotice()) : that.getTakeDownNotice() != null) {
      return false;
    }
    if (getDownloadSwitchChecked() != that.getDownloadSwitchChecked()) {
      return false;
    }
    if (getDownloadSwitchEnabled() != that.getDownloadSwitchEnabled()) {
      return false;
    }
    if (getDownloadProgressIsVisible() != that.getDownloadProgressIsVisible()) {
      return false;
    }
    if ((downloadChangeListener == null) != (that.downloadChangeListener == null)) {
      return false;
    }
    if (getUpdateLayoutIsVisible() != that.getUpdateLayoutIsVisible()) {
      return false;
    }
    if ((openPaperMapListener == null) != (that.openPaperMapListener == null)) {
      return false;
    }
    // List equality compares the elements in order, so the same friends in a different order make
    // the models unequal.
    if (friends != null ? !friends.equals(that.friends) : that.friends != null) {
      return false;
    }
    return true;
  }

  /**
   * Combines the fields in the same order as equals, using result = 31 * result + term. Listeners
   * and booleans add 1 or 0. For example, if the base hash is 7 and only the bound listener is
   * set, the first step gives 31 * 7 + 1 = 218.
   */
  @Override
  public int hashCode() {
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getInteractiveMapThumbUrl() != null ? getInteractiveMapThumbUrl().hashCode() : 0);
    result = 31 * result + (getDigitalMaps() ? 1 : 0);
    result = 31 * result + (openInteractiveMapListener != null ? 1 : 0);
    result = 31 * result + (getMapProgressIsVisible() ? 1 : 0);
    result = 31 * result + (getMapBlurIsVisible() ? 1 : 0);
    // The resource id is added as a raw int. Overflow simply wraps, which is acceptable for a
    // hash.
    result = 31 * result + getMapImageResource();
    result = 31 * result + (getMapThumbImageFile() != null ? getMapThumbImageFile().hashCode() : 0);
    result = 31 * result + (getMapThumbImageUrl() != null ? getMapThumbImageUrl().hashCode() : 0);
    result = 31 * result + (getTakeDownNotice() != null ? getTakeDownNotice().hashCode() : 0);
    result = 31 * result + (getDownloadSwitchChecked() ? 1 : 0);
    result = 31 * result + (getDownloadSwitchEnabled() ? 1 : 0);
    result = 31 * result + (getDownloadProgressIsVisible() ? 1 : 0);
    result = 31 * result + (downloadChangeListener != null ? 1 : 0);
    result = 31 * result + (getUpdateLayoutIsVisible() ? 1 : 0);
    result = 31 * result + (openPaperMapListener != null ? 1 : 0);
    // A null list adds 0. Otherwise the list's own hashCode is used, which depends on each
    // element's hashCode.
    result = 31 * result + (friends != null ? friends.hashCode() : 0);
    return result;
  }

  /**
   * Lists the properties in declaration order, then appends the base class's toString. Listeners
   * print through their own toString, so a wrapped listener shows the wrapper.
   */
  @Override
  public String toString() {
    return "ResortTrailMapItem_{" +
        "interactiveMapThumbUrl=" + getInteractiveMapThumbUrl() +
        ", digitalMaps=" + getDigitalMaps() +
        ", openInteractiveMapListener=" + openInteractiveMapListener +
        ", mapProgressIsVisible=" + getMapProgressIsVisible() +
        ", mapBlurIsVisible=" + getMapBlurIsVisible() +
        ", mapImageResource=" + getMapImageResource() +
        ", mapThumbImageFile=" + getMapThumbImageFile() +
        ", mapThumbImageUrl=" + getMapThumbImageUrl() +
        ", takeDownNotice=" + getTakeDownNotice() +
        ", downloadSwitchChecked=" + getDownloadSwitchChecked() +
        ", downloadSwitchEnabled=" + getDownloadSwitchEnabled() +
        ", downloadProgressIsVisible=" + getDownloadProgressIsVisible() +
        ", downloadChangeListener=" + downloadChangeListener +
        ", updateLayoutIsVisible=" + getUpdateLayoutIsVisible() +
        ", openPaperMapListener=" + openPaperMapListener +
        ", friends=" + friends +
        "}" + super.toString();
  }
}
