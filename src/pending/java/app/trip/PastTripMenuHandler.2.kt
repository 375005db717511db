package app.trip

// The rest of PastTripMenuHandler.kt (issue10h, session 24), verbatim: the trip menu (kind 6, built
// by MultiHandler's parked PastTripFragment kind): the class also implements B.T0 with this member.
// Goes back into PastTripMenuHandler once the menu, its ids and PastTripResultHandler compile.

// import B.T0
// import android.view.MenuItem
// import com.zalmetix.slopes.R

//     /**
//      * Returns true when the item was handled, and false so that other listeners may handle it.
//      */
//     override fun onMenuItemClick(item: MenuItem): Boolean = when (item.itemId) {
//         R.id.menu_craft_trip -> {
//             fragment.safeNavigate(
//                 PastTripFragmentDirections.navToCraftTrip(fragment.args.tripId)
//             )
//             true
//         }
//
//         R.id.menu_share_trip -> {
//             // Sharing reads the current state once and hands it to the result handler with
//             // actionType 0, which shows the share dialog.
//             withState(fragment.viewModel, PastTripResultHandler(fragment, 0))
//             true
//         }
//
//         else -> false
//     }
