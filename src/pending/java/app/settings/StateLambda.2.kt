package app.settings
import account.ui.EditProfileState
import app.activity2.AccountState
import app.activity2.PassStore
import app.activity2.PendingSource
import app.activity2.ProgressSource
import app.core.Uninitialized
import app.event.EventCommand
import app.event.EventOverviewViewModel
import app.logging.Logger3
import app.rx.RxError
import app.rx.RxFatal
import com.airbnb.epoxy.x_2
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.vo.EventDetail
import kotlin.collections.c_2

// The rest of StateLambda.invoke: the kinds no caller in the build makes (1, 2, 13, 14, 18, 22, 26,
// 28; the others stand in StateLambda.kt now). They lack: 1/2 isSaving/isDirty in EditProfileState;
// 13 app.activity2.PendingSource; 14 app.rx.RxError/RxFatal; 18 app.activity2.PassStore; 22
// MavericksEpoxyController.applyController and epoxy x_2; 26 kotlin.collections.c_2; 28
// app.event.EventCommand. Each goes back into the `when` of StateLambda.kt once its names compile.
internal fun StateLambda.rest(state: Any?): Any? {
      when (caseIndex) {
         1 -> {
            val state2 = state as EditProfileState
            return state2.copy(isSaving = true)
         }
         2 -> {
            val state2 = state as EditProfileState
            return state2.copy(isDirty = false)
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
         18 -> {
            val action = state as ProgressSource
            return action is PassStore
         }
         22 -> {
            val controller = state as x_2
            return MavericksEpoxyController.applyController(controller)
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
