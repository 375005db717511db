/*
 * Adapts a no-argument action to a dialog button callback. Every click runs the action exactly
 * once: kinds 0 to 4 and any other kind all take the same path. Neither the dialog nor the button
 * index is consulted.
 */
package app.library;

import android.content.DialogInterface;
import app.cancel.ZeroArgFunction;

public final class DialogClickListener2 implements DialogInterface.OnClickListener {
   public final int kind;
   public final ZeroArgFunction action;

   public DialogClickListener2(int kind, ZeroArgFunction action) {
      this.kind = kind;
      this.action = action;
   }

   @Override
   public void onClick(DialogInterface dialog, int which) {
      switch (this.kind) {
         case 0:
            this.action.invoke();
            return;
         case 1:
            this.action.invoke();
            return;
         case 2:
            this.action.invoke();
            return;
         case 3:
            this.action.invoke();
            return;
         case 4:
            this.action.invoke();
            return;
         default:
            this.action.invoke();
      }
   }
}
