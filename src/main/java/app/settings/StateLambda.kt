/*
 * Packs many small one-argument functions into one class, with caseIndex picking the body that
 * runs on each invoke. Bodies type-check or match values, copy state with fields reset, log a
 * Throwable and return Unit, or just return Unit. Each body casts its argument, so the wrong kind
 * throws. Any index without a branch, such as 1 or 2, runs the final ProgressSource check.
 */
package app.settings

import account.ui.EditProfileState
import app.activity2.AccountState
import com.zalmetix.slopes.data.MetadataChange as StatusSource
import com.zalmetix.slopes.data.UserChange as ProgressSource
import com.airbnb.mvrx.Uninitialized
import app.crash.CrashReporter
import app.logging.Logger3

class StateLambda(
   val caseIndex: Int
) : Function1<Any?, Any?> {

   override fun invoke(state: Any?): Any? {
      when (caseIndex) {
         // Cases 3 and 5 are identical: true only when the ProgressSource is also a StatusSource.
         3 -> {
            val action = state as ProgressSource
            return action is StatusSource
         }
         4 -> {
            val state2 = state as EditProfileState
            // The edit screen's state keeps the remove-avatar request as a flag: cleared here.
            return state2.copy(avatarRemove = false)
         }
         0 -> {
            // Resets the Strava auth and response fields to Uninitialized, null or false, and
            // keeps the state's other fields.
            val state2 = state as StravaSettingsState
            return state2.copy(authorizeUrl = Uninitialized, authErrorMessage = null, authSuccess = false, stravaDisconnectedResponse = Uninitialized, activityStravaUploadResponse = Uninitialized)
         }

         5 -> {
            val action = state as ProgressSource
            return action is StatusSource
         }

         6 -> {
            val key = state as String
            return key == "pref_verbose_logging_enabled"
         }

         7 -> {
            val error = state as Throwable
            Logger3.logger.error(error, "Failed to get activities that need refresh on upgrade")
            return Unit
         }

         8 -> {
            // Cases 8, 9 and 10 differ only in the migration name. A Throwable with no localized
            // message gives text ending in "null".
            val exception = IllegalStateException("Failed RefreshCanadianTerrainData migration: ${(state as Throwable).localizedMessage}")
            CrashReporter.instance().log(exception)
            Logger3.logger.log(exception.localizedMessage)
            return Unit
         }

         9 -> {
            val exception = IllegalStateException("Failed ResetMappingData migration: ${(state as Throwable).localizedMessage}")
            CrashReporter.instance().log(exception)
            Logger3.logger.log(exception.localizedMessage)
            return Unit
         }

         10 -> {
            val exception = IllegalStateException("Failed RestoreOfflineWinterStyle migration: ${(state as Throwable).localizedMessage}")
            CrashReporter.instance().log(exception)
            Logger3.logger.log(exception.localizedMessage)
            return Unit
         }

         11 -> {
            // Runs the function for its effect and discards its result.
            val function = state as Function0<*>
            function.invoke()
            return Unit
         }

         12 -> {
            val error = state as Throwable
            Logger3.logger.error(error, "Failed to generate mainFunction for WelcomeRunnable")
            return Unit
         }

         // Cases 15, 16, 20 and 21 ignore their argument and return Unit.
         15 -> {
            return Unit
         }

         16 -> {
            return Unit
         }

         17 -> {
            val error = state as Throwable
            Logger3.logger.error(error, "Failed to check for activities in pass range")
            return Unit
         }

         19 -> {
            val entry = state as Map.Entry<*, *>
            val key = entry.key as String?
            var value = entry.value
            // Arrays print through contentToString, so key "a" with arrayOf(1, 2) gives "a : [1,
            // 2]". Other values use toString, and a null key prints as null.
            if (value is Array<*>) {
               value = value.contentToString()
            }
            return "$key : $value"
         }

         20 -> {
            return Unit
         }

         21 -> {
            return Unit
         }

         23 -> {
            val token = state as Sequence<*>
            return token.iterator()
         }

         24 -> {
            return state
         }

         25 -> {
            return state == null
         }

         else -> {
            // Default check: true only for an AccountState. Anything that is not a ProgressSource,
            // null included, makes the cast throw.
            val action = state as ProgressSource
            return action is AccountState
         }
      }
   }
}
