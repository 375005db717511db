/*
 * Confirms that a free-trial feature layout holds its expected views and returns typed references
 * to four of them. bind checks ten ids in order. Three of them are only required to exist, with no
 * type cast, and the rest are cast to buttons, images or text views. The first absent id stops the
 * search and becomes the message of a NullPointerException.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class LayoutFreeTrialFeatureBinding implements BindingHolder {
  public final LinearLayout rootView;

  public final MaterialButton firstButton;

  public final MaterialTextView firstText;

  public final MaterialButton secondButton;

  public final MaterialTextView secondText;

  public LayoutFreeTrialFeatureBinding(LinearLayout rootView, MaterialButton firstButton,
      MaterialTextView firstText, MaterialButton secondButton, MaterialTextView secondText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstText = firstText;
    this.secondButton = secondButton;
    this.secondText = secondText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  public static LayoutFreeTrialFeatureBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.colon;
      // With no cast, any view type satisfies these three checks; only presence matters.
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.colon_2;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.feature_type;
      if (AppUtils.findViewByIdRecursive(rootView, id) == null) {
        break missingId;
      }

      id = R.id.first_button;
      // From here on, each result is cast before the null check. A view with a matching id but
      // another class therefore fails with ClassCastException rather than with the missing-view
      // message.
      MaterialButton firstButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.image_last;
      ImageView imageLast = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (imageLast == null) {
        break missingId;
      }

      id = R.id.image_map;
      ImageView imageMap = (ImageView) AppUtils.findViewByIdRecursive(rootView, id);
      if (imageMap == null) {
        break missingId;
      }

      id = R.id.last_text;
      MaterialTextView lastText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (lastText == null) {
        break missingId;
      }

      id = R.id.map_button;
      MaterialButton mapButton = (MaterialButton) AppUtils.findViewByIdRecursive(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.map_text;
      MaterialTextView mapText = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id);
      if (mapText == null) {
        break missingId;
      }

      id = R.id.title_1;
      if (((MaterialTextView) AppUtils.findViewByIdRecursive(rootView, id)) == null) {
        break missingId;
      }

      return new LayoutFreeTrialFeatureBinding((LinearLayout) rootView, firstButton, lastText,
          mapButton, mapText);
    }
    // For example, if map_text is absent, every earlier check has passed and the message ends in
    // id/map_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
