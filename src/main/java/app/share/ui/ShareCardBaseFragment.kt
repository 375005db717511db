/*
 * Base for fragments that show a shareable card: subclasses supply the card, image, container and
 * Garmin views and the card type, and all of them share one activity-scoped ShareViewModel.
 * showHeaderBitmap puts a header image into the card and fades the card in if it is still fully
 * transparent. bindShareCard reads the loaded activities and resorts from a ShareState and builds
 * a title and a date range. It sets these, with the resort logo URLs, on a two-line image stack
 * view and then calls onComplete. If either list is not loaded, nothing is bound and onComplete is
 * never called.
 */
package app.share.ui

import android.animation.ObjectAnimator
import android.graphics.Bitmap
import android.icu.text.ListFormatter
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.format.DateUtils
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.analytics.Analytics
import app.db.Activity2
import app.db.Resort
import app.deeplink.AppPreferences
import app.resort2.ShareState
import app.resort2.ShareViewModel
import app.stats2.LocaleHelper
import app.stats2.displayName
import app.ui.base.BaseFragment
import app.util.toTimeZone
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.activityViewModel
import com.zalmetix.slopes.R
import com.zalmetix.slopes.ui.widget.SquareImageStackTwoLineView
import com.zalmetix.slopes.ui.widget.TrackedWithGarminView
import com.google.android.material.card.MaterialCardView
import java.util.Formatter
import java.util.Locale

abstract class ShareCardBaseFragment(layoutId: Int) : BaseFragment(layoutId) {

    /**
     * The view model is scoped to the host activity, so every fragment in that activity gets the
     * same instance; the key comes from ClassNameProvider, which returns ShareViewModel's JVM
     * class name.
     */
    val shareViewModel: ShareViewModel by activityViewModel(
        ShareViewModel::class,
        ClassNameProvider(ShareViewModel::class, 0)
    )
    val mainHandler = Handler(Looper.getMainLooper())

    /**
     * These lateinit fields must be assigned before use, or reading them throws
     * UninitializedPropertyAccessException; languageManager is read by bindShareCard whenever
     * menuName is null.
     */
    lateinit var analytics: Analytics

    lateinit var languageManager: LocaleHelper

    lateinit var settings: AppPreferences
    
    /**
     * Nullable results let showHeaderBitmap skip all work when either the card or the image view
     * is absent.
     */
    abstract fun getImageView(): ImageView?
    abstract fun getCardView(): MaterialCardView?
    abstract fun getCardType(): ShareCardType
    abstract fun getContainerLayout(): ConstraintLayout?
    abstract fun getGarminView(): TrackedWithGarminView?

    fun showHeaderBitmap(headerBitmap: Bitmap) {
        val cardView = getCardView()
        val imageView = getImageView()

        if (cardView != null && imageView != null) {
            imageView.setImageBitmap(headerBitmap)
            // The fade runs only when alpha is exactly 0, so a later header update on a card that
            // is already visible does not replay the animation.
            if (cardView.alpha == 0f) {
                // ObjectAnimator sets the view's alpha property by name, going from 0 to 1 over
                // 300 ms.
                val alphaAnimator = ObjectAnimator.ofFloat(cardView, "alpha", 0f, 1f)
                alphaAnimator.duration = 300
                alphaAnimator.start()
            }
        }
    }

    fun bindShareCard(
        view: SquareImageStackTwoLineView,
        state: ShareState,
        menuName: String?,
        onComplete: () -> Unit
    ) {
        // Any other state, such as Loading or Fail, returns quietly, which leaves the view
        // unchanged and skips onComplete.
        val activities = state.activities as? Success<List<Activity2>> ?: return
        val resorts = state.resorts as? Success<List<Resort>> ?: return
        val cardTitle = menuName ?: run {
            val visitedResorts = state.resortVisits
            val otherVisit = visitedResorts.find { it.resortId == "00000000-0000-0000-0000-000000000000" }
            // A missing entry or a count of 0 means the localized 'other' name is not added.
            val hasOther = (otherVisit?.count ?: 0) > 0
            val opensList =
                resorts().map {
                    // With group naming, a resort shows its partOf name when it has one, so
                    // resorts of one group produce repeated names that the dedupe below merges.
                    if (it.useGroupNaming) {
                        it.partOf ?: it.displayName(languageManager)
                    } else {
                        it.displayName(languageManager)
                    }
                }.toMutableList()
            if (hasOther) {
                opensList.add(getString(R.string.resort_name_other))
            }
            // Orders names by how often they occur, most first; ties keep first-appearance order.
            // Duplicates are then dropped, e.g. [A, B, A, C] becomes [A, B, C].
            if (opensList.size > 1) {
                val counts = opensList.groupingBy { it }.eachCount()
                // First position of each name, used to keep ties in their original order
                val originalOrder = HashMap<String, Int>(counts.size)
                opensList.forEachIndexed { index, name -> originalOrder.putIfAbsent(name, index) }
                val displayNameComparator =
                    compareByDescending<String> { counts[it] }.thenBy { originalOrder[it] }
                opensList.sortWith(displayNameComparator)
                // After the sort, equal names sit next to each other, and distinct keeps the first
                // of each, so the frequency order survives.
                val distinctNames = opensList.distinct()
                opensList.clear()
                opensList.addAll(distinctNames)
            }
            // One or two names are joined as a locale list. Three or more become a plural count
            // string.
            if (opensList.size < 3) {
                // On API 33 and higher, the list is formatted as a narrow AND list. Older versions
                // use the locale's default list style.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    ListFormatter.getInstance(
                        Locale.getDefault(),
                        ListFormatter.Type.AND,
                        ListFormatter.Width.NARROW
                    )
                } else {
                    ListFormatter.getInstance(Locale.getDefault())
                }.format(opensList)
            } else {
                // The count both picks the plural form and fills the placeholder, so 4 distinct
                // names give the string for 4 resorts.
                resources.getQuantityString(
                    R.plurals.card_general_resort_count,
                    opensList.size,
                    opensList.size
                )
            }
        }
        // The range runs from the first element's start to the last element's start, in list
        // order, in the first activity's time zone. One activity gives a single date, and an empty
        // list gives "???".
        val cardDate = run {
            val firstActivity = activities().firstOrNull()
            val lastActivity = activities().lastOrNull()
            if (firstActivity != null && lastActivity != null) {
                DateUtils.formatDateRange(
                    requireContext(),
                    StringBuilder(50).let { sb -> Formatter(sb) },
                    firstActivity.start.toEpochMilli(),
                    lastActivity.start.toEpochMilli(),
                    DateUtils.FORMAT_ABBREV_MONTH or DateUtils.FORMAT_SHOW_YEAR,
                    firstActivity.timeZoneOffset.toTimeZone().id
                ).toString()
            } else {
                "???"
            }
        }
        // Only resorts that have a logo add a URL. The URLs follow the resorts list order, not the
        // frequency order used for the title.
        val imageUrls = ArrayList<String>()
        resorts().forEach { resort ->
            resort.logo?.let { imageUrls.add(it) }
        }
        view.imageUrls = imageUrls
        view.title = cardTitle
        view.subtitle = cardDate
        // Runs synchronously, after the image URLs, title and subtitle have all been set.
        onComplete.invoke()
    }
}
