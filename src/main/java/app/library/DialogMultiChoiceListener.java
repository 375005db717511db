/*
 * Mirrors multi-choice dialog ticks into a caller-owned boolean array by writing each item's new
 * state at its index.
 */
package app.library;

import android.content.DialogInterface;

public final class DialogMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
   public final int kind;
   public final boolean[] checked;

   public DialogMultiChoiceListener(boolean[] checked, int kind) {
      this.kind = kind;
      this.checked = checked;
   }

   @Override
   public void onClick(DialogInterface dialog, int which, boolean isChecked) {
      switch (this.kind) {
         case 0:
            // The array is shared, not copied, so the caller sees the change at once. An index
            // past its end throws ArrayIndexOutOfBoundsException.
            this.checked[which] = isChecked;
            break;
         default:
            this.checked[which] = isChecked;
      }
   }
}
