package app.deeplink

import analytics.AnalyticsManager
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import app.db.ActivityQueries2
import app.db.SeasonQuery
import app.review.ReviewClient
import app.review.service.ReviewService
import java.time.ZonedDateTime

class InAppReviewManager(
    application: Application,
    val reviewRepository: SeasonQuery,
    val settingsRepository: ActivityQueries2,
    val sessionStore: AnalyticsManager
) {
    /**
     * Falls back to the application itself when applicationContext is null.
     */
    val reviewClient: ReviewClient = ReviewClient(ReviewService(application.applicationContext ?: application))

    val sharedPreferences: SharedPreferences =
        application.getSharedPreferences(application.packageName + ".IN_APP_REVIEW", Context.MODE_PRIVATE)

    /**
     * Loaded once at construction; each assignment writes back through ReviewPrefObserver.
     */
    private var lastReviewVersion: String? by ReviewPrefObserver(
        sharedPreferences.getString(KEY_LAST_REVIEW_VERSION, null),
        this,
        0
    )

    /**
     * A missing key gives null; stored text that doesn't parse as a ZonedDateTime throws here.
     */
    private var lastReviewDate: ZonedDateTime? by ReviewPrefObserver(
        sharedPreferences.getString(KEY_LAST_REVIEW_DATE, null)?.let { ZonedDateTime.parse(it) },
        this,
        1
    )

    /** The version and time of the last review prompt, as the prompt's handler records them. */
    var lastVersion: String?
        get() = lastReviewVersion
        set(value) { lastReviewVersion = value }
    var lastDate: ZonedDateTime?
        get() = lastReviewDate
        set(value) { lastReviewDate = value }

    /** The Play review client, under the name the summary's review flow reads. */
    val reviewManager: ReviewClient get() = reviewClient

    /**
     * Whether to ask for a review now: not yet asked in this app version, and the last ask (if
     * any) at least [PROMPT_INTERVAL_DAYS] days ago.
     */
    fun shouldPrompt(): Boolean {
        val last = lastReviewDate
        return lastReviewVersion != com.zalmetix.slopes.BuildConfig.VERSION_NAME &&
            (last == null || last.isBefore(ZonedDateTime.now().minusDays(PROMPT_INTERVAL_DAYS)))
    }

    companion object {
        private const val PROMPT_INTERVAL_DAYS = 90L
        // These strings must match the keys ReviewPrefObserver writes.
        private const val KEY_LAST_REVIEW_DATE = "KEY_LAST_REVIEW_DATE"
        private const val KEY_LAST_REVIEW_VERSION = "KEY_LAST_REVIEW_VERSION"
    }
}
