/*
 * Binds a header row whose ConstraintLayout root holds a title and subtitle, an account avatar
 * with an unread dot, a dots indicator and several buttons. bind looks up twelve children in
 * alphabetical id order, keeping each in a local, and jumps to the error path at the first null so
 * the exception names the missing id. Only when every lookup succeeds is the root cast and the
 * eleven stored children handed to the constructor, whose parameter order mirrors the field order.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.R;
import com.zalmetix.slopes.ui.widget.AvatarImageView;
import com.zalmetix.slopes.ui.widget.DotsIndicatorView;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemHeaderBinding implements a_2 {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final FrameLayout accountAvatarButton;

  @NonNull
  public final AvatarImageView accountAvatarImageView;

  @NonNull
  public final View accountUnreadDotView;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final DotsIndicatorView dotsIndicatorView;

  @NonNull
  public final MaterialButton iconButton;

  @NonNull
  public final MaterialButton leadingIconButton;

  @NonNull
  public final MaterialButton secondaryIconButton;

  @NonNull
  public final MaterialTextView subtitleView;

  @NonNull
  public final MaterialButton tertiaryIconButton;

  @NonNull
  public final MaterialTextView titleView;

  /**
   * Stores each argument as given without null checks, so only bind ensures that every reference
   * is a non-null view from the layout.
   */
  public ItemHeaderBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull FrameLayout accountAvatarButton,
      @NonNull AvatarImageView accountAvatarImageView, @NonNull View accountUnreadDotView,
      @NonNull MaterialButton button, @NonNull DotsIndicatorView dotsIndicatorView,
      @NonNull MaterialButton iconButton, @NonNull MaterialButton leadingIconButton,
      @NonNull MaterialButton secondaryIconButton, @NonNull MaterialTextView subtitleView,
      @NonNull MaterialButton tertiaryIconButton, @NonNull MaterialTextView titleView) {
    this.rootLayout = rootLayout;
    this.accountAvatarButton = accountAvatarButton;
    this.accountAvatarImageView = accountAvatarImageView;
    this.accountUnreadDotView = accountUnreadDotView;
    this.button = button;
    this.dotsIndicatorView = dotsIndicatorView;
    this.iconButton = iconButton;
    this.leadingIconButton = leadingIconButton;
    this.secondaryIconButton = secondaryIconButton;
    this.subtitleView = subtitleView;
    this.tertiaryIconButton = tertiaryIconButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so a break leaves the labeled block with id still
    // naming that step's view. With both iconButton and titleView missing, the message names
    // iconButton because it is checked first.
    missingId: {
      id = R.id.accountAvatarButton;
      FrameLayout accountAvatarButton = (FrameLayout) P2.a_2.p(rootView, id);
      if (accountAvatarButton == null) {
        break missingId;
      }

      id = R.id.accountAvatarImageView;
      AvatarImageView accountAvatarImageView = (AvatarImageView) P2.a_2.p(rootView, id);
      if (accountAvatarImageView == null) {
        break missingId;
      }

      id = R.id.accountUnreadDotView;
      // Unlike the other lookups, this result is stored without a cast, so a view of any class
      // under this id binds, and the field keeps the plain View type.
      View accountUnreadDotView = P2.a_2.p(rootView, id);
      if (accountUnreadDotView == null) {
        break missingId;
      }

      id = R.id.button;
      MaterialButton button = (MaterialButton) P2.a_2.p(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.dotsIndicatorView;
      DotsIndicatorView dotsIndicatorView = (DotsIndicatorView) P2.a_2.p(rootView, id);
      if (dotsIndicatorView == null) {
        break missingId;
      }

      id = R.id.iconButton;
      MaterialButton iconButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (iconButton == null) {
        break missingId;
      }

      id = R.id.leadingIconButton;
      MaterialButton leadingIconButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (leadingIconButton == null) {
        break missingId;
      }

      id = R.id.secondaryIconButton;
      MaterialButton secondaryIconButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (secondaryIconButton == null) {
        break missingId;
      }

      id = R.id.subtitleView;
      MaterialTextView subtitleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = R.id.tertiaryIconButton;
      MaterialButton tertiaryIconButton = (MaterialButton) P2.a_2.p(rootView, id);
      if (tertiaryIconButton == null) {
        break missingId;
      }

      // The barrier only has to exist: a layout without it fails binding here, yet no field keeps
      // it and the constructor receives no reference to it.
      id = R.id.titleBarrier;
      Barrier titleBarrier = (Barrier) P2.a_2.p(rootView, id);
      if (titleBarrier == null) {
        break missingId;
      }

      id = R.id.titleView;
      MaterialTextView titleView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast happens only after all twelve lookups pass, so a wrong root type raises
      // ClassCastException rather than the missing-view message.
      return new ItemHeaderBinding((ConstraintLayout) rootView, accountAvatarButton,
          accountAvatarImageView, accountUnreadDotView, button, dotsIndicatorView, iconButton,
          leadingIconButton, secondaryIconButton, subtitleView, tertiaryIconButton, titleView);
    }
    // getResourceName gives the id in package:type/entry form, so the message ends in something
    // like id/titleBarrier.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
