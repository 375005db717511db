/*
 * Binds a timeline action layout in which the action view is required and the number label is
 * optional. inflate merges the layout into a non-null parent and then binds that parent, so the
 * parent serves as root.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

/**
 * The two-argument constructor leaves numberLabel null, for callers that have no label.
 */
public final class ViewTimelineActionBinding implements ViewBinding { public final View actionView; public final View root; public final TextView numberLabel; public ViewTimelineActionBinding(View rootView, View actionView) { this(rootView, actionView, null); } public ViewTimelineActionBinding(View rootView, View actionView, TextView numberLabel) { this.root = rootView; this.actionView = actionView; this.numberLabel = numberLabel; } @Override public final View getRoot() { return root; }
   /** The layout is a merge: its views are added to parent, which becomes the root. */
   public static ViewTimelineActionBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      inflater.inflate(com.zalmetix.slopes.R.layout.view_timeline_action, parent);
      return bind(parent);
   }

   public static ViewTimelineActionBinding bind(View rootView) {
      int id = R.id.actionView;
      View actionView = LiftMatcher.findChildViewById(rootView, id);
      if (actionView == null) {
         // The failing ID is turned into its resource name so the exception says which view is
         // absent.
         String missingId = rootView.getResources().getResourceName(id);
         throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      } else {
         // Unlike actionView, a missing label is not an error: numberLabel is then null, so
         // callers must check it before use.
         TextView numberLabel = (TextView) LiftMatcher.findChildViewById(rootView, com.zalmetix.slopes.R.id.numberLabel);
         return new ViewTimelineActionBinding(rootView, actionView, numberLabel);
      }
   }
}
