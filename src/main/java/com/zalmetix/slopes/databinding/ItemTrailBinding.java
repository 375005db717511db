/*
 * Binds a trail search row rooted at a LinearLayout, keeping its difficulty image and card,
 * location view, terrain-park image and title text after bind finds each by id.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.zalmetix.slopes.ui.mapping.SearchRowLocationView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemTrailBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final ImageView difficultyImage;

  /**
   * Filled from the child with id iconCard.
   */
  public final MaterialCardView difficultyView;

  public final SearchRowLocationView locationView;

  public final ImageView terrainParkImage;

  public final MaterialTextView titleText;

  /**
   * The parameter order differs from both the field order and the lookup order, and the first two
   * parameters are both ImageView, so passing difficultyImage and terrainParkImage the other way
   * round compiles yet binds each to the other's field.
   */
  public ItemTrailBinding(ImageView difficultyImage, ImageView terrainParkImage,
      LinearLayout rootView, SearchRowLocationView locationView,
      MaterialCardView difficultyView, MaterialTextView titleText) {
    this.rootView = rootView;
    this.difficultyImage = difficultyImage;
    this.difficultyView = difficultyView;
    this.locationView = locationView;
    this.terrainParkImage = terrainParkImage;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Walks the five ids in a fixed order, updating id before each lookup; the first null breaks out
   * with that id so the exception names it, e.g. an absent terrain_park_image is reported after
   * the first three views were found.
   */
  public static ItemTrailBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.difficulty_image;
      ImageView difficultyImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (difficultyImage == null) {
        break missingId;
      }

      id = R.id.iconCard;
      MaterialCardView difficultyView = (MaterialCardView) LiftMatcher.findChildViewById(rootView, id);
      if (difficultyView == null) {
        break missingId;
      }

      id = R.id.locationView;
      SearchRowLocationView locationView = (SearchRowLocationView) LiftMatcher.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.terrain_park_image;
      ImageView terrainParkImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (terrainParkImage == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast here to LinearLayout and passed third to match the constructor.
      return new ItemTrailBinding(difficultyImage, terrainParkImage, (LinearLayout) rootView,
          locationView, difficultyView, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
