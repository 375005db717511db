package F2

import app.model.SnowCondition
import com.zalmetix.slopes.R

/** A snow condition's icon, as the complete-recording dialog's toggle for the same surface shows it. */
object ConditionIcons {
    @JvmStatic
    fun iconRes(condition: SnowCondition): Int = when (condition) {
        SnowCondition.DUMPING -> R.drawable.snowsurface_icon_dumping
        SnowCondition.FRESH_POWDER -> R.drawable.snowsurface_icon_fresh_powder
        SnowCondition.GRANULAR -> R.drawable.snowsurface_icon_granular
        SnowCondition.GROOMED -> R.drawable.snowsurface_icon_groomed
        SnowCondition.ICY -> R.drawable.snowsurface_icon_icy
        SnowCondition.PACKED -> R.drawable.snowsurface_icon_packed
        SnowCondition.THIN -> R.drawable.snowsurface_icon_thin
        SnowCondition.WET -> R.drawable.snowsurface_icon_wet
    }
}
