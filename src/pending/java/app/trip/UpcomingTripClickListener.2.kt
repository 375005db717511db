package app.trip

// The rest of UpcomingTripClickListener.kt: kind 0, a dialog's view model job (ViewModelJob kind 8
// with UpcomingTripReducer 8 through asyncFlow, none of which exists), which no built dialog sets.
// Verbatim; it goes back into the `when` once a caller builds it.
// import app.async.asyncFlow
// import app.jobs.ViewModelJob
// import kotlinx.coroutines.Dispatchers

//            0 -> {
//                val viewModel = fragment.viewModel
//                // The job runs on Dispatchers.IO, off the main thread, and the pressed button
//                // (which) is ignored.
//                viewModel.execute(asyncFlow(Dispatchers.IO, ViewModelJob(viewModel, null, 8)), UpcomingTripReducer(8))
//            }
