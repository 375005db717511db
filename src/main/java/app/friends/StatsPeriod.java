/*
 * Lists the time spans that stats can cover, each carrying a lowercase string returned by
 * getAnalyticsSource; for example SEASON gives "season".
 */
package app.friends;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum StatsPeriod {
   DAILY("daily"),
   TRIP("trip"),
   SEASON("season"),
   LIFETIME("lifetime");

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());
   private final String analyticsSource;

   StatsPeriod(String analyticsSource) {
      this.analyticsSource = analyticsSource;
   }

   public static Collection2 getEntries() {
      return $ENTRIES;
   }

   public final String getAnalyticsSource() {
      return this.analyticsSource;
   }
}
