/*
 * Lists the library menu actions. Their ordinals serve as popup menu item ids, so reordering the
 * constants changes which action an id picks.
 */
package app.library;

import app.ui.base.CoreUtils;
import enums.Collection2;

public enum LibraryMenuAction {
   SELECT,
   INCLUDE_IN,
   HIDE,
   DUPLICATE,
   COPY_COORDINATE,
   EXPORT;

   private static final Collection2 $ENTRIES = CoreUtils.createEnumEntries(values());

   public static Collection2 getEntries() {
      return $ENTRIES;
   }
}
