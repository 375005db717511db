/*
 * Turns popup menu clicks into LibraryMenuAction values and passes each one to a one-argument
 * callback.
 */
package app.library;

import android.view.MenuItem;
import android.widget.PopupMenu;
import app.cancel.OneArgFunction;

public final class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener {
   public final OneArgFunction callback;

   public PopupMenuItemListener(OneArgFunction callback) {
      this.callback = callback;
   }

   // Menu item ids are the ordinals of the menu actions.
   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      int itemId = item.getItemId();
      // Id 4, for example, gives COPY_COORDINATE. An id outside 0 to 5 throws
      // ArrayIndexOutOfBoundsException.
      Object action = LibraryMenuAction.values()[itemId];
      this.callback.invoke(action);
      // Returning true marks every click as handled.
      return true;
   }
}
