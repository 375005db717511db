package app.onboarding
import app.activity.AccessState
import app.activity.GrantedAccess
import app.dispatch3.PremiumUpsellState
import app.activity.processing.KeyComparator
import app.view.ProgressBuilder
import com.zalmetix.slopes.data.ActivitySummary
import com.zalmetix.slopes.db.Action
import com.zalmetix.slopes.ui.logbook.summary.SummaryRodeWithStats
import com.zalmetix.slopes.ui.logbook.summary.SummaryState

// The rest of OnboardingStateReducer: the variant values no caller in the build makes (4, 5, 6, 9, 10, 11, 12, 13, 15, 16, 17, 22,
// 26, 28; session 30 moved the others and the else into the build). They lack ProgressBuilder, ad.i_2, Cd.h_2, ActivitySummary,
// KeyComparator, GrantedAccess, and the older state fields (startTrialRequest, purchaseRequest, selectedProduct,
// saveFriendsRequest, friendSelection). Each goes back into
// the `when` of OnboardingStateReducer.kt once a caller constructs it and its names compile.
internal fun OnboardingStateReducer.rest(state: Any?): Any? = when (variant) {
        5 -> (state as OnboardingState).copy(startTrialRequest = M2.i0_2)
        4 -> {
            val progress = state as ProgressBuilder
            progress.progressColorRes = 2131100967
            Unit
        }
        6 -> (state as ad.i_2<*>).iterator()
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
        22 -> (state as AccessState) is GrantedAccess
        26 -> (state as SummaryState).copy(saveFriendsRequest = M2.i0_2)
        28 -> (state as SummaryState).copy(
            friendSelection = M2.h0_2(SummaryRodeWithStats(emptyList(), false))
        )
        else -> throw IllegalArgumentException()
}

// Parked (session 10): variant 0 (no file builds it); its import: app.view.ProgressBuilder
//         // Variants 0, 4, 11 and 12 all set the same progress colour.
//         0 -> {
//             val progress = state as ProgressBuilder
//             progress.progressColorRes = 2131100967
//             Unit
//         }
