package app.resort

import android.content.Context
import android.content.DialogInterface
import app.activity3.Season
import app.health.HealthConnectRepository
import com.zalmetix.slopes.ui.logbook.summary.overall.OverallSummaryFragment
import com.zalmetix.slopes.ui.logbook.timeline.TimelineFragment

/**
 * One click listener for many dialogs. type picks the branch, and target and data must be the
 * classes that branch casts to. Some branches index a list with which, so the list must match the
 * dialog's items in order and length.
 */
class DialogActionHandler(
    val type: Int,
    val target: Any?,
    val data: Any?,
) : DialogInterface.OnClickListener {

    /**
     * Argument order differs from the primary constructor. It maps to (type, context, data).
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
            else -> {
                target as Context
                data as TimelineFragment
                data.healthConnectManager
                HealthConnectRepository.openHealthApp(target)
            }
        }
    }
}
