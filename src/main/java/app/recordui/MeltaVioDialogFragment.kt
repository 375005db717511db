/*
 * Shows a bottom sheet listing friends who share their location, built from MeltaVioViewModel
 * state. The Epoxy controller turns each state into rows whose taps go through
 * MeltaVioActionHandler, which calls back into this fragment. While resumed, the fragment holds a
 * binding to RecordingService and exposes it through recordingService. invalidate watches the
 * sharing flag and closes the sheet once sharing goes from on to off.
 */
package app.recordui

import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.meltavio.MeltaVioDialogState
import app.meltavio.MeltaVioViewModel
import app.meltavio.MeltaVioViewModelFactory
import app.ui.base.EpoxySheetFragment
import base.simpleController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.epoxy.WrappedEpoxyModelClickListener
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMeltaVioDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.record.active.MeltaVioFooterItemView_
import com.zalmetix.slopes.ui.record.active.NearbyFriendItem_
import javax.inject.Inject
import logging.AppLog

class MeltaVioDialogFragment : EpoxySheetFragment<FragmentMeltaVioDialogBinding>() {
   val viewModel: MeltaVioViewModel by fragmentViewModel()
   /**
    * Non-null only between onServiceConnected and either onPause or a disconnect, so callers must
    * handle null.
    */
   var recordingService: RecordingService? = null
   /**
    * Set once friendSharingEnabled has been true, so a state that has never shown sharing on does
    * not close the sheet.
    */
   private var friendSharingSeen = false

   /**
    * The same connection instance must be passed to both bindService and unbindService. It only
    * keeps the service's reference while bound.
    */
   private val serviceConnection = object : ServiceConnection {
      override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
         // as? turns a binder of another type into null instead of throwing.
         recordingService = (service as? RecordingService.LocalBinder)?.service
      }

      override fun onServiceDisconnected(name: ComponentName?) {
         recordingService = null
      }
   }

   @Inject
   lateinit var viewModelFactory: MeltaVioViewModelFactory

   /**
    * Follows binding, so it is null whenever binding is.
    */
   override val recyclerView: EpoxyRecyclerView?
      get() = binding?.friendsList

   override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
      addFriendRows(state)
   }

   /**
    * One row per friend sharing a location, newest fix first (a tap shows the friend on the record
    * screen's map); an explanation when nobody shares; then the footer.
    */
   private fun EpoxyController.addFriendRows(state: MeltaVioDialogState) {
      // The explanation row is added only for an empty list. The footer below is added in every
      // case.
      if (state.friendLocations.isEmpty()) {
         textItem {
            id("no-friends-sharing")
            text(getString(R.string.melta_vio_empty))
         }
      }
      // Rows are ordered by location time, largest first. Each id pairs a fixed prefix with the
      // friend's id so that Epoxy can match rows across rebuilds.
      for (location in state.friendLocations.sortedByDescending { it.location.time }) {
         NearbyFriendItem_()
            .id("friend-location", location.friend.id)
            .locationResponse(location)
            .clickListener(WrappedEpoxyModelClickListener(MeltaVioActionHandler(this@MeltaVioDialogFragment, 3)))
            .addTo(this)
      }
      // The footer's buttons: troubleshooting (kind 4) and the add-me-as-friend QR code (kind 5,
      // nothing without a link).
      MeltaVioFooterItemView_()
         .id("footer")
         .troubleshootingClickListener(WrappedEpoxyModelClickListener(MeltaVioActionHandler(this@MeltaVioDialogFragment, 4)))
         .addFriendClickListener(WrappedEpoxyModelClickListener(MeltaVioActionHandler(this@MeltaVioDialogFragment, 5)))
         .addTo(this)
   }

   override fun onResume() {
      super.onResume()
      // Without an activity the method returns before binding.
      with(activity ?: return) {
         AppLog.log.info("Connecting to RecordingService")
         // Flag 0 omits BIND_AUTO_CREATE, so this binding never starts the service.
         // onServiceConnected fires only once the service has been created some other way.
         this.bindService(
            Intent(this, RecordingService::class.java),
            serviceConnection,
            0,
         )
      }
   }

   override fun onPause() {
      super.onPause()
      // This pairs with the bind in onResume. onServiceDisconnected is not called on an explicit
      // unbind, so the reference is cleared here by hand.
      activity?.unbindService(serviceConnection)
      recordingService = null
   }

   override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
   ) {
      super.onViewCreated(view, savedInstanceState)
      binding?.closeButton?.setOnClickListener { dismiss() }
   }

   /**
    * Runs on each state change; the sheet closes as soon as friend sharing turns off.
    */
   override fun invalidate() {
      super.invalidate()
      withState(viewModel) { state ->
         if (state.friendSharingEnabled) {
            friendSharingSeen = true
         } else if (friendSharingSeen) {
            // Allowing state loss lets the dismiss commit even when invalidate runs after the
            // state was saved.
            dismissAllowingStateLoss()
         }
      }
   }

   override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
   ): FragmentMeltaVioDialogBinding = FragmentMeltaVioDialogBinding.bind(
      inflater.inflate(
         R.layout.fragment_melta_vio_dialog,
         container,
         false,
      ),
   )
}
