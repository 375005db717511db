package app.deeplink

// Parked session 17 (no file constructs it): PostOnboardingHandler's other kind (the season
// highlights popup; it reads HighlightsManager.configProvider and the season window's startDate and
// endDate, which no file defines), verbatim.
//
// import app.activity.SeasonManager
// import app.highlights.HighlightsPopupDialogFragment
// import app.highlights2.HighlightsManager
// import app.stats2.Season
// import java.time.LocalDate
//
//             else -> {
//                 val highlightsManager = controller.resortApi
//                 val hemisphere = (highlightsManager.configProvider as SeasonManager).hemisphere
//                 val date = LocalDate.now()
//                 // The window depends on today's date and on the hemisphere from the season
//                 // manager, so the same day can fall in different seasons per hemisphere.
//                 val seasonWindow = HighlightsManager.getSeasonWindow(date, hemisphere)
//                 val simpleName = HighlightsPopupDialogFragment::class.java.simpleName
//                 // The tag lookup stops a second popup from stacking if this runs while one is
//                 // already showing.
//                 if (activity.supportFragmentManager.findFragmentByTag(simpleName) == null) {
//                     // Start and end years differ when the window crosses New Year.
//                     val season = Season(seasonWindow.startDate.year, seasonWindow.endDate.year, hemisphere)
//                     HighlightsPopupDialogFragment.createFragment(season)
//                         .show(activity.supportFragmentManager, simpleName)
//                 }
//             }

