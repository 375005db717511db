package app.friends;

public enum FriendMenuAction {
   ADD_AS_FRIEND,
   ADD_TO_TRIP,
   TRANSFER_PASS;

   /**
    * Built once from values(); getEntries always returns this same instance.
    */
   private static final yb.a_2 $ENTRIES = o4.k_2.a(values());

   public static yb.a_2 getEntries() {
      return $ENTRIES;
   }
}
