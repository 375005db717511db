/*
 * Receives a popup's dismiss callback and acts by kind: kind 0 tells its ActionRow target that the
 * popup closed. Any other kind only casts the target to ActivityStateMachine, which throws
 * ClassCastException if it has another type.
 */
package app.core;

import app.parcelable.ActivityStateMachine;

import android.widget.PopupWindow;

public final class DismissListener implements PopupWindow.OnDismissListener {
   public final Object target;
   public final int kind;

   public DismissListener(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }
   @Override
   public final void onDismiss() {
      switch (this.kind) {
      case 0:
         ((ActionRow)this.target).onPopupDismissed();
         break;
      default:
         ((ActivityStateMachine)this.target).getClass();
   }
   }
}
