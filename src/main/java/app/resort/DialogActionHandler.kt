/*
 * Routes a dialog button or list click to one of several actions, chosen by the integer type given
 * at construction. Each branch casts target and data to the types that branch expects, so a
 * handler built with a mismatched pair throws ClassCastException on the click. Types 24, 9 and 10
 * use the clicked index which to pick an entry from target. The other branches ignore which and
 * treat target as a Context.
 */
package app.resort

import android.content.Context
import android.content.DialogInterface
import app.activity3.Season
import app.health.HealthConnectRepository
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment
import app.account.SeasonSelection
import app.sync.GoogleIdTokenParser
import app.util.openUrl
import com.zalmetix.slopes.ui.logbook.summary.SummaryFragment

class DialogActionHandler(
    val type: Int,
    val target: Any?,
    val data: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Takes data before context and passes context on as target, which suits the branches that
     * cast target to Context.
     */
    constructor(data: Any?, context: Context, type: Int) : this(type, context, data)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            24 -> {
                target as List<*>
                data as OverallSummaryFragment
                val season = target[which] as Season
                data.viewModel.setCompareSeason(season)
            }
            0 -> {
                target as Context
                data as String
                openUrl(target, data)
            }
            9 -> {
                target as ArrayList<*>
                data as Function3<Any?, Any?, Any?, *>
                val selection = target[which] as SeasonSelection
                data.invoke(selection.start, selection.end, selection.seasonType)
            }
            10 -> {
                target as List<*>
                data as Function1<Any?, *>
                // Entries must be Numbers. For example, with a list of [2, 3], clicking index 1
                // calls data with 3.
                data.invoke((target[which] as Number).toInt())
            }
            1 -> {
                // data may be null, and then only GoogleIdTokenParser.handle runs. Otherwise the
                // callback runs first.
                val onDismiss = data as Function0<*>?
                target as Context
                onDismiss?.invoke()
                GoogleIdTokenParser.handle(target)
            }
            13 -> {
                target as Context
                data as SummaryFragment
                data.healthConnectManager
                HealthConnectRepository.openHealthApp(target)
            }
            else -> {
                // Every type not matched above lands here, so any other value still needs a
                // TimelineFragment as data.
                target as Context
                data as TimelineFragment
                data.healthConnectManager
                HealthConnectRepository.openHealthApp(target)
            }
        }
    }
}
