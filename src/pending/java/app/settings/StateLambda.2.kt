package app.settings
import account.ui.EditProfileState
import app.activity2.AccountState
import app.activity2.PassStore
import app.activity2.PendingSource
import app.activity2.ProgressSource
import app.activity2.StatusSource
import app.core.Uninitialized
import app.crash.CrashReporter
import app.event.EventCommand
import app.event.EventOverviewViewModel
import app.logging.Logger3
import app.rx.RxError
import app.rx.RxFatal
import com.airbnb.epoxy.x_2
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.vo.EventDetail
import kotlin.collections.c_2

// The rest of StateLambda.invoke: the kinds no caller in the build makes (0, 1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 28). Each goes back into
// the `when` of StateLambda.kt once a caller constructs that kind and its names compile.
internal fun StateLambda.rest(state: Any?): Any? {
      when (caseIndex) {
         0 -> {
            val state2 = state as StravaSettingsState
            // Clears every Strava request result and auth flag in one copy so a new connect or
            // disconnect attempt starts with no leftover error or success.
            return state2.copy(authorizeUrl = Uninitialized, authErrorMessage = null, authSuccess = false, stravaDisconnectedResponse = Uninitialized, activityStravaUploadResponse = Uninitialized)
         }
         1 -> {
            val state2 = state as EditProfileState
            return state2.copy(isSaving = true)
         }
         2 -> {
            val state2 = state as EditProfileState
            return state2.copy(isDirty = false)
         }
         5 -> {
            val action = state as ProgressSource
            return action is StatusSource
         }
         6 -> {
            val key = state as String
            // Matches only changes to the verbose-logging preference key; any other key returns
            // false.
            return key == "pref_verbose_logging_enabled"
         }
         7 -> {
            val error = state as Throwable
            Logger3.logger.error(error, "Failed to get activities that need refresh on upgrade")
            return Unit
         }
         8 -> {
            // Wraps the failure so the crash report carries the migration name; the original stack
            // trace is not attached, only its message.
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
            // Runs a deferred action and discards its result.
            val function = state as Function0<*>
            function.invoke()
            return Unit
         }
         12 -> {
            val error = state as Throwable
            Logger3.logger.error(error, "Failed to generate mainFunction for WelcomeRunnable")
            return Unit
         }
         13 -> {
            val action = state as ProgressSource
            return action is PendingSource || action is AccountState
         }
         14 -> {
            // Declared nullable because unwrapping may yield a null cause, which is then logged as
            // is.
            var error: Throwable? = state as Throwable
            // unwrap the Rx wrapper exceptions to log the underlying cause
            if (error is RxError) {
               error = error.cause
            } else if (error is RxFatal) {
               error = error.cause
            }
            Logger3.logger.error(error, "RxJava default error handler")
            return Unit
         }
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
         18 -> {
            val action = state as ProgressSource
            return action is PassStore
         }
         19 -> {
            val entry = state as Map.Entry<*, *>
            val key = entry.key as String?
            var value = entry.value
            // Arrays would otherwise print as an identity hash; contentToString gives, for
            // example, "[a, b]", making the line "key : [a, b]".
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
         22 -> {
            val controller = state as x_2
            return MavericksEpoxyController.applyController(controller)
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
         26 -> {
            // This call is expected to throw first; the NullPointerException only satisfies the
            // compiler that the branch never returns.
            c_2.v0(state, null)
            throw NullPointerException()
         }
         28 -> {
            val command = state as EventCommand
            // Resets both subscription requests so they can be started again.
            return command.copy(subscription = Uninitialized, refreshSubscription = Uninitialized)
         }
         else -> throw IllegalArgumentException("StateLambda case $caseIndex is not in the build")
    }

}
// Parked from StateLambda: caseIndex 27 (EventOverviewViewModel event-detail rewrite) and its constructor, which no file constructs (only 3 and 4 are built); it now falls to else.
//import app.event.EventCommand
//import app.event.EventOverviewViewModel
//import com.zalmetix.slopes.vo.EventDetail
//   /**
//    * This overload ignores the view model and always builds case 27, the event-detail rewrite.
//    */
//   constructor(viewModel: EventOverviewViewModel) : this(27)
//
//         27 -> {
//            val command = state as EventCommand
//            var detail2: EventDetail? = null
//            // When there is no loaded detail, null is passed on to postEventFlags unchanged.
//            val detail = command.eventDetail.invoke() as EventDetail?
//            if (detail != null) {
//               val eligibility1 = detail.eligibility
//               // Marks the user as not joined while keeping the other eligibility fields;
//               // eligibility may be absent, in which case it stays null.
//               val eligibility = eligibility1?.copy(canJoin = eligibility1.canJoin, joined = false, reason = eligibility1.reason, message = eligibility1.message)
//               val display1 = detail.display
//               // Sets roster to "none" so no participant list is shown after leaving.
//               val display = display1.copy(progressMode = display1.progressMode, roster = "none")
//               detail2 = detail.copy(eventId = detail.eventId, eventTitle = detail.eventTitle, eventSlug = detail.eventSlug, startsRaw = detail.startsRaw, endsRaw = detail.endsRaw, useLocalTimezone = detail.useLocalTimezone, logoImageUrl = detail.logoImageUrl, headerImageUrl = detail.headerImageUrl, prizes = detail.prizes, isPrivate = detail.isPrivate, websiteUrl = detail.websiteUrl, description = detail.description, rules = detail.rules, additionalInfo = detail.additionalInfo, canShare = detail.canShare, eventUrl = detail.eventUrl, eventType = detail.eventType, sportScope = detail.sportScope, equipmentScope = detail.equipmentScope, locationSharingEnabled = detail.locationSharingEnabled, goal = detail.goal, groupProgress = detail.groupProgress, participantCount = detail.participantCount, joinCutoff = detail.joinCutoff, lastRefresh = detail.lastRefresh, nextRefresh = detail.nextRefresh, display = display, version = detail.version, eligibility = eligibility, user = detail.user)
//            }
//            return EventOverviewViewModel.postEventFlags(command, detail2)
//         }
