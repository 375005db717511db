/*
 * Binds a link row made of an image and a text inside a LinearLayout root. bind resolves the image
 * id first, then the text id, and reports the first that yields null. It casts the passed view to
 * LinearLayout only after both succeed.
 */
package com.zalmetix.slopes.ui.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.zalmetix.slopes.ui.R;
import com.google.android.material.textview.MaterialTextView;

import g2.a_2;

public final class ItemLinkBinding implements a_2 {
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final MaterialTextView textView;

  /**
   * The constructor takes the image before the root, and bind passes them in that order.
   */
  public ItemLinkBinding(@NonNull ImageView imageView, @NonNull LinearLayout rootLayout,
      @NonNull MaterialTextView textView) {
    this.rootLayout = rootLayout;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ItemLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      ImageView imageView = (ImageView) P2.a_2.p(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textView;
      MaterialTextView textView = (MaterialTextView) P2.a_2.p(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new ItemLinkBinding(imageView, (LinearLayout) rootView, textView);
    }
    // id arrives here through the labeled break, holding the textView id when only the text is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
