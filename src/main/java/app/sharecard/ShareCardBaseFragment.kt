/*
 * Base for the share card fragments: subclasses supply the card kind and their card, image and
 * Garmin views and may override the readiness flags, while the base offers the sheet's view model,
 * a main-thread handler and two helpers. bindShareCard fills a two-line card view with a title and
 * a date subtitle derived from the sheet's loaded activities and resorts, then calls back.
 * fadeInBitmap puts a rendered bitmap into the image view and fades the card in if it is still
 * invisible.
 */
package app.sharecard

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.icu.text.ListFormatter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import app.activity3.Activity2
import com.zalmetix.slopes.db.Resort
import app.deeplink.AppPreferences
import app.display.BaseFragment
import com.airbnb.mvrx.Success
import app.share.ShareState
import app.share.ShareViewModel
import app.time.DurationConverter
import app.translation.ActivityNotificationFactory
import app.translation.resortName
import app.translation.LanguageManager
import com.zalmetix.slopes.R
import com.airbnb.mvrx.parentFragmentViewModel
import com.zalmetix.slopes.ui.widget.SquareImageStackTwoLineView
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView
import java.util.Formatter
import java.util.Locale

abstract class ShareCardBaseFragment(layoutResId: Int) : BaseFragment(layoutResId) {
    lateinit var slopesSettings: AppPreferences
    lateinit var languageManager: LanguageManager

    // The share sheet's view model: the cards sit in its pager, and its factory reads the sheet.
    val shareViewModel: ShareViewModel by parentFragmentViewModel()

    /** The sheet's view model, in the call form the card snapshot task uses. */
    fun shareViewModel(): ShareViewModel = shareViewModel

    /**
     * Bound to the main looper, so work posted here runs on the UI thread whichever thread posts
     * it.
     */
    val mainHandler = Handler(Looper.getMainLooper())

    abstract val cardType: CardType
    abstract val cardView: MaterialCardView?
    abstract val imageView: ImageView?
    abstract val garminView: TrackedWithGarminView?
    open val containerLayout: ConstraintLayout? get() = null
    /**
     * The defaults report a card as ready with its images loaded unless a subclass overrides them.
     */
    open val isReady: Boolean get() = true
    open val isImagesLoaded: Boolean get() = true

    /** The view binding as the card's own binding class (null before the view or if another). */
    inline fun <reified T : ViewBinding> binding(): T? = binding as? T

    fun bindShareCard(
        cardView: SquareImageStackTwoLineView,
        shareState: ShareState,
        title: String?,
        callback: () -> Unit
    ) {
        // Only bind once both the activities and the resorts have loaded.
        val activitiesState = shareState.activities
        // If either load has not succeeded, the method returns without touching the view or
        // calling back, so callback runs only after a full bind.
        if (activitiesState !is Success<*>) return
        val resortsState = shareState.resorts
        if (resortsState !is Success<*>) return
        @Suppress("UNCHECKED_CAST")
        val resorts = resortsState() as List<Resort>
        val finalTitle = if (title == null) {
            val uniqueResorts = (shareState.resortVisits).firstOrNull { it.resortId == "00000000-0000-0000-0000-000000000000" }?.count ?: 0
            val resortNames = resorts
                .map { resort ->
                    if (resort.useGroupNaming)
                        // Group-named resorts show their partOf name when set, so two resorts of
                        // one group yield the same name twice and are merged below.
                        resort.partOf ?: ActivityNotificationFactory.resortName(resort, languageManager)
                    else
                        ActivityNotificationFactory.resortName(resort, languageManager)
                }
                .toMutableList()

            // A positive count from that visit entry appends one localized "other resorts" entry
            // to the names.
            if (uniqueResorts > 0)
                resortNames.add(resources.getString(R.string.other_resorts))

            if (resortNames.size > 1) {
                // Order by how often a name occurs, then by its first position.
                val counts = resortNames.groupingBy { it }.eachCount()
                val firstIndices = HashMap<String, Int>(counts.size)
                resortNames.forEachIndexed { index, name -> firstIndices.putIfAbsent(name, index) }
                // Example: [A, B, B] sorts to [B, A]. A name seen equally often keeps the order of
                // its first appearance. Duplicates are then dropped, so the count below includes
                // each name once.
                resortNames.sortWith(compareByDescending<String> { counts[it] }.thenBy { firstIndices[it] })
                val distinctNames = resortNames.distinct()
                resortNames.clear()
                resortNames.addAll(distinctNames)
            }

            // Fewer than three names are joined as a locale-formatted AND list, with narrow width
            // on API 33 and above; three or more become a plural count string, so four names give
            // the n_resorts quantity for 4.
            if (resortNames.size < 3) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ListFormatter.getInstance(Locale.getDefault(), ListFormatter.Type.AND, ListFormatter.Width.NARROW).format(resortNames)
                } else {
                    ListFormatter.getInstance(Locale.getDefault()).format(resortNames)
                }
            } else {
                resources.getQuantityString(R.plurals.n_resorts, resortNames.size, resortNames.size)
            }
        } else {
            title
        }
        @Suppress("UNCHECKED_CAST")
        val activities = activitiesState() as List<Activity2>
        // The range runs from the first activity's start to the last activity's start, formatted
        // in the first activity's time zone with an abbreviated month and the year.
        val start = activities.firstOrNull()?.start
        val end = activities.lastOrNull()?.start
        val startTimeZone = activities.firstOrNull()?.let {
            DurationConverter.zoneOf(it.timeZoneOffset)
        }
        // An empty activity list leaves all three values null, giving "???" as the subtitle.
        val finalSubtitle = if (start != null && end != null && startTimeZone != null) {
            DateUtils.formatDateRange(
                context,
                Formatter(StringBuilder(50)),
                start.toEpochMilli(),
                end.toEpochMilli(),
                DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR,
                startTimeZone.id
            ).toString()
        } else "???"
        // Resorts without a logo are skipped, so the image stack can hold fewer images than there
        // are resorts.
        cardView.imageUrls = resorts.mapNotNull { it.logo }
        cardView.title = finalTitle
        cardView.subtitle = finalSubtitle
        // Invoked synchronously, once the images, title and subtitle are set.
        callback.invoke()
    }

    fun fadeInBitmap(bitmap: Bitmap) {
        // Returns without effect when the subclass provides no card view or no image view.
        val cardView = cardView ?: return
        val imageView = imageView ?: return
        imageView.setImageBitmap(bitmap)
        // Only a fully transparent card is animated, over 300 ms; a later bitmap on a visible card
        // is swapped in without a fade.
        if (cardView.alpha == 0f) {
            ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f).apply {
                duration = 300
                start()
            }
        }
    }
}
