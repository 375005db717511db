package app.trip.ui

// The rest of StateUpdater.kt: cases 16 (IntegrationsState.lastStravaSync), 18-20
// (OfflineMapsSettingsState clear, storage, cached) and the SummaryState.records default, which
// nothing on the start path builds (their callers account.state.ItemClickListener,
// OfflineMapsCallback and OfflineMapsSettingsViewModel wait in src/pending). Verbatim; each goes
// back into the `when` once a caller builds it.
// import account.state.IntegrationsState
// import account.state.OfflineMapsSettingsState
// import com.zalmetix.slopes.ui.logbook.summary.SummaryState

//      16 -> {
//        val state = a as IntegrationsState
//        val async = b as Async<Nothing>
//        state.copy(lastStravaSync = async)
//      }
//      18 -> {
//        val state = a as OfflineMapsSettingsState
//        val async = b as Async<Nothing>
//        state.copy(clear = async)
//      }
//      19 -> {
//        val state = a as OfflineMapsSettingsState
//        val async = b as Async<Nothing>
//        state.copy(storage = async)
//      }
//      20 -> {
//        val state = a as OfflineMapsSettingsState
//        val async = b as Async<Nothing>
//        state.copy(cached = async)
//      }
//      else -> {
//        // Every index above 28, not just 29, lands here and casts a to SummaryState.
//        val state = a as SummaryState
//        val async = b as Async<Nothing>
//        state.copy(records = async)
//      }
