/*
 * Binds a dialog title layout rooted in a LinearLayout. bind insists that a title text view is
 * present, but the holder exposes only the root, through its field and getRoot.
 */
package com.zalmetix.slopes.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.zalmetix.slopes.R;
import com.google.android.material.textview.MaterialTextView;

import binding.BindingHolder;
import app.util2.AppUtils;

public final class DialogIncludeInTitleBinding implements BindingHolder {
  public final LinearLayout rootLayout;

  public DialogIncludeInTitleBinding(LinearLayout rootLayout) {
    this.rootLayout = rootLayout;
  }

  @Override
  public final View getRoot() {
    return rootLayout;
  }

  public static DialogIncludeInTitleBinding bind(View rootView) {
    int id;
    missingId: {
      // The title view is looked up only to confirm that it exists. If it is absent, id still
      // holds R.id.textview_title and the thrown NullPointerException names that resource.
      id = R.id.textview_title;
      MaterialTextView textviewTitle = (MaterialTextView) AppUtils.findViewByIdRecursive(rootView, R.id.textview_title);
      if (textviewTitle == null) {
        break missingId;
      }

      return new DialogIncludeInTitleBinding((LinearLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
