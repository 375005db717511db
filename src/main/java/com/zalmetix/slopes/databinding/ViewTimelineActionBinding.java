package com.zalmetix.slopes.databinding;

import util.LiftMatcher;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * Binds a root view that must contain the action view as a child.
 */
public final class ViewTimelineActionBinding implements ViewBinding { public final View actionView; public final View root; public ViewTimelineActionBinding(View rootView, View actionView) { this.root = rootView; this.actionView = actionView; } @Override public final View getRoot() { return root; }
   public static ViewTimelineActionBinding bind(View rootView) {
      int id = 2131361866;
      View actionView = LiftMatcher.findChildViewById(rootView, id);
      // The resource name in the message comes from the root's resources. Without them, the id
      // could not be turned into a readable name.
      if (actionView == null) {
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         return new ViewTimelineActionBinding((View) rootView, actionView);
      }
   }
}
