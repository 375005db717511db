/*
 * Hosts a map with a route and a cropping card. The crop handles report a range to the view model,
 * and each invalidate pushes the state's range back into the handles and hands the state to
 * GarvaTecStateHandler. The map comes from MapHost, whose callback supplies a PassiveMapState.
 * From then on, each change in the card's position becomes a bottom map inset, and the route is
 * refocused above the card. A session id, kept across recreation, goes with each focus request,
 * and a back press marks that session accepted before leaving.
 */
package com.zalmetix.slopes.ui.library.crop

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.ui.base.BaseFragment
import base.ScreenConfig
import base.SimpleScreenConfig
import com.airbnb.mavericks.fragmentViewModel
import com.airbnb.mavericks.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentGarvaTecBinding
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.map3.MapHost
import app.map3.MapInset
import app.map3.PanelState
import app.map3.PassiveMapState
import app.map.MapControls
import garvatec.ConsumeTouchListener
import app.garvatec.InsetPaddingListener
import app.garvatec.GarvaTecArgs
import garvatec.GarvaTecController
import app.garvatec.GarvaTecViewModel
import app.garvatec.GarvaTecStateHandler
import app.util4.CommonUtils
import app.SlopesSettings
import androidx.core.view.ViewCompat

class GarvaTecFragment : BaseFragment(R.layout.fragment_route_crop) {

    companion object {
        private const val STATE_SESSION = "focusSession"
    }

    /** The navigation arguments' delegate, as the view model's factory reads the feature id. */
    val argsDelegate = navArgs<GarvaTecArgs>()
    private val args: GarvaTecArgs by argsDelegate

    /** The view model's providers (FragmentInjectorFactory2 slot 22). */
    @Inject
    lateinit var vmFactory: app.garvatec.GarvaTecFactory
    /** The screen's view model (its state handler and the overwrite dialog read it). */
    internal val viewModel: GarvaTecViewModel by fragmentViewModel()
    private val config = SimpleScreenConfig(true)
    internal var passiveMapState: PassiveMapState? = null
    var mapReady = false
    var compassReady = false
    var insetsDirty = false
    /**
     * Last inset pushed to the map; zero makes the next measurement count as a change and be
     * applied.
     */
    private var bottomInset = 0
    lateinit var session: String

    @Inject
    lateinit var mapHost: MapHost
    @Inject
    lateinit var slopesSettings: SlopesSettings
    var cropController: GarvaTecController? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored instance keeps its session id; only a fresh screen gets a new random one.
        session = savedInstanceState?.getString(STATE_SESSION) ?: UUID.randomUUID().toString()
        // Bound to the fragment, not its view, and enabled, so a back press marks the session accepted.
        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(STATE_SESSION, session)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A view recreated on the same fragment starts with fresh flags, and the zero inset makes
        // the next layout pass reapply the inset to the map.
        mapReady = false
        compassReady = false
        insetsDirty = false
        bottomInset = 0

        (binding as FragmentGarvaTecBinding?)?.run {
            layoutTargetButton.setOnClickListener { viewModel.showTargetLayout() }
            layoutOriginalButton.setOnClickListener { viewModel.showOriginalLayout() }
            altitudeGraph.setOnTouchListener(ConsumeTouchListener())
            cropHandles.onRangeChanged = { start, end -> viewModel.setRange(start, end) }
            // Cancel leaves the route as it is; save asks before overwriting it
            // (GarvaTecStateHandler kind 1).
            firstButton.setOnClickListener { CommonUtils.safeNavigateUp(this@GarvaTecFragment) }
            secondButton.setOnClickListener { withState(viewModel, GarvaTecStateHandler(this@GarvaTecFragment, 1)) }
            // The card's own margin from the layout is kept and the bottom navigation height is
            // added to it; the same base margin is passed to the insets listener.
            val cardBottomMargin = (cropCard.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
            cropCard.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                bottomMargin = uiCoordinator.bottomNavHeight + cardBottomMargin
            }
            ViewCompat.setOnApplyWindowInsetsListener(cropCard, InsetPaddingListener(cardBottomMargin, 0))
            // Any layout change of the card may move its top, and so the map inset.
            cropCard.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                updateBottomInset()
            }
            contentLayout.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = uiCoordinator.startDrawerSize + resources.getDimensionPixelSize(
                    R.dimen.map_preview_page_card_padding)
            }
        }

        val controls = (binding as FragmentGarvaTecBinding?)?.run {
            MapControls(
                this@GarvaTecFragment, layersButton, mapButton, compass, mapHost, slopesSettings, uiCoordinator,
                "library_3d", "library_settings_learn_more"
            )
        }

        val host = mapHost
        // Without a tag the map is never initialized.
        val fragmentTag = tag ?: return
        viewLifecycleOwner.lifecycleScope.launch {
            host.initialize(fragmentTag, controls) {
                passiveMapState = it
                // A new map state draws the route again and reapplies the inset
                // (ComposedSuspendFunction tag 2).
                mapReady = false
                bottomInset = 0
                updateBottomInset()
                withState(viewModel, GarvaTecStateHandler(this@GarvaTecFragment, 2))
            }
        }
    }

    fun updateBottomInset(): Unit? = (binding as FragmentGarvaTecBinding?)?.run {
        val mapState = passiveMapState
        // Needs both a map state and a measured card. Example: a root of 2000 px with the card's
        // top at 1400 px gives an inset of 600, which is applied and set on the map before the
        // route is refocused with this session.
        if (mapState != null && cropCard.height != 0) {
            val newInset = rootFrame.height - cropCard.top
            if (newInset != bottomInset) {
                bottomInset = newInset
                val mapInset = MapInset(PanelState.BOTTOM, newInset.toDouble())
                mapState.applyInset(mapInset)
                mapState.setInset(mapInset, true)
                insetsDirty = true
                withState(viewModel) { state ->
                    viewModel.focusRoute(state.route, session)
                }
            }
        }
    }

    /**
     * Enabled from creation, so while the fragment is alive back presses reach it unless a
     * callback added later takes them first.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.setAcceptedSession(true)
            findNavController().popBackStack()
        }
    }

    override fun invalidate() {
        // The handles ignore a range equal to what they already hold, so echoing the state here
        // does not call back into viewModel.setRange again.
        withState(viewModel) { state ->
            (binding as FragmentGarvaTecBinding?)?.cropHandles?.setRange(state.start, state.end)
        }
        withState(viewModel, GarvaTecStateHandler(this, 0))
    }

    override fun createBinding(view: View) = FragmentGarvaTecBinding.bind(view)

    override fun screenConfig(): ScreenConfig = config
}
