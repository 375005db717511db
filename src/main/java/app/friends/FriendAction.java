/*
 * Enumerates four actions offered for a friend; getEntries returns a collection built once from
 * values() when the enum loads.
 */
package app.friends;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum FriendAction {
   COMPARE_RUNS,
   COMPARE_TOTALS,
   SEARCH_ACTIVITIES,
   SEND_FRIEND_REQUEST;

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

   public static Collection2 getEntries() {
      return $ENTRIES;
   }
}
