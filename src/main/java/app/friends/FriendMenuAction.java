/*
 * Enumerates three friend menu actions; getEntries returns a collection built once from values()
 * when the enum loads.
 */
package app.friends;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum FriendMenuAction {
   ADD_AS_FRIEND,
   ADD_TO_TRIP,
   TRANSFER_PASS;

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

   public static Collection2 getEntries() {
      return $ENTRIES;
   }
}
