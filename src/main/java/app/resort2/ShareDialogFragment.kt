/*
 * Hosts the full-height share bottom sheet: a pager of card previews with buttons to send the
 * selected card. The pager adapter builds one page fragment per card, and the page callback and
 * transformer react to swiping. Each view model state change reaches invalidate, which passes the
 * state to ShareActionHandler to refresh the buttons. Button taps go through ShareClickListener,
 * which reads the same state and calls back into shareDirector, buildFileName and createShareEvent
 * here.
 */
package app.resort2

import app.share.ShareVmFactory
import android.graphics.Bitmap
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.res.ResourcesCompat
import analytics.ShareEvent
import app.media.ShareHelper
import app.map.data.TransparentRunsLiftsShareFragment
import app.share.ui.ShareCardType
import app.ui.base.BaseBottomSheetFragment
import app.util.ui.ContourTransform
import app.util.ui.ImagePickedCallback
import app.util.ui.ViewPagerCallback
import app.util.ui.ViewPagerRunnable
import com.airbnb.mvrx.args
import com.airbnb.mvrx.fragmentViewModel
import com.airbnb.mvrx.withState
import com.zalmetix.slopes.R
import com.zalmetix.slopes.databinding.FragmentShareDialogBinding

class ShareDialogFragment() : BaseBottomSheetFragment<FragmentShareDialogBinding>() {
    companion object {}

    /**
     * Both lateinit helpers must be set before any share action runs, or reading them throws
     * UninitializedPropertyAccessException.
     */
    lateinit var shareFactory: ShareVmFactory
    lateinit var shareDirector: ShareHelper

    val viewModel : ResortViewModel by fragmentViewModel()
    val shareArgs : ShareArgs by args()
    override val sheetSize = BaseBottomSheetFragment.SheetSize.FULL
    /**
     * Registered during field initialization because activity result launchers must be registered
     * before the fragment is started.
     */
    val pickImageLauncher : ActivityResultLauncher<String> = registerForActivityResult(ActivityResultContracts.GetContent(), ImagePickedCallback(27, this))
    /**
     * A single callback instance is kept so the object registered in onViewCreated is the same one
     * unregistered in onDestroyView.
     */
    val pageCallback : ViewPagerCallback = ViewPagerCallback(3, this)

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregistering stops the pager from holding a reference to this callback after the view
        // is gone.
        binding?.let { it.viewPager.unregisterOnPageChangeCallback(pageCallback) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.let { b ->
            val transparentTitle = getString(R.string.share_dialog_transparent_background_title)
            val builder = SpannableString(transparentTitle)
            val marker = ResourcesCompat.getColor(resources, R.color.pro_orange, null)
            // Only the first character turns orange, so the title string must not be empty or
            // setSpan throws.
            builder.setSpan(ForegroundColorSpan(marker), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            b.transparentBackgroundTitle.text = builder

            val pager = b.viewPager
            val end = pager.resources.getDimensionPixelSize(R.dimen.share_pager_minimized_width)
            val start = pager.resources.getDimensionPixelSize(R.dimen.share_pager_focused_width)
            // The adapter has at most three pages, so keeping two on each side of the current page
            // keeps all of them created while swiping.
            pager.offscreenPageLimit = 2
            pager.registerOnPageChangeCallback(pageCallback)
            // The transformer takes the minimized width first and the focused width second.
            pager.setPageTransformer(ContourTransform(end, start))
            pager.adapter = ShareSlidesAdapter(this, this, shareArgs.source)
            pager.post(ViewPagerRunnable(4, pager))

            // The numbers select ShareClickListener branches: 0 options, 1 Instagram, 2 copy, 3
            // save and 4 share, which its fallback branch handles.
            b.optionsButton.setOnClickListener(ShareClickListener(this, 0))
            b.instagramButton.setOnClickListener(ShareClickListener(this, 1))
            b.copyButton.setOnClickListener(ShareClickListener(this, 2))
            b.saveButton.setOnClickListener(ShareClickListener(this, 3))
            b.shareButton.setOnClickListener(ShareClickListener(this, 4))
        }
    }

    /**
     * Returns the name without an extension, and callers that write files add one themselves.
     */
    fun buildFileName(payload: Pair<Bitmap, ShareCardType>): String = "Slopes ${shareArgs.source.buildFileName(payload.second)}"

    fun createShareEvent(cardType: ShareCardType, destination: String): ShareEvent {
        val contentType = cardType.getContentType()
        // This when has no else, so any new ShareCard subtype needs an analytics label here.
        val packageName = when (shareArgs.source) {
            is SeasonCard -> "season_summary"
            is TripCard -> "trip_summary"
            is DayCard -> "day_summary"
            is LifetimeCard -> "lifetime_summary"
            is FriendCard -> "friend_vs"
        }
        return ShareEvent(contentType, destination, packageName, "share_cards")
    }

    fun setShareBitmap(bitmap: Bitmap) {
        viewModel.setBackgroundBitmap(bitmap)
        // Only the first transparent card page is told loading is complete, and if none exists the
        // bitmap is just stored.
        childFragmentManager.fragments.filterIsInstance<TransparentRunsLiftsShareFragment>().firstOrNull()?.let { fragment ->
            fragment.viewModel.handleLoadingComplete()
        }
    }

    override fun invalidate() {
        // Mavericks calls invalidate on each state change, and branch 2 of the handler applies
        // that state to the views.
        withState(viewModel, ShareActionHandler(this, 2))
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup?): FragmentShareDialogBinding = FragmentShareDialogBinding.inflate(inflater, parent, false)
}
