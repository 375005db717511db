package app.onboarding
// Parked (session 10): SeasonPassStateReducer kinds 0, 1, 2, 7, 9 and else (no file builds them); their imports:
// import app.account.OfflineMapsSettingsState, app.account.TroubleshootingState, app.recording4.RecordState,
// app.slopes.util.SlopesUtils, app.trip.UpcomingTripState, ui.premium.recording.RecordingMapsTrialUpsellState
//             // A missing product key leaves the field null instead of failing.
//             0 -> (state as OnboardingState).copy(
//                 relevantPass = passes["com.zalmetix.slopes.seasonpass"]
//             )
//
//             // The trial offer is derived only when the product exists, so both fields are null
//             // together.
//             1 -> (state as RecordingMapsTrialUpsellState).let { cur ->
//                 val product = passes["com.zalmetix.slopes.seasonpass"]
//                 cur.copy(
//                     product = product,
//                     introFreeTrialOffer = product?.let { SlopesUtils.findIntroFreeTrialOffer(it) }
//                 )
//             }
//
//             2 -> (state as RecordState).copy(
//                 passProduct = passes["com.zalmetix.slopes.seasonpass"]
//             )
//
//             7 -> (state as OfflineMapsSettingsState).copy(passes = passes)
//
//             9 -> (state as TroubleshootingState).copy(passes = passes)
//
//             else -> (state as UpcomingTripState).copy(relevantPass = passes["com.zalmetix.slopes.seasonpass"])
