/*
 * Wraps an already inflated SOS step view in a binding holding its icon, circular progress
 * indicator and title, found by ID under the root. bind builds the binding only when all three are
 * present and otherwise throws, naming the first ID it could not find.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.textview.MaterialTextView;

import androidx.viewbinding.ViewBinding;

public final class ViewSosStepBinding implements ViewBinding { public final ImageView imageView; public final CircularProgressIndicator progressIndicator; public final MaterialTextView textView; public final LinearLayout root; public ViewSosStepBinding(LinearLayout rootView, ImageView imageView, CircularProgressIndicator progressIndicator, MaterialTextView textView) { this.root = rootView; this.imageView = imageView;
      this.progressIndicator = progressIndicator;
      this.textView = textView; } @Override public final View getRoot() { return root; }
   public static ViewSosStepBinding bind(View rootView) {
      int id;
      // id is set before each lookup, so a break leaves it holding the ID whose view came back
      // null; if the icon exists but progressIndicator2 does not, the message names
      // progressIndicator2 and title is never searched.
      missingId: {
         id = R.id.sosStepIcon;
         ImageView imageView = LiftMatcher.findChildViewById(rootView, id);
         if (imageView == null) {
            break missingId;
         }

         id = R.id.progressIndicator2;
         CircularProgressIndicator progressIndicator = LiftMatcher.findChildViewById(rootView, id);
         if (progressIndicator == null) {
            break missingId;
         }

         id = R.id.title;
         MaterialTextView textView = LiftMatcher.findChildViewById(rootView, id);
         if (textView == null) {
            break missingId;
         }

         // The cast throws ClassCastException if the root is not a LinearLayout.
         return new ViewSosStepBinding((LinearLayout) rootView, imageView, progressIndicator, textView);
      }

      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
