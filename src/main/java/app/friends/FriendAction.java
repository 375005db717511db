package app.friends;

public enum FriendAction {
   COMPARE_RUNS,
   COMPARE_TOTALS,
   SEARCH_ACTIVITIES,
   SEND_FRIEND_REQUEST;

   /**
    * Built once from values(); getEntries always returns this same instance.
    */
   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
