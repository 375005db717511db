package app.onboarding
import app.activity.AccessState
import app.activity.GrantedAccess
import app.dispatch3.PremiumUpsellState
import app.activity.processing.KeyComparator
import app.view.ProgressBuilder
import com.zalmetix.slopes.data.ActivitySummary
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.db.Friend
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

// The rest of OnboardingStateReducer: the variant values no caller in the build makes (1, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, else). Each goes back into
// the `when` of OnboardingStateReducer.kt once a caller constructs it and its names compile.
internal fun OnboardingStateReducer.rest(state: Any?): Any? = when (variant) {
        1 -> (state as OnboardingRegistrationState).copy(hasSetOriginalEmail = true)
        2 -> (state as OnboardingRegistrationState).copy(authRequest = M2.i0_2)
        5 -> (state as OnboardingState).copy(startTrialRequest = M2.i0_2)
        4 -> {
            val progress = state as ProgressBuilder
            progress.progressColorRes = 2131100967
            Unit
        }
        6 -> (state as ad.i_2<*>).iterator()
        7 -> state
        // Returns true only for a null argument.
        8 -> state == null
        9 -> {
            // Variants 9 and 10 make the same two settings on the Cd.h_2 argument.
            val json = state as Cd.h_2
            json.a = true
            json.b = "type"
            Unit
        }
        10 -> {
            val json = state as Cd.h_2
            json.a = true
            json.b = "type"
            Unit
        }
        11 -> {
            val progress = state as ProgressBuilder
            progress.progressColorRes = 2131100967
            Unit
        }
        12 -> {
            val progress = state as ProgressBuilder
            progress.progressColorRes = 2131100967
            Unit
        }
        13 -> (state as PremiumUpsellState).copy(purchaseRequest = M2.i0_2)
        15 -> (state as PremiumUpsellState).copy(selectedProduct = null)
        16 -> (state as Array<*>).toList() as List<ActivitySummary>
        // Joins every action list in the array into one list before sorting with KeyComparator(7).
        17 -> ((state as Array<*>).toList() as List<List<Action>>).flatten().sortedWith(KeyComparator(7))
        18 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to resolve activity access")
            Unit
        }
        19 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to update date of birth")
            Unit
        }
        20 -> {
            Ze.d_2.a.d(state as Throwable, "Failed to get activities for heart rate data")
            Unit
        }
        21 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect calories read failed")
            Unit
        }
        22 -> (state as AccessState) is GrantedAccess
        23 -> {
            Ze.d_2.a.d(state as Throwable, "Unable to get resorts & actions for drive away")
            Unit
        }
        24 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect average heart rate read failed")
            Unit
        }
        25 -> {
            Ze.d_2.a.d(state as Throwable, "Health Connect heart rate summary read failed")
            Unit
        }
        26 -> (state as SummaryState).copy(saveFriendsRequest = M2.i0_2)
        // Friends from all lists are merged. distinctBy keeps the first one seen for each id, in
        // array order.
        27 -> (state as Array<*>)
            .map { it as List<Friend> }
            .flatten()
            .distinctBy { it.id }
        28 -> (state as SummaryState).copy(
            friendSelection = M2.h0_2(SummaryRodeWithStats(emptyList(), false))
        )
        else -> {
            // Every variant from 29 up, and any negative one, falls here and expects a Throwable.
            Ze.d_2.a.d(state as Throwable, "Failed to save friends")
            Unit
        }
}

// Parked (session 10): variant 0 (no file builds it); its import: app.view.ProgressBuilder
//         // Variants 0, 4, 11 and 12 all set the same progress colour.
//         0 -> {
//             val progress = state as ProgressBuilder
//             progress.progressColorRes = 2131100967
//             Unit
//         }
