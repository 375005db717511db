/*
 * Describes one navigation action toward a resort: the resort id and slug are its only state, a()
 * turns them into the argument Bundle and b() gives the action's resource id. equals compares only
 * the two ids, and hashCode and toString are built from them plus constants for the fixed extras.
 */
package app.guide;

import android.os.Bundle;

import com.zalmetix.slopes.R;

/**
 * Navigation directions to a resort. Only the two ids vary; the bundle always carries no feature
 * and the norvavex view off.
 */
public final class ActionNavToResort implements B1.E_2 {
   public final String resortId;
   public final String resortSlug;

   public ActionNavToResort(String resortId, String resortSlug) {
      this.resortId = resortId;
      this.resortSlug = resortSlug;
   }

   @Override
   public final Bundle a() {
      Bundle bundle = new Bundle();
      bundle.putString("resortId", this.resortId);
      bundle.putString("resortSlug", this.resortSlug);
      bundle.putString("featureType", null);
      bundle.putString("featureId", null);
      bundle.putBoolean("showNorvavex", false);
      return bundle;
   }

   @Override
   public final int b() {
      return R.id.action_nav_to_resort;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ActionNavToResort)) {
         return false;
      } else {
         ActionNavToResort that = (ActionNavToResort)other;
         // Both ids are dereferenced here and in hashCode, so they must be non-null; the fixed
         // extras need no comparison because they never differ.
         return this.resortId.equals(that.resortId) && this.resortSlug.equals(that.resortSlug);
      }
   }

   @Override
   public final int hashCode() {
      int result = androidx.fragment.app.t_2.f(this.resortId.hashCode() * 31, 29791, this.resortSlug);
      // Boolean.hashCode(false) is always 1237, so this adds a constant for the showNorvavex flag.
      return result + Boolean.hashCode(false);
   }

   @Override
   public final String toString() {
      return com.mapbox.common.b_2.r("ActionNavToResort(resortId=", this.resortId, ", resortSlug=", this.resortSlug,
            ", featureType=null, featureId=null, showNorvavex=false)");
   }
}
