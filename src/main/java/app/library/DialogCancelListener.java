/*
 * Adapts a no-argument action to a dialog cancel callback. The action runs once on every cancel,
 * whatever the kind value, and the dialog argument is never read.
 */
package app.library;

import android.content.DialogInterface;
import app.cancel.ZeroArgFunction;

public final class DialogCancelListener implements DialogInterface.OnCancelListener {
   public final int kind;
   public final ZeroArgFunction action;

   public DialogCancelListener(int kind, ZeroArgFunction action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public void onCancel(DialogInterface dialog) {
      switch (this.kind) {
         case 0:
            this.action.invoke();
            return;
         default:
            this.action.invoke();
      }
   }
}
