/*
 * Describes a navigation to the run comparison screen, carrying the chosen activity ids and a
 * fixed item index of 0. getArguments packs both into a Bundle under the keys the destination
 * reads, and getActionId supplies the navigation action. equals and hashCode treat two instances
 * as equal when their id arrays hold the same strings in the same order.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.os.Bundle;

import java.util.Arrays;

import com.zalmetix.slopes.R;

import app.callbacks.NavAction;

public final class ActionNavToCompareRuns implements NavAction {
   /**
    * Stored as passed in, so later changes to this array change what getArguments puts in the
    * Bundle, and also the hash and equality results.
    */
   public final String[] activityIds;

   public ActionNavToCompareRuns(String[] activityIds) {
      this.activityIds = activityIds;
   }

   @Override
   public final Bundle getArguments() {
      Bundle result = new Bundle();
      result.putStringArray("activityIds", this.activityIds);
      result.putInt("itemIndex", 0);
      return result;
   }

   @Override
   public final int getActionId() {
      return R.id.toCompareRuns;
   }

   @Override
   public final String toString() {
      return com.google.android.libraries.places.internal.a_2.k("ActionNavToCompareRuns(activityIds=",
              Arrays.toString(this.activityIds), ", itemIndex=0)");
   }

   @Override
   public final int hashCode() {
      int result = Arrays.hashCode(this.activityIds);
      result = result * 31 + Integer.hashCode(0);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionNavToCompareRuns)) {
         return false;
      } else {
         ActionNavToCompareRuns that = (ActionNavToCompareRuns)other;
         // Arrays are compared by content, as hashCode uses their contents.
         return Arrays.equals(this.activityIds, that.activityIds);
      }
   }
}
