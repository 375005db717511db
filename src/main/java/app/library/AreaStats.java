/*
 * Immutable value that pairs an area with a perimeter, compared and hashed field by field.
 */
package app.library;


public final class AreaStats {
   public final double area;
   public final double perimeter;

   public AreaStats(double area, double perimeter) {
      this.area = area;
      this.perimeter = perimeter;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof AreaStats)) {
         return false;
      } else {
         AreaStats stats = (AreaStats) other;
         // Double.compare treats NaN as equal to NaN and tells 0.0 from -0.0, so equality lines up
         // with Double.hashCode below.
         if (Double.compare(this.area, stats.area) != 0) {
            return false;
         } else {
            return Double.compare(this.perimeter, stats.perimeter) == 0;
         }
      }
   }

   @Override
   public int hashCode() {
      // Both fields feed the hash, so any two stats that are equal by equals get the same hash
      // code.
      return Double.hashCode(this.area) * 31 + Double.hashCode(this.perimeter);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("AreaStats(area=").append(this.area).append(", perimeter=");
      return com.mapbox.common.b_2.h(this.perimeter, ")", builder);
   }
}
