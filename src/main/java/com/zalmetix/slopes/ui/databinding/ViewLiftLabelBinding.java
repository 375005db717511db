/*
 * Binds a lift label laid out as a LinearLayout with an icon and a text. inflate attaches the
 * layout to a parent and binds that parent, which therefore must be a LinearLayout. bind resolves
 * the icon and then the text, and either returns a binding holding both or throws with the first
 * missing ID.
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
import com.google.android.material.textview.MaterialTextView;
import com.zalmetix.slopes.ui.R;

public final class ViewLiftLabelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iconLabelIcon;

  @NonNull
  public final MaterialTextView iconLabelText;

  private ViewLiftLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconLabelIcon, @NonNull MaterialTextView iconLabelText) {
    this.rootView = rootView;
    this.iconLabelIcon = iconLabelIcon;
    this.iconLabelText = iconLabelText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLiftLabelBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Fails fast on a null parent, because bind uses the parent as the root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_lift_label, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewLiftLabelBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so the throw after the block reports the view whose
    // lookup returned null. That is iconLabelIcon if the icon is gone, and iconLabelText
    // otherwise.
    missingId: {
      id = R.id.iconLabelIcon;
      ImageView iconLabelIcon = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelIcon == null) {
        break missingId;
      }

      id = R.id.iconLabelText;
      MaterialTextView iconLabelText = ViewBindings.findChildViewById(rootView, id);
      if (iconLabelText == null) {
        break missingId;
      }

      return new ViewLiftLabelBinding((LinearLayout) rootView, iconLabelIcon, iconLabelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
