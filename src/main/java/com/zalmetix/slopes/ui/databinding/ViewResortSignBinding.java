/*
 * Binds a resort sign card: a MaterialCardView with a difficulty image and border view, a name
 * text, and a LinearLayout, image and border view for the tree part. inflate attaches the layout
 * to a parent and makes that parent the root, so the parent must be a MaterialCardView. bind
 * resolves the six children in a fixed order. It either returns a binding that exposes each child
 * as a public final field or throws with the resource name of the first one missing.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewResortSignBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageView difficultyImageView;

  @NonNull
  public final View difficultyBorder;

  @NonNull
  public final MaterialTextView nameTextView;

  @NonNull
  public final LinearLayout treeLayout;

  @NonNull
  public final ImageView treeImageView;

  @NonNull
  public final View treeBorder;

  private ViewResortSignBinding(@NonNull MaterialCardView rootView, @NonNull ImageView difficultyImageView, @NonNull View difficultyBorder, @NonNull MaterialTextView nameTextView, @NonNull LinearLayout treeLayout, @NonNull ImageView treeImageView, @NonNull View treeBorder) {
    this.rootView = rootView;
    this.difficultyImageView = difficultyImageView;
    this.difficultyBorder = difficultyBorder;
    this.nameTextView = nameTextView;
    this.treeLayout = treeLayout;
    this.treeImageView = treeImageView;
    this.treeBorder = treeBorder;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewResortSignBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Checked before inflating because the two-argument inflate attaches to parent, and bind then
    // searches parent and returns it as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_resort_sign, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewResortSignBinding bind(@NonNull View rootView) {
    int id;
    // The two border fields are plain Views, so only their presence is checked. The lookups run
    // difficulty image, difficulty border, name, tree layout, tree image, tree border. A layout
    // missing both nameTextView and treeBorder is reported as missing nameTextView, because the
    // block breaks at the first null.
    missingId: {
      id = R.id.difficultyImageView;
      ImageView difficultyImageView = ViewBindings.findChildViewById(rootView, id);
      if (difficultyImageView == null) {
        break missingId;
      }

      id = R.id.difficultyBorder;
      View difficultyBorder = ViewBindings.findChildViewById(rootView, id);
      if (difficultyBorder == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      MaterialTextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.treeLayout;
      LinearLayout treeLayout = ViewBindings.findChildViewById(rootView, id);
      if (treeLayout == null) {
        break missingId;
      }

      id = R.id.treeImageView;
      ImageView treeImageView = ViewBindings.findChildViewById(rootView, id);
      if (treeImageView == null) {
        break missingId;
      }

      id = R.id.treeBorder;
      View treeBorder = ViewBindings.findChildViewById(rootView, id);
      if (treeBorder == null) {
        break missingId;
      }

      return new ViewResortSignBinding((MaterialCardView) rootView, difficultyImageView, difficultyBorder, nameTextView, treeLayout, treeImageView, treeBorder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
