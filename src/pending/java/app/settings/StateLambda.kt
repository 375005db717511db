package app.settings

import account.ui.EditProfileState
import app.activity2.AccountState
import app.activity2.ProgressSource
import app.activity2.StatusSource
import app.core.Uninitialized
import app.event.EventCommand
import app.event.EventOverviewViewModel
import com.zalmetix.slopes.vo.EventDetail

/**
 * Each caseIndex selects one unrelated function body, so one class can stand in for many
 * single-argument lambdas; the argument must have the type that case casts it to, or a
 * ClassCastException is thrown.
 */
class StateLambda(
   val caseIndex: Int
) : Function1<Any?, Any?> {

   /**
    * This overload ignores the view model and always builds case 27, the event-detail rewrite.
    */
   constructor(viewModel: EventOverviewViewModel) : this(27)

   override fun invoke(state: Any?): Any? {
      when (caseIndex) {
         3 -> {
            val action = state as ProgressSource
            // Filter predicate: true only for StatusSource actions; case 5 is the same test under
            // a separate index.
            return action is StatusSource
         }
         4 -> {
            val state2 = state as EditProfileState
            return state2.copy(avatarRemove = Uninitialized)
         }
         27 -> {
            val command = state as EventCommand
            var detail2: EventDetail? = null
            // When there is no loaded detail, null is passed on to postEventFlags unchanged.
            val detail = command.eventDetail.invoke() as EventDetail?
            if (detail != null) {
               val eligibility1 = detail.eligibility
               // Marks the user as not joined while keeping the other eligibility fields;
               // eligibility may be absent, in which case it stays null.
               val eligibility = eligibility1?.copy(canJoin = eligibility1.canJoin, joined = false, reason = eligibility1.reason, message = eligibility1.message)
               val display1 = detail.display
               // Sets roster to "none" so no participant list is shown after leaving.
               val display = display1.copy(progressMode = display1.progressMode, roster = "none")
               detail2 = detail.copy(eventId = detail.eventId, eventTitle = detail.eventTitle, eventSlug = detail.eventSlug, startsRaw = detail.startsRaw, endsRaw = detail.endsRaw, useLocalTimezone = detail.useLocalTimezone, logoImageUrl = detail.logoImageUrl, headerImageUrl = detail.headerImageUrl, prizes = detail.prizes, isPrivate = detail.isPrivate, websiteUrl = detail.websiteUrl, description = detail.description, rules = detail.rules, additionalInfo = detail.additionalInfo, canShare = detail.canShare, eventUrl = detail.eventUrl, eventType = detail.eventType, sportScope = detail.sportScope, equipmentScope = detail.equipmentScope, locationSharingEnabled = detail.locationSharingEnabled, goal = detail.goal, groupProgress = detail.groupProgress, participantCount = detail.participantCount, joinCutoff = detail.joinCutoff, lastRefresh = detail.lastRefresh, nextRefresh = detail.nextRefresh, display = display, version = detail.version, eligibility = eligibility, user = detail.user)
            }
            return EventOverviewViewModel.postEventFlags(command, detail2)
         }
         else -> {
            // Every index not listed above, including negative ones, falls back to an AccountState
            // test.
            val action = state as ProgressSource
            return action is AccountState
         }
      }
   }
}
