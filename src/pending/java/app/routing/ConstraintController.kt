package app.routing

import librarymembers.*
import Ld.q_2
import com.melvinia.beacon.internal.presentation.webview.f
import app.work2.g
import vc.c0_2
import vc.c_2

abstract class ConstraintController(
   val tracker: q_2,
) : RequestRouter {

   abstract val constraintId: Int

   /**
    * state is whatever tracker.d() returns, and subclasses cast it, so pairing a controller with
    * the wrong tracker throws ClassCastException.
    */
   abstract fun matchesValue(state: Any): Boolean

   override fun resolve(constraints: g): c_2 {
      return c0_2.e(f(this, null, 23))
   }

   // The work spec must ask for this constraint and the tracker's current state must match it.
   override fun isConstrained(workSpec: r2.q_2): Boolean {
      // Because of the short-circuit, tracker.d() is only read for specs that ask for this
      // constraint.
      return canDispatch(workSpec) && matchesValue(tracker.d())
   }
}
