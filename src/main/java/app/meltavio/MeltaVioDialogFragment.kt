/*
 * A bottom sheet lists friends who are sharing their location, built with Epoxy from the state of
 * MeltaVioViewModel, and offers an add-friend QR code. Each new state reaches addFriendRows
 * through simpleController, while invalidate watches friendSharingEnabled and closes the sheet
 * once sharing turns off after having been seen on. Between onStart and onStop the fragment binds
 * RecordingService and keeps its reference in recordingService; outside that window the reference
 * is null.
 */
package app.meltavio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.friends.FriendMenuAction
import app.friends.QrCodeDialogFragment
import app.ui.base.EpoxySheetFragment
import base.simpleController
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentMeltaVioDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController
import com.zalmetix.slopes.ui.epoxy.textButtonItem
import com.zalmetix.slopes.ui.epoxy.textItem
import com.zalmetix.slopes.ui.friends.AvatarItem_
import com.zalmetix.slopes.ui.widget.AvatarImageView
import javax.inject.Inject
import logging.AppLog

class MeltaVioDialogFragment : EpoxySheetFragment<FragmentMeltaVioDialogBinding>() {
  val viewModel: MeltaVioViewModel by fragmentViewModel()
  var recordingService: RecordingService? = null
  /**
   * Becomes true the first time sharing is seen enabled, so the default false in the first state
   * does not close the sheet straight away.
   */
  private var friendSharingSeen = false

  /**
   * The same connection is passed to bindService and unbindService. It only keeps the service's
   * reference while bound.
   */
  private val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
      recordingService = (service as? RecordingService.LocalBinder)?.service
    }

    override fun onServiceDisconnected(name: ComponentName?) {
      recordingService = null
    }
  }

  @Inject
  lateinit var vmFactory: MeltaVioViewModelFactory

  /**
   * Null while no view binding exists, so callers must handle a missing list.
   */
  override val recyclerView: EpoxyRecyclerView?
    get() = binding?.friendsList

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentMeltaVioDialogBinding {
    // Inflated with attachToRoot false, because the fragment machinery adds the view to the
    // container itself.
    val view = inflater.inflate(R.layout.fragment_melta_vio_dialog, container, false)
    return FragmentMeltaVioDialogBinding.bind(view)
  }

  override fun createController(): MavericksEpoxyController = simpleController(viewModel) { state ->
    addFriendRows(state)
  }

  /**
   * One row per friend sharing a location, newest fix first; an explanation and the add-friend
   * QR code when nobody shares.
   */
  private fun EpoxyController.addFriendRows(state: MeltaVioDialogState) {
    // The empty-state text does not return early, so the add-friend button below can still follow
    // it.
    if (state.friendLocations.isEmpty()) {
      textItem {
        id("no-friends-sharing")
        text(getString(R.string.melta_vio_empty))
      }
    }
    // Sorted by fix time, descending: fixes taken at 10:05 and 10:00 give the 10:05 row first.
    for (location in state.friendLocations.sortedByDescending { it.location.time }) {
      val item = AvatarItem_()
      // The id is built from a prefix plus the friend id, so Epoxy can keep each friend's row
      // stable across rebuilds.
      item.id("friend-location", location.friend.id)
      item.friend = location.friend
      // Falls back to the full name when shortName is null, and shows the fix time relative to
      // now.
      item.nameOverride = getString(
        R.string.melta_vio_friend_seen,
        location.friend.shortName ?: location.friend.name,
        DateUtils.getRelativeTimeSpanString(location.location.time.toEpochMilli())
      )
      item.badgeType = AvatarImageView.Accessory.LOCATION_AVAILABLE
      add(item)
    }
    if (!state.addMeAsFriendUrl.isNullOrBlank()) {
      textButtonItem {
        id("add-friend")
        text(getString(R.string.melta_vio_add_friend))
        // The listener captures the link from the state the rows were built from.
        clickListener(View.OnClickListener { showAddFriendCode(state.addMeAsFriendUrl) })
      }
    }
  }

  /** The add-me-as-friend link as a QR code; nothing for a blank link. */
  private fun showAddFriendCode(url: String) {
    if (url.isBlank()) return
    // Shown on the child fragment manager, so the QR dialog belongs to this sheet.
    QrCodeDialogFragment.newInstance(null, url, FriendMenuAction.ADD_AS_FRIEND, "recording_add")
      .show(childFragmentManager, null)
  }

  override fun invalidate() {
    super.invalidate()

    // Example sequence: false at start does nothing, true sets friendSharingSeen, and a later
    // false dismisses the sheet.
    withState(viewModel) { state ->
      if (state.friendSharingEnabled) {
        friendSharingSeen = true
      } else if (friendSharingSeen) {
        // Allows state loss because invalidate can run after the fragment's state has been saved.
        dismissAllowingStateLoss()
      }
    }
  }

  override fun onStart() {
    super.onStart()

    activity?.let {
      AppLog.log.info("Connecting to RecordingService")
      // Flags of 0 leave out BIND_AUTO_CREATE, so this connects only to a service that is already
      // running and never starts one.
      it.bindService(Intent(it, RecordingService::class.java), serviceConnection, 0)
    }
  }

  override fun onStop() {
    super.onStop()

    // The reference is cleared here because unbindService does not call onServiceDisconnected.
    activity?.unbindService(serviceConnection)
    recordingService = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding?.closeButton?.setOnClickListener { dismiss() }
  }
}
