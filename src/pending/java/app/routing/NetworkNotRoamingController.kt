/*
 * Covers work specs whose j.a is NOT_ROAMING, under constraintId 7; the base class reports them
 * constrained when the tracker's e_2 state has a false or d false.
 */
package app.routing

import librarymembers.*
import Ld.q_2
import j2.A_2
import app.work2.B_2
import constraints.e_2

class NetworkNotRoamingController(tracker: q_2) :
      ConstraintController(tracker) {

   override val constraintId: Int = 7

   override fun canDispatch(workSpec: r2.q_2): Boolean =
         workSpec.j.a == B_2.NOT_ROAMING

   override fun matchesValue(state: Any): Boolean {
      val networkState = state as e_2
      return !networkState.a || !networkState.d
   }


   companion object {
      private val TAG = A_2.g("NetworkNotRoamingCtrlr")
   }
}
