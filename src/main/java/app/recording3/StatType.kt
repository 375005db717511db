package app.recording3

import androidx.annotation.StringRes
import com.zalmetix.slopes.R

/**
 * A stat the recording notification can show; the user picks two in the notification settings,
 * stored by [key] under "pref_recording_notification_stat_1" and "_2".
 */
enum class StatType(val key: String, @StringRes val captionRes: Int?) {
    RUN_COUNT("run_count", null),
    TOTAL_VERTICAL("total_vertical", R.string.notification_stat_caption_total_vertical),
    LAST_VERTICAL("last_vertical", R.string.notification_stat_caption_last_vertical),
    TOTAL_DISTANCE("total_distance", R.string.notification_stat_caption_total_distance),
    LAST_DISTANCE("last_distance", R.string.notification_stat_caption_last_distance),
    TOP_SPEED("top_speed", R.string.notification_stat_caption_top_speed),
    LAST_TOP_SPEED("last_top_speed", R.string.notification_stat_caption_last_top_speed),
    TOTAL_ASCENT("total_ascent", R.string.notification_stat_caption_total_ascent),
    LAST_ASCENT("last_ascent", R.string.notification_stat_caption_last_ascent),
    ;

    /** The stat's name in the notification settings (the row that picks it). */
    @StringRes
    fun getLabelRes(): Int = when (this) {
        RUN_COUNT -> R.string.notification_stat_label_run_count
        TOTAL_VERTICAL -> R.string.notification_stat_label_total_vertical
        LAST_VERTICAL -> R.string.notification_stat_label_last_vertical
        TOTAL_DISTANCE -> R.string.notification_stat_label_total_distance
        LAST_DISTANCE -> R.string.notification_stat_label_last_distance
        TOP_SPEED -> R.string.notification_stat_label_top_speed
        LAST_TOP_SPEED -> R.string.notification_stat_label_last_top_speed
        TOTAL_ASCENT -> R.string.notification_stat_label_total_ascent
        LAST_ASCENT -> R.string.notification_stat_label_last_ascent
    }

    companion object {
        /** The stat saved under [key], or null for no or an unknown key. */
        fun findByKey(key: String?): StatType? = entries.find { it.key == key }
    }
}
