// Generated-style view binding for item_home_resort_prompt.xml: one field per view with an id.
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.R;
import java.lang.NullPointerException;
import java.lang.String;

/**
 * Holds the inflated prompt card and its five child views, found by id. The constructor is
 * private, so instances come only from bind, either directly or through inflate, and every field
 * is non-null once built.
 */
public final class ItemHomeResortPromptBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final MaterialTextView titleText;

  @NonNull
  public final MaterialTextView subtitleText;

  @NonNull
  public final MaterialButton customizeButton;

  @NonNull
  public final ImageButton closeButton;

  private ItemHomeResortPromptBinding(@NonNull MaterialCardView rootView, @NonNull LinearLayout content, @NonNull MaterialTextView titleText, @NonNull MaterialTextView subtitleText, @NonNull MaterialButton customizeButton, @NonNull ImageButton closeButton) {
    this.rootView = rootView;
    this.content = content;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.customizeButton = customizeButton;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeResortPromptBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied, and the view is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeResortPromptBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToParent false so that layout params are generated from it
    // without attaching. The view is then added by hand. When attachToParent is true, parent is
    // dereferenced, so it must be non-null in that case.
    View root = inflater.inflate(R.layout.item_home_resort_prompt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeResortPromptBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break out of this labeled block leaves the
    // id of the first missing view for the error message below.
    missingId: {
      // The layout id promptContent is stored in the field named content.
      id = R.id.promptContent;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.titleText;
      MaterialTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitleText;
      MaterialTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.customizeButton;
      MaterialButton customizeButton = ViewBindings.findChildViewById(rootView, id);
      if (customizeButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a MaterialCardView; any other root throws
      // ClassCastException here.
      return new ItemHomeResortPromptBinding((MaterialCardView) rootView, content, titleText, subtitleText, customizeButton, closeButton);
    }
    // The numeric id is turned into its full "package:type/name" resource name, so the exception
    // names the missing view rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
