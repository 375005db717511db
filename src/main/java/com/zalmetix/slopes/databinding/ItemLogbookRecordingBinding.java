/*
 * Gathers the views of a logbook recording row into one holder: a header icon and texts, a
 * thumbnail with a duration text, three cards each with an icon, and a RodeWithSnippetView with
 * its icon. bind checks fifteen ids in a fixed order and stops at the first absent one, turning it
 * into a NullPointerException with that id's resource name. Thirteen of the found views go to the
 * constructor, together with the root cast to ConstraintLayout; statBarrier and textContainer are
 * required but not kept. getRoot returns the root layout.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util2.AppUtils;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.RodeWithSnippetView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;

/**
 * Fields are public and final, and each maps one to one onto a constructor parameter in the same
 * order.
 */
public final class ItemLogbookRecordingBinding implements BindingHolder {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final MaterialTextView title;

  @NonNull
  public final MaterialTextView subtitle;

  @NonNull
  public final ImageView thumbnail;

  @NonNull
  public final MaterialTextView duration;

  @NonNull
  public final MaterialCardView firstCard;

  @NonNull
  public final ImageView firstCardIcon;

  @NonNull
  public final MaterialCardView secondCard;

  @NonNull
  public final ImageView secondCardIcon;

  @NonNull
  public final MaterialCardView thirdCard;

  @NonNull
  public final ImageView thirdCardIcon;

  @NonNull
  public final RodeWithSnippetView snippetView;

  @NonNull
  public final ImageView snippetIcon;

  /**
   * The constructor takes thirteen child views plus the root. Many ImageView and MaterialCardView
   * parameters share types, so a reordered argument list would still compile and silently swap
   * fields.
   */
  public ItemLogbookRecordingBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView icon,
      @NonNull MaterialTextView title, @NonNull MaterialTextView subtitle,
      @NonNull ImageView thumbnail, @NonNull MaterialTextView duration,
      @NonNull MaterialCardView firstCard, @NonNull ImageView firstCardIcon,
      @NonNull MaterialCardView secondCard, @NonNull ImageView secondCardIcon,
      @NonNull MaterialCardView thirdCard, @NonNull ImageView thirdCardIcon,
      @NonNull RodeWithSnippetView snippetView, @NonNull ImageView snippetIcon) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.title = title;
    this.subtitle = subtitle;
    this.thumbnail = thumbnail;
    this.duration = duration;
    this.firstCard = firstCard;
    this.firstCardIcon = firstCardIcon;
    this.secondCard = secondCard;
    this.secondCardIcon = secondCardIcon;
    this.thirdCard = thirdCard;
    this.thirdCardIcon = thirdCardIcon;
    this.snippetView = snippetView;
    this.snippetIcon = snippetIcon;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLogbookRecordingBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with id set to the first required view that is missing.
    missingId: {
      // The order of checks decides which id is reported: a row missing both the title and
      // snippetIcon reports logbookRecordingTitle.
      id = R.id.logbookRecordingIcon;
      ImageView icon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.logbookRecordingTitle;
      MaterialTextView title = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.logbookRecordingSubtitle;
      MaterialTextView subtitle = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.thumbnail;
      ImageView thumbnail = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      // duration is read from mapView and must be a MaterialTextView there. A view of another
      // class under that id throws ClassCastException instead of the missing-view error.
      id = R.id.mapView;
      MaterialTextView duration = (MaterialTextView) AppUtils.findChildViewById(rootView, id);
      if (duration == null) {
        break missingId;
      }

      // firstCard and firstCardIcon come from radarContainer and radio, while the second and third
      // cards use ids that match their field names.
      id = R.id.radarContainer;
      MaterialCardView firstCard = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (firstCard == null) {
        break missingId;
      }

      id = R.id.radio;
      ImageView firstCardIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (firstCardIcon == null) {
        break missingId;
      }

      id = R.id.secondCard;
      MaterialCardView secondCard = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (secondCard == null) {
        break missingId;
      }

      id = R.id.secondCardIcon;
      ImageView secondCardIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (secondCardIcon == null) {
        break missingId;
      }

      id = R.id.thirdCard;
      MaterialCardView thirdCard = (MaterialCardView) AppUtils.findChildViewById(rootView, id);
      if (thirdCard == null) {
        break missingId;
      }

      id = R.id.thirdCardIcon;
      ImageView thirdCardIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (thirdCardIcon == null) {
        break missingId;
      }

      // statBarrier must be a Barrier in the layout; bind requires it but keeps no reference to
      // it.
      id = R.id.statBarrier;
      Barrier statBarrier = (Barrier) AppUtils.findChildViewById(rootView, id);
      if (statBarrier == null) {
        break missingId;
      }

      id = R.id.snippetView;
      RodeWithSnippetView snippetView =
          (RodeWithSnippetView) AppUtils.findChildViewById(rootView, id);
      if (snippetView == null) {
        break missingId;
      }

      id = R.id.snippetIcon;
      ImageView snippetIcon = (ImageView) AppUtils.findChildViewById(rootView, id);
      if (snippetIcon == null) {
        break missingId;
      }

      // textContainer is the last check. Even with every stored view present, a layout lacking it
      // makes bind throw.
      id = R.id.textContainer;
      LinearLayout textContainer = (LinearLayout) AppUtils.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null. rootView must be a
      // ConstraintLayout, or the cast throws.
      return new ItemLogbookRecordingBinding((ConstraintLayout) rootView, icon, title, subtitle,
          thumbnail, duration, firstCard, firstCardIcon, secondCard, secondCardIcon, thirdCard,
          thirdCardIcon, snippetView, snippetIcon);
    }
    // id holds the first failing lookup, because each break leaves right after that lookup's
    // assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
