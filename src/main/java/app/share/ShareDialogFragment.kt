/*
 * Full-height bottom sheet that pages through share cards for the ShareCard passed to create and
 * sends the chosen card's bitmap to ShareDirector. Card pages report their rendered bitmaps
 * through onBitmapCaptured, and page changes go to setSelectedPage. The view model combines these
 * into state.available, a pair of card type and bitmap. invalidate enables the five buttons only
 * while that pair exists, and each click reads it again. Each share call gets a lambda that builds
 * a ShareEvent from the card type and the destination name the director supplies.
 */
package app.share

import android.content.Intent
import androidx.activity.result.ActivityResult
import android.graphics.Bitmap
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.f0_2
import androidx.viewpager2.widget.ViewPager2
import app.analytics.ShareEvent
import app.display.BaseBottomSheetFragment
import app.map.share.TransparentRunsLiftsShareCardFragment
import app.pager.OffsetPageTransformer
import app.sharecard.CardType
import app.sharing.ShareDirector
import com.airbnb.mvrx.args
import com.airbnb.mvrx.asMavericksArgs
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding
import javax.inject.Inject

class ShareDialogFragment :
    BaseBottomSheetFragment<FragmentShareDialogBinding>() {

    @Inject
    lateinit var vmFactory: ShareVmFactory

    @Inject
    lateinit var shareDirector: ShareDirector

    val viewModel: ShareViewModel by fragmentViewModel()

    private val shareArgs: ShareArgs by args()

    override val expansionMode: BaseBottomSheetFragment.ExpansionMode =
        BaseBottomSheetFragment.ExpansionMode.FULL

    /**
     * Registered as a property so it exists before the fragment starts, as the Activity Result API
     * requires; the result is ignored, so any return from the started activity, even a cancel,
     * calls setShared.
     */
    private val activityResultLauncher = registerForActivityResult(f0_2<Intent, ActivityResult>(1)) {
        viewModel.setShared()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FragmentShareDialogBinding =
        FragmentShareDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val currentBinding = binding ?: return
        with(currentBinding) {
            // Only the first character is tinted.
            val warningText = SpannableString(getString(R.string.shared_time_warning))
            val color = ResourcesCompat.getColor(resources, R.color.secondaryTextColor, null)
            // With an end of 1, setSpan needs the warning string to be non-empty, or it throws.
            warningText.setSpan(ForegroundColorSpan(color), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            footerText.text = warningText
            val pageOffset = pager.resources.getDimensionPixelSize(R.dimen.share_card_item_offset)
            val pageOffsetMargin = pager.resources.getDimensionPixelSize(R.dimen.share_card_pager_margin)
            // Keeps up to two pages on each side of the current one alive, so neighbouring cards
            // are not rebuilt while paging.
            pager.offscreenPageLimit = 2
            pager.registerOnPageChangeCallback(pageChangeCallback)
            pager.setPageTransformer(OffsetPageTransformer(pageOffset, pageOffsetMargin))
            pager.adapter = ShareSourcePagerAdapter(this@ShareDialogFragment, this@ShareDialogFragment, shareArgs.source)
            // Posted so requestTransform runs after the pager lays out its first pages, which
            // applies the offset transform before any scroll.
            pager.post {
                pager.requestTransform()
            }

            // Every button follows one pattern: read the current state, do nothing if no card is
            // available yet, and pass card.second to a single ShareDirector call.
            thirdButton.setOnClickListener {
                withState(viewModel) { state ->
                    val card = state.available ?: return@withState
                    shareDirector.shareImage(requireActivity(), card.second, buildTitle(card)) {
                        buildTrackingEvent(card.first, it)
                    }
                }
            }
            fourthButton.setOnClickListener {
                withState(viewModel) { state ->
                    val card = state.available ?: return@withState
                    shareDirector.shareToFeed(requireActivity(), card.second) {
                        buildTrackingEvent(card.first, it)
                    }
                }
            }
            firstButton.setOnClickListener {
                withState(viewModel) { state ->
                    val card = state.available ?: return@withState
                    // Copying takes a Context, where the other destinations take an Activity or
                    // the launcher.
                    shareDirector.copyImage(requireContext(), card.second) {
                        buildTrackingEvent(card.first, it)
                    }
                }
            }
            secondButton.setOnClickListener {
                withState(viewModel) { state ->
                    val card = state.available ?: return@withState
                    shareDirector.shareToStories(requireActivity(), card.second) {
                        buildTrackingEvent(card.first, it)
                    }
                }
            }
            fifthButton.setOnClickListener {
                withState(viewModel) { state ->
                    val card = state.available ?: return@withState
                    // Goes through activityResultLauncher, so returning from the started activity
                    // marks the share as done.
                    shareDirector.shareWithActivity(activityResultLauncher, card.second, buildTitle(card)) {
                        buildTrackingEvent(card.first, it)
                    }
                }
            }
        }
    }

    private fun buildTitle(card: Pair<CardType, Bitmap>): String {
        // The source's titleFor picks the text for each card type; a result of Day Stats gives
        // Slopes Day Stats.
        return "Slopes ${shareArgs.source.titleFor(card.first)}"
    }

    private fun buildTrackingEvent(cardType: CardType, destination: String): ShareEvent {
        val contentType = cardType.contentType
        // This when has no else, so it compiles only while these five cases cover every kind of
        // share source; a new kind needs its own label here.
        val source = when (shareArgs.source) {
            is Season -> "season_summary"
            is Trip -> "trip_summary"
            is DaySummary -> "day_summary"
            is LifetimeSummary -> "lifetime_summary"
            is IxdaRia -> "friend_vs"
        }
        return ShareEvent(
            contentType = contentType,
            destination = destination,
            source = source,
            generator = "share_cards"
        )
    }

    // Called once a card has rendered its bitmap: it goes to that card's type (another page may be selected).
    fun onBitmapCaptured(bitmap: Bitmap, cardType: CardType) {
        viewModel.setBitmap(bitmap, cardType)
        // Only the first TransparentRunsLiftsShareCardFragment among the child fragments is told
        // that capturing has ended; if there is none, the call is skipped.
        val cardFragment = childFragmentManager.fragments
            .filterIsInstance<TransparentRunsLiftsShareCardFragment>()
            .firstOrNull()
        cardFragment?.viewModel?.setCapturing(false)
    }

    /**
     * Initialized when the fragment is constructed, so it already exists when onViewCreated
     * registers it.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            viewModel.setSelectedPage(position)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration from onViewCreated, so the pager stops sending page changes to
        // this fragment once its view is gone.
        binding?.pager?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    override fun invalidate() {
        // Mavericks calls invalidate on state changes; all five buttons stay disabled until a card
        // is available, and nothing is set while the binding is null.
        withState(viewModel) { state ->
            val currentBinding = binding ?: return@withState
            val isReady = state.available != null
            currentBinding.firstButton.isEnabled = isReady
            currentBinding.secondButton.isEnabled = isReady
            currentBinding.thirdButton.isEnabled = isReady
            currentBinding.fourthButton.isEnabled = isReady
            currentBinding.fifthButton.isEnabled = isReady
        }
    }

    companion object {
        /** The share sheet for [card]; its arguments hold ShareArgs(card), which shareArgs reads back. */
        fun create(card: ShareCard): ShareDialogFragment = ShareDialogFragment().apply {
            arguments = ShareArgs(card).asMavericksArgs()
        }
    }
}
