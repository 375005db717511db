/*
 * Navigation item for one walkway, holding the resort walkway, its mapping info and a score that
 * NavigationItem.getScore returns directly. equals, hashCode and toString work on these three
 * fields, plus a locked flag that is always false.
 */
package app.filter;

import androidx.fragment.app.t_2;


public final class Walkway extends NavigationItem {
   public final app.resort.model.Walkway walkway;
   public final app.mapping2.GenericMappingInfo mappingInfo;
   public final int wScore;

   public Walkway(app.resort.model.Walkway walkway, app.mapping2.GenericMappingInfo mappingInfo, int wScore) {
      this.walkway = walkway;
      this.mappingInfo = mappingInfo;
      this.wScore = wScore;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         if (other instanceof Walkway) {
            Walkway that = (Walkway) other;
            if (this.walkway.equals(that.walkway) && this.mappingInfo.equals(that.mappingInfo) && this.wScore == that.wScore) {
               return true;
            }
         }

         return false;
      }
   }

   @Override
   public final int hashCode() {
      int hash = this.walkway.hashCode() * 31;
      hash = (this.mappingInfo.hashCode() + hash) * 31;
      // t_2.b is passed the score, the hash so far and 31; the hash of the constant false flag is
      // then added to its result.
      int combined = t_2.b(this.wScore, hash, 31);
      // wLocked is always false
      return Boolean.hashCode(false) + combined;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Walkway(walkway=").append(this.walkway).append(", mappingInfo=").append(this.mappingInfo)
              .append(", wScore=");
      // wLocked is written out as text because no such field is stored.
      return builder.append(this.wScore).append(", wLocked=false)").toString();
   }
}
