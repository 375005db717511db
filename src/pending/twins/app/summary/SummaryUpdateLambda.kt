/*
 * Acts as a two-argument suspend callback whose behaviour is chosen by the constructor that built
 * it. The fragment constructor (kind 0) passes both lists to the map's FocusPinsState feature for
 * the activity id. The set-and-observer constructor (kind 1) ignores both arguments, removes the
 * id from the shared set and unregisters the observer from the owner's lifecycle.
 */
package app.summary

import androidx.lifecycle.LifecycleOwner
import app.bridge2.SubscriptionObserver
import app.map3.FocusPinsState
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment

class SummaryUpdateLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val activityId: String,
    private var items: MutableSet<String>?,
    private var extra: LifecycleOwner?
) : suspend (Any?, Any?) -> Unit {

    /**
     * Leaves items and extra null, which is safe because the kind 0 branch never reads them.
     */
    constructor(fragment: OverallSummaryFragment, activityId: String) :
        this(0, fragment, activityId, null, null)

    constructor(
        items: MutableSet<String>,
        activityId: String,
        owner: LifecycleOwner,
        observer: SubscriptionObserver
    ) : this(1, observer, activityId, items, owner)

    override suspend fun invoke(p0: Any?, p1: Any?) {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val summaries = p0 as List<Any?>?
                @Suppress("UNCHECKED_CAST")
                val highlights = p1 as List<Any?>?
                if (summaries != null) {
                    val frag = target as OverallSummaryFragment
                    // Nothing is drawn when summaries is null or the map host has no
                    // FocusPinsState feature, while highlights may be null.
                    val focusPins = frag.mapHost.findFeature(FocusPinsState::class.java)
                    focusPins?.focusPins(activityId, summaries, highlights, null)
                }
            }
            else -> {
                // Flow completed: forget the id and stop observing the lifecycle
                items!!.remove(activityId)
                extra!!.lifecycle.removeObserver(target as SubscriptionObserver)
            }
        }
    }
}
