/*
 * Runs one of several suspend jobs, chosen by an integer variant, after casting the untyped
 * receiver to the type that variant expects. Callers pass an instance as a suspend block to a
 * coroutine launcher or flow builder. ManageGroupsViewModel, for instance, wraps variant 0 with
 * CoroutineAsync.suspendFlow, so the fetched groups become the flow's value. A receiver of the
 * wrong type fails with ClassCastException at the cast.
 */
package account.ui

import librarymembers.*
import androidx.credentials.ClearCredentialStateRequest
import app.analytics.CallbackAdapter
import app.event.EventStateHandler
import app.event.EventLoadCoroutine
import app.event.EventOverviewViewModel
import app.logbook.LogbookAction
import app.logbook.LogbookViewModel
import app.inbox.InitialLoadAction
import app.settings.ModelBuilderLambda
import app.deeplink.MainNavigator
import app.factory.CoroutineAsync
import com.zalmetix.slopes.PostSignInAction
import com.zalmetix.slopes.ui.inbox.InboxFragment
import com.zalmetix.slopes.ui.logbook.LogbookFragment
import com.zalmetix.slopes.vo.EventDetail
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.work.impl.workers.ConstraintTrackingWorker
import credentials2.GoogleSignInHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import app.activity2.AccountRepositoryImpl
import vc.v_2
import wc.u_2
import java.time.Instant

// One suspend block shared by several owners; the variant picks the owner and its work.
class SideEffectCoroutine(
    private val receiver: Any,
    private val variant: Int
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return when (variant) {
            0 -> {
                val receiver = receiver as ManageGroupsViewModel

                (receiver.accountFacade as AccountRepositoryImpl).getGroups()
            }

            1 -> {
                val receiver = receiver as GoogleSignInHelper

                // Asks the Credential Manager to clear the credential state it holds for this app.
                receiver.credentialManager.clearCredentialState(ClearCredentialStateRequest())
            }

            2 -> {
                val receiver = receiver as EventOverviewViewModel

                val orThrow = receiver.loadEvent()

                // The id from the loaded event detail wins; when the detail is null, the id on the
                // loaded result is used instead.
                var eventId = (orThrow.eventDetail() as EventDetail?)?.eventId ?: orThrow.eventId
                // Taken once, before the reload flow is built, and handed to ModelBuilderLambda.
                val timestamp = Instant.now()
                CoroutineAsync.suspendFlow(Dispatchers.IO, EventLoadCoroutine(receiver, eventId, null, 1))
                    .let { flow ->
                        val state = flow.map(CallbackAdapter(EventStateHandler(receiver, 3), 12))
                        // Whatever execute returns is kept in the view model's subscription field.
                        receiver.subscription = receiver.execute(state, ModelBuilderLambda(timestamp, 10))
                    }
            }

            3 -> {
                val receiver = receiver as InboxFragment

                // repeatOnLifecycle restarts InitialLoadAction each time the view lifecycle
                // reaches STARTED and cancels it on stop. It suspends until that lifecycle is
                // destroyed.
                receiver.viewLifecycleOwner.repeatOnLifecycle(
                    Lifecycle.State.STARTED,
                    InitialLoadAction(
                        receiver,
                        null
                    )
                )
            }

            4 -> {
                val receiver = receiver as LogbookFragment

                (receiver.getUiCoordinator() as MainNavigator)
                    .signInOrRun(
                        titleResourceId = 2132017645,
                        screenName = "logbook_empty_cta",
                        action = LogbookAction(
                            receiver,
                            1
                        ),
                        postSignInAction = PostSignInAction(
                            "POST_SIGN_IN_ACTION_NAVIGATE_LOGBOOK",
                            ""
                        )
                    )
            }

            5 -> {
                val receiver = receiver as LogbookViewModel

                // A null popup is turned into IllegalStateException, so this variant only ever
                // yields a non-null popup.
                receiver.highlightsManager.getSeasonPopup()
                    ?: throw IllegalStateException("Popup type is null")
            }

            6 -> {
                val receiver = receiver as ConstraintTrackingWorker

                receiver.e()
            }

            else -> {
                // Every variant outside 0 to 6, including negative ones, lands here and casts the
                // receiver to v_2.
                val receiver = receiver as v_2

                receiver.a(u_2.w)
            }
        }
    }
}
