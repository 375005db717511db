package app.library;

import app.ui.base.CoreUtils;
import enums.Collection2;

/**
 * Each kind carries one resource id, read back through getAwayFromResort.
 */
public enum LocationKind {
   ROUTE(2132018000),
   PLACE(2132017999),
   MARKED_LOCATION(2132017997),
   AREA(2132017998);

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());
   private final int awayFromResort;

   private LocationKind(int awayFromResort) {
      this.awayFromResort = awayFromResort;
   }

   public static Collection2 getEntries() {
      return $ENTRIES;
   }

   public final int getAwayFromResort() {
      return this.awayFromResort;
   }
}
