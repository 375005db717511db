/*
 * Binds a tip card: bind finds its action button, icon and two text views by id on a
 * MaterialCardView root and throws naming the first id that returns null.
 */
package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import com.zalmetix.slopes.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ItemSummaryTipBinding implements ViewBinding {
  public final MaterialCardView rootView;

  public final MaterialButton actionButton;

  public final ImageView iconImage;

  /**
   * Holds the view with id infoText, while subtitleText holds the view with id titleText, so the
   * field names do not match the ids.
   */
  public final MaterialTextView titleText;

  public final MaterialTextView subtitleText;

  public ItemSummaryTipBinding(MaterialCardView rootView,
      MaterialButton actionButton, ImageView iconImage,
      MaterialTextView titleText, MaterialTextView subtitleText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in the order actionButton, icon, infoText, titleText; id keeps the last one tried,
   * which is what the exception names when a lookup returns null.
   */
  public static ItemSummaryTipBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.actionButton;
      MaterialButton actionButton = (MaterialButton) LiftMatcher.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView iconImage = (ImageView) LiftMatcher.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.infoText;
      MaterialTextView titleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView subtitleText = (MaterialTextView) LiftMatcher.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // titleText and subtitleText are both MaterialTextView, so swapping them here would compile
      // and silently exchange the two texts.
      return new ItemSummaryTipBinding((MaterialCardView) rootView, actionButton, iconImage,
          titleText, subtitleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
