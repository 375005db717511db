/*
 * Carries a header row's attributes into an Epoxy controller: title and subtitle text with
 * colours, appearances and spacing; four icon buttons (leading, secondary, tertiary, trailing)
 * with icon, description, click listener and in two cases an enabled flag; an avatar with badge; a
 * dots indicator; and an action button. Each field setter calls onMutation, writes a field
 * declared on HeaderItem and returns this for chaining. A second group of setters writes the same
 * fields under other names, so one field can be reached by two or three names and the last call
 * wins. addTo records the model for validation, the bind hooks check it, and equals and hashCode
 * feed both that check and the controller's diffing.
 */
package com.zalmetix.slopes.ui.epoxy;

import android.view.View;
import androidx.annotation.Nullable;
import app.model.UserInfo;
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

/**
 * Model of {@link HeaderItem}: chained setters over its attributes, the bind and visibility
 * listeners, and equality over the attributes (a DoNotHash attribute counts only as set or not).
 */
public class HeaderItem_ extends HeaderItem implements GeneratedModel<CardBindingHolder> {
  /**
   * These listeners are set by onBind, onUnbind and the two onVisibility setters. They stay null
   * until set, reset clears them, and equals and hashCode see only whether each is null.
   */
  private OnModelBoundListener<HeaderItem_, CardBindingHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<HeaderItem_, CardBindingHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<HeaderItem_, CardBindingHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<HeaderItem_, CardBindingHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  @Override
  public void addTo(EpoxyController controller) {
    // The model is added first. addWithDebugValidation then records the state that handlePreBind
    // and handlePostBind compare against, so a later change to a hashed field can be detected.
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final CardBindingHolder object, final int position) {
    // Runs before the view is bound. Its check covers any change, made between addTo and this
    // bind, to a field that equals and hashCode read.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final CardBindingHolder object, int position) {
    // The bound listener runs before the check on the next line, so a listener that writes a
    // hashed field, such as title, fails with the during-bind message.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public HeaderItem_ onBind(OnModelBoundListener<HeaderItem_, CardBindingHolder> listener) {
    // onMutation runs before the write so that Epoxy can refuse the change on a model already
    // added to a controller; the field setters below follow the same pattern.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(CardBindingHolder object) {
    // HeaderItem's own unbind runs first and the unbound listener after it, the reverse of the
    // visibility callbacks below.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  public HeaderItem_ onUnbind(OnModelUnboundListener<HeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, final CardBindingHolder object) {
    // The visibility-state listener sees the event before HeaderItem handles it;
    // onVisibilityChanged keeps the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  public HeaderItem_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<HeaderItem_, CardBindingHolder> listener) {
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

  public HeaderItem_ onVisibilityChanged(OnModelVisibilityChangedListener<HeaderItem_, CardBindingHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  /**
   * A resource id kept as a plain int; reset stores 0 and equals compares it by value.
   */
  public HeaderItem_ leadingIconRes(int leadingIconRes) {
    onMutation();
    this.leadingIconRes = leadingIconRes;
    return this;
  }

  public int leadingIconRes() {
    return leadingIconRes;
  }

  /**
   * Nullable; equals compares descriptions with String.equals, and null matches only null.
   */
  public HeaderItem_ leadingDescription(String leadingDescription) {
    onMutation();
    this.leadingDescription = leadingDescription;
    return this;
  }

  public String leadingDescription() {
    return leadingDescription;
  }

  public HeaderItem_ leadingClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> leadingClickListener) {
    onMutation();
    // A model click listener is wrapped so that it receives the model, holder, clicked view and
    // position. Null clears the field instead of wrapping null.
    if (leadingClickListener == null) {
      this.leadingClickListener = null;
    } else {
      this.leadingClickListener = new WrappedEpoxyModelClickListener<>(leadingClickListener);
    }
    return this;
  }

  /**
   * A plain View.OnClickListener is stored unwrapped; both overloads write the same field, so the
   * later call wins.
   */
  public HeaderItem_ leadingClickListener(View.OnClickListener leadingClickListener) {
    onMutation();
    this.leadingClickListener = leadingClickListener;
    return this;
  }

  /**
   * Returns whatever was stored last, which may be the wrapper made by the overload above rather
   * than the listener that was passed in.
   */
  public View.OnClickListener leadingClickListener() {
    return leadingClickListener;
  }

  public HeaderItem_ secondaryIconRes(int secondaryIconRes) {
    onMutation();
    this.secondaryIconRes = secondaryIconRes;
    return this;
  }

  public int secondaryIconRes() {
    return secondaryIconRes;
  }

  public HeaderItem_ iconTintColor(int iconTintColor) {
    onMutation();
    this.iconTintColor = iconTintColor;
    return this;
  }

  public int iconTintColor() {
    return iconTintColor;
  }

  /**
   * There is no setter here and reset leaves this field alone. equals, hashCode and toString still
   * read it, so differing values keep two models apart.
   */
  public int alternateColor() {
    return alternateColor;
  }

  public HeaderItem_ secondaryDescription(String secondaryDescription) {
    onMutation();
    this.secondaryDescription = secondaryDescription;
    return this;
  }

  public String secondaryDescription() {
    return secondaryDescription;
  }

  public HeaderItem_ secondaryClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> secondaryClickListener) {
    onMutation();
    if (secondaryClickListener == null) {
      this.secondaryClickListener = null;
    } else {
      // Same wrapping as for the leading button; the tertiary and trailing click setters repeat it
      // for their own fields.
      this.secondaryClickListener = new WrappedEpoxyModelClickListener<>(secondaryClickListener);
    }
    return this;
  }

  public HeaderItem_ secondaryClickListener(View.OnClickListener secondaryClickListener) {
    onMutation();
    this.secondaryClickListener = secondaryClickListener;
    return this;
  }

  public View.OnClickListener secondaryClickListener() {
    return secondaryClickListener;
  }

  public HeaderItem_ tertiaryIconRes(int tertiaryIconRes) {
    onMutation();
    this.tertiaryIconRes = tertiaryIconRes;
    return this;
  }

  public int tertiaryIconRes() {
    return tertiaryIconRes;
  }

  public HeaderItem_ tertiaryDescription(String tertiaryDescription) {
    onMutation();
    this.tertiaryDescription = tertiaryDescription;
    return this;
  }

  public String tertiaryDescription() {
    return tertiaryDescription;
  }

  public HeaderItem_ tertiaryClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> tertiaryClickListener) {
    onMutation();
    if (tertiaryClickListener == null) {
      this.tertiaryClickListener = null;
    } else {
      this.tertiaryClickListener = new WrappedEpoxyModelClickListener<>(tertiaryClickListener);
    }
    return this;
  }

  public HeaderItem_ tertiaryClickListener(View.OnClickListener tertiaryClickListener) {
    onMutation();
    this.tertiaryClickListener = tertiaryClickListener;
    return this;
  }

  public View.OnClickListener tertiaryClickListener() {
    return tertiaryClickListener;
  }

  /**
   * False after reset and compared by value; secondaryIconButtonEnabled writes this same field.
   */
  public HeaderItem_ tertiaryEnabled(boolean tertiaryEnabled) {
    onMutation();
    this.tertiaryEnabled = tertiaryEnabled;
    return this;
  }

  public boolean tertiaryEnabled() {
    return tertiaryEnabled;
  }

  public HeaderItem_ trailingIconRes(int trailingIconRes) {
    onMutation();
    this.trailingIconRes = trailingIconRes;
    return this;
  }

  public int trailingIconRes() {
    return trailingIconRes;
  }

  public HeaderItem_ trailingDescription(String trailingDescription) {
    onMutation();
    this.trailingDescription = trailingDescription;
    return this;
  }

  public String trailingDescription() {
    return trailingDescription;
  }

  public HeaderItem_ trailingClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> trailingClickListener) {
    onMutation();
    if (trailingClickListener == null) {
      this.trailingClickListener = null;
    } else {
      this.trailingClickListener = new WrappedEpoxyModelClickListener<>(trailingClickListener);
    }
    return this;
  }

  public HeaderItem_ trailingClickListener(View.OnClickListener trailingClickListener) {
    onMutation();
    this.trailingClickListener = trailingClickListener;
    return this;
  }

  public View.OnClickListener trailingClickListener() {
    return trailingClickListener;
  }

  public HeaderItem_ trailingEnabled(boolean trailingEnabled) {
    onMutation();
    this.trailingEnabled = trailingEnabled;
    return this;
  }

  public boolean trailingEnabled() {
    return trailingEnabled;
  }

  /**
   * The avatar is compared with UserInfo.equals and hashed with UserInfo.hashCode, so two distinct
   * UserInfo objects count as the same avatar when their equals says so.
   */
  public HeaderItem_ avatar(UserInfo avatar) {
    onMutation();
    this.avatar = avatar;
    return this;
  }

  public UserInfo avatar() {
    return avatar;
  }

  public HeaderItem_ badgeVisible(boolean badgeVisible) {
    onMutation();
    this.badgeVisible = badgeVisible;
    return this;
  }

  public boolean badgeVisible() {
    return badgeVisible;
  }

  public HeaderItem_ avatarDescription(String avatarDescription) {
    onMutation();
    this.avatarDescription = avatarDescription;
    return this;
  }

  public String avatarDescription() {
    return avatarDescription;
  }

  public HeaderItem_ avatarClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> avatarClickListener) {
    onMutation();
    if (avatarClickListener == null) {
      this.avatarClickListener = null;
    } else {
      this.avatarClickListener = new WrappedEpoxyModelClickListener<>(avatarClickListener);
    }
    return this;
  }

  public HeaderItem_ avatarClickListener(View.OnClickListener avatarClickListener) {
    onMutation();
    this.avatarClickListener = avatarClickListener;
    return this;
  }

  public View.OnClickListener avatarClickListener() {
    return avatarClickListener;
  }

  /**
   * title and subtitle are plain nullable strings, null after reset; no alias setter writes them.
   */
  public HeaderItem_ title(String title) {
    onMutation();
    this.title = title;
    return this;
  }

  public String title() {
    return title;
  }

  public HeaderItem_ subtitle(String subtitle) {
    onMutation();
    this.subtitle = subtitle;
    return this;
  }

  public String subtitle() {
    return subtitle;
  }

  /**
   * dotsIndicatorVisible writes this same field.
   */
  public HeaderItem_ showDots(boolean showDots) {
    onMutation();
    this.showDots = showDots;
    return this;
  }

  public boolean showDots() {
    return showDots;
  }

  /**
   * Stored as given with no range check. currentPosition and totalPositions are set independently,
   * so currentPosition(5) with totalPositions(3) is kept as is.
   */
  public HeaderItem_ currentPosition(int currentPosition) {
    onMutation();
    this.currentPosition = currentPosition;
    return this;
  }

  public int currentPosition() {
    return currentPosition;
  }

  /**
   * buttonText writes this same field.
   */
  public HeaderItem_ actionText(String actionText) {
    onMutation();
    this.actionText = actionText;
    return this;
  }

  public String actionText() {
    return actionText;
  }

  public HeaderItem_ actionClickListener(final OnModelClickListener<HeaderItem_, CardBindingHolder> actionClickListener) {
    onMutation();
    // The same wrapping as the other click setters, written as one conditional, so null stays
    // null.
    this.actionClickListener = actionClickListener == null ? null : new WrappedEpoxyModelClickListener<>(actionClickListener);
    return this;
  }

  /**
   * Takes a listener that is already wrapped and stores it as is, so it is not wrapped a second
   * time.
   */
  public HeaderItem_ actionClickListener(WrappedEpoxyModelClickListener<?, ?> actionClickListener) {
    onMutation();
    this.actionClickListener = actionClickListener;
    return this;
  }

  public WrappedEpoxyModelClickListener<?, ?> actionClickListener() {
    // Each setter in this class stores a WrappedEpoxyModelClickListener or null, so the cast holds
    // for any value set here; the raw cast hands back the wildcard type unchecked.
    return (WrappedEpoxyModelClickListener) actionClickListener;
  }

  public HeaderItem_ topSpacing(SpacingSize topSpacing) {
    onMutation();
    // SpacingSize values are compared with their own equals and are null after reset; topPadding
    // and style write this same field.
    this.topSpacing = topSpacing;
    return this;
  }

  public SpacingSize topSpacing() {
    return topSpacing;
  }

  public HeaderItem_ bottomSpacing(SpacingSize bottomSpacing) {
    onMutation();
    // bottomPadding and dividerStyle write this same field.
    this.bottomSpacing = bottomSpacing;
    return this;
  }

  public SpacingSize bottomSpacing() {
    return bottomSpacing;
  }

  public HeaderItem_ includeFontPadding(boolean includeFontPadding) {
    onMutation();
    // False after reset, and it enters equals and hashCode as a boolean.
    this.includeFontPadding = includeFontPadding;
    return this;
  }

  public boolean includeFontPadding() {
    return includeFontPadding;
  }

  public HeaderItem_ titleColor(int titleColor) {
    onMutation();
    this.titleColor = titleColor;
    return this;
  }

  public int titleColor() {
    return titleColor;
  }

  public HeaderItem_ titleAppearance(int titleAppearance) {
    onMutation();
    // titleStyle and textAppearance write this same field.
    this.titleAppearance = titleAppearance;
    return this;
  }

  public int titleAppearance() {
    return titleAppearance;
  }

  /** The title's text appearance ({@link #titleAppearance(int)}) under the name the what's-new and trip screens set. */
  public HeaderItem_ textAppearance(int textAppearance) {
    // Delegating sends textAppearance through titleAppearance's onMutation and write, so the two
    // calls are interchangeable.
    return titleAppearance(textAppearance);
  }

  public HeaderItem_ backgroundColorRes(int backgroundColorRes) {
    onMutation();
    // There is no getter here; equals and hashCode still compare backgroundColorRes by value, and
    // reset does not touch it.
    this.backgroundColorRes = backgroundColorRes;
    return this;
  }

  public HeaderItem_ maxLines(int maxLines) {
    onMutation();
    // Stored as given with no range check, and compared by value in equals.
    this.maxLines = maxLines;
    return this;
  }

  public HeaderItem_ subtitleColor(int subtitleColor) {
    onMutation();
    this.subtitleColor = subtitleColor;
    return this;
  }

  public int subtitleColor() {
    return subtitleColor;
  }

  public HeaderItem_ subtitleAppearance(int subtitleAppearance) {
    onMutation();
    // subtitleStyle writes this same field.
    this.subtitleAppearance = subtitleAppearance;
    return this;
  }

  public int subtitleAppearance() {
    return subtitleAppearance;
  }

  public HeaderItem_ subtitleTopSpacing(SpacingSize subtitleTopSpacing) {
    onMutation();
    // subtitleTopPadding writes this same field.
    this.subtitleTopSpacing = subtitleTopSpacing;
    return this;
  }

  public SpacingSize subtitleTopSpacing() {
    return subtitleTopSpacing;
  }

  public HeaderItem_ gravity(int gravity) {
    onMutation();
    // A raw int, 0 after reset, compared by value.
    this.gravity = gravity;
    return this;
  }

  public int gravity() {
    return gravity;
  }

  /**
   * There is no setter here; equals, hashCode and toString read dotsMarginEnd as they find it.
   */
  public int dotsMarginEnd() {
    return dotsMarginEnd;
  }

  public HeaderItem_ totalPositions(int totalPositions) {
    onMutation();
    // dotsIndicatorTotal writes this same field.
    this.totalPositions = totalPositions;
    return this;
  }

  public int totalPositions() {
    return totalPositions;
  }

  public HeaderItem_ style(HeaderItem.Style style) {
    // Sets topSpacing from the style's getSpacing(). style must not be null, since getSpacing is
    // called on it, and because topSpacing(...) and topPadding(...) write the same field, the last
    // of the three calls wins.
    return topPadding(style.getSpacing());
  }

  public HeaderItem_ dividerStyle(HeaderItem.Style style) {
    // Works like style(...) but writes bottomSpacing, so style(s).dividerStyle(s) gives both ends
    // the spacing of s.
    return bottomPadding(style.getSpacing());
  }

  public HeaderItem_ icon(int icon) {
    // Kept apart from the four button icon fields; only equals, hashCode and this setter touch it
    // here.
    onMutation();
    this.icon = icon;
    return this;
  }

  public HeaderItem_ topPadding(SpacingSize topSpacing) {
    // Writes topSpacing directly, as topSpacing(...) does.
    onMutation();
    this.topSpacing = topSpacing;
    return this;
  }

  public HeaderItem_ bottomPadding(SpacingSize bottomSpacing) {
    onMutation();
    this.bottomSpacing = bottomSpacing;
    return this;
  }

  public HeaderItem_ titleStyle(int titleAppearance) {
    // An alias of titleAppearance(...) that writes the field directly instead of delegating.
    onMutation();
    this.titleAppearance = titleAppearance;
    return this;
  }

  public HeaderItem_ subtitleStyle(int subtitleAppearance) {
    onMutation();
    this.subtitleAppearance = subtitleAppearance;
    return this;
  }

  public HeaderItem_ subtitleTopPadding(SpacingSize subtitleTopSpacing) {
    onMutation();
    this.subtitleTopSpacing = subtitleTopSpacing;
    return this;
  }

  public HeaderItem_ dotsIndicatorVisible(boolean showDots) {
    // dotsIndicatorVisible, dotsIndicatorTotal and dotsIndicatorCurrent write showDots,
    // totalPositions and currentPosition respectively.
    onMutation();
    this.showDots = showDots;
    return this;
  }

  public HeaderItem_ dotsIndicatorTotal(int totalPositions) {
    onMutation();
    this.totalPositions = totalPositions;
    return this;
  }

  public HeaderItem_ dotsIndicatorCurrent(int currentPosition) {
    onMutation();
    this.currentPosition = currentPosition;
    return this;
  }

  public HeaderItem_ buttonText(String actionText) {
    // buttonText and buttonClickListener write actionText and actionClickListener.
    // buttonClickListener accepts only a listener that is already wrapped.
    onMutation();
    this.actionText = actionText;
    return this;
  }

  public HeaderItem_ buttonClickListener(WrappedEpoxyModelClickListener<?, ?> actionClickListener) {
    onMutation();
    this.actionClickListener = actionClickListener;
    return this;
  }

  public HeaderItem_ leadingIconButtonIcon(int leadingIconRes) {
    // The leadingIconButton setters write the leading fields, and their click variant takes only a
    // plain View.OnClickListener.
    onMutation();
    this.leadingIconRes = leadingIconRes;
    return this;
  }

  public HeaderItem_ leadingIconButtonContentDescription(String leadingDescription) {
    onMutation();
    this.leadingDescription = leadingDescription;
    return this;
  }

  public HeaderItem_ leadingIconButtonClickListener(View.OnClickListener leadingClickListener) {
    onMutation();
    this.leadingClickListener = leadingClickListener;
    return this;
  }

  public HeaderItem_ iconButtonIcon(int secondaryIconRes) {
    // From here the names shift by one slot: iconButton setters write the secondary fields,
    // secondaryIconButton setters the tertiary fields, and tertiaryIconButton setters the trailing
    // fields. For example, secondaryIconButtonIcon(r) makes tertiaryIconRes() return r, not
    // secondaryIconRes().
    onMutation();
    this.secondaryIconRes = secondaryIconRes;
    return this;
  }

  public HeaderItem_ iconButtonColor(int iconTintColor) {
    // Writes iconTintColor, the same field that iconTintColor(...) sets.
    onMutation();
    this.iconTintColor = iconTintColor;
    return this;
  }

  public HeaderItem_ iconButtonContentDescription(String secondaryDescription) {
    onMutation();
    this.secondaryDescription = secondaryDescription;
    return this;
  }

  public HeaderItem_ iconButtonClickListener(View.OnClickListener secondaryClickListener) {
    onMutation();
    this.secondaryClickListener = secondaryClickListener;
    return this;
  }

  public HeaderItem_ secondaryIconButtonIcon(int tertiaryIconRes) {
    // Writes tertiaryIconRes, following the shift described at iconButtonIcon.
    onMutation();
    this.tertiaryIconRes = tertiaryIconRes;
    return this;
  }

  public HeaderItem_ secondaryIconButtonContentDescription(String tertiaryDescription) {
    onMutation();
    this.tertiaryDescription = tertiaryDescription;
    return this;
  }

  public HeaderItem_ secondaryIconButtonClickListener(View.OnClickListener tertiaryClickListener) {
    onMutation();
    this.tertiaryClickListener = tertiaryClickListener;
    return this;
  }

  public HeaderItem_ secondaryIconButtonEnabled(boolean tertiaryEnabled) {
    onMutation();
    this.tertiaryEnabled = tertiaryEnabled;
    return this;
  }

  public HeaderItem_ tertiaryIconButtonIcon(int trailingIconRes) {
    // Writes trailingIconRes; tertiaryIconButtonEnabled below writes trailingEnabled.
    onMutation();
    this.trailingIconRes = trailingIconRes;
    return this;
  }

  public HeaderItem_ tertiaryIconButtonContentDescription(String trailingDescription) {
    onMutation();
    this.trailingDescription = trailingDescription;
    return this;
  }

  public HeaderItem_ tertiaryIconButtonClickListener(View.OnClickListener trailingClickListener) {
    onMutation();
    this.trailingClickListener = trailingClickListener;
    return this;
  }

  public HeaderItem_ tertiaryIconButtonEnabled(boolean trailingEnabled) {
    onMutation();
    this.trailingEnabled = trailingEnabled;
    return this;
  }

  public HeaderItem_ accountAvatar(UserInfo avatar) {
    // The accountAvatar setters write avatar, badgeVisible, avatarDescription and
    // avatarClickListener. Their click variant stores a plain View.OnClickListener unwrapped.
    onMutation();
    this.avatar = avatar;
    return this;
  }

  public HeaderItem_ accountAvatarShowsUnreadDot(boolean badgeVisible) {
    onMutation();
    this.badgeVisible = badgeVisible;
    return this;
  }

  public HeaderItem_ accountAvatarContentDescription(String avatarDescription) {
    onMutation();
    this.avatarDescription = avatarDescription;
    return this;
  }

  public HeaderItem_ accountAvatarClickListener(View.OnClickListener avatarClickListener) {
    onMutation();
    this.avatarClickListener = avatarClickListener;
    return this;
  }

  @Override
  public HeaderItem_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public HeaderItem_ id(@Nullable Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public HeaderItem_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public HeaderItem_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public HeaderItem_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public HeaderItem_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public HeaderItem_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public HeaderItem_ spanSizeOverride(@Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public HeaderItem_ show() {
    super.show();
    return this;
  }

  @Override
  public HeaderItem_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public HeaderItem_ hide() {
    super.hide();
    return this;
  }

  @Override
  public HeaderItem_ reset() {
    // Clears the four listeners, then writes 0, false or null into each field named below, and
    // calls super.reset() last.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.leadingIconRes = 0;
    this.leadingDescription = null;
    this.leadingClickListener = null;
    this.secondaryIconRes = 0;
    this.iconTintColor = 0;
    this.secondaryDescription = null;
    this.secondaryClickListener = null;
    this.tertiaryIconRes = 0;
    this.tertiaryDescription = null;
    this.tertiaryClickListener = null;
    this.tertiaryEnabled = false;
    this.trailingIconRes = 0;
    this.trailingDescription = null;
    this.trailingClickListener = null;
    this.trailingEnabled = false;
    this.avatar = null;
    this.badgeVisible = false;
    this.avatarDescription = null;
    this.avatarClickListener = null;
    this.title = null;
    this.subtitle = null;
    this.showDots = false;
    this.currentPosition = 0;
    this.actionText = null;
    this.actionClickListener = null;
    this.topSpacing = null;
    this.bottomSpacing = null;
    this.includeFontPadding = false;
    this.titleColor = 0;
    this.titleAppearance = 0;
    this.subtitleColor = 0;
    this.subtitleAppearance = 0;
    this.subtitleTopSpacing = null;
    this.gravity = 0;
    this.totalPositions = 0;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    // Identity returns early. An object of another type, or one whose superclass state differs,
    // fails before any field here is read.
    if (o == this) {
      return true;
    }
    if (!(o instanceof HeaderItem_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    HeaderItem_ that = (HeaderItem_) o;
    // Listeners count only as present or absent. Two models with different non-null bound
    // listeners still compare equal, so swapping a lambda alone does not make the model differ.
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
    if ((leadingIconRes != that.leadingIconRes)) {
      return false;
    }
    if ((leadingDescription != null ? !leadingDescription.equals(that.leadingDescription) : that.leadingDescription != null)) {
      return false;
    }
    // Click listeners also count by presence only: leadingClickListener(a) and
    // leadingClickListener(b) give equal models, while leadingClickListener(a) against none does
    // not.
    if (((leadingClickListener == null) != (that.leadingClickListener == null))) {
      return false;
    }
    if ((secondaryIconRes != that.secondaryIconRes)) {
      return false;
    }
    if ((iconTintColor != that.iconTintColor)) {
      return false;
    }
    if ((alternateColor != that.alternateColor)) {
      return false;
    }
    if ((secondaryDescription != null ? !secondaryDescription.equals(that.secondaryDescription) : that.secondaryDescription != null)) {
      return false;
    }
    if (((secondaryClickListener == null) != (that.secondaryClickListener == null))) {
      return false;
    }
    if ((tertiaryIconRes != that.tertiaryIconRes)) {
      return false;
    }
    if ((tertiaryDescription != null ? !tertiaryDescription.equals(that.tertiaryDescription) : that.tertiaryDescription != null)) {
      return false;
    }
    if (((tertiaryClickListener == null) != (that.tertiaryClickListener == null))) {
      return false;
    }
    if ((tertiaryEnabled != that.tertiaryEnabled)) {
      return false;
    }
    if ((trailingIconRes != that.trailingIconRes)) {
      return false;
    }
    if ((trailingDescription != null ? !trailingDescription.equals(that.trailingDescription) : that.trailingDescription != null)) {
      return false;
    }
    if (((trailingClickListener == null) != (that.trailingClickListener == null))) {
      return false;
    }
    if ((trailingEnabled != that.trailingEnabled)) {
      return false;
    }
    if ((avatar != null ? !avatar.equals(that.avatar) : that.avatar != null)) {
      return false;
    }
    if ((badgeVisible != that.badgeVisible)) {
      return false;
    }
    if ((avatarDescription != null ? !avatarDescription.equals(that.avatarDescription) : that.avatarDescription != null)) {
      return false;
    }
    if (((avatarClickListener == null) != (that.avatarClickListener == null))) {
      return false;
    }
    if ((title != null ? !title.equals(that.title) : that.title != null)) {
      return false;
    }
    if ((subtitle != null ? !subtitle.equals(that.subtitle) : that.subtitle != null)) {
      return false;
    }
    if ((showDots != that.showDots)) {
      return false;
    }
    if ((currentPosition != that.currentPosition)) {
      return false;
    }
    if ((actionText != null ? !actionText.equals(that.actionText) : that.actionText != null)) {
      return false;
    }
    if (((actionClickListener == null) != (that.actionClickListener == null))) {
      return false;
    }
    // SpacingSize values compare with their own equals, and null matches only null.
    if ((topSpacing != null ? !topSpacing.equals(that.topSpacing) : that.topSpacing != null)) {
      return false;
    }
    if ((bottomSpacing != null ? !bottomSpacing.equals(that.bottomSpacing) : that.bottomSpacing != null)) {
      return false;
    }
    if ((includeFontPadding != that.includeFontPadding)) {
      return false;
    }
    if ((titleColor != that.titleColor)) {
      return false;
    }
    if ((titleAppearance != that.titleAppearance)) {
      return false;
    }
    if ((subtitleColor != that.subtitleColor)) {
      return false;
    }
    if ((subtitleAppearance != that.subtitleAppearance)) {
      return false;
    }
    if ((subtitleTopSpacing != null ? !subtitleTopSpacing.equals(that.subtitleTopSpacing) : that.subtitleTopSpacing != null)) {
      return false;
    }
    if ((gravity != that.gravity)) {
      return false;
    }
    if ((dotsMarginEnd != that.dotsMarginEnd)) {
      return false;
    }
    if ((totalPositions != that.totalPositions)) {
      return false;
    }
    // backgroundColorRes, maxLines and icon are compared last but count like any other field.
    if ((backgroundColorRes != that.backgroundColorRes)) {
      return false;
    }
    if ((maxLines != that.maxLines)) {
      return false;
    }
    if ((icon != that.icon)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the fields in the same order as equals with the 31 * h + x step, and int overflow
    // wraps. Listeners and click listeners add 1 when set and 0 otherwise, booleans add 1 or 0,
    // and nullable objects add their hashCode or 0.
    int _result = super.hashCode();
    _result = 31 * _result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    _result = 31 * _result + leadingIconRes;
    _result = 31 * _result + (leadingDescription != null ? leadingDescription.hashCode() : 0);
    // For example, a running value of 2 with a leading click listener set becomes 31 * 2 + 1 = 63,
    // whichever listener it is.
    _result = 31 * _result + (leadingClickListener != null ? 1 : 0);
    _result = 31 * _result + secondaryIconRes;
    _result = 31 * _result + iconTintColor;
    _result = 31 * _result + alternateColor;
    _result = 31 * _result + (secondaryDescription != null ? secondaryDescription.hashCode() : 0);
    _result = 31 * _result + (secondaryClickListener != null ? 1 : 0);
    _result = 31 * _result + tertiaryIconRes;
    _result = 31 * _result + (tertiaryDescription != null ? tertiaryDescription.hashCode() : 0);
    _result = 31 * _result + (tertiaryClickListener != null ? 1 : 0);
    _result = 31 * _result + (tertiaryEnabled ? 1 : 0);
    _result = 31 * _result + trailingIconRes;
    _result = 31 * _result + (trailingDescription != null ? trailingDescription.hashCode() : 0);
    _result = 31 * _result + (trailingClickListener != null ? 1 : 0);
    _result = 31 * _result + (trailingEnabled ? 1 : 0);
    _result = 31 * _result + (avatar != null ? avatar.hashCode() : 0);
    _result = 31 * _result + (badgeVisible ? 1 : 0);
    _result = 31 * _result + (avatarDescription != null ? avatarDescription.hashCode() : 0);
    _result = 31 * _result + (avatarClickListener != null ? 1 : 0);
    _result = 31 * _result + (title != null ? title.hashCode() : 0);
    _result = 31 * _result + (subtitle != null ? subtitle.hashCode() : 0);
    _result = 31 * _result + (showDots ? 1 : 0);
    _result = 31 * _result + currentPosition;
    _result = 31 * _result + (actionText != null ? actionText.hashCode() : 0);
    _result = 31 * _result + (actionClickListener != null ? 1 : 0);
    _result = 31 * _result + (topSpacing != null ? topSpacing.hashCode() : 0);
    _result = 31 * _result + (bottomSpacing != null ? bottomSpacing.hashCode() : 0);
    _result = 31 * _result + (includeFontPadding ? 1 : 0);
    _result = 31 * _result + titleColor;
    _result = 31 * _result + titleAppearance;
    _result = 31 * _result + subtitleColor;
    _result = 31 * _result + subtitleAppearance;
    _result = 31 * _result + (subtitleTopSpacing != null ? subtitleTopSpacing.hashCode() : 0);
    _result = 31 * _result + gravity;
    _result = 31 * _result + dotsMarginEnd;
    _result = 31 * _result + totalPositions;
    _result = 31 * _result + backgroundColorRes;
    _result = 31 * _result + maxLines;
    _result = 31 * _result + icon;
    return _result;
  }

  @Override
  public String toString() {
    // Lists the attribute fields, printing click listeners through their own toString, and appends
    // super.toString(); the four bind and visibility listeners are left out.
    return "HeaderItem_{" +
        "leadingIconRes=" + leadingIconRes +
        ", " + "leadingDescription=" + leadingDescription +
        ", " + "leadingClickListener=" + leadingClickListener +
        ", " + "secondaryIconRes=" + secondaryIconRes +
        ", " + "iconTintColor=" + iconTintColor +
        ", " + "alternateColor=" + alternateColor +
        ", " + "secondaryDescription=" + secondaryDescription +
        ", " + "secondaryClickListener=" + secondaryClickListener +
        ", " + "tertiaryIconRes=" + tertiaryIconRes +
        ", " + "tertiaryDescription=" + tertiaryDescription +
        ", " + "tertiaryClickListener=" + tertiaryClickListener +
        ", " + "tertiaryEnabled=" + tertiaryEnabled +
        ", " + "trailingIconRes=" + trailingIconRes +
        ", " + "trailingDescription=" + trailingDescription +
        ", " + "trailingClickListener=" + trailingClickListener +
        ", " + "trailingEnabled=" + trailingEnabled +
        ", " + "avatar=" + avatar +
        ", " + "badgeVisible=" + badgeVisible +
        ", " + "avatarDescription=" + avatarDescription +
        ", " + "avatarClickListener=" + avatarClickListener +
        ", " + "title=" + title +
        ", " + "subtitle=" + subtitle +
        ", " + "showDots=" + showDots +
        ", " + "currentPosition=" + currentPosition +
        ", " + "actionText=" + actionText +
        ", " + "actionClickListener=" + actionClickListener +
        ", " + "topSpacing=" + topSpacing +
        ", " + "bottomSpacing=" + bottomSpacing +
        ", " + "includeFontPadding=" + includeFontPadding +
        ", " + "titleColor=" + titleColor +
        ", " + "titleAppearance=" + titleAppearance +
        ", " + "subtitleColor=" + subtitleColor +
        ", " + "subtitleAppearance=" + subtitleAppearance +
        ", " + "subtitleTopSpacing=" + subtitleTopSpacing +
        ", " + "gravity=" + gravity +
        ", " + "dotsMarginEnd=" + dotsMarginEnd +
        ", " + "totalPositions=" + totalPositions +
        "}" + super.toString();
  }
}
