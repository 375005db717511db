/*
 * Gives typed access to the event overview details layout: three text views, two LinearLayout
 * groups, two MaterialButtons and a divider View. The inflate overloads build
 * R.layout.item_event_overview_details and hand the new root to bind. bind looks up each child
 * with ViewBindings.findChildViewById in a fixed order. It returns the binding from inside a
 * labelled block once all are found. The first null breaks out, and the id it stopped on is turned
 * into a resource name for the NullPointerException thrown after the block.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.View;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.zalmetix.slopes.R;

public final class ItemEventOverviewDetailsBinding implements ViewBinding {
  /**
   * Private and reached through getRoot, which returns it as a ConstraintLayout rather than a
   * plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView headline;

  @NonNull
  public final MaterialTextView description;

  @NonNull
  public final MaterialTextView info;

  @NonNull
  public final LinearLayout groupMore;

  @NonNull
  public final LinearLayout groupActions;

  @NonNull
  public final MaterialButton buttonMore;

  @NonNull
  public final MaterialButton buttonWebsite;

  @NonNull
  public final View websiteDivider;

  /**
   * Private, so instances come only through bind or the inflate overloads, and each argument is
   * one that bind found non-null.
   */
  private ItemEventOverviewDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialTextView headline, @NonNull MaterialTextView description, @NonNull MaterialTextView info, @NonNull LinearLayout groupMore, @NonNull LinearLayout groupActions, @NonNull MaterialButton buttonMore, @NonNull MaterialButton buttonWebsite, @NonNull View websiteDivider) {
    this.rootView = rootView;
    this.headline = headline;
    this.description = description;
    this.info = info;
    this.groupMore = groupMore;
    this.groupActions = groupActions;
    this.buttonMore = buttonMore;
    this.buttonWebsite = buttonWebsite;
    this.websiteDivider = websiteDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEventOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEventOverviewDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here; passing parent still lets the inflater build layout
    // params for the root, and attaching is done separately below when asked for.
    View root = inflater.inflate(R.layout.item_event_overview_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so the returned binding refers to the same root that now sits
    // in parent.
    return bind(root);
  }

  @NonNull
  public static ItemEventOverviewDetailsBinding bind(@NonNull View rootView) {
    // The id of the view being looked up, so the error can name the first one that is missing.
    int id;
    missingId: {
      id = R.id.headline;
      MaterialTextView headline = ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = R.id.description;
      MaterialTextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.info;
      MaterialTextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.groupMore;
      LinearLayout groupMore = ViewBindings.findChildViewById(rootView, id);
      if (groupMore == null) {
        break missingId;
      }

      id = R.id.groupActions;
      LinearLayout groupActions = ViewBindings.findChildViewById(rootView, id);
      if (groupActions == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      MaterialButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonWebsite;
      MaterialButton buttonWebsite = ViewBindings.findChildViewById(rootView, id);
      if (buttonWebsite == null) {
        break missingId;
      }

      id = R.id.websiteDivider;
      View websiteDivider = ViewBindings.findChildViewById(rootView, id);
      if (websiteDivider == null) {
        break missingId;
      }

      return new ItemEventOverviewDetailsBinding((ConstraintLayout) rootView, headline, description, info, groupMore, groupActions, buttonMore, buttonWebsite, websiteDivider);
    }
    // Example: if buttonMore is absent, the first five lookups succeed, id stays R.id.buttonMore,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
