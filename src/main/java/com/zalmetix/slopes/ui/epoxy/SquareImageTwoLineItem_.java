/*
 * Puts SquareImageTwoLineItem into an Epoxy controller with a title, subtitle, progress display,
 * optional icon, colours, text appearances, max lines, image source and size, three click
 * listeners, a modelId and a tag prefix, plus four optional bind and visibility listeners. It also
 * supplies the default layout. Setters call onMutation before writing, and addTo registers the
 * model for debug validation. handlePreBind and handlePostBind then compare the current hashCode
 * against the one recorded at add time. The listeners, modelId and tagPrefix count in equals and
 * hashCode by presence alone, while every other attribute is compared by value.
 */
package com.zalmetix.slopes.ui.epoxy;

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
import com.zalmetix.slopes.ui.util.ImageSource;

/**
 * Model of {@link SquareImageTwoLineItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SquareImageTwoLineItem_ extends SquareImageTwoLineItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired after each bind from handlePostBind when set. Equality sees only set versus unset.
   */
  private OnModelBoundListener<SquareImageTwoLineItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired after the base class has unbound the holder.
   */
  private OnModelUnboundListener<SquareImageTwoLineItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the new visibility state ahead of the base class.
   */
  private OnModelVisibilityStateChangedListener<SquareImageTwoLineItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives the visible percentages and pixel sizes ahead of the base class.
   */
  private OnModelVisibilityChangedListener<SquareImageTwoLineItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Epoxy inflates this layout unless layout(int) has set another one.
    return R.layout.item_square_image_two_line;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // The base addTo runs first, so the hash recorded for validation is that of the model as
    // added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // A setter called after addTo changes hashCode, and the mismatch is reported here before
    // binding.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener precedes the check below, so a listener that edits this model, for example by
    // changing progress, is reported as a change during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SquareImageTwoLineItem_ onBind(OnModelBoundListener<SquareImageTwoLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base unbind first, then the listener.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SquareImageTwoLineItem_ onUnbind(OnModelUnboundListener<SquareImageTwoLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The listener sees the state before the base class handles it.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SquareImageTwoLineItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SquareImageTwoLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, final CardBindingHolder object) {
    // Same order for the size callback.
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
    }
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
  }

  public SquareImageTwoLineItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SquareImageTwoLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SquareImageTwoLineItem_ title(String title) {
    onMutation();
    // Written directly to the base field. A null title is accepted.
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public SquareImageTwoLineItem_ subtitle(CharSequence subtitle) {
    onMutation();
    // The subtitle is a CharSequence compared with its own equals, so whether two subtitles with
    // the same characters match depends on their types.
    setSubtitle(subtitle);
    return this;
  }

  public CharSequence subtitle() {
    return getSubtitle();
  }

  public SquareImageTwoLineItem_ showProgress(boolean showProgress) {
    onMutation();
    // Each boolean below adds 1 for true and 0 for false to hashCode, and reset sets each to
    // false.
    setShowProgress(showProgress);
    return this;
  }

  public boolean showProgress() {
    return getShowProgress();
  }

  public SquareImageTwoLineItem_ progress(int progress) {
    onMutation();
    // Any int is accepted here because no range check happens in this class. It is compared with
    // != and added unchanged to hashCode.
    setProgress(progress);
    return this;
  }

  public int progress() {
    return getProgress();
  }

  public SquareImageTwoLineItem_ indeterminate(boolean indeterminate) {
    onMutation();
    setIndeterminate(indeterminate);
    return this;
  }

  public boolean indeterminate() {
    return getIndeterminate();
  }

  public SquareImageTwoLineItem_ showIcon(boolean showIcon) {
    onMutation();
    setShowIcon(showIcon);
    return this;
  }

  public boolean showIcon() {
    return getShowIcon();
  }

  public SquareImageTwoLineItem_ iconRes(int iconRes) {
    onMutation();
    // iconRes and the colour and appearance ints below are each compared with != and reset to 0.
    setIconRes(iconRes);
    return this;
  }

  public int iconRes() {
    return getIconRes();
  }

  public SquareImageTwoLineItem_ cardColor(int cardColor) {
    onMutation();
    setCardColor(cardColor);
    return this;
  }

  public int cardColor() {
    return getCardColor();
  }

  public SquareImageTwoLineItem_ iconColor(int iconColor) {
    onMutation();
    setIconColor(iconColor);
    return this;
  }

  public int iconColor() {
    return getIconColor();
  }

  public SquareImageTwoLineItem_ titleColor(int titleColor) {
    onMutation();
    setTitleColor(titleColor);
    return this;
  }

  public int titleColor() {
    return getTitleColor();
  }

  public SquareImageTwoLineItem_ subtitleColor(int subtitleColor) {
    onMutation();
    setSubtitleColor(subtitleColor);
    return this;
  }

  public int subtitleColor() {
    return getSubtitleColor();
  }

  public SquareImageTwoLineItem_ titleAppearance(int titleAppearance) {
    onMutation();
    setTitleAppearance(titleAppearance);
    return this;
  }

  public int titleAppearance() {
    return getTitleAppearance();
  }

  public SquareImageTwoLineItem_ subtitleAppearance(int subtitleAppearance) {
    onMutation();
    setSubtitleAppearance(subtitleAppearance);
    return this;
  }

  public int subtitleAppearance() {
    return getSubtitleAppearance();
  }

  public SquareImageTwoLineItem_ maxLines(int maxLines) {
    onMutation();
    // Passed through unchanged, and reset sets it to 0.
    setMaxLines(maxLines);
    return this;
  }

  public int maxLines() {
    return getMaxLines();
  }

  public SquareImageTwoLineItem_ imageSource(ImageSource imageSource) {
    onMutation();
    // Stored as is. Equality relies on ImageSource's own equals.
    this.imageSource = imageSource;
    return this;
  }

  public ImageSource imageSource() {
    return imageSource;
  }

  public SquareImageTwoLineItem_ imageSize(int imageSize) {
    onMutation();
    setImageSize(imageSize);
    return this;
  }

  public int imageSize() {
    return getImageSize();
  }

  public SquareImageTwoLineItem_ iconClickListener(final OnModelClickListener<SquareImageTwoLineItem_, CardBindingHolder> iconClickListener) {
    onMutation();
    // A null clears the icon listener. Otherwise it is wrapped so that its callback receives this
    // model and its holder.
    if (iconClickListener == null) {
      setIconClickListener(null);
    } else {
      setIconClickListener(new WrappedEpoxyModelClickListener<>(iconClickListener));
    }
    return this;
  }

  public SquareImageTwoLineItem_ iconClickListener(View.OnClickListener iconClickListener) {
    onMutation();
    // A plain listener is stored directly and replaces what either overload stored.
    setIconClickListener(iconClickListener);
    return this;
  }

  public View.OnClickListener iconClickListener() {
    // Returns the stored listener, wrapped or plain.
    return getIconClickListener();
  }

  public SquareImageTwoLineItem_ rowClickListener(final OnModelClickListener<SquareImageTwoLineItem_, CardBindingHolder> rowClickListener) {
    onMutation();
    // Same handling as the icon listener, stored in the separate row property.
    if (rowClickListener == null) {
      setRowClickListener(null);
    } else {
      setRowClickListener(new WrappedEpoxyModelClickListener<>(rowClickListener));
    }
    return this;
  }

  public SquareImageTwoLineItem_ rowClickListener(View.OnClickListener rowClickListener) {
    onMutation();
    // The plain row listener, stored unwrapped.
    setRowClickListener(rowClickListener);
    return this;
  }

  public View.OnClickListener rowClickListener() {
    return getRowClickListener();
  }

  public SquareImageTwoLineItem_ rowLongClickListener(View.OnLongClickListener rowLongClickListener) {
    onMutation();
    // Only a plain View.OnLongClickListener overload exists, so this listener is never wrapped
    // with the model.
    setRowLongClickListener(rowLongClickListener);
    return this;
  }

  public View.OnLongClickListener rowLongClickListener() {
    return getRowLongClickListener();
  }

  public SquareImageTwoLineItem_ modelId(String modelId) {
    onMutation();
    // Equality sees only whether modelId is set, so replacing one non-null id with another goes
    // unnoticed by validation.
    this.modelId = modelId;
    return this;
  }

  public String modelId() {
    return modelId;
  }

  public SquareImageTwoLineItem_ tagPrefix(String tagPrefix) {
    onMutation();
    // Stored through the base setter, and like modelId it counts by presence only.
    setTagPrefix(tagPrefix);
    return this;
  }

  public String tagPrefix() {
    return getTagPrefix();
  }

  @Override
  public SquareImageTwoLineItem_ id(long id) {
    // The id overloads, layout, spanSizeOverride, show and hide only forward to the base class and
    // return SquareImageTwoLineItem_ for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SquareImageTwoLineItem_ reset() {
    // Listeners are cleared first.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    setSubtitle(null);
    // Flags return to false and ints to 0.
    setShowProgress(false);
    setProgress(0);
    setIndeterminate(false);
    setShowIcon(false);
    setIconRes(0);
    setCardColor(0);
    setIconColor(0);
    setTitleColor(0);
    setSubtitleColor(0);
    setTitleAppearance(0);
    setSubtitleAppearance(0);
    setMaxLines(0);
    // The image source, the three click listeners, modelId and tagPrefix go back to null.
    this.imageSource = null;
    setImageSize(0);
    setIconClickListener(null);
    setRowClickListener(null);
    setRowLongClickListener(null);
    this.modelId = null;
    setTagPrefix(null);
    // The base class resets its own state last.
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Rejects null and other model classes before the base comparison.
    if (!(o instanceof SquareImageTwoLineItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SquareImageTwoLineItem_ that = (SquareImageTwoLineItem_) o;
    // The four listener fields compare by presence only.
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
    // Null-safe String comparison of the title.
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    // Null-safe, using the subtitle's own equals.
    if ((getSubtitle() != null ? !getSubtitle().equals(that.getSubtitle()) : that.getSubtitle() != null)) {
      return false;
    }
    // Booleans and ints from here to imageSize are compared directly with !=.
    if ((getShowProgress() != that.getShowProgress())) {
      return false;
    }
    if ((getProgress() != that.getProgress())) {
      return false;
    }
    if ((getIndeterminate() != that.getIndeterminate())) {
      return false;
    }
    if ((getShowIcon() != that.getShowIcon())) {
      return false;
    }
    if ((getIconRes() != that.getIconRes())) {
      return false;
    }
    if ((getCardColor() != that.getCardColor())) {
      return false;
    }
    if ((getIconColor() != that.getIconColor())) {
      return false;
    }
    if ((getTitleColor() != that.getTitleColor())) {
      return false;
    }
    if ((getSubtitleColor() != that.getSubtitleColor())) {
      return false;
    }
    if ((getTitleAppearance() != that.getTitleAppearance())) {
      return false;
    }
    if ((getSubtitleAppearance() != that.getSubtitleAppearance())) {
      return false;
    }
    if ((getMaxLines() != that.getMaxLines())) {
      return false;
    }
    // Null-safe, using ImageSource's equals.
    if ((imageSource != null ? !imageSource.equals(that.imageSource) : that.imageSource != null)) {
      return false;
    }
    if ((getImageSize() != that.getImageSize())) {
      return false;
    }
    // The three click listeners count by presence only, so swapping one non-null listener for
    // another keeps the models equal.
    if (((getIconClickListener() == null) != (that.getIconClickListener() == null))) {
      return false;
    }
    if (((getRowClickListener() == null) != (that.getRowClickListener() == null))) {
      return false;
    }
    if (((getRowLongClickListener() == null) != (that.getRowLongClickListener() == null))) {
      return false;
    }
    // modelId and tagPrefix also count by presence only.
    if (((modelId == null) != (that.modelId == null))) {
      return false;
    }
    if (((getTagPrefix() == null) != (that.getTagPrefix() == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0 after the running value is multiplied by 31, and int overflow
    // wraps.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (getSubtitle() != null ? getSubtitle().hashCode() : 0);
    // For example, with running value h, showProgress true gives 31*h + 1 and false gives 31*h.
    _result = 31 * _result + (getShowProgress() ? 1 : 0);
    _result = 31 * _result + getProgress();
    _result = 31 * _result + (getIndeterminate() ? 1 : 0);
    _result = 31 * _result + (getShowIcon() ? 1 : 0);
    _result = 31 * _result + getIconRes();
    _result = 31 * _result + getCardColor();
    _result = 31 * _result + getIconColor();
    _result = 31 * _result + getTitleColor();
    _result = 31 * _result + getSubtitleColor();
    _result = 31 * _result + getTitleAppearance();
    _result = 31 * _result + getSubtitleAppearance();
    _result = 31 * _result + getMaxLines();
    _result = 31 * _result + (imageSource != null ? imageSource.hashCode() : 0);
    _result = 31 * _result + getImageSize();
    // The three click listeners add 1 or 0, matching their presence-only checks in equals.
    _result = 31 * _result + (getIconClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getRowClickListener() != null ? 1 : 0);
    _result = 31 * _result + (getRowLongClickListener() != null ? 1 : 0);
    // modelId and tagPrefix likewise add only 1 or 0, so their contents never affect the hash.
    _result = 31 * _result + (modelId != null ? 1 : 0);
    _result = 31 * _result + (getTagPrefix() != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints every attribute, including values that equality ignores. The bind and visibility
    // listeners are omitted, and the base class's text follows.
    return "SquareImageTwoLineItem_{" +
        "title=" + title +
        ", " + "subtitle=" + getSubtitle() +
        ", " + "showProgress=" + getShowProgress() +
        ", " + "progress=" + getProgress() +
        ", " + "indeterminate=" + getIndeterminate() +
        ", " + "showIcon=" + getShowIcon() +
        ", " + "iconRes=" + getIconRes() +
        ", " + "cardColor=" + getCardColor() +
        ", " + "iconColor=" + getIconColor() +
        ", " + "titleColor=" + getTitleColor() +
        ", " + "subtitleColor=" + getSubtitleColor() +
        ", " + "titleAppearance=" + getTitleAppearance() +
        ", " + "subtitleAppearance=" + getSubtitleAppearance() +
        ", " + "maxLines=" + getMaxLines() +
        ", " + "imageSource=" + imageSource +
        ", " + "imageSize=" + getImageSize() +
        ", " + "iconClickListener=" + getIconClickListener() +
        ", " + "rowClickListener=" + getRowClickListener() +
        ", " + "rowLongClickListener=" + getRowLongClickListener() +
        ", " + "modelId=" + modelId +
        ", " + "tagPrefix=" + getTagPrefix() +
        "}" + super.toString();
  }
}
