package mapping

import app.ixdaria.IxdaRiaStat
import app.logbook.RodeWithStat
import app.util3.DescriptorFactory.Companion.toSettings

/** Someone the user rode with, as the versus stat the share cards and friend pickers show. */
fun mapRodeWithStat(stat: RodeWithStat): IxdaRiaStat = stat.toSettings()
