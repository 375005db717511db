package app.friends;

public enum StatsPeriod {
   DAILY("daily"),
   TRIP("trip"),
   SEASON("season"),
   LIFETIME("lifetime");

   /**
    * Built once from values(); getEntries always returns this same instance.
    */
   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());
   /**
    * Lowercase name per period, for example "season" for SEASON.
    */
   private final String analyticsSource;

   StatsPeriod(String analyticsSource) {
      this.analyticsSource = analyticsSource;
   }

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }

   public final String getAnalyticsSource() {
      return this.analyticsSource;
   }
}
