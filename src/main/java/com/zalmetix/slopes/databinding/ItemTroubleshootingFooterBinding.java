/*
 * Binds a troubleshooting footer on a ConstraintLayout root. bind requires four views, a button,
 * an image and the no-issues and report-issue buttons, and throws with the first id that returns
 * null. It then fills four further PillIconTextButton fields by id on the built object, keeping
 * null where a view is absent.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.widget.PillIconTextButton;

import androidx.viewbinding.ViewBinding;

public final class ItemTroubleshootingFooterBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final PillIconTextButton button;

  /**
   * Filled from the child with id image.
   */
  public final ImageView iconImage;

  public final PillIconTextButton noIssuesButton;

  public final PillIconTextButton reportIssueButton;

  // The buttons TroubleshootingFooterItem binds: review, recommend, follow and developer.
  public PillIconTextButton review;

  public PillIconTextButton recommend;

  public PillIconTextButton follow;

  public PillIconTextButton developer;

  /**
   * Three parameters share the PillIconTextButton type, so their order must match the field each
   * one belongs in.
   */
  public ItemTroubleshootingFooterBinding(ConstraintLayout rootView,
      PillIconTextButton button, ImageView iconImage,
      PillIconTextButton noIssuesButton,
      PillIconTextButton reportIssueButton) {
    this.rootView = rootView;
    this.button = button;
    this.iconImage = iconImage;
    this.noIssuesButton = noIssuesButton;
    this.reportIssueButton = reportIssueButton;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static ItemTroubleshootingFooterBinding bind(View rootView) {
    int id;
    missingId: {
      // The id is updated before each lookup so the code after the block can name the view that
      // was null.
      id = R.id.button;
      PillIconTextButton button = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.noIssuesButton;
      PillIconTextButton noIssuesButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, id);
      if (noIssuesButton == null) {
        break missingId;
      }

      id = R.id.reportIssueButton;
      PillIconTextButton reportIssueButton = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, id);
      if (reportIssueButton == null) {
        break missingId;
      }

      ItemTroubleshootingFooterBinding binding = new ItemTroubleshootingFooterBinding(
          (ConstraintLayout) rootView, button, iconImage, noIssuesButton, reportIssueButton);
      // These four lookups are not null-checked; a layout without review, recommend, follow or
      // developer still binds and the matching field stays null, so callers must check before use.
      binding.review = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.review);
      binding.recommend = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.recommend);
      binding.follow = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.follow);
      binding.developer = (PillIconTextButton) LiftMatcher.findChildViewById(rootView, R.id.developer);
      return binding;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
