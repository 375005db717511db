/*
 * Binds a timeline action editor layout made of an action view, an icon, a constraint layout, and
 * primary and secondary cards that each hold a FitOrHideTextView. inflate adds the layout's views
 * to parent and binds parent as root. bind requires all seven children, looking them up in a fixed
 * order and giving up at the first one that is missing.
 */
package com.zalmetix.slopes.databinding;

import com.zalmetix.slopes.R;
import util.LiftMatcher;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalmetix.slopes.ui.widget.FitOrHideTextView;
import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;

public final class ViewTimelineActionEditBinding implements ViewBinding { public final ConstraintLayout layout;
   public final MaterialCardView primaryCard;
   public final FitOrHideTextView primaryText;
   public final MaterialCardView secondaryCard;
   public final FitOrHideTextView secondaryText;
   public final View actionView;
   public final ImageView iconView;
   public final View root;
   /**
    * Parameter order differs from field declaration order; bind passes the views in this
    * constructor's order.
    */
   public ViewTimelineActionEditBinding(View rootView, View actionView, ImageView iconView, ConstraintLayout layout, FitOrHideTextView primaryText, MaterialCardView primaryCard, FitOrHideTextView secondaryText, MaterialCardView secondaryCard) { this.root = rootView; this.actionView = actionView; this.iconView = iconView; this.layout = layout; this.primaryText = primaryText; this.primaryCard = primaryCard; this.secondaryText = secondaryText; this.secondaryCard = secondaryCard; } @Override public final View getRoot() { return root; }
   /** Inflates the layout into [parent] and binds its views. */
   public static ViewTimelineActionEditBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup parent) {
      inflater.inflate(com.zalmetix.slopes.R.layout.view_timeline_action_edit, parent);
      return bind(parent);
   }
   public static ViewTimelineActionEditBinding bind(View rootView) {
      int id;
      // Each lookup first stores its ID in id, so breaking out of the block leaves id naming the
      // first missing view. With both cards present but secondaryText absent, the search stops at
      // the sixth lookup, the error names secondaryText, and secondaryCard is never checked.
      missingId: {
         id = R.id.actionView;
         View actionView = LiftMatcher.findChildViewById(rootView, id);
         if (actionView == null) {
            break missingId;
         }

         id = R.id.iconView;
         ImageView iconView = LiftMatcher.findChildViewById(rootView, id);
         if (iconView == null) {
            break missingId;
         }

         id = R.id.timelineActionEditLayout;
         ConstraintLayout layout = LiftMatcher.findChildViewById(rootView, id);
         if (layout == null) {
            break missingId;
         }

         id = R.id.primaryText;
         FitOrHideTextView primaryText = LiftMatcher.findChildViewById(rootView, id);
         if (primaryText == null) {
            break missingId;
         }

         id = R.id.primaryCard;
         MaterialCardView primaryCard = LiftMatcher.findChildViewById(rootView, id);
         if (primaryCard == null) {
            break missingId;
         }

         id = R.id.secondaryText;
         FitOrHideTextView secondaryText = LiftMatcher.findChildViewById(rootView, id);
         if (secondaryText == null) {
            break missingId;
         }

         id = R.id.secondaryCard;
         MaterialCardView secondaryCard = LiftMatcher.findChildViewById(rootView, id);
         if (secondaryCard == null) {
            break missingId;
         }

         // Reached only when all seven lookups returned non-null views.
         return new ViewTimelineActionEditBinding(rootView, actionView, iconView, layout, primaryText, primaryCard, secondaryText, secondaryCard);
      }

      // The numeric ID is turned into its resource name so the message identifies the missing
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
