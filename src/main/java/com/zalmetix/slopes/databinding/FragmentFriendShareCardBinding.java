/*
 * Binds a share-card layout to typed fields, including two nested ItemShareAvatarBinding instances
 * built from child roots. bind checks ids in a fixed order and calls the nested bind for each
 * avatar as soon as its root is found. It throws a NullPointerException naming the first id whose
 * lookup returns null. Several fields take their views from ids with other names, and one view is
 * exposed twice, as card and as cardLayout.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.MadeWithSlopesView;
import com.zalmetix.slopes.ui.widget.SquareImageStackTwoLineView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class FragmentFriendShareCardBinding implements a_2 {
  /**
   * Holds the view with id storyBackground. The constructor stores the same object in cardLayout,
   * so both fields point to one view.
   */
  @NonNull
  public final MaterialCardView card;

  /** The card, under the name the snapshot task captures it by. */
  public final MaterialCardView cardLayout;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final SquareImageStackTwoLineView imageStack;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView textView;

  @NonNull
  public final ItemShareAvatarBinding firstAvatar;

  @NonNull
  public final ItemShareAvatarBinding secondAvatar;

  /**
   * Parameter order differs from field order. The call at the end of bind passes arguments by
   * position in this order, so the two must change together.
   */
  public FragmentFriendShareCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull ItemShareAvatarBinding firstAvatar,
      @NonNull ItemShareAvatarBinding secondAvatar, @NonNull MaterialCardView card,
      @NonNull ImageView imageView, @NonNull ConstraintLayout contentLayout,
      @NonNull SquareImageStackTwoLineView imageStack, @NonNull MaterialTextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.firstAvatar = firstAvatar;
    this.secondAvatar = secondAvatar;
    this.card = card;
    this.cardLayout = card;
    this.imageView = imageView;
    this.contentLayout = contentLayout;
    this.imageStack = imageStack;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFriendShareCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The view under id container is cast to ConstraintLayout and only null-checked. It is not
      // passed on, but its absence still aborts the bind.
      id = R.id.container;
      ConstraintLayout card = (ConstraintLayout) P2.a_2.p(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) P2.a_2.p(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.firstAvatar;
      View firstAvatar = P2.a_2.p(rootView, id);
      if (firstAvatar == null) {
        break missingId;
      }
      // The nested bind runs right away, before footer and the later ids are checked, so anything
      // it throws surfaces ahead of those checks.
      ItemShareAvatarBinding firstAvatarBinding = ItemShareAvatarBinding.bind(firstAvatar);

      // footer, like storyShadowTop further down, is required but not stored.
      id = R.id.footer;
      MadeWithSlopesView footer = (MadeWithSlopesView) P2.a_2.p(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.secondAvatar;
      View secondAvatar = P2.a_2.p(rootView, id);
      if (secondAvatar == null) {
        break missingId;
      }
      ItemShareAvatarBinding secondAvatarBinding = ItemShareAvatarBinding.bind(secondAvatar);

      id = R.id.storyBackground;
      MaterialCardView storyBackground = (MaterialCardView) P2.a_2.p(rootView, id);
      if (storyBackground == null) {
        break missingId;
      }

      id = R.id.storyEffectBackground;
      ImageView storyEffectBackground = (ImageView) P2.a_2.p(rootView, id);
      if (storyEffectBackground == null) {
        break missingId;
      }

      id = R.id.storyOverlayContent;
      ConstraintLayout storyOverlayContent = (ConstraintLayout) P2.a_2.p(rootView, id);
      if (storyOverlayContent == null) {
        break missingId;
      }

      id = R.id.storyOverlaySubtitleStack;
      SquareImageStackTwoLineView storyOverlaySubtitleStack =
          (SquareImageStackTwoLineView) P2.a_2.p(rootView, id);
      if (storyOverlaySubtitleStack == null) {
        break missingId;
      }

      id = R.id.storyOverlayTitle;
      MaterialTextView storyOverlayTitle = (MaterialTextView) P2.a_2.p(rootView, id);
      if (storyOverlayTitle == null) {
        break missingId;
      }

      id = R.id.storyShadowTop;
      ImageView storyShadowTop = (ImageView) P2.a_2.p(rootView, id);
      if (storyShadowTop == null) {
        break missingId;
      }

      // Positional mapping: storyBackground becomes card, storyEffectBackground becomes imageView,
      // storyOverlayContent becomes contentLayout, storyOverlaySubtitleStack becomes imageStack,
      // and storyOverlayTitle becomes textView. The root must be a ConstraintLayout for the cast
      // to succeed.
      return new FragmentFriendShareCardBinding((ConstraintLayout) rootView, recyclerView,
          firstAvatarBinding, secondAvatarBinding, storyBackground, storyEffectBackground,
          storyOverlayContent, storyOverlaySubtitleStack, storyOverlayTitle);
    }
    // The break follows each null check before id is reassigned. For example, a missing
    // secondAvatar leaves id at R.id.secondAvatar, after the first avatar has already been bound.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
