/*
 * One class covers several constraint kinds picked by type. The constructors fix type and
 * constraintId. canDispatch reads the matching workSpec.j field, and matchesValue casts the
 * tracker state to e_2 for types 2 and 3 or to Boolean otherwise. The base class reports
 * constrained only when both agree.
 */
package app.routing

import librarymembers.*
import Ld.q_2
import android.os.Build
import app.work2.B_2
import constraints.e_2

class ConstraintTypeController : ConstraintController {

   val type: Int

   override val constraintId: Int

   constructor(tracker: q_2, type: Int) : super(tracker) {
      this.type = type
      constraintId = when (type) {
         2 -> 7
         3 -> 7
         4 -> 9
         else -> 6
      }
   }

   constructor(tracker: p2.a_2) : super(tracker) {
      type = 1
      constraintId = 5
   }

   override fun matchesValue(state: Any): Boolean {
      return when (type) {
         2 -> {
            val networkState = (state as e_2)
            !networkState.a || !networkState.b
         }
         3 -> {
            val networkState = (state as e_2)
            !networkState.a || networkState.c
         }
         else -> !(state as Boolean)
      }
   }

   override fun canDispatch(workSpec: r2.q_2): Boolean {
      return when(type) {
         0 -> workSpec.j.c
         1 -> workSpec.j.e
         2 -> workSpec.j.a == B_2.CONNECTED
         3 -> {
            val networkType = workSpec.j.a
            // On API 30 and above, TEMPORARILY_UNMETERED also counts; below that only UNMETERED
            // does.
            if (networkType == B_2.UNMETERED) true
            else Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
                  networkType == B_2.TEMPORARILY_UNMETERED

         }
         else -> workSpec.j.f
      }
   }
}
