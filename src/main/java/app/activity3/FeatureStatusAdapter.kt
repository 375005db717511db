/*
 * Converts FeatureStatus values to and from JSON text with a Moshi adapter built once per
 * instance. deserialize expects a String and falls back to a shared default when Moshi returns
 * null.
 */
package app.activity3

import com.zalmetix.slopes.vo.FeatureStatus
import com.zalmetix.slopes.vo.FeatureStatusLifts
import com.zalmetix.slopes.vo.FeatureStatusRuns
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import common.Empties
import java.io.Serializable
import java.time.Instant

class FeatureStatusAdapter(
    moshi: Moshi
) {
    val adapter = moshi.adapter<FeatureStatus>(FeatureStatus::class.java, Util.NO_ANNOTATIONS, null)
    fun deserialize(value: Serializable): Any {
        // fromJson gives null for the JSON literal null, and then defaultStatus is returned.
        return adapter.fromJson(value as String) ?: run {
            var status = defaultStatus
            status
        }
    }

    fun serialize(value: Any?): Any? {
        return adapter.toJson(value as FeatureStatus)
    }

    companion object {
        /**
         * Epoch time and -1 counts, shared by every caller.
         */
        val defaultStatus = FeatureStatus(Instant.EPOCH, FeatureStatusRuns(-1, -1, Empties, null), FeatureStatusLifts(-1, -1, null))
    }
}
