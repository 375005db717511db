/*
 * Enumerates the kinds of saved location. Each kind carries the string resource id of its default
 * name.
 */
package app.library;

import app.ui.base.CoreUtils;
import com.zalmetix.slopes.R;
import enums.Collection2;

public enum LocationKind {
   ROUTE(R.string.place_default_name_route),
   PLACE(R.string.place_default_name_place),
   MARKED_LOCATION(R.string.place_default_name_marked_location),
   AREA(R.string.place_default_name_area);

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());
   /**
    * Holds the default-name string resource id passed to each constant, and getAwayFromResort
    * returns it unchanged.
    */
   private final int awayFromResort;

   private LocationKind(int awayFromResort) {
      this.awayFromResort = awayFromResort;
   }

   /**
    * Returns one list, built at class load, that holds the constants in declaration order.
    */
   public static Collection2 getEntries() {
      return $ENTRIES;
   }

   public final int getAwayFromResort() {
      return this.awayFromResort;
   }
}
