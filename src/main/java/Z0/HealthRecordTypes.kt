package Z0

import androidx.health.connect.client.impl.converters.datatype.RECORDS_CLASS_NAME_MAP
import androidx.health.connect.client.permission.HealthPermission
import androidx.health.connect.client.records.Record
import kotlin.reflect.KClass

/**
 * Health Connect's permission name of each record type (the part after READ_/WRITE_, e.g. HEART_RATE for
 * HeartRateRecord), read from the library's own permission strings. Types without a permission are left out.
 */
object HealthRecordTypes {
    private const val READ_PREFIX = "android.permission.health.READ_"

    val permissionNames: Map<KClass<out Record>, String> by lazy {
        RECORDS_CLASS_NAME_MAP.keys.mapNotNull { type ->
            runCatching { HealthPermission.getReadPermission(type) }.getOrNull()
                ?.takeIf { it.startsWith(READ_PREFIX) }
                ?.let { type to it.removePrefix(READ_PREFIX) }
        }.toMap()
    }
}
