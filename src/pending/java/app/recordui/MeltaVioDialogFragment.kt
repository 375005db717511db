package app.recordui

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.BindingHolder
import app.bridge2.ViewModelUtils
import app.lambdas.ModelBuildLambda
import app.library2.ActionClickListener
import app.logging.AppLog
import app.onboarding.ClassNameProvider
import app.photos.carousel.ViewModelFactory
import app.service.MultiServiceConnection
import app.stats2.LocaleHelper
import app.ui.base.CoreUtils
import app.ui.base.EpoxySheetFragment
import com.airbnb.epoxy.EpoxyRecyclerView
import com.zalmetix.slopes.databinding.FragmentMeltaVioDialogBinding
import com.zalmetix.slopes.recording.RecordingService
import com.zalmetix.slopes.ui.epoxy.MavericksEpoxyController

/**
 * Sheet listing nearby friends; it stays bound to RecordingService only while resumed.
 */
class MeltaVioDialogFragment : EpoxySheetFragment<FragmentMeltaVioDialogBinding>() {
   /**
    * The same connection instance must be passed to both bindService and unbindService.
    */
   val serviceConnection = MultiServiceConnection(2, this)
   var recordingService: RecordingService? = null
   var fragmentNav: MeltaVioNavigator? = null
   var localeHelper: LocaleHelper? = null
   val viewModel: MeltaVioViewModel by ViewModelUtils.viewModelDelegate(
      this,
      MeltaVioViewModel::class,
      ClassNameProvider(MeltaVioViewModel::class, 17),
      MeltaVioDialogState::class,
      false,
      ViewModelFactory(
         MeltaVioViewModel::class,
         this,
         MeltaVioViewModel::class,
         8,
      ),
   )
   override val recyclerView: EpoxyRecyclerView?
      get() = binding?.friendsList

   override fun createController(): MavericksEpoxyController =
      CoreUtils.createFragmentController(this, viewModel, ModelBuildLambda(14, this))

   override fun onResume() {
      super.onResume()
      // With no activity attached, binding is skipped.
      with(activity ?: return) {
         AppLog.log.info("Connecting to RecordingService")
         // Flags 0 omit BIND_AUTO_CREATE, so the binding never starts RecordingService itself.
         this.bindService(
            Intent(this, RecordingService::class.java),
            serviceConnection,
            0,
         )
      }
   }

   override fun onPause() {
      super.onPause()
      // Pairs with the bind in onResume; the reference is cleared so no stale service is used
      // after pause.
      activity?.unbindService(serviceConnection)
      recordingService = null
   }

   override fun onViewCreated(
      view: View,
      savedInstanceState: Bundle?,
   ) {
      super.onViewCreated(view, savedInstanceState)
      binding?.closeButton?.setOnClickListener(ActionClickListener(19, this@MeltaVioDialogFragment))
   }

   /**
    * Runs on each state change; whenever friend sharing is off, l1() is called.
    */
   override fun invalidate() {
      super.invalidate()
      val v = viewModel.state
      if (!v.friendSharingEnabled) {
         l1()
      }
   }

   /**
    * Inflated without attaching to container, as bind expects a detached root.
    */
   override fun createBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
   ): BindingHolder = FragmentMeltaVioDialogBinding.bind(
      inflater.inflate(
         2131558485,
         container,
         false,
      ),
   )
}
