/*
 * Runs one of several behaviours on each single-argument call, chosen by the integer tag fixed at
 * construction, with target cast to whatever that tag expects. Some tags render a ShareState into
 * a share-card fragment's binding: they set stats, load resort logos through Glide and fade in a
 * generated bitmap. Others return state copies with one field replaced, build toString pieces for
 * collections and maps, adapt a two-argument callback, or react to the forgot-password request's
 * Async state. Tag 0 builds a tag-1 instance around its binding to look up the six logo card and
 * image pairs by slot index.
 */
package app.map.share

import account.state.NotificationsState
import account.state.NotificationsViewModel
import android.graphics.Bitmap
import android.view.View
import com.zalmetix.slopes.databinding.FragmentResortsShareCardBinding
import com.zalmetix.slopes.databinding.FragmentTransparentRunsLiftsShareCardBinding
import android.widget.ImageView
import app.highlights.ImageLoadListener
import db.Resort
import app.share.DaySummary
import app.share.IxdaRia
import app.share.LifetimeSummary
import app.share.Season
import app.share.ShareState
import app.share.Trip
import app.sharecard.CardType
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import com.zalmetix.slopes.R
import app.sos.ui.LocationPermission
import app.sos.ui.SosViewState
import com.airbnb.mvrx.Success
import account.state.IntegrationsState
import app.account.auth.ForgotPasswordState
import com.zalmetix.slopes.databinding.FragmentForgotPasswordBinding
import com.zalmetix.slopes.ui.account.auth.ForgotPasswordFragment
import com.zalmetix.slopes.ui.logbook.summary.SummaryStateReducer2
import com.google.android.gms.internal.measurement.A1_2
import com.google.android.gms.internal.measurement.D1_2
import app.health.HealthSource
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading

/**
 * Shared observer, reducer and helper callback; [tag] selects which one runs on [target].
 */
class StateDispatchFunction(@JvmField val target: Any?, @JvmField val tag: Int) : (Any?) -> Any? {
    /**
     * The result type depends on the tag: Unit for view updates, a Pair for tag 1, a copied state
     * object for the reducer tags, a String for the formatting tags, or null when a fragment's
     * binding is absent.
     */
    override fun invoke(obj: Any?): Any? {
        return when (this.tag) {
            // These tags, and any tag not matched below, throw IllegalArgumentException instead of
            // returning a result.
            3, 4, 6, 7, 8, 9, 13, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28 -> throw IllegalArgumentException("StateDispatchFunction has no kind ${this.tag}")
            0 -> {
                val resortsShareCardFragment = this.target as ResortsShareCardFragment
                val shareState = (obj) as ShareState
                // A null binding makes the call return null at once, so no view is touched, for
                // example when a state emission arrives after the view is gone.
                val binding = resortsShareCardFragment.binding ?: return null
                val resortsShareCardBinding = binding as FragmentResortsShareCardBinding
                val textView = resortsShareCardBinding.textView
                val secondTextView = resortsShareCardBinding.secondTextView
                // DaySummary and IxdaRia supply no title, so for those sources the second text
                // view is given null text.
                val title = when (val share = shareState.source) {
                    is Season -> share.title
                    is Trip -> share.title
                    is DaySummary -> null
                    is LifetimeSummary -> share.title
                    is IxdaRia -> null
                }
                secondTextView.setText(title)
                val aSync = shareState.resorts
                // The logos and the overflow count wait until resorts is Success; while it is
                // loading or failed, only the stats and the card bitmap below are updated.
                if (aSync is Success<*>) {
                    val list = (aSync()) as List<*>
                    // Tag 1 on this binding turns a slot index from 0 to 5 into its card and image
                    // pair.
                    val statedispatchfunction = StateDispatchFunction(resortsShareCardBinding, 1)
                    // Logos are only requested once per fragment
                    if (!resortsShareCardFragment.visible) {
                        // pendingCount starts from zero and grows only for slots that start a
                        // Glide request, so it equals the number of requests given an
                        // ImageLoadListener.
                        resortsShareCardFragment.pendingCount = 0
                        resortsShareCardFragment.visible = true
                        var i = 0
                        // There are exactly six slots; for example, 4 resorts fill slots 0 to 3
                        // and leave slots 4 and 5 GONE.
                        while (i < 6) {
                            val pair = (statedispatchfunction.invoke(i)) as Pair<*, *>
                            val first = pair.first as MaterialCardView
                            val second = pair.second as ImageView
                            if (i < list.size) {
                                val resort = list.get(i) as Resort
                                first.setVisibility(View.VISIBLE)
                                val logo = resort.logo
                                // A null or blank logo gets the placeholder drawable set directly,
                                // with no request and no increment of pendingCount.
                                if (logo != null && !logo.isBlank()) {
                                    resortsShareCardFragment.pendingCount++
                                    val request = Glide.with(first.getContext()).load(logo)
                                    request.placeholder(R.drawable.debug_tag)
                                        .listener(ImageLoadListener(1, resortsShareCardFragment))
                                        .into(second)
                                } else {
                                    second.setImageResource(R.drawable.debug_tag)
                                }
                            } else {
                                first.setVisibility(View.GONE)
                            }
                            i++
                        }
                    }
                    // Only resorts beyond the six slots are counted: 9 resorts give 3, shown
                    // through resorts_total, while 6 or fewer hide the text.
                    val size = list.size - 6
                    if (size > 0) {
                        textView.setVisibility(View.VISIBLE)
                        textView.setText(resortsShareCardFragment.getString(R.string.resorts_total, size))
                    } else {
                        textView.setVisibility(View.GONE)
                    }
                }
                // The four stats are written on every emission, whatever the state of the resort
                // list.
                resortsShareCardBinding.fourthStatLabel.value = shareState.daysRecorded
                resortsShareCardBinding.thirdStatLabel.value = shareState.runCount
                resortsShareCardBinding.secondStatLabel.value = shareState.timeOnRuns
                resortsShareCardBinding.firstStatLabel.value = shareState.vertical
                // Only the two resort card types are accepted; any other cardType throws
                // IllegalStateException on every call that reaches this point.
                val async = when (resortsShareCardFragment.cardType) {
                    CardType.RESORT_PINS -> shareState.resortPinsBitmap
                    CardType.RESORT_HEATMAP -> shareState.resortHeatmapBitmap
                    else -> {
                        throw IllegalStateException(
                            "Invalid card type for ResortsShareCardFragment"
                        )
                    }
                }
                // fadeInBitmap is called on each emission whose bitmap is Success, not only the
                // first.
                if (async is Success<*>) {
                    resortsShareCardFragment.fadeInBitmap(async() as Bitmap)
                }
                Unit
            }
            1 -> {
                val fragmentResortsShareCardBinding = this.target as FragmentResortsShareCardBinding
                // An index outside 0 to 5 throws IllegalArgumentException.
                when (((obj) as Int)) {
                    0 -> Pair(
                        fragmentResortsShareCardBinding.imageOneCard,
                        fragmentResortsShareCardBinding.imageOne
                    )
                    1 -> Pair(
                        fragmentResortsShareCardBinding.imageTwoCard,
                        fragmentResortsShareCardBinding.imageTwo
                    )
                    2 -> Pair(
                        fragmentResortsShareCardBinding.imageThreeCard,
                        fragmentResortsShareCardBinding.imageThree
                    )
                    3 -> Pair(
                        fragmentResortsShareCardBinding.imageFourCard,
                        fragmentResortsShareCardBinding.imageFour
                    )
                    4 -> Pair(
                        fragmentResortsShareCardBinding.imageFiveCard,
                        fragmentResortsShareCardBinding.imageFive
                    )
                    5 -> Pair(
                        fragmentResortsShareCardBinding.imageSixCard,
                        fragmentResortsShareCardBinding.imageSix
                    )
                    else -> throw IllegalArgumentException("StateDispatchFunction has no kind ${obj}")
                }
            }
            2 -> {
                val transparentRunsLiftsShareCardFragment = this.target as TransparentRunsLiftsShareCardFragment
                val shareState2 = (obj) as ShareState
                // Same guard as tag 0: no binding means a null result and no view changes.
                val binding2 = transparentRunsLiftsShareCardFragment.binding ?: return null
                val transparentRunsLiftsShareCardBinding = binding2 as FragmentTransparentRunsLiftsShareCardBinding
                transparentRunsLiftsShareCardBinding.secondStat.value = shareState2.runCount
                transparentRunsLiftsShareCardBinding.thirdStat.value = shareState2.vertical
                transparentRunsLiftsShareCardBinding.firstStat.value = shareState2.distance
                // The text view is visible only while the background bitmap is null and hidden
                // once one exists.
                transparentRunsLiftsShareCardBinding.textView.setVisibility(
                    if (shareState2.transparentRunsLiftsBackgroundBitmap == null) View.VISIBLE else View.GONE
                )
                val async2 = shareState2.transparentRunsLiftsBitmap
                if (async2 is Success<*>) {
                    transparentRunsLiftsShareCardFragment.fadeInBitmap(async2() as Bitmap)
                }
                Unit
            }
            5 -> {
                // Acts as a reducer: the result is the incoming state with only permission
                // replaced by the value captured at construction.
                val locationPermission = this.target as LocationPermission
                val sosViewState3 = (obj) as SosViewState
                sosViewState3.copy(permission = locationPermission)
            }
            10 -> {
                // Same reducer shape, replacing only healthSource in the incoming integrations
                // state.
                val healthSource = this.target as HealthSource
                val integrationsState = (obj) as IntegrationsState
                integrationsState.copy(healthSource = healthSource)
            }
            11 -> {
                @Suppress("UNCHECKED_CAST")
                val function2 = this.target as Function2<String, Any?, Any?>
                val string = (obj) as String
                function2.invoke(string, null)
                Unit
            }
            12 -> {
                val notificationsViewModel = this.target as NotificationsViewModel
                (obj) as NotificationsState
                NotificationsState(
                    notificationsViewModel.settings.preferences.getBoolean(
                        "pref_notify_nearby",
                        false
                    )
                )
            }
            14 -> {
                // Printing the collection itself as "(this Collection)" keeps a collection that
                // contains itself from recursing forever when converted to a string.
                if (obj === this.target as AbstractCollection<*>) "(this Collection)" else obj.toString()
            }
            15 -> {
                val abstractMap = this.target as AbstractMap<*, *>
                // Builds one entry as key=value, so key "a" with value 1 gives "a=1"; a key or
                // value that is the map itself prints "(this Map)".
                val entry = (obj) as Map.Entry<*, *>
                val key3 = entry.key
                val append = StringBuilder()
                    .append(if (key3 === abstractMap) "(this Map)" else key3.toString())
                    .append('=')
                val value3 = entry.value
                append.append(if (value3 === abstractMap) "(this Map)" else value3.toString())
                    .toString()
            }
            16 -> {
                val forgotPasswordFragment = this.target as ForgotPasswordFragment
                // Takes the first component of ForgotPasswordState, the request's Async value,
                // which selects the branch below.
                val (async4) = (obj) as ForgotPasswordState
                if (async4 is Success<*>) {
                    A1_2.G(forgotPasswordFragment)
                    Unit
                } else if (async4 is Loading<*>) {
                    // A missing binding or submit button skips this step silently.
                    val binding6 = forgotPasswordFragment.binding as FragmentForgotPasswordBinding?
                    binding6?.submitButton?.let {
                        D1_2.C0(it, SummaryStateReducer2(6))
                        Unit
                    }
                } else {
                    if (async4 is Fail<*>) {
                        // On Fail, the submit button, if present, is handled with generic_submit
                        // before showError receives the error; showError runs even when the
                        // binding is null.
                        val binding7 = forgotPasswordFragment.binding as FragmentForgotPasswordBinding?
                        binding7?.submitButton?.let { D1_2.X(it, R.string.generic_submit) }
                        forgotPasswordFragment.showError(async4.error)
                    }
                    Unit
                }
            }
            else -> throw IllegalArgumentException("StateDispatchFunction has no kind ${this.tag}")
        }
    }
}
