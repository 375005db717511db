/*
 * Binds SquareImageSingleLineItem into an Epoxy controller with a title, card size and colour,
 * title colour and appearance, max lines, an image source and size, a click listener and a
 * modelId, plus four optional bind and visibility listeners. It also supplies the default layout.
 * Each setter calls onMutation before writing, and addTo registers the model so that the pre- and
 * post-bind hooks can compare hashCode with its value when added. The click listener and modelId
 * count in equals and hashCode by presence only, so changing either between two non-null values is
 * seen by neither.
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
 * Model of {@link SquareImageSingleLineItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class SquareImageSingleLineItem_ extends SquareImageSingleLineItem implements GeneratedModel<CardBindingHolder> {
  /**
   * Fired after each bind from handlePostBind. Only its presence counts for equality.
   */
  private OnModelBoundListener<SquareImageSingleLineItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  /**
   * Fired when the base unbind has finished.
   */
  private OnModelUnboundListener<SquareImageSingleLineItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  /**
   * Receives the new visibility state before the base class.
   */
  private OnModelVisibilityStateChangedListener<SquareImageSingleLineItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  /**
   * Receives the visible percentages and pixel sizes before the base class.
   */
  private OnModelVisibilityChangedListener<SquareImageSingleLineItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  protected int getDefaultLayout() {
    // Epoxy uses this layout unless layout(int) has set another one.
    return R.layout.item_square_image_single_line;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Follows the base addTo so that the recorded hash is that of the model as added.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Reports any attribute changed after addTo, detected as a hashCode mismatch.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The listener runs before the check, so editing this model inside it is reported as a change
    // during bind.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public SquareImageSingleLineItem_ onBind(OnModelBoundListener<SquareImageSingleLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // Base unbind first, listener second.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public SquareImageSingleLineItem_ onUnbind(OnModelUnboundListener<SquareImageSingleLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // Listener first, then the base class.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public SquareImageSingleLineItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<SquareImageSingleLineItem_, CardBindingHolder> listener) {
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

  public SquareImageSingleLineItem_ onVisibilityChanged(OnModelVisibilityChangedListener<SquareImageSingleLineItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  public SquareImageSingleLineItem_ title(String title) {
    onMutation();
    // Written straight to the base field. A null title is accepted and handled by equals and
    // hashCode.
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public SquareImageSingleLineItem_ cardSize(int cardSize) {
    onMutation();
    // cardSize and the int attributes below go through base setters. Each is compared with != and
    // added unchanged to hashCode, and reset sets each to 0.
    setCardSize(cardSize);
    return this;
  }

  public int cardSize() {
    return getCardSize();
  }

  public SquareImageSingleLineItem_ cardColor(int cardColor) {
    onMutation();
    setCardColor(cardColor);
    return this;
  }

  public int cardColor() {
    return getCardColor();
  }

  public SquareImageSingleLineItem_ titleColor(int titleColor) {
    onMutation();
    setTitleColor(titleColor);
    return this;
  }

  public int titleColor() {
    return getTitleColor();
  }

  public SquareImageSingleLineItem_ titleAppearance(int titleAppearance) {
    onMutation();
    setTitleAppearance(titleAppearance);
    return this;
  }

  public int titleAppearance() {
    return getTitleAppearance();
  }

  public SquareImageSingleLineItem_ maxLines(int maxLines) {
    onMutation();
    // No range is checked here, so any int, including 0 after reset, is passed on as is.
    setMaxLines(maxLines);
    return this;
  }

  public int maxLines() {
    return getMaxLines();
  }

  public SquareImageSingleLineItem_ imageSource(ImageSource imageSource) {
    onMutation();
    // Stored as is. equals uses ImageSource's own equals, so whether two sources match depends on
    // that class.
    this.imageSource = imageSource;
    return this;
  }

  public ImageSource imageSource() {
    return imageSource;
  }

  public SquareImageSingleLineItem_ imageSize(int imageSize) {
    onMutation();
    setImageSize(imageSize);
    return this;
  }

  public int imageSize() {
    return getImageSize();
  }

  public SquareImageSingleLineItem_ clickListener(final OnModelClickListener<SquareImageSingleLineItem_, CardBindingHolder> clickListener) {
    onMutation();
    // A null clears the field. Otherwise the listener is wrapped so that its callback receives
    // this model and its holder.
    if (clickListener == null) {
      this.clickListener = null;
    } else {
      this.clickListener = new WrappedEpoxyModelClickListener<>(clickListener);
    }
    return this;
  }

  public SquareImageSingleLineItem_ clickListener(View.OnClickListener clickListener) {
    onMutation();
    // A plain listener is stored directly and replaces whatever either overload stored.
    this.clickListener = clickListener;
    return this;
  }

  public View.OnClickListener clickListener() {
    // Returns the stored listener, wrapped or plain.
    return clickListener;
  }

  public SquareImageSingleLineItem_ modelId(String modelId) {
    onMutation();
    // Only whether modelId is set counts for equality, so changing it from one non-null string to
    // another after adding passes validation.
    this.modelId = modelId;
    return this;
  }

  public String modelId() {
    return modelId;
  }

  @Override
  public SquareImageSingleLineItem_ id(long id) {
    // The id overloads, layout, spanSizeOverride, show and hide defer to the base class and only
    // narrow the return type for chaining.
    super.id(id);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ show() {
    super.show();
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public SquareImageSingleLineItem_ reset() {
    // Listeners are cleared first.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.title = null;
    // Each int attribute goes back to 0.
    setCardSize(0);
    setCardColor(0);
    setTitleColor(0);
    setTitleAppearance(0);
    setMaxLines(0);
    // The image source, click listener and modelId go back to null.
    this.imageSource = null;
    setImageSize(0);
    this.clickListener = null;
    this.modelId = null;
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
    if (!(o instanceof SquareImageSingleLineItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    SquareImageSingleLineItem_ that = (SquareImageSingleLineItem_) o;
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
    if ((getCardSize() != that.getCardSize())) {
      return false;
    }
    if ((getCardColor() != that.getCardColor())) {
      return false;
    }
    if ((getTitleColor() != that.getTitleColor())) {
      return false;
    }
    if ((getTitleAppearance() != that.getTitleAppearance())) {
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
    // The click listener counts by presence only, unlike the by-value comparisons above.
    if (((clickListener == null) != (that.clickListener == null))) {
      return false;
    }
    // modelId counts by presence only, so two models with different non-null ids are equal.
    if (((modelId == null) != (that.modelId == null))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int _result = super.hashCode();
    // Each listener adds 1 or 0 after multiplying by 31, and int overflow wraps.
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + getCardSize();
    _result = 31 * _result + getCardColor();
    _result = 31 * _result + getTitleColor();
    _result = 31 * _result + getTitleAppearance();
    _result = 31 * _result + getMaxLines();
    _result = 31 * _result + (imageSource != null ? imageSource.hashCode() : 0);
    _result = 31 * _result + getImageSize();
    // The click listener and modelId add 1 or 0, matching their presence-only checks in equals.
    _result = 31 * _result + (clickListener != null ? 1 : 0);
    _result = 31 * _result + (modelId != null ? 1 : 0);
    return _result;
  }

  @Override
  public String toString() {
    // Prints the listener and modelId values even though equality ignores them. The bind and
    // visibility listeners are omitted.
    return "SquareImageSingleLineItem_{" +
        "title=" + title +
        ", " + "cardSize=" + getCardSize() +
        ", " + "cardColor=" + getCardColor() +
        ", " + "titleColor=" + getTitleColor() +
        ", " + "titleAppearance=" + getTitleAppearance() +
        ", " + "maxLines=" + getMaxLines() +
        ", " + "imageSource=" + imageSource +
        ", " + "imageSize=" + getImageSize() +
        ", " + "clickListener=" + clickListener +
        ", " + "modelId=" + modelId +
        "}" + super.toString();
  }
}
