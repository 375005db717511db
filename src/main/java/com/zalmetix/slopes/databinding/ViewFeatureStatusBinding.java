/*
 * Binds the four views of a feature status row: two icons and two text views. Unlike the card
 * bindings, inflate always attaches the layout's content to the given parent and then binds parent
 * itself. The binding's root is therefore the caller's container, not a view created here.
 */
package com.zalmetix.slopes.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

public final class ViewFeatureStatusBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; with inflate this is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final ImageView labelIcon;

  @NonNull
  public final MaterialTextView labelStatus;

  @NonNull
  public final MaterialTextView labelValue;

  private ViewFeatureStatusBinding(@NonNull View rootView, @NonNull ImageView infoIcon,
      @NonNull ImageView labelIcon, @NonNull MaterialTextView labelStatus,
      @NonNull MaterialTextView labelValue) {
    this.rootView = rootView;
    this.infoIcon = infoIcon;
    this.labelIcon = labelIcon;
    this.labelStatus = labelStatus;
    this.labelValue = labelValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent is required because the inflated content is added directly to it.
   */
  @NonNull
  public static ViewFeatureStatusBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check gives a NullPointerException with the message "parent", because the
    // @NonNull annotation is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent. bind then searches under
    // parent for the four ids.
    inflater.inflate(R.layout.view_feature_status, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewFeatureStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Uses the same labelled-block scheme as the other bindings. The exception names the first of
    // infoIcon, labelIcon, labelStatus and labelValue that is absent.
    missingId: {
      id = R.id.infoIcon;
      ImageView infoIcon = ViewBindings.findChildViewById(rootView, id);
      if (infoIcon == null) {
        break missingId;
      }

      id = R.id.labelIcon;
      ImageView labelIcon = ViewBindings.findChildViewById(rootView, id);
      if (labelIcon == null) {
        break missingId;
      }

      id = R.id.labelStatus;
      MaterialTextView labelStatus = ViewBindings.findChildViewById(rootView, id);
      if (labelStatus == null) {
        break missingId;
      }

      id = R.id.labelValue;
      MaterialTextView labelValue = ViewBindings.findChildViewById(rootView, id);
      if (labelValue == null) {
        break missingId;
      }

      // rootView is stored without a cast, so any View type is accepted as the root.
      return new ViewFeatureStatusBinding(rootView, infoIcon, labelIcon, labelStatus, labelValue);
    }
    // Builds the message from the resource name of the id left by the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
