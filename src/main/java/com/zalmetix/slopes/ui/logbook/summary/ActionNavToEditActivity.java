/*
 * Describes a navigation to the activity editor for one activity id, with a flag telling the
 * editor whether to open on the timeline. getArguments packs both values into a Bundle, and
 * getActionId names the navigation action. equals and hashCode compare the id by string value and
 * the flag by its boolean value.
 */
package com.zalmetix.slopes.ui.logbook.summary;

import android.os.Bundle;

import com.zalmetix.slopes.R;

import app.callbacks.NavAction;

public final class ActionNavToEditActivity implements NavAction {
   /**
    * Must not be null, because hashCode and equals call methods on it.
    */
   public final String activityId;
   public final boolean startWithTimeline;

   public ActionNavToEditActivity(String activityId, boolean startWithTimeline) {
      this.activityId = activityId;
      this.startWithTimeline = startWithTimeline;
   }

   @Override
   public final Bundle getArguments() {
      Bundle result = new Bundle();
      result.putString("activityId", this.activityId);
      result.putBoolean("startWithTimeline", this.startWithTimeline);
      return result;
   }

   @Override
   public final int getActionId() {
      return R.id.toEditActivity;
   }

   @Override
   public final String toString() {
      return "ActionNavToEditActivity(activityId=" + this.activityId + ", startWithTimeline=" + this.startWithTimeline + ')';
   }

   @Override
   public final int hashCode() {
      int result = this.activityId.hashCode();
      // Boolean.hashCode gives 1231 for true and 1237 for false. So with the flag set the result
      // is the id's hash times 31 plus 1231.
      result = result * 31 + Boolean.hashCode(this.startWithTimeline);
      return result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionNavToEditActivity)) {
         return false;
      } else {
         ActionNavToEditActivity that = (ActionNavToEditActivity)other;
         return this.activityId.equals(that.activityId) && this.startWithTimeline == that.startWithTimeline;
      }
   }
}
