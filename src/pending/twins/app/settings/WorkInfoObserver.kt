/*
 * Casts each observed value to a list and passes it to the target's k inside a ListMutation,
 * tagged 4 for kind 0 and 3 otherwise.
 */
package app.settings

import librarymembers.*
import callbacks.ListMutation

internal class WorkInfoObserver(
   private val target: StravaSettingsViewModel,
   private val kind: Int
) : androidx.lifecycle.N_2<Any?> {

   override fun onChanged(workInfo: Any?) {
      workInfo as List<*>
      when (kind) {
         0 -> target.k(
            ListMutation(workInfo, 4)
         )
         else -> target.k(
            ListMutation(workInfo, 3)
         )
      }
   }
}
