/*
 * Callable whose work depends on actionId: id 0 refreshes a settings state from the account
 * session, and any other id hands a new id-0 instance to the view model's k.
 */
package app.settings

import librarymembers.*
internal class StravaSettingsAction(
   private val viewModel: StravaSettingsViewModel, private val actionId: Int
) : (Any?) -> Any {

   override fun invoke(value: Any?): Any = when(actionId) {
      0 -> {
         // Throws ClassCastException when value is not a StravaSettingsState.
         val state = value as StravaSettingsState
         viewModel.accountSession.run {
            state.copy(
               isLoggedIn = isLoggedIn(),
               isSyncEnabled = isSyncEnabled(),
               isStravaEnabled = isActiveSubscriber()
            )
         }
      }
      else -> {
         viewModel.k(StravaSettingsAction(viewModel, 0))
         Unit
      }
   }
}
