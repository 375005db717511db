package app.onboarding
// Parked (session 10): ProductMapUpdater targets 1, 3, 6 and the else (no file builds them); their imports:
// account.state.TroubleshootingState, app.meltavio.RunByRunStatsDialogState, app.resorts.ResortState,
// com.google.android.gms.internal.measurement.K1_2, ui.premium.recording.RecordingMapsTrialUpsellState
//         // The resort state also stores the offer derived from the same product, null when the
//         // product is missing.
//         1 -> {
//             val product = products["com.zalmetix.slopes.seasonpass"]
//             (state as ResortState).copy(
//                 subscriptionProduct = product,
//                 subscriptionOffer = product?.let { K1_2.S(it) }
//             )
//         }
//         3 -> (state as RunByRunStatsDialogState).copy(
//             subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
//         )
//         6 -> (state as RecordingMapsTrialUpsellState).copy(
//             subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
//         )
//         else -> (state as TroubleshootingState).copy(productDetails = products)
// UpcomingTripState bodies of targets 4 and 5 (their one builder, app.resorts.HighlightsFragment, passes a ResortState); import app.trip.ui.UpcomingTripState
//         4 -> (state as UpcomingTripState).copy(
//             subscriptionProduct = products["com.zalmetix.slopes.seasonpass"]
//         )
//         // Targets 5 and 8 copy the whole map; the others take a single entry.
//         5 -> (state as UpcomingTripState).copy(productDetails = products)
